/*
 * Runs XAdES signing and local validation end to end against a PkiPrueba CA built once for the
 * class in a temporary folder; its responder is stopped after the last test. firmar signs a small
 * invoice through its #datos Id with a PKCS#12 file and checks the result code before returning
 * the signed XML. validar returns only the constructor code of a local validation. The tests cover
 * tampering, a revoked signer, a whole-document signature, a signed binary whose bytes and name
 * come back, and a signed-properties call that must fail.
 */
package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import es.cylenia.cliente.SGIFE.Firmar;
import es.cylenia.cliente.SGIFE.Validar;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXadesUtils;

/** XAdES: signing an XML (its Ids or the whole document) or a binary with a PKCS#12, local validation (good, tampered, revoked), the original content shown back. */
class FirmaXadesSignatureTest {

	@TempDir
	static File dir;
	static PkiPrueba pki;
	/**
	 * The Id attribute of datos is what #datos in firmar references. Tests tamper by replacing
	 * 120.50 in the signed text.
	 */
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
		// r[0] is the single result for the single document. Its message is shown in the assertion
		// output if the code is not 000.
		ElResultadoFirma[] r = new Firmar().firmarXMLEnCliente(new DocumentoATratar[] {doc}, p12.getAbsolutePath(), PkiPrueba.PWD, false, 1, "Interventor");
		assertEquals("000", r[0].obtenerCodigo(), r[0].obtenerMensaje());
		return new String(r[0].obtenerDatos(), StandardCharsets.UTF_8);
	}

	/**
	 * caIni may be null. The tests pass null to check the signature alone and pass the .ini path
	 * when the revoked signer must be caught.
	 */
	private static String validar(String firmado, String caIni) {
		return new Validar().validarEnLocal(new DocumentoATratar(firmado.getBytes(StandardCharsets.UTF_8)), null, caIni).getCodigoConstructor();
	}

	@Test
	void firmaXadesYValidaEnLocal() throws Exception {
		String firmado = firmar(pki.p12Firmante);
		assertTrue(firmado.contains("<xades:SigningCertificate>") && firmado.contains("URI=\"#datos\""), firmado);
		assertEquals("000", validar(firmado, null));
		assertEquals("000", validar(firmado, pki.caIni.getAbsolutePath()));
		// Changing the signed amount after signing must turn the code from 000 into 242.
		assertEquals("242", validar(firmado.replace("120.50", "999.99"), null));
		// Checked with the .ini, which names the responder's OCSP URL where this signer is
		// revoked.
		assertEquals("510", validar(firmar(pki.p12Revocado), pki.caIni.getAbsolutePath()));
	}

	@Test
	void firmaXadesDelDocumentoEnteroSinIds() throws Exception {
		DocumentoATratar doc = new DocumentoATratar("<?xml version=\"1.0\" encoding=\"UTF-8\"?><factura><importe>120.50</importe></factura>".getBytes(StandardCharsets.UTF_8));
		ElResultadoFirma r = new Firmar().firmarXMLEnCliente(new DocumentoATratar[] {doc}, pki.p12Firmante.getAbsolutePath(), PkiPrueba.PWD, false, 1, "Interventor")[0];
		assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
		String firmado = new String(r.obtenerDatos(), StandardCharsets.UTF_8);
		// With no Ids given, the reference URI is empty, which in XML Signature covers the whole
		// document.
		assertTrue(firmado.contains("URI=\"\""), firmado);
		assertEquals("000", validar(firmado, null));
	}

	@Test
	void firmaXadesDeUnBinarioYRecuperaElOriginal() throws Exception {
		// Starts with the PDF magic bytes, then a zero and 0xFF, so any text conversion of the
		// content would change it and fail assertArrayEquals.
		byte[] binario = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 0xFF};
		DocumentoATratar doc = new DocumentoATratar(binario);
		doc.ponerNombre("informe.pdf");
		doc.ponerTipoMIME("application/pdf");
		ElResultadoFirma r = new Firmar().firmarNoXMLEnCliente(new DocumentoATratar[] {doc}, pki.p12Firmante.getAbsolutePath(), PkiPrueba.PWD, 1, null)[0];
		assertEquals("000", r.obtenerCodigo(), r.obtenerMensaje());
		String firmado = new String(r.obtenerDatos(), StandardCharsets.UTF_8);
		es.cylenia.comunes.ElResultadoValidacion v = new Validar().validarEnLocal(new DocumentoATratar(r.obtenerDatos()), null, pki.caIni.getAbsolutePath());
		assertEquals("000", v.getCodigoConstructor(), v.getDescripcionConstructor() + " / " + v.getMensajeConstructor());
		// The original bytes come back together with the name set through ponerNombre, which is
		// returned as the title.
		VisualizacionInfo info = new Visualizar().obtenerContenidoXmlSignature(r.obtenerDatos());
		assertArrayEquals(binario, info.getContenido());
		assertEquals("informe.pdf", info.getTitulo());
	}

	@Test
	void validaLaUltimaFirmaDeUnDocumentoAlterado() throws Exception {
		// The tampered text keeps a well-formed signature with changed content, so this path must
		// give the same 242 as Validar.
		byte[] alterado = firmar(pki.p12Firmante).replace("120.50", "999.99").getBytes(StandardCharsets.UTF_8);
		assertEquals("242", TratamientoFirmas.validarUltimaFirmasDoc(alterado, null, false, false, "SGIFE").getCodigoConstructor());
	}

	/** A data object format asked for a reference the signature lacks stops the signing instead of leaving it out. */
	@Test
	void formatoDeDatosSinReferenciaDetieneLaFirma() throws Exception {
		// A bare QualifyingProperties element with no signature around it, so no reference can
		// match #datos.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element eleQP = doc.createElement("xades:QualifyingProperties");
		doc.appendChild(eleQP);
		Hashtable formato = new Hashtable();
		formato.put("ObjectReference", "#datos");
		formato.put("MimeType", "text/xml");
		Hashtable datos = new Hashtable();
		datos.put("SigningTime", SIAXadesUtils.getDateString(new Date()));
		// DataObjectFormat is a list of tables, one per format, each naming the reference it
		// describes.
		datos.put("DataObjectFormat", new ArrayList(List.of(formato)));
		SIAException e = assertThrows(SIAException.class,
				() -> SIAXadesUtils.addSignedProperties(eleQP, "xades", "ds", "1", SIAXadesUtils.XAdES_BES, datos, null, false, null));
		// The test requires this code when the named reference is missing.
		assertEquals("410", e.getErrorCode());
	}
}
