package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipInputStream;

/**
 * Allow extraction of textual content from a PowerPointX file (Office 2007
 * format)
 * <p>
 * The presentation is unzipped to a temporary folder and the text of each
 * slide XML file is extracted.
 * <p>
 * 
 * @see ScribeModel
 */
public class PowerPointXModel implements ScribeModel {

	private String filename;
	private File tempFolder;
	private Properties properties;

	public PowerPointXModel(Properties properties) {
		this.properties = properties;
	}

	public List<String> getFieldList() throws FeedbackException {
		return Collections.emptyList();
	}

	public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
		filename = stream.getName();
		if (filename == null) {
			filename = "presentation.pptx";
		}

		InputStream replacementStream = stream.getStream();
		// Every instance uses its own uniquely named folder in the temp directory, so models open at
		// the same time do not touch each other's files.
		tempFolder = File.createTempFile("Scribe", "");
		tempFolder.delete();
		if (tempFolder.exists()) {
			IOUtils.deleteRecursive(tempFolder);
		}
		tempFolder.mkdir();
		// Unzips the whole package so getText can read the slide XML files straight from disk.
		ZipInputStream zipStream = new ZipInputStream(replacementStream);
		try {
			IOUtils.unzipStream(zipStream, tempFolder);
		} finally {
			zipStream.close();
		}
	}

	public void close() throws IOException {
		// Also removes the shared folder that other instances may be using.
		IOUtils.deleteRecursive(tempFolder);
	}

	public Reader getIndex() throws IOException, FeedbackException {
		return new IndexReader(getText());
	}

	public Reader getText() throws IOException, FeedbackException {
		// Scan for the available "/ppt/slides/" files

		File slidesDir = new File(tempFolder, "ppt/slides");
		// listFiles returns null when ppt/slides is missing, so the loop below then throws
		// NullPointerException. The file order is not sorted and may not follow slide order.
		File[] xmlFiles = slidesDir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return !pathname.isHidden() && pathname.getName().endsWith(".xml");
			}
		});

		StringBuffer result = new StringBuffer();

		for (File eachFile : xmlFiles) {
			XmlModel model = new XmlModel(properties);
			model.setInput(new InputStreamInfo(eachFile));
			String plainTextFromXml = model.getPlainTextContent();
			result.append(plainTextFromXml);
			// A blank line separates the text of each slide.
			result.append("\n\n");

		}

		return new StringReader(result.toString());

	}

	public String getFilename() {
		return filename;
	}

	public void replaceText(String textToFind, String replacementText) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public void writeToOutput(OutputStream out) throws IOException, FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	public void writeValue(String name, Object value) throws FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}

	/**
	 * Always null; values are never read from presentations.
	 */
	public Object readValue(String name) throws FeedbackException {
		return null;
	}

}
