/*
 * Marker types for JAXB's Facturae root element. The nested subclasses have no fields and differ
 * only in the root namespace their @XmlRootElement declares, one namespace per schema version.
 */
package es.dranodor.facturae;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An invoice bound from its XML, one subclass a version namespace.
 */
public abstract class GenericFacturae {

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
