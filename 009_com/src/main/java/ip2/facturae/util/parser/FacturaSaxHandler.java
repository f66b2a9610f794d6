/*
 * Finds a Facturae invoice's version while SAX parsing: startElement picks the closing tag to
 * watch from whether Cabecera or FileHeader appears, characters keeps the latest trimmed text,
 * endElement saves that text when the watched tag closes, and getVersion converts it.
 */
package ip2.facturae.util.parser;

import ip2.facturae.dominio.Version;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FacturaSaxHandler extends DefaultHandler {
	
	private String valor;
	private String versionXml;
	private String etiquetaVersion;

	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attr) throws SAXException {
		
		if (localName.equalsIgnoreCase("Cabecera")) {
			etiquetaVersion = "VersionCodificacion";
		} else if (localName.equalsIgnoreCase("FileHeader")) {
			etiquetaVersion = "SchemaVersion";
		}
	}

	public void endElement(String namespaceURI, String localName, String rawName)
			throws SAXException {
		
		// Before either header element appears, etiquetaVersion is null and equalsIgnoreCase(null)
		// is false, so nothing is saved.
		if (localName.equalsIgnoreCase(etiquetaVersion)) {
			versionXml = valor.toString();
		}
	}

	public void characters(char[] ch, int start, int end) throws SAXException {
		// The third argument is a length; each call overwrites valor.
		valor = new String(ch, start, end);
		valor = valor.trim();
	}

	public Version getVersion() {
		return Version.getVersion(this.versionXml);
	}
}
