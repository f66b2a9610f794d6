package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;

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

	/** The signer's details come from the signer's certificate also when the CA certificate follows it; none without certificates. */
	@Test
	void firmanteConLaCaDetrasOSinCertificados() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(pki.p12Firmante)) {
			ks.load(in, PkiPrueba.PWD.toCharArray());
		}
		CMSSignedDataGenerator g = new CMSSignedDataGenerator();
		g.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA",
				(PrivateKey) ks.getKey("firma", PkiPrueba.PWD.toCharArray()), pki.firmante));
		byte[] sinCertificados = g.generate(new CMSProcessableByteArray(DOC)).getEncoded();
		assertEquals("No hay certificado", new SIAP7Verification("").getInfoPKCS7(sinCertificados).get("CERT"));
		g.addCertificates(new JcaCertStore(Arrays.asList(pki.firmante, pki.ca)));
		byte[] p7 = g.generate(new CMSProcessableByteArray(DOC)).getEncoded();
		assertEquals("CN=Firmante Bueno,O=Pruebas,C=ES", UtilVisualizar.obtenerDNFirmanteP7(P7XML.generarP7XML(DOC, p7).getBytes()));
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
