package ip2.gdoc.core.utilidades.visorLite;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FirmadosUtilsVisorLiteTest {

	@Test
	void firmasEnHtml() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?><firmas><tipoValidacion/><firma>"
				+ "<EmisorDN><CN>CA de Prueba</CN><O>Pruebas</O></EmisorDN><FechaFirma>2024-03-15 11:30:00 CET</FechaFirma>"
				+ "<desval>Firma valida</desval><DescCorta>Firma 1: Ana Perez</DescCorta></firma></firmas>";
		String html = new FirmadosUtilsVisorLite().getFirmasHtml(xml.getBytes("ISO-8859-15"), false);
		assertTrue(html.contains("<td>Firma 1: Ana Perez</td>") && html.contains("CN=CA de Prueba, O=Pruebas"), html);
		assertTrue(new FirmadosUtilsVisorLite().getFirmasHtml(xml.getBytes("ISO-8859-15"), true).contains("Firma valida"));
	}
}
