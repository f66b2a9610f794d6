package com.nortetix.textractor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Default implementation of DocxExtractor
 */
public class DocxExtractor implements DocumentTextExtractor {
	private static final Logger log = Logger.getLogger(DocxExtractor.class
			.getName());

	/**
	 * Inner class to make sure the ZIP stream is not closed by sub SAX parsers.
	 */
	private class MyZipInputStream extends ZipInputStream {
		public MyZipInputStream(InputStream in) {
			super(in);
		}

		/**
		 * A no-op so the XML extractor can close what it thinks is its own stream without ending
		 * the zip read.
		 */
		public void close() throws IOException {
			// We are a dummy
		}

		/**
		 * The only way the underlying stream gets closed; called from the finally block.
		 */
		void reallyClose() throws IOException {
			super.close();
		}
	}

	/**
	 * Extracts text from a given doc. Parses the document.xml file inside the
	 * zip container. This simply initializes the {@link XmlExtractor} and calls
	 * {@link XmlExtractor#extract(InputStream, Properties)} on it.
	 */
	public String extract(InputStream stream, Properties flagSet)
			throws IOException {
		if (stream == null) {
			return null;
		}

		MyZipInputStream zis = new MyZipInputStream(stream);
		try {
			ZipEntry eachEntry;
			while (null != (eachEntry = zis.getNextEntry())) {
				// Find word/document.xml in zip container
				if (eachEntry.getName().endsWith("document.xml")
						&& !eachEntry.getName().endsWith("glossary/document.xml")) {
					XmlExtractor extractor = new XmlExtractor();
					// Puts a line break after each element so words from adjacent paragraphs do
					// not run together.
					extractor.setNewlineOnEndElement(true);
					return extractor.extract(zis, flagSet);
				}
			}
		} finally {
			// Runs on both the return and the throw paths, so the caller's stream is always closed
			// here.
			zis.reallyClose();
		}

		log
				.log(Level.INFO,
						"Unable to locate document.xml entry in zip input stream");
		// Null means the zip had no matching entry, not an error.
		return null;
	}
}
