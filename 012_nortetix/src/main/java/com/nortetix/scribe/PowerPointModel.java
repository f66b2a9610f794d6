/*
 * Extracts plain text from a PowerPoint stream with Apache POI's PowerPointExtractor; the field
 * list is always empty, and the read, write, output and replace calls throw AbstractMethodError.
 * setInput only stores the stream, and each getText call extracts the text again from it.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.poi.hslf.extractor.PowerPointExtractor;

/**
 * Allow extraction of textual content from a PowerPoint file
 * <p>
 * This is only implemented for extracting textual content.
 * <p>
 * 
 * @see ScribeModel
 */
public class PowerPointModel implements ScribeModel {

	private Properties properties;

	private InputStreamInfo stream;

	public PowerPointModel(Properties properties) {
		this.properties = properties;
	}

	public List<String> getFieldList() throws FeedbackException {
		return Collections.emptyList();
	}

	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		this.stream = stream;
	}

	public Reader getText() throws IOException {

		// Each call builds a new extractor over the stored stream.
		PowerPointExtractor extractor = new PowerPointExtractor(stream.getStream());

		String all = extractor.getText();
		return new StringReader(all);
	}

	public Reader getIndex() throws IOException {
		return new IndexReader(getText());
	}

	public Object readValue(String name) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public void writeValue(String name, Object value) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public void writeToOutput(OutputStream out) throws IOException, FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public void replaceText(String textToFind, String replacementText) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public String getFilename() {
		return stream.getName();
	}

	public void close() throws IOException {
		// Only the reference is dropped and the stream is not closed here; later getText or
		// getFilename calls find stream null.
		stream = null;
	}
}
