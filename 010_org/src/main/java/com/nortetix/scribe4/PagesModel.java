/*
 * A read-only model that produces text and an index for Pages documents through PagesExtractor;
 * every value, write and replace operation throws FeedbackException. setInput must come first,
 * since the filename, text and close all read the stored InputStreamInfo. Input with no stream is
 * treated as a document directory whose index.xml.gz is extracted, and input with a stream as a
 * zipped document. _extractText is a separate path that inspects the first bytes and the filename
 * to choose among several extractors.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.textractor.ImageExtractor;
import com.nortetix.textractor.NumbersExtractor;
import com.nortetix.textractor.PagesExtractor;
import com.nortetix.textractor.Textractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class PagesModel implements ScribeModel {
	/**
	 * Logs under the ReadOnlyModel class name, not this class.
	 */
	private static final Logger log = Logger.getLogger(ReadOnlyModel.class.getName());

	private Properties properties;
	private InputStreamInfo info;
	/**
	 * When true, _extractText returns the raw contents of files of unrecognized type instead of an
	 * empty reader.
	 */
	private boolean readUnrecognizedFiles;

	/** Creates a read only / index only model
	 * @param properties*/
	public PagesModel(Properties properties) {
		this.properties = properties;
		this.readUnrecognizedFiles = readUnrecognizedFiles;
	}

	@Override
	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		// Only stores the reference; getText, getFilename and close read it later.
		this.info = stream;
	}

	@Override
	public List<String> getFieldList() throws FeedbackException {
		throw new FeedbackException("You cannot get a list of fields for this document type");
	}

	@Override
	public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
		throw new FeedbackException("Reading values is not supported for the file "+name);
	}

	@Override
	public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
		throw new FeedbackException("Writing values is not supported for the file "+name);
	}

	@Override
	public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
		String msg = "Writing to output file is not supported for the file "+getFilename();
		throw new FeedbackException(msg);
	}

	@Override
	public String getFilename() {
		return info.getName();
	}

	@Override
	public Reader getText() throws IOException, FeedbackException {
		// Example: name "Report.pages" with extension property "zip" gives "report.pages.zip"; an
		// empty or missing property leaves the lowercased name unchanged.
		String extensionOverride = (properties == null ? null : properties.getProperty("extension"));
		String filename = getFilename().toLowerCase();
		if (extensionOverride != null && extensionOverride.length() != 0) {
			filename = filename+"."+extensionOverride;
		}

		// Without a stream, getFile is taken as a directory containing index.xml.gz.
		if (info.getStream() == null) {
			File index = new File(info.getFile(), "index.xml.gz");

			InputStream is = new FileInputStream(index);
			try {
				String extractedText = new PagesExtractor().extractIndexXmlGz(is, properties);
				// The text is fully extracted into a String, so the returned reader stays usable
				// after the file is closed below.
				return new StringReader(extractedText);
			} finally {
				is.close();
			}
		} else {
			InputStream is = info.getStream();
			try {
				String extractedText = new PagesExtractor().extractZippedDocument(is, properties);
				return new StringReader(extractedText);
			} finally {
				// This closes the stream held by info; close() may later call close on the same
				// stream again.
				is.close();
			}
		}
	}

	/**
	 * Returns the names of all entries in dir separated by carriage returns, for example "a" and
	 * "b" as "a\rb", or null when listFiles returns null, as for a path that is not a directory.
	 */
	private Reader fileList(File dir, Properties properties) {
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return true;
			}
		});
		if (files == null) return null;

		// The capacity assumes about 32 characters per name; StringBuffer grows past it if needed.
		StringBuffer result = new StringBuffer(files.length * 32);
		for (int i=0; i < files.length; i++) {
			File file = files[i];

			if (result.length() != 0) {
				result.append("\r");
			}
			result.append(file.getName());
		}
		return new StringReader(result.toString());
	}

	@Override
	public Reader getIndex() throws IOException, FeedbackException {
		// Extracts the full text again on each call and wraps it in an IndexReader.
		return new IndexReader(getText());
	}

	@Override
	public void close() throws IOException {
		// Input set without a stream (the directory case) has nothing to close here.
		if (info != null && info.getStream() != null) {
			info.getStream().close();
		}
	}

	/**
	 * Chooses an extractor from the filename suffix, the mime type and the first bytes; returns
	 * null for an empty stream. The stream must support mark and reset so the sniffed bytes are
	 * read again by the extractor.
	 */
	Reader _extractText(String filename, String mimeType, BufferedInputStream stream, Properties flagSet) throws IOException, FeedbackException {
		log.log(Level.INFO, "Extracting text from file named "+filename+" / mimetype "+mimeType+" with flags '"+flagSet+"'");
		filename = filename.toLowerCase();

		// INSPECT FILE CONTENTS
		byte[] buffy = new byte[256];
		// The limit of 257 covers the up to 256 bytes read below, so reset returns to the start.
		stream.mark(buffy.length+1);
		int bytesRead = stream.read(buffy);
		if (bytesRead == -1) {
			return null;		// no data at all
		}
		stream.reset();
		// Decoded with the platform charset; used only for the RTF prefix test.
		String beginningOfFile = new String(buffy, 0, bytesRead);

		// if a file resembles RTF, then call it RTF
		if (beginningOfFile.startsWith("{\\rtf1") && !filename.endsWith(".rtf") ) {
			filename = filename+".rtf";
		}

		// BASED ON THE KIND OF DATA, DETERMINE WHICH EXTRACTOR TO USE
		Reader result;
		Textractor textractor = new Textractor();
		// Suffixes are tested in order and the first match wins; the mime type is consulted only
		// for the HTML and plain-text branches.
		if (filename.endsWith(".doc")) {
			result = new StringReader(textractor.extractWord(stream, flagSet));
		} else if (filename.endsWith(".rtf")) {
			result = new StringReader(textractor.extractRtf(stream, flagSet));
		} else if (filename.endsWith(".html") || filename.endsWith(".htm") || "text/html".equals(mimeType)) {
			result = new StringReader(textractor.extractHtml(stream, flagSet));
		} else if (filename.endsWith(".xls")) {
			result = new StringReader(textractor.extractExcel(stream, flagSet));
		} else if (filename.endsWith(".fp7")) {
			result = new StringReader(textractor.extractFileMaker(stream, flagSet));
		} else if (filename.endsWith(".pages")) {
			result = new StringReader(new PagesExtractor().extractZippedDocument(stream, flagSet));
		} else if (filename.endsWith(".numbers")) {
			result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, flagSet));

		} else if (textractor.isImage(filename) && QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
			if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
				result = new StringReader(new ImageExtractor().extract(stream, flagSet));
			} else {
				result = null;
			}
		} else if (filename.endsWith(".txt") || filename.endsWith(".csv") || filename.endsWith(".tab") || (mimeType != null && mimeType.startsWith("text/"))) {
			// Decoded with the platform default charset.
			result = new InputStreamReader(stream);
		} else if (filename.endsWith(".msg")) {
			result = new OutlookMessageReader(stream, flagSet);
		} else if (filename.endsWith(".xml")) {
			result = new InputStreamReader(stream);
		} else {
			// Unrecognized file type.
			if (readUnrecognizedFiles) {
				// if caller passed the 'read all files' flag, then return contents of file
				result = new InputStreamReader(stream);
			} else {
				// Unrecognized types yield empty text rather than null.
				result = new StringReader("");
			}
		}
		return result;
	}

	@Override
	public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
		String msg = "Replacing text is not supported for the file "+getFilename();
		throw new FeedbackException(msg);
	}

}
