/*
 * Runs each UtilidadesVisorLite converter on sample files under /muestras and checks that the
 * extracted PDF text holds the expected values. It also checks that getTipoDocumentoIGAE
 * classifies each sample. The helpers muestra and texto load a class path resource and pull the
 * text out of a PDF.
 */
package ip2.gdoc.core.utilidades.visorLite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

class UtilidadesVisorLiteTest {

	static byte[] muestra(String nombre) throws Exception {
		// A missing resource gives a null stream, so readAllBytes then fails with
		// NullPointerException.
		try (InputStream is = UtilidadesVisorLiteTest.class.getResourceAsStream("/muestras/" + nombre)) {
			return is.readAllBytes();
		}
	}

	static String texto(byte[] pdf) throws Exception {
		try (PDDocument d = Loader.loadPDF(pdf)) {
			return new PDFTextStripper().getText(d);
		}
	}

	@Test
	void tcnRellenaLaPlantillaDelDocumento() throws Exception {
		String t = texto(UtilidadesVisorLite.convertirTCNaPDF(muestra("doc.tcn")));
		assertTrue(t.contains("PROVEEDOR DE PRUEBA SL"), t);
		// The amount is expected in Spanish format: a dot for thousands and a comma for decimals.
		assertTrue(t.contains("1.234,56"), t);
		assertTrue(t.contains("Documento contable ADO"), t);
	}

	@Test
	void txtAPdf() throws Exception {
		assertTrue(texto(UtilidadesVisorLite.convertirTXTaPDF(muestra("doc.txt"))).contains("Linea dos con acentos"));
	}

	@Test
	void xmlConYSinPlantilla() throws Exception {
		// Even without a template, the converter must produce a PDF containing the sample's title.
		String t = texto(UtilidadesVisorLite.convertirXMLaPDF(muestra("doc.xml"), null, false));
		assertTrue(t.contains("Informe de prueba"), t);
		// With the generic XSL, the result is HTML rather than PDF, so it is read as a UTF-8
		// string.
		String html = new String(UtilidadesVisorLite.convertirXMLaPDFconPlantilla(muestra("doc.xml"),
				"/resources/visor/generico/Generico.xsl"), "UTF-8");
		assertTrue(html.contains("<html") && html.contains("Segunda"), html);
	}

	@Test
	void pagosEnDivisas() throws Exception {
		String t = texto(UtilidadesVisorLite.convertirPAGDIVaPDF(muestra("pagos.div"), null));
		assertTrue(t.contains("BENEFICIARIO DOS") && t.contains("DOLAR USA") && t.contains("1.000,00"), t);
	}

	@Test
	void pagosEnDivisasConLineaSinEspaciosFinales() throws Exception {
		// The sample uses CRLF line ends; splitting on them keeps each array element one record.
		String[] lineas = new String(muestra("pagos.div"), "ISO-8859-1").split("\r\n");
		// Trailing spaces are stripped from the third line, so the parser must accept a record
		// shorter than its full width.
		lineas[2] = lineas[2].replaceAll(" +$", "");
		String t = texto(UtilidadesVisorLite.convertirPAGDIVaPDF(String.join("\r\n", lineas).getBytes("ISO-8859-1"), null));
		assertTrue(t.contains("BENEFICIARIO UNO") && t.contains("BENEFICIARIO DOS"), t);
	}

	@Test
	void acentosDeFicherosEnWindows1252() throws Exception {
		// The replacement keeps the field width: "BENEFICIARIO SEPA SA" and "BENEFICIARIO ÑANDÚ S"
		// are both 20 characters, so fixed-width fields stay aligned.
		String bde = new String(muestra("transf.bde"), "ISO-8859-1").replace("BENEFICIARIO SEPA SA", "BENEFICIARIO \u00d1AND\u00da S");
		// windows-1252 stores Ñ and Ú as single bytes, so the converter must read the file in a
		// single-byte charset to show them.
		String t = texto(UtilidadesVisorLite.convertirBDEaPDF(bde.getBytes("windows-1252")));
		assertTrue(t.contains("BENEFICIARIO \u00d1AND\u00da S"), t);
		// Both names are 26 characters, the trailing space included, so the record keeps its
		// width.
		String oft = new String(muestra("ope.oft"), "ISO-8859-1").replace("PERCEPTOR TRANSFERENCIA SL", "PERCEPTOR \u00c1LVAREZ PE\u00d1A SL ");
		t = texto(UtilidadesVisorLite.convertirOFTaPDF(oft.getBytes("windows-1252")));
		assertTrue(t.contains("PERCEPTOR \u00c1LVAREZ PE\u00d1A SL"), t);
	}

	@Test
	void transferenciasBde() throws Exception {
		String t = texto(UtilidadesVisorLite.convertirBDEaPDF(muestra("transf.bde")));
		// The IBAN is expected printed in groups of four characters.
		assertTrue(t.contains("BENEFICIARIO SEPA SA") && t.contains("ES76 2100 0418 4012 3456 7891"), t);
	}

	@Test
	void pagosMasivos() throws Exception {
		String t = texto(UtilidadesVisorLite.convertirPAGMASaPDF(muestra("pagos.pgm")));
		assertTrue(t.contains("PAGOS MULTIPLES") && t.contains("PERCEPTOR DOS"), t);
	}

	@Test
	void operacionesFicheroTransferencias() throws Exception {
		String t = texto(UtilidadesVisorLite.convertirOFTaPDF(muestra("ope.oft")));
		assertTrue(t.contains("PERCEPTOR TRANSFERENCIA SL") && t.contains("900,00"), t);
	}

	@Test
	void tipoDocumentoIgaeDeCadaFichero() throws Exception {
		// Every sample gets the same MIME type and extension as its kind, so the type must come
		// from the content; the expected value is element 0 of each constant array.
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_TCN[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("doc.tcn"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_TXT[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("doc.txt"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_PAG_DIVISAS[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("pagos.div"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_PAG_MASIVOS[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("pagos.pgm"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_OPE_FICH_TRANSF[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("ope.oft"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_TEXT_BDE[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("transf.bde"), "text/plain", "txt"));
		assertEquals(ConstantesVisorLite.FICHERO_TIPO_XML_XML[0], UtilidadesVisorLite.getTipoDocumentoIGAE(muestra("doc.xml"), "application/xml", "xml"));
	}
}
