/*
 * Checks that a signatures XML in ISO-8859-15 renders as HTML rows with the issuer as a
 * distinguished name. It also checks that getSOAPTransformado replaces a SOAP message's
 * declaration with an ISO-8859-1 one while keeping the body and re-encoding accented text to
 * match.
 */
package ip2.gdoc.core.utilidades.visorLite;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FirmadosUtilsVisorLiteTest {

	@Test
	void firmasEnHtml() throws Exception {
		// The declaration and the getBytes call below both use ISO-8859-15, so the parser reads
		// the bytes as they were written.
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?><firmas><tipoValidacion/><firma>"
				+ "<EmisorDN><CN>CA de Prueba</CN><O>Pruebas</O></EmisorDN><FechaFirma>2024-03-15 11:30:00 CET</FechaFirma>"
				+ "<desval>Firma valida</desval><DescCorta>Firma 1: Ana Perez</DescCorta></firma></firmas>";
		String html = new FirmadosUtilsVisorLite().getFirmasHtml(xml.getBytes("ISO-8859-15"), false);
		// The CN and O elements of EmisorDN must come out joined as "CN=..., O=...".
		assertTrue(html.contains("<td>Firma 1: Ana Perez</td>") && html.contains("CN=CA de Prueba, O=Pruebas"), html);
		// With the flag set to true, the output must also carry the desval text.
		assertTrue(new FirmadosUtilsVisorLite().getFirmasHtml(xml.getBytes("ISO-8859-15"), true).contains("Firma valida"));
	}

	/** A SOAP message whose XML declaration uses single quotes keeps its body under the ISO-8859-1 header. */
	@Test
	void soapConOtraDeclaracionConservaElCuerpo() throws Exception {
		String soap = "<?xml version='1.0' encoding='UTF-8'?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body Id=\"TGSS-1\"><dato>123</dato></soap:Body></soap:Envelope>";
		// The message is pure ASCII, so the platform charset used by getBytes and new String does
		// not change the result.
		String salida = new String(FirmadosUtilsVisorLite.getSOAPTransformado(soap.getBytes()));
		// The single-quoted declaration must be replaced by a double-quoted ISO-8859-1 one,
		// directly followed by the envelope.
		assertTrue(salida.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><soap:Envelope"), salida);
		assertTrue(salida.contains("<dato>123</dato></soap:Body></soap:Envelope>"), salida);
	}

	/** Accented text of a UTF-8 SOAP message comes out in the ISO-8859-1 its new header declares. */
	@Test
	void soapConAcentosSeCodificaComoDiceLaCabecera() throws Exception {
		String soap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body Id=\"TGSS-1\"><nombre>Jos\u00e9 Pe\u00f1a</nombre></soap:Body></soap:Envelope>";
		byte[] salida = FirmadosUtilsVisorLite.getSOAPTransformado(soap.getBytes(StandardCharsets.UTF_8));
		// Decoding as ISO-8859-1 succeeds only if the accented letters became single bytes, not
		// the two-byte UTF-8 sequences of the input.
		String texto = new String(salida, StandardCharsets.ISO_8859_1);
		assertTrue(texto.contains("<nombre>Jos\u00e9 Pe\u00f1a</nombre>"), texto);
	}
}
