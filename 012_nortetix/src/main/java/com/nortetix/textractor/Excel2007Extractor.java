package com.nortetix.textractor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Default implementation of Excel2007Extractor
 */
public class Excel2007Extractor implements DocumentTextExtractor {
	private static final Logger log = Logger.getLogger(Excel2007Extractor.class
			.getName());

	/**
	 * Inner class to make sure the ZIP stream is not closed by sub SAX parsers.
	 */
	private class MyZipInputStream extends ZipInputStream {
		public MyZipInputStream(InputStream in) {
			super(in);
		}

		/**
		 * A no-op so the SAX parser's close at end of document does not end the zip read.
		 */
		public void close() throws IOException {
			// We are a dummy
		}

		void reallyClose() throws IOException {
			super.close();
		}
	}

	/**
	 * Extract text from an Excel 2007 file.  For now we only support text cells, 
	 * i.e. strings we store in the shared strings table in the 
	 * sharedStrings.xml file (under part of the zip container).  The rest of the
	 * workbook does not contain ascii/utf text, at least not that we care about.
	 * (Technically, there can be cells that have the 'str' attribute set, then
	 * their values are stored directly in the cells, but we don't care about those
	 * for these purposes).
	 * 
	 * To implement this, we simply parse the sharedStrings.xml entry with SAX
	 * and put a newline after each 't' element.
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
				// Find sharedStrings.xml in zip container
				if (eachEntry.getName().endsWith("sharedStrings.xml")) {
					try {
						final StringBuffer result = new StringBuffer(1024);

						// Get a SAX Parser from the SAX Parser Factory
						SAXParserFactory factory = SAXParserFactory
								.newInstance();
						factory.setValidating(false);
						// Do not resolve external entities or DTDs
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						// Entities and DTDs are not fetched, so parsing needs no network or file
						// access beyond the entry.
						factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
						SAXParser saxParser = factory.newSAXParser();
	
						// The parser reads the zip stream only to the end of the current entry.
						saxParser.parse(zis, new DefaultHandler() {
	
							// Here we have to keep track of whether we're on
							// a new line and don't want to append another one
							boolean didAppendNewline = false;
	
							public void characters(char[] ch, int start,
									int length) throws SAXException {
								result.append(ch, start, length);
								// Any text resets the flag so the next 't' end gets its newline.
								didAppendNewline = false;
							}
	
							public void endElement(String uri, String localName,
									String qName) throws SAXException {
								// Two 't' ends with no text between them get only one newline.
								if (!didAppendNewline) {
									if (qName.equals("t")) {
										result.append("\n");
										didAppendNewline = true;
									}
								}
							}
						});
						return result.toString();
	
					} catch (ParserConfigurationException e) {
						// Parser setup failure is treated as unexpected and not as a document
						// error.
						throw new RuntimeException(e);
					} catch (SAXException e) {
						// Malformed XML is reported to callers as an IOException with the SAX
						// error as cause.
						IOException exception = new IOException(
								"Unable to parse document format");
						exception.initCause(e);
						throw exception;
					}
				}
			}
		} finally {
			// Always closes the caller's stream, even after a successful return.
			zis.reallyClose();
		}

		log
				.log(Level.INFO,
						"Unable to locate sharedStrings.xml entry in zip input stream");
		// Null means no sharedStrings.xml entry was found.
		return null;
	}
}
