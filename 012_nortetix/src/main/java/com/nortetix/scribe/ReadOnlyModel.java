/*
 * Serves text from documents that this model cannot edit: field listing, reading, writing, output
 * and replace calls all throw FeedbackException. getText chooses an extractor from the file name,
 * an optional "extension" property, the leading bytes and the content type. When a
 * DirectoryInsteadOfFileException is caught, Pages and Numbers bundles go to their own extractors,
 * and any other directory yields a list of its entry names. readUnrecognizedFiles decides whether
 * an unknown type gives the raw stream content or empty text.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.DirectoryInsteadOfFileException;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keep some common code for read-only documents of various types
 * 
 * @see ScribeModel
 */
public class ReadOnlyModel implements ScribeModel {

	private static final Logger log = Logger.getLogger(ReadOnlyModel.class.getName());

	private Properties properties;

	private InputStreamInfo info;

	/**
	 * When true, files of unknown type are read as raw text; when false, they give an empty
	 * string.
	 */
	private boolean readUnrecognizedFiles;

	public ReadOnlyModel(Properties properties, boolean readUnrecognizedFiles) {
		this.properties = properties;
		this.readUnrecognizedFiles = readUnrecognizedFiles;
	}

	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		this.info = stream;
	}

	public List<String> getFieldList() throws FeedbackException {
		// This check is case-sensitive on the stored name, so "REPORT.DOC" gets the shorter
		// message.
		if (getFilename().endsWith(".xls") || getFilename().endsWith(".doc")) {
			throw new FeedbackException("You cannot get a list of fields for this document type. Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.");
		}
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
		if (getFilename().endsWith(".xls") || getFilename().endsWith(".doc")) {
			msg = msg + ". Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.";
		}
		throw new FeedbackException(msg);
	}

	public String getFilename() {
		return info.getName();
	}

	public Reader getText() throws IOException, FeedbackException {

		try {
			// A null properties object is tolerated here and is passed on to the extractors as
			// null flags.
			String extensionOverride = properties == null ? null : properties.getProperty("extension");
			String filename = getFilename().toLowerCase();
			if (extensionOverride != null && extensionOverride.length() != 0) {
				// The override is appended rather than replacing the name: "data.bin" with
				// extension "csv" becomes "data.bin.csv", which then matches the .csv text branch.
				filename += "." + extensionOverride;
			}
			// Buffering gives _extractText the mark/reset support it needs to peek at the first
			// bytes.
			BufferedInputStream stream = new BufferedInputStream(info.getStream());
			
			return _extractText(filename, info.getContentType(), stream, properties);

		} catch (DirectoryInsteadOfFileException e) {
			File dir = e.getFile();

			if (dir.getName().endsWith(".pages")) {
				// Apple iWork Pages
				return new StringReader(new PagesExtractor().extractPagesDirectoryBundle(dir, properties));
			} else if (dir.getName().endsWith(".numbers")) {
                // Apple iWork Numbers
                return new StringReader(new NumbersExtractor().extractNumbersDirectoryBundle(dir, properties));
            } else {
				// Other directories: list the names of their entries
				return fileList(dir, properties);
			}
		}

	}

	private Reader fileList(File dir, Properties properties) {

		// The filter accepts every entry, hidden ones included.
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File p) {
				return true;
			}
		});

		// listFiles returns null when dir is not a readable directory; getText then returns a null
		// Reader.
		if (files == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(files.length * 32);

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (result.length() != 0) {
				// Names are separated by a carriage return only, for example "a.txt\rb.txt".
				result.append("\r");
			}
			result.append(file.getName());
		}

		return new StringReader(result.toString());

	}

	public Reader getIndex() throws IOException, FeedbackException {
		return new IndexReader(getText());
	}

	public void close() throws IOException {
		// A null check lets close run when setInput was never called.
		if (info != null && info.getStream() != null) {
			info.getStream().close();
		}
	}

	/**
	 * Extract text from the given filename, content-type, and stream, with
	 * the given flags option set. The content type is also used to recognize
	 * HTML and plain text files when the filename does not identify them.
	 */
	Reader _extractText(String filename, String mimeType, BufferedInputStream stream, Properties flagSet) throws IOException, FeedbackException {

		log.log(Level.INFO, "Extracting text from file named " + filename + " / mimetype " + mimeType + " with flags '" + flagSet + "'");

		Reader result;

		// Lowercasing here makes every extension check case-insensitive, whatever the caller
		// passed.
		filename = filename.toLowerCase();

		byte[] b = new byte[256];
		// The mark limit is one byte above the buffer size, so reset still works after reading up
		// to 256 bytes; read may return fewer.
		stream.mark(b.length + 1);
		int bytesRead = stream.read(b);
		// An empty stream yields a null Reader, not an empty one.
		if (bytesRead == -1) {
			// empty stream; just return null
			return null;
		}
		stream.reset();
		// The bytes are decoded with the default charset; they are used only for the RTF prefix
		// check.
		String beginningOfFile = new String(b, 0, bytesRead);
		// "letter.doc" that starts with "{\rtf1" becomes "letter.doc.rtf", so it skips the .doc
		// branch and is read as RTF.
		if (beginningOfFile.startsWith("{\\rtf1") && !filename.endsWith(".rtf")) {
			// Apparently this does not have an .rtf extension!
			filename += ".rtf";
		}

		// And now detect the correct extension
		Textractor textractor = new Textractor();
		// The first matching branch wins. The content type is consulted only for HTML and for
		// "text/" types, and only after the file name checks above them.
		if (filename.endsWith(".doc")) {
			result = new StringReader(textractor.extractWord(stream, flagSet));
		} else if (filename.endsWith(".rtf")) {
			result = new StringReader(textractor.extractRtf(stream, flagSet));
		} else if (filename.endsWith(".html") || filename.endsWith(".htm") || "text/html".equals(mimeType)) {
			result = new StringReader(textractor.extractHtml(stream, flagSet));
		} else if (filename.endsWith(".xls")) {
			result = new StringReader(textractor.extractExcel(stream, flagSet));
		} else if (filename.endsWith(".fp7")) {
			// FileMaker Database file
			result = new StringReader(textractor.extractFileMaker(stream, flagSet));
		} else if (filename.endsWith(".pages.zip")) {
			// These double extensions are checked before the image and text branches.
			result = new StringReader(new PagesExtractor().extractZippedDocument(stream, flagSet));
        } else if (filename.endsWith(".numbers.zip")) {
            result = new StringReader(new NumbersExtractor().extractZippedDocument(stream, flagSet));
		} else if (textractor.isImage(filename)) {
			// Only JPEG images produce text; any other image gives a null Reader.
			if (QuadChar.forFilename(filename) == QuadChar.ImageJPEG) {
				// Extract text from the JPEG image
				result = new StringReader(new ImageExtractor().extract(stream, flagSet));
			} else {
				// No text for other images
				result = null;
			}
		} else if (filename.endsWith(".txt") || filename.endsWith(".csv") || filename.endsWith(".tab") || mimeType != null && mimeType.startsWith("text/")) {
			// InputStreamReader decodes with the platform default charset.
			result = new InputStreamReader(stream);
		} else if (filename.endsWith(".msg")) {
			result = new OutlookMessageReader(stream, flagSet);
		} else if (filename.endsWith(".xml")) {
			result = new InputStreamReader(stream);
		} else {
			// For unrecognized files, just return contents
			if (readUnrecognizedFiles) {
				result = new InputStreamReader(stream);
			} else {
				// For unrecognized files, just return empty string as text
				result = new StringReader("");
			}
		}

		// The result can be null for an empty stream or a non-JPEG image, so callers must handle
		// null.
		return result;
	}

	public void replaceText(String textToFind, String replacementText) throws FeedbackException {
		String msg = "Replacing text is not supported for the file " + getFilename();
		// As in the other checks, the extension test is case-sensitive on the stored file name.
		if (getFilename().endsWith(".xls") || getFilename().endsWith(".doc")) {
			msg = msg + ". Note that for Microsoft Office documents, this feature is only supported in the newer XML format in Microsoft Office 2007 and later.";
		}
		throw new FeedbackException(msg);
	}

}
