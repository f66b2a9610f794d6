package es.dranodor.facturae;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * An invoice bound from its XML: the children of the Facturae root (FileHeader, Parties,
 * Invoices...), one subclass a version namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class GenericFacturae {

	@XmlAnyElement
	private List<Element> contenido;

	public List<Element> getContenido() {
		return contenido;
	}

	@XmlRootElement(name = "Facturae", namespace = "http://www.facturae.es/Facturae/2009/v3.2/Facturae")
	public static class Facturae32 extends GenericFacturae {
	}

	@XmlRootElement(name = "Facturae", namespace = "http://www.facturae.es/Facturae/2014/v3.2.1/Facturae")
	public static class Facturae321 extends GenericFacturae {
	}

	@XmlRootElement(name = "Facturae", namespace = "http://www.facturae.gob.es/formato/Versiones/Facturaev3_2_2.xml")
	public static class Facturae322 extends GenericFacturae {
	}
}
