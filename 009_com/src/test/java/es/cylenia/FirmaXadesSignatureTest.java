package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import es.cylenia.cliente.SGIFE.Firmar;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.VisualizacionInfo;

/** XAdES: signing an XML (its Ids or the whole document) or a binary with a PKCS#12, local validation (good, tampered, revoked), the original content shown back. */
class FirmaXadesSignatureTest {

	@TempDir
	static File dir;
	static PkiPrueba pki;
	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><factura><datos Id=\"datos\"><importe>120.50</importe></datos></factura>";

	@BeforeAll
	static void pki() throws Exception {
		pki = new PkiPrueba(dir);
	}

	@AfterAll
	static void parar() {
		pki.close();
	}

	private static String firmar(File p12) {
		DocumentoATratar doc = new DocumentoATratar(XML.getBytes(StandardCharsets.UTF_8), new String[] {"#datos"});
		ElResultadoFirma[] r = new Firmar().firmarXMLEnCliente(new DocumentoATratar[] {doc}, p12.getAbsolutePath(), PkiPrueba.PWD, false, 1, "Interventor");
		assertEquals("000", r[0].obtenerCodigo(), r[0].obtenerMensaje());
		return new String(r[0].obtenerDatos(), StandardCharsets.UTF_8);
	}

	private static String validar(String firmado, String caIni) {
		return new Validar().validarEnLocal(new DocumentoATratar(firmado.getBytes(StandardCharsets.UTF_8)), null, caIni).getCodigoConstructor();
	}

	@Test
	void firmaXadesYValidaEnLocal() throws Exception {
		String firmado = firmar(pki.p12Firmante);
		assertTrue(firmado.contains("<xades:SigningCertificate>") && firmado.contains("URI=\"#datos\""), firmado);
		assertEquals("000", validar(firmado, null));
		assertEquals("000", validar(firmado, pki.caIni.getAbsolutePath()));
		assertEquals("242", validar(firmado.replace("120.50", "999.99"), null));
		assertEquals("510", validar(firmar(pki.p12Revocado), pki.caIni.getAbsolutePath()));
	}

	@Test
	void firmaXadesDelDocumentoEnteroSinIds() throws Exception {
		DocumentoATratar doc = new DocumentoATratar("<?xml version=\"1.0\" encoding=\"UTF-8\"?><factura><importe>120.50</importe></factura>".getBytes(StandardCharsets.UTF_8));
		ElResultadoFirma r = new Firmar().firmarXMLEnCliente(new DocumentoATratar[] {doc}, pki.p12Firmante.getAbsolutePath(), PkiPrueba.PWD, false, 1, "Interventor")[0];
		assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
		String firmado = new String(r.obtenerDatos(), StandardCharsets.UTF_8);
		assertTrue(firmado.contains("URI=\"\""), firmado);
		assertEquals("000", validar(firmado, null));
	}

	@Test
	void firmaXadesDeUnBinarioYRecuperaElOriginal() throws Exception {
		byte[] binario = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 0xFF};
		DocumentoATratar doc = new DocumentoATratar(binario);
		doc.ponerNombre("informe.pdf");
		doc.ponerTipoMIME("application/pdf");
		ElResultadoFirma r = new Firmar().firmarNoXMLEnCliente(new DocumentoATratar[] {doc}, pki.p12Firmante.getAbsolutePath(), PkiPrueba.PWD, 1, null)[0];
		assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
		String firmado = new String(r.obtenerDatos(), StandardCharsets.UTF_8);
		es.cylenia.comunes.ElResultadoValidacion v = new Validar().validarEnLocal(new DocumentoATratar(r.obtenerDatos()), null, pki.caIni.getAbsolutePath());
		assertEquals("000", v.getCodigoConstructor(), v.getDescripcionConstructor() + " / " + v.getMensajeConstructor());
		VisualizacionInfo info = new Visualizar().obtenerContenidoXmlSignature(r.obtenerDatos());
		assertArrayEquals(binario, info.getContenido());
		assertEquals("informe.pdf", info.getTitulo());
	}

	@Test
	void validaLaUltimaFirmaDeUnDocumentoAlterado() throws Exception {
		byte[] alterado = firmar(pki.p12Firmante).replace("120.50", "999.99").getBytes(StandardCharsets.UTF_8);
		assertEquals("242", TratamientoFirmas.validarUltimaFirmasDoc(alterado, null, false, false, "SGIFE").getCodigoConstructor());
	}
}
