package com.nortetix.textractor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** The character data of an XML document, optionally with a line break after each element. */
public class XmlExtractor implements DocumentTextExtractor {
  private boolean newlineOnEndElement = false;

  public void setNewlineOnEndElement(boolean newlineOnEndElement) {
    this.newlineOnEndElement = newlineOnEndElement;
  }

  public String extract(InputStream stream, Properties flagSet) throws IOException {
    final StringBuilder result = new StringBuilder();
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser parser = factory.newSAXParser();
      parser.parse(stream, new DefaultHandler() {
        @Override
        public void characters(char[] ch, int start, int length) {
          result.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
          // only elements that held text end a line, so nested elements give no blank lines
          if (newlineOnEndElement && result.length() > 0 && result.charAt(result.length() - 1) != '\n') {
            result.append('\n');
          }
        }
      });
    } catch (ParserConfigurationException e) {
      throw new IOException(e);
    } catch (SAXException e) {
      throw new IOException("Invalid XML: " + e.getMessage(), e);
    }
    return result.toString().trim();
  }
}
