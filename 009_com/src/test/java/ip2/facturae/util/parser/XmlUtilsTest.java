/*
 * Reads a Facturae sample and checks that XmlUtils detects version 3.2.1 and binds it to the
 * Facturae321 class, and that it throws FacturaeUtilsException for input that is not well-formed.
 */
package ip2.facturae.util.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import es.dranodor.facturae.GenericFacturae;
import ip2.facturae.dominio.FacturaeUtilsException;
import ip2.facturae.dominio.Version;
import org.junit.jupiter.api.Test;

class XmlUtilsTest {

	@Test
	void leeVersionYContenidoDeLaFactura() throws Exception {
		byte[] xml = XmlUtilsTest.class.getResourceAsStream("/muestras/factura.xml").readAllBytes();
		assertEquals(Version.V3_2_1, XmlUtils.parsearArrayYObtenerVersion(xml));
		assertEquals(GenericFacturae.Facturae321.class, XmlUtils.bindArrayToFacturae(xml).getClass());
		// A lone opening "<Facturae>" tag is not well-formed XML, so version detection must fail
		// instead of returning a version.
		assertThrows(FacturaeUtilsException.class, () -> XmlUtils.parsearArrayYObtenerVersion("<Facturae>".getBytes()));
	}
}
