package ip2.gdoc.core.utilidades;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Builds the XSLT factories, transformations and DOM documents that the PDF conversions use.
 */
public class UtilidadesBuilder {

	/**
	 * A Saxon factory that loads no external DTD. When the factory does not support that
	 * attribute, the error is thrown only if isPropagarAttributeNotSupported is true.
	 */
	public static TransformerFactory getTransformerFactory(boolean isPropagarAttributeNotSupported) {
		TransformerFactory tfactory = TransformerFactory.newInstance("net.sf.saxon.TransformerFactoryImpl", null);
		try {
			tfactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		} catch (IllegalArgumentException e) {
			if (isPropagarAttributeNotSupported) {
				throw e;
			}
		}
		return tfactory;
	}

	/**
	 * Applies the stylesheet inXSLT to docXML and writes the result to docSalida in the given
	 * encoding.
	 */
	public static void getDocumentoDoc(InputStream inXSLT, InputStream docXML, OutputStream docSalida,
			TransformerFactory tfactory, boolean isPropagarAttributeNotSupported, String encoding) throws Exception {
		Transformer transformer = tfactory.newTransformer(new StreamSource(inXSLT));
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
		transformer.transform(new StreamSource(docXML), new StreamResult(docSalida));
	}

	/**
	 * Parses the XHTML to hand to the PDF renderer; a DOCTYPE's external DTD is not loaded.
	 */
	public static Document getDocumentPDF(byte[] xhtml, boolean validar) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setValidating(validar);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xhtml));
	}
}
