/*
 * Exposes a Pages document as a ScribeModel that supports only text extraction. setInput stores
 * the input description that the other operations read, so it must be called first. getText
 * handles two input forms: a stream, read as a zipped document, or no stream, in which case
 * info.getFile() is treated as a package directory holding index.xml.gz. Every field, editing and
 * output operation throws FeedbackException. _extractText separately routes a buffered stream to a
 * format-specific extractor after sniffing its first bytes.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.types.InputStreamInfo;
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

public class PagesModel implements ScribeModel {

	private static final Logger log = Logger.getLogger(ReadOnlyModel.class.getName());
	private Properties properties;
	/**
	 * Set by setInput; getFilename and getText dereference it, so calling them earlier throws
	 * NullPointerException.
	 */
	private InputStreamInfo info;

	private boolean readUnrecognizedFiles;

	public PagesModel(Properties properties) {
		this.properties = properties;
		this.readUnrecognizedFiles = readUnrecognizedFiles;
	}

	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		info = stream;
	}

	public List<String> getFieldList() throws FeedbackException {
		throw new FeedbackException("You cannot get a list of fields for this document type");
	}

	public Object readValue(String name) throws FeedbackException {
		throw new FeedbackException("Reading values is not supported for the file " + name);
	}

	public void writeValue(String name, Object value) throws FeedbackException {
		throw new FeedbackException("Writing values is not supported for the file " + name);
	}

	public void writeToOutput(OutputStream out) throws IOException, FeedbackException {
		String msg = "Writing to output file is not supported for the file " + getFilename();
		throw new FeedbackException(msg);
	}

	public String getFilename() {
		return info.getName();
	}

	public Reader getText() throws IOException, FeedbackException {

		// A non-empty "extension" property is appended to the lowercased name, so "Report.pages"
		// with extension "zip" becomes "report.pages.zip".
		String extensionOverride = properties == null ? null : properties.getProperty("extension");

		String filename = getFilename().toLowerCase();
		if (extensionOverride != null && extensionOverride.length() != 0) {
			filename = filename + "." + extensionOverride;
		}

		// With no stream, the input is a package directory and the text comes from its gzipped
		// index file; if that file is absent, FileNotFoundException propagates.
		if (info.getStream() == null) {
			File file = new File(info.getFile(), "index.xml.gz");
			InputStream is = new FileInputStream(file);
			try {
				String extractedText = new PagesExtractor().extractIndexXmlGz(is, properties);
				return new StringReader(extractedText);
			} finally {
				// Closing in finally releases the file handle even when extraction fails; on
				// success the text is already fully in memory.
				is.close();
			}
		}
		else {
			InputStream is = info.getStream();
			try {
				String extractedText = new PagesExtractor().extractZippedDocument(is, properties);
				return new StringReader(extractedText);
			} finally {
				// This closes the stream held in info, so a second getText call, or getIndex after
				// getText, on a stream-backed input reads an already closed stream.
				is.close();
			}
		}
	}

	/**
	 * Returns the names of all entries in dir joined by carriage returns, or null when listFiles
	 * cannot list the directory.
	 */
	private Reader fileList(File dir, Properties properties) {
		File[] files = dir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return true;
			}
		});

		if (files == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(files.length * 32);

		for (int i = 0;i < files.length;++i) {
			File file = files[i];
			// Separators go only between names, so files "a" and "b" give "a\rb" and an empty
			// directory gives an empty reader.
			if (result.length() != 0) {
				result.append("\r");
			}
			result.append(file.getName());
		}
		return new StringReader(result.toString());
	}

	public Reader getIndex() throws IOException, FeedbackException {
		// getIndex runs getText, so for a stream-backed input it also consumes and closes the
		// stream.
		return new IndexReader(getText());
	}

	public void close() throws IOException {
		if (info != null && info.getStream() != null) {
			info.getStream().close();
		}
	}

	Reader _extractText(String filename, String mimeType, BufferedInputStream stream, Properties flagSet)
	throws IOException, FeedbackException {
		log.log(Level.INFO, "Extracting text from file named " + filename + " / mimetype " + mimeType + " with flags '" + flagSet + "'");

		filename = filename.toLowerCase();

		final Reader result;

		// Peeks at up to 256 bytes; a mark limit of 257 keeps the mark valid across the read so
		// reset can rewind to the first byte.
		byte[] buffy = new byte[256];
		stream.mark(buffy.length + 1);

		int bytesRead = stream.read(buffy);

		// An empty stream yields null rather than an empty reader.
		if (bytesRead == -1) {
			return null;
		}

		stream.reset();

		String beginningOfFile = new String(buffy, 0, bytesRead);
		// RTF is recognised by its signature whatever the name, so "memo.txt" starting with
		// "{\rtf1" becomes "memo.txt.rtf" and takes the RTF branch below.
		if (beginningOfFile.startsWith("{\\rtf1")) {
			if (!filename.endsWith(".rtf")) {
				filename = filename + ".rtf";
			}
		}

		Textractor textractor = new Textractor();

		// The first matching branch wins, so order matters: extension tests come before the MIME
		// tests, and "text/html" is caught before the broader "text/" prefix.
		if (filename.endsWith(".doc")) {
			result = new StringReader(textractor.extractWord(stream, flagSet));
		}
		else if (filename.endsWith(".rtf")) {
			result = new StringReader(textractor.extractRtf(stream, flagSet));
		}
		else if (filename.endsWith(".html") || filename.endsWith(".htm") || "text/html".equals(mimeType)) {
			result = new StringReader(textractor.extractHtml(stream, flagSet));
		}
		else if (filename.endsWith(".xls")) {
			result = new StringReader(textractor.extractExcel(stream, flagSet));
		}
		else if (filename.endsWith(".fp7")) {
			result = new StringReader(textractor.extractFileMaker(stream, flagSet));
		}
		else if (filename.endsWith(".pages")) {
			result = new StringReader(new PagesExtractor().extractZippedDocument(stream, flagSet));
		}
		else if (filename.endsWith(".numbers")) {
			result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, flagSet));
		}
		else if (textractor.isImage(filename) && (QuadChar.forFilename(filename) == QuadChar.ImageJPEG)) {
			if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
				result = new StringReader(new ImageExtractor().extract(stream, flagSet));
			}
			else {
				result = null;
			}
		}
		else if (filename.endsWith(".txt") || filename.endsWith(".csv") || filename.endsWith(".tab") ||
				(mimeType != null && mimeType.startsWith("text/"))) {
			// Plain-text readers decode the stream with the platform default charset and read it
			// lazily, so the stream must stay open while the reader is used.
			result = new InputStreamReader(stream);
		}
		else if (filename.endsWith(".msg")) {
			result = new OutlookMessageReader(stream, flagSet);
		}
		else if (filename.endsWith(".xml")) {
			result = new InputStreamReader(stream);
		}
		else if (readUnrecognizedFiles) {
			result = new InputStreamReader(stream);
		}
		else {
			result = new StringReader("");
		}

		return result;
	}

	public void replaceText(String textToFind, String replacementText) throws FeedbackException {
		String msg = "Replacing text is not supported for the file " + getFilename();
		throw new FeedbackException(msg);
	}

}
