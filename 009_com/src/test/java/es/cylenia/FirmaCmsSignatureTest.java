package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import es.cylenia.cliente.SGIFE.Firmar;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.core.cms.pkcs7.verification.SIAP7Verification;
import es.cylenia.core.exceptions.SIAException;

/** Binary documents: CMS (PKCS#7) signing with a PKCS#12 and local validation (good, tampered, revoked). */
class FirmaCmsSignatureTest {

	@TempDir
	static File dir;
	static PkiPrueba pki;
	static final byte[] DOC = "Documento binario de prueba \u0000\u0001\u0002".getBytes(StandardCharsets.ISO_8859_1);

	@BeforeAll
	static void pki() throws Exception {
		pki = new PkiPrueba(dir);
	}

	@AfterAll
	static void parar() {
		pki.close();
	}

	private static byte[] firmar(File p12) {
		ElResultadoFirma[] r = new Firmar().firmarP7EnCliente(new byte[][] {DOC}, p12.getAbsolutePath(), PkiPrueba.PWD);
		assertEquals("000", r[0].obtenerCodigo(), r[0].obtenerMensaje());
		return r[0].obtenerDatos();
	}

	@Test
	void firmaYValidaEnLocal() throws Exception {
		byte[] p7xml = firmar(pki.p12Firmante);
		assertEquals(new String(DOC, StandardCharsets.ISO_8859_1), new String(P7XML.obtenerOriginal(p7xml), StandardCharsets.ISO_8859_1));
		assertEquals("000", new Validar().validarEnLocal(new DocumentoATratar(p7xml), null, null).getCodigoConstructor());

		byte[] manipulado = P7XML.generarP7XML("otro contenido".getBytes(), P7XML.obtenerPKCS7(p7xml)).getBytes();
		assertEquals("241", new Validar().validarEnLocal(new DocumentoATratar(manipulado), null, null).getCodigoConstructor());
	}

	@Test
	void estructuraDeLaFirma() throws Exception {
		byte[] p7xml = firmar(pki.p12Firmante);
		String xml = new String(UtilVisualizar.obtenerInfoP7(p7xml), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<entrada nombre=\"DN\">CN=Firmante Bueno,O=Pruebas,C=ES</entrada>"), xml);
		String html = new String(UtilVisualizar.obtenerHtmlFirmaP7(p7xml), StandardCharsets.UTF_8);
		assertTrue(html.contains("CN=Firmante Bueno") && html.contains("CN=CA de Prueba"), html);
	}

	@Test
	void cadenaYRevocacionPorCrl() throws Exception {
		SIAP7Verification v = new SIAP7Verification(pki.caIni.getAbsolutePath());
		assertNotNull(v.verify(P7XML.obtenerPKCS7(firmar(pki.p12Firmante)), DOC, false, true, true, null));

		byte[] p7Revocado = P7XML.obtenerPKCS7(firmar(pki.p12Revocado));
		SIAException e = assertThrows(SIAException.class, () -> v.verify(p7Revocado, DOC, false, true, true, null));
		assertEquals("510", e.getErrorCode());
	}
}
