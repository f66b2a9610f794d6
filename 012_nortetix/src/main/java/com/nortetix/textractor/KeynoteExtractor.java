package com.nortetix.textractor;

import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
 * Implementation of KeynoteProcessor
 */
public class KeynoteExtractor implements DocumentTextExtractor {
	private static final Logger log = Logger.getLogger(KeynoteExtractor.class
			.getName());

	/**
	 * The extractor may take as input a file or an InputStream. This stub is
	 * here to enforce that.
	 */
	public String extract(InputStream stream, Properties flagSet)
			throws IOException {
		// Streams are always treated as zip containers; a plain gzip stream here fails the zip
		// search.
		return extractZippedDocument(stream, flagSet);
	}

	/**
	 * Implementation of {@link DocumentTextExtractor}
	 */
	public String extract(InputStreamInfo info, Properties flagSet)
			throws IOException {
		// A null stream means the document is a bundle directory, read from its index.apxl.gz
		// file.
		if (info.getStream() == null) {
			// This stream is closed here as well, even if the gzip wrapper cannot be created.
			FileInputStream fis = new FileInputStream(new File(info.getFile(),
					"index.apxl.gz"));
			try {
				return extractIndexXmlGz(fis, flagSet);
			} finally {
				fis.close();
			}
		}
		return extractZippedDocument(info.getStream(), flagSet);
	}

	/**
	 * Inner class to make sure the ZIP stream is not closed by sub SAX parsers.
	 */
	private class MyZipInputStream extends ZipInputStream {
		public MyZipInputStream(InputStream in) {
			super(in);
		}

		/**
		 * A no-op so the nested parser and gzip close calls leave the zip stream usable to its
		 * owner.
		 */
		public void close() throws IOException {
			// We are a dummy
		}

		void reallyClose() throws IOException {
			super.close();
		}
	}

	/**
	 * Writes the decompressed index.xml to a StringBuffer
	 */
	public String extractIndexXmlGz(InputStream stream, Properties flagSet)
			throws IOException {
		// Unzip the input stream
		GZIPInputStream gzis = new GZIPInputStream(stream);

		// Closing gzis in finally also closes the stream passed in, except the zip wrapper whose
		// close is a no-op.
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
				// Never changed here, so no text is skipped in this handler.
				int ignoreElement = 0;
				String currentStringToAppend = null;
				boolean didAppendNewline = false;

				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);
				}

				public void characters(char[] ch, int start, int length)
						throws SAXException {
					if (ignoreElement == 0) {
						String testString = new String(ch, start, length);

						// Skip text runs consisting only of a newline followed by whitespace
						Pattern pattern = Pattern.compile("\\n\\s+");
						Matcher matcher = pattern.matcher(testString);
						// Only runs made up entirely of a newline and whitespace are dropped;
						// runs that also hold real text are kept.
						boolean isEmptyish = matcher.matches();
						if (!isEmptyish) {
							// Each kept run goes on its own line, with no leading newline for the
							// first one.
							if (result.length() > 0)
								result.append("\n");
							result.append(ch, start, length);
						}
					}
				}

				public void endElement(String uri, String localName,
						String qName) throws SAXException {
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
			gzis.close();
		}
	}

	/**
	 * Extracts text from an uncompressed index.apxl stream.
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
					// Ghost text may nest, so a counter is used instead of a flag.
					if (qName.equals("sf:ghost-text")) {
						ignoreElement++;
					} else if (qName.equals("sf:lnbr")) {
						// A line break element gives one newline; didAppendNewline then stops a
						// paragraph end from adding two more.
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
							// A blank line between paragraphs, skipped when a newline was the last
							// thing written.
							result.append("\n\n");
							didAppendNewline = true;
						}
					}
					if (qName.equals("sf:ghost-text")) {
						// Decremented after the paragraph check so the ghost-text end tag itself
						// adds nothing.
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
			// Closes the stream passed in; the zip wrapper ignores this.
			stream.close();
		}
	}

	/**
	 * The Keynote zip container should have an index.apxl.gz file, which we
	 * want to decompress into CharacterBuffer memory.
	 */
	public String extractZippedDocument(InputStream stream, Properties flagSet)
			throws IOException {
		MyZipInputStream zis = new MyZipInputStream(stream);
		try {
			ZipEntry eachEntry;
			while (null != (eachEntry = zis.getNextEntry())) {
				// The .gz check must come first: a name ending in index.apxl.gz does not end in
				// index.apxl, but keeping the order keeps the compressed form preferred in each
				// entry.
				if (eachEntry.getName().endsWith("index.apxl.gz")) {
					return extractIndexXmlGz(zis, flagSet);
				} else if (eachEntry.getName().endsWith("index.apxl")) {
					return extractIndexXml(zis, flagSet);
				}
			}
		} catch (IOException e) {
			// Read and parse errors are passed on as IOException, as is a missing entry.
			throw e;
		} finally {
			zis.reallyClose();
		}
		// Reached only when no entry matched.
		throw new IOException("Unable to locate index.apxl in Keynote document");
	}
}
