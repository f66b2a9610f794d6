package com.nortetix.shared;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML helper.  This class holds a namespace-aware XML parser and reads
 * XML strings into memory.
 */
public class XmlUtils {
	/**
	 * One factory and one builder are shared by every caller of this class.
	 */
	private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	private static DocumentBuilder builder;
	
	static {
		factory.setNamespaceAware(true);
		try {
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Built once after the features are set, so every parse uses those settings.
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);		// Should not happen...
		}
	}
	
	/**
	 * Construct an XML document from a string and return it
	 * @throws IOException 
	 * @throws SAXException 
	 */
	public static Document parse(String xml) throws IOException, SAXException {
		// The shared builder is used under a lock; DocumentBuilder is not guaranteed to be safe
		// across threads at once.
		synchronized (builder) {
			return builder.parse(new InputSource(new StringReader(xml)));
		}
	}

	/**
	 * Writes a document or element node as a printable string.
	 */
	public static String getNodeAsString(Node node) {
		try {
			// A new factory and transformer per call, so this method shares no state between
			// threads.
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer t = tf.newTransformer();
			Source source = new DOMSource(node);
			StringWriter sw = new StringWriter();
			Result output = new StreamResult(sw);
			// The default transformer copies the node as is, with no indenting; an XML declaration
			// is added.
			t.transform(source, output);
			return sw.toString();
		} catch (TransformerException e) {
			throw new RuntimeException(e); // Should not happen
		}
	}
}
