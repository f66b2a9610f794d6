package es.cylenia;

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
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;

/** Jobs 1 and 2 for XML: XAdES-BES signing with a PKCS#12 and local validation (good, tampered, revoked). */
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
}
