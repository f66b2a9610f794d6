/*
 * Exposes the text of OLE2-container Office files, read through Apache POI, as a model with no
 * fields. getText builds a POIFSFileSystem from the input stream set by setInput, and
 * ExtractorFactory chooses the extractor for it; getIndex wraps that text in an IndexReader.
 * Reading, writing and replacing values throw AbstractMethodError.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.jetbrains.annotations.NotNull;

public class PowerPointModel implements ScribeModel {
	private Properties properties;
	private InputStreamInfo stream;

	public PowerPointModel(Properties properties) {
		this.properties = properties;
	}

	@Override
	public List<String> getFieldList() throws FeedbackException {
		// An empty, immutable list: this model exposes no fields.
		return Collections.emptyList();
	}

	@Override
	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		this.stream = stream;
	}

	@Override
	public Reader getText() throws IOException {
		POIFSFileSystem fs;
		POITextExtractor textExtractor;

		// Reads the stored stream; setInput must have been called, and each call needs a stream
		// that has not yet been consumed.
		fs = new POIFSFileSystem(stream.getStream());
		textExtractor = ExtractorFactory.createExtractor(fs);
		String all = textExtractor.getText();
		return new StringReader(all);
	}

	@Override
	public Reader getIndex() throws IOException {
		return new IndexReader(getText());
	}

	@Override
	public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
		// AbstractMethodError is an Error, so callers that catch FeedbackException do not catch
		// it.
		throw new AbstractMethodError("Not Implemented");
	}

	@Override
	public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	@Override
	public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	@Override
	public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	@Override
	public String getFilename() {
		return stream.getName();
	}

	@Override
	public void close() throws IOException {
		// Only drops the reference, without closing the stream; getText and getFilename then fail
		// with NullPointerException.
		stream = null;
	}
}
