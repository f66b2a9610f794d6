package com.nortetix.textractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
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
 * Implementation of NumbersExtractor
 */
public class NumbersExtractor implements DocumentTextExtractor {
	/**
	 * Logs under the PagesExtractor name, not this class's.
	 */
	private static final Logger log = Logger.getLogger(PagesExtractor.class
			.getName());

	/**
	 * TODO: Avoid this
	 */
	public String extract(InputStream stream, Properties flagSet)
			throws IOException {
		// Plain streams are not handled; callers must use extractZippedDocument or the bundle
		// method.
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
				int ignoreElement = 0;
				// Here we have to keep track of whether we're on
				// a new line and don't want to append another one
				boolean didAppendNewline = false;
				
				// Avoid duplicates
				Set uniqueStrings = new HashSet(1024);
				
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {					
					// sfa:string is taken only from cell-text elements; sf:value is taken from any
					// element.
					boolean isCellText = qName.equals("sf:cell-text");
					
					int length = attributes.getLength();
					String attrName;
					String valueString;
					boolean didAppend = false;
					for (int i = 0; i < length; i++) {
						attrName = attributes.getQName(i);
						if (attrName.equals("sf:value") || (isCellText && attrName.equals("sfa:string"))) {
							valueString = attributes.getValue(i);
							// add returns false for a repeat, so duplicates are skipped without a
							// second lookup.
							if (uniqueStrings.add(valueString)) {
								// Several values on one element are joined by single spaces.
								if (didAppend) {
									result.append(' ');
								}
								result.append(valueString);
								didAppend = true;
							}
						}
					}
					// Each element that gave at least one new value ends its own line.
					if (didAppend) {
						result.append("\n");
						didAppendNewline = true;
					}
					super.startElement(uri, localName, qName, attributes);
				}

				public void characters(char[] ch, int start, int length)
						throws SAXException {
					// ignoreElement is never raised in this handler, so all character data is
					// kept.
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
			// Closing the gzip stream closes the stream passed in as well.
			gzis.close();
		}
	}

	/**
	 * The Numbers zip container should have an index.xml.gz file, which we
	 * want to decompress into CharacterBuffer memory.
	 */
	public String extractZippedDocument(InputStream stream, Properties flagSet)
			throws IOException {
		// A nested class that is not static, so it holds a reference to this extractor.
		MyZipInputStream zis = new MyZipInputStream(stream);
		try {
			ZipEntry eachEntry;
			while (null != (eachEntry = zis.getNextEntry())) {
				// Only the compressed index is looked for; a plain index.xml entry is skipped.
				if (eachEntry.getName().endsWith("index.xml.gz")) {
					return extractIndexXmlGz(zis, flagSet);
				}
			}
		} catch (IOException e) {
			// Read and parse errors are passed on as IOException, as is a missing entry.
			throw e;
		} finally {
			zis.reallyClose();
		}
		throw new IOException("Unable to locate index.xml.gz in numbers document");
	}

	/**
	 * Obtains the index.xml.gz file from its known location within the numbers
	 * bundle directory.
	 * 
	 * @param bundle
	 *            numbers bundle directory
	 */
	public String extractNumbersDirectoryBundle(File bundle, Properties flagSet)
			throws IOException {
		File indexXmlGz = new File(bundle, "index.xml.gz");
		// Checked up front so a missing index gives this message instead of a
		// FileNotFoundException.
		if (!indexXmlGz.exists()) {
			throw new IOException("Unable to locate index.xml.gz in numbers document");
		}

		// Open the index.xml.gz file
		FileInputStream fis = new FileInputStream(indexXmlGz);
		try {
			return extractIndexXmlGz(fis, flagSet);
		} finally {
			// A second close after extractIndexXmlGz has already closed it through the gzip
			// wrapper.
			fis.close();
		}
	}

	// Inner class to make sure the ZIP stream is not closed by sub SAX parsers
	private class MyZipInputStream extends ZipInputStream {
		public MyZipInputStream(InputStream in) {
			super(in);
		}

		public void close() throws IOException {
			// We are a dummy
		}

		void reallyClose() throws IOException {
			super.close();
		}
	}
}
