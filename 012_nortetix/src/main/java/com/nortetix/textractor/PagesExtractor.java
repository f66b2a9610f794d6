package com.nortetix.textractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implementation of PagesProcessor
 */
public class PagesExtractor implements DocumentTextExtractor {
	private static final Logger log = Logger.getLogger(PagesExtractor.class
			.getName());

	/**
	 * TODO: Avoid this
	 */
	public String extract(InputStream stream, Properties flagSet)
			throws IOException {
		// Plain streams are refused; callers use extractZippedDocument or
		// extractPagesDirectoryBundle.
		throw new AbstractMethodError("Pages Documents are not supported");
	}

	/**
	 * Writes the decompressed index.xml to a StringBuffer
	 */
	public String extractIndexXmlGz(InputStream stream, Properties flagSet)
			throws IOException {
		// Unzip the input stream
		GZIPInputStream gzis = new GZIPInputStream(stream);
		try {
			final StringBuffer result = new StringBuffer(1024);

			// Get a SAX Parser from the SAX Parser Factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(gzis, new DefaultHandler() {
				// Track ghost-text, to skip its contents
				int ignoreElement = 0;
				// Here we have to keep track of whether we're on
				// a new line and don't want to append another one
				boolean didAppendNewline = false;

				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// Ghost text may nest, so a counter is used and its contents are skipped until
					// it returns to zero.
					if (qName.equals("sf:ghost-text")) {
						ignoreElement++;
					} else if (qName.equals("sf:lnbr")) {
						// Set after the newline so a paragraph end right after a line break adds
						// no blank line.
						result.append("\n");
						didAppendNewline = true;
					}
					
					super.startElement(uri, localName, qName, attributes);
				}

				public void characters(char[] ch, int start, int length)
						throws SAXException {
					// Text inside ghost text is dropped and does not reset didAppendNewline.
					if (ignoreElement == 0) {
						result.append(ch, start, length);
						didAppendNewline = false;
					}
				}

				public void endElement(String uri, String localName,
						String qName) throws SAXException {
					if (!didAppendNewline) {
						if (qName.equals("sf:p")) {
							// A blank line between paragraphs, skipped when a newline was the last
							// thing written.
							result.append("\n\n");
							didAppendNewline = true;
						}
					}
					if (qName.equals("sf:ghost-text")) {
						// Decremented after the paragraph check so the ghost-text end adds no text
						// itself.
						--ignoreElement;
					}
				}
			});
			return result.toString();

		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			IOException exception = new IOException(
					"Unable to parse document format");
			exception.initCause(e);
			throw exception;
		} finally {
			// Also closes the stream passed in; for the zip wrapper that close is a no-op.
			gzis.close();
		}
	}

	/**
	 * Extracts text from an uncompressed index.xml stream.
	 */
	public String extractIndexXml(InputStream stream, Properties flagSet)
			throws IOException {
		try {
			final StringBuffer result = new StringBuffer(1024);

			// Get a SAX Parser from the SAX Parser Factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(stream, new DefaultHandler() {
				// Track ghost-text, to skip its contents
				int ignoreElement = 0;
				// Here we have to keep track of whether we're on
				// a new line and don't want to append another one
				boolean didAppendNewline = false;

				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {					
					if (qName.equals("sf:ghost-text")) {
						ignoreElement++;
					} else if (qName.equals("sf:lnbr")) {
						result.append("\n");
						didAppendNewline = true;
					}
					super.startElement(uri, localName, qName, attributes);
				}

				public void characters(char[] ch, int start, int length)
						throws SAXException {
					if (ignoreElement == 0) {
						result.append(ch, start, length);
						didAppendNewline = false;
					}
				}

				public void endElement(String uri, String localName,
						String qName) throws SAXException {
					if (!didAppendNewline) {
						if (qName.equals("sf:p")) {
							result.append("\n\n");
							didAppendNewline = true;
						}
					}
					if (qName.equals("sf:ghost-text")) {
						--ignoreElement;
					}
				}
			});
			return result.toString();

		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			IOException exception = new IOException(
					"Unable to parse document format");
			exception.initCause(e);
			throw exception;
		} finally {
			// Closes the stream passed in; for the zip wrapper this does nothing.
			stream.close();
		}
	}

	/**
	 * The Pages zip container should have an index.xml.gz file, which we
	 * want to decompress into CharacterBuffer memory.
	 */
	public String extractZippedDocument(InputStream stream, Properties flagSet)
			throws IOException {
		MyZipInputStream zis = new MyZipInputStream(stream);
		try {
			ZipEntry eachEntry;
			while (null != (eachEntry = zis.getNextEntry())) {
				// Tested before index.xml; either kind of entry ends the search at the first
				// match.
				if (eachEntry.getName().endsWith("index.xml.gz")) {
					return extractIndexXmlGz(zis, flagSet);
				}
				else if (eachEntry.getName().endsWith("index.xml")) {
					return extractIndexXml(zis, flagSet);
				}
			}
		} catch (IOException e) {
			// Read and parse errors are passed on as IOException, as is a missing entry.
			throw e;
		} finally {
			zis.reallyClose();
		}
		// Reached only when neither index.xml.gz nor index.xml was found.
		throw new IOException("Unable to locate index.xml.gz in pages document");
	}

	/**
	 * Obtains the index.xml.gz file from its known location within the pages
	 * bundle directory.
	 * 
	 * @param bundle
	 *            pages bundle directory
	 */
	public String extractPagesDirectoryBundle(File bundle, Properties flagSet)
			throws IOException {
		File indexXmlGz = new File(bundle, "index.xml.gz");
		// Checked first so a missing index gives this message instead of a FileNotFoundException.
		if (!indexXmlGz.exists()) {
			throw new IOException("Unable to locate index.xml.gz in pages document");
		}

		// Open the index.xml.gz file
		FileInputStream fis = new FileInputStream(indexXmlGz);
		try {
			return extractIndexXmlGz(fis, flagSet);
		} finally {
			// A second close after the gzip wrapper has already closed it.
			fis.close();
		}
	}

	// Inner class to make sure the ZIP stream is not closed by sub SAX parsers
	private class MyZipInputStream extends ZipInputStream {
		public MyZipInputStream(InputStream in) {
			super(in);
		}

		/**
		 * A no-op so the nested parser and gzip close calls leave the zip stream to its owner.
		 */
		public void close() throws IOException {
			// We are a dummy
		}

		void reallyClose() throws IOException {
			super.close();
		}
	}
}
