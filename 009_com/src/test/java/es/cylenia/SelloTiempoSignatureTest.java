/*
 * Requests an RFC 3161 time stamp over HTTP from the test PKI's /tsa endpoint and checks the
 * token's time, TSA subject, imprint and signature. A second test builds a SHA-256 token locally
 * with Bouncy Castle and checks that the token reader recognises its signer certificate. The PKI
 * is shared by both tests: it is built once in the @BeforeAll method and closed once in the
 * @AfterAll method.
 */
package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.MessageDigest;
import java.security.SignatureException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.solrator.toolkit.asn1.tsp.MessageImprint;
import com.solrator.toolkit.asn1.tsp.TimeStampReq;

import es.cylenia.conn.Connect;
import es.cylenia.core.xml.utils.SGIFECMSTimeStampToken;
import es.cylenia.core.xml.utils.SIATS;
import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;

/** An RFC 3161 time stamp asked from the TSA stand-in, read and verified through SIATS / SGIFECMSTimeStampToken. */
class SelloTiempoSignatureTest {

	@TempDir
	static File dir;
	/**
	 * Shared by both tests; its url gives the TSA endpoint, and its firmante certificate serves as
	 * a certificate that did not sign the token.
	 */
	static PkiPrueba pki;

	@BeforeAll
	static void pki() throws Exception {
		pki = new PkiPrueba(dir);
	}

	@AfterAll
	static void parar() {
		// Runs once after both tests, pairing with the construction in the @BeforeAll method.
		pki.close();
	}

	@Test
	void selloDeTiempoSeObtieneYVerifica() throws Exception {
		// This same array is later compared with the token's hashed message, so a change of digest
		// algorithm here must also change the AlgorithmID on the next line.
		byte[] hash = MessageDigest.getInstance("SHA-1").digest("datos sellados".getBytes());
		// The toolkit's AlgorithmID is built from the OID of the other library's sha1 constant,
		// bridging the two ASN.1 class families.
		TimeStampReq req = new TimeStampReq(new MessageImprint(new com.solrator.toolkit.asn1.structures.AlgorithmID(AlgorithmID.sha1.getAlgorithm()), hash));
		// certReq asks the TSA to put its certificate in the token, which is what
		// getTSACertificate and the no-argument verifySignature below read.
		req.setCertReq(Boolean.TRUE);
		// The request goes out DER-encoded; what comes back is the whole time stamp response, not
		// yet the token.
		byte[] respuesta = Connect.sendTSRequestHTTP(DerCoder.encode(req.toASN1Object()), pki.url + "/tsa");

		// Takes the token out of the response wrapper; everything after this works on the token
		// alone.
		byte[] token = SIATS.getTSTokenInTSResponse(respuesta);
		SIATS ts = new SIATS(token);
		// Allows 60000 ms of skew either way between the stamped time and the local clock.
		assertTrue(Math.abs(ts.getDateTS().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals("CN=TSA de Prueba,O=Pruebas,C=ES", ts.getTSACertificate().getSubjectDN().getName());

		// A second reader is built on the decoded ASN.1 of the same token to reach TSTInfo and the
		// signature.
		SGIFECMSTimeStampToken tst = new SGIFECMSTimeStampToken(DerCoder.decode(token));
		assertArrayEquals(hash, tst.getTstInfo().getMessageImprint().getHashedMessage());
		tst.verifySignature();
		// The PKI's firmante certificate did not sign this token, so verifying against it must
		// throw SignatureException rather than return.
		assertThrows(SignatureException.class, () -> tst.verifySignature(new iaik.x509.X509Certificate(pki.firmante.getEncoded())));
	}

	@Test
	void selloConSigningCertificateV2SeLeeYReconoceSuTsa() throws Exception {
		// A self-signed TSA with a fresh 2048-bit RSA key, valid from one minute ago to one hour
		// ahead, so this test needs no server.
		java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		java.security.KeyPair k = g.generateKeyPair();
		org.bouncycastle.asn1.x500.X500Name n = new org.bouncycastle.asn1.x500.X500Name("CN=TSA SHA-256,O=Pruebas,C=ES");
		org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder b = new org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder(n,
				java.math.BigInteger.ONE, new java.util.Date(System.currentTimeMillis() - 60000), new java.util.Date(System.currentTimeMillis() + 3600000), n, k.getPublic());
		// The timeStamping extended key usage, marked critical, is what Bouncy Castle's token
		// generator requires of a TSA certificate.
		b.addExtension(org.bouncycastle.asn1.x509.Extension.extendedKeyUsage, true,
				new org.bouncycastle.asn1.x509.ExtendedKeyUsage(org.bouncycastle.asn1.x509.KeyPurposeId.id_kp_timeStamping));
		java.security.cert.X509Certificate tsa = new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter()
				.getCertificate(b.build(new org.bouncycastle.operator.jcajce.JcaContentSignerBuilder("SHA256withRSA").build(k.getPrivate())));
		org.bouncycastle.operator.DigestCalculatorProvider dcp = new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build();
		// Signing is SHA256withRSA; because the certificate digest calculator is SHA-256 rather
		// than SHA-1, the generator writes a signing-certificate-v2 attribute, and the third
		// argument is the policy identifier.
		org.bouncycastle.tsp.TimeStampTokenGenerator gen = new org.bouncycastle.tsp.TimeStampTokenGenerator(
				new org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", k.getPrivate(), tsa),
				dcp.get(new org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256)),
				new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4"));
		// Embeds the TSA certificate in the token.
		gen.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.List.of(tsa)));
		byte[] hash = MessageDigest.getInstance("SHA-256").digest("datos sellados".getBytes());
		// Serial number 10 and the current time; the request carries the SHA-256 imprint of the
		// same text the first test stamps.
		byte[] token = gen.generate(new org.bouncycastle.tsp.TimeStampRequestGenerator().generate(
				org.bouncycastle.tsp.TSPAlgorithms.SHA256, hash), java.math.BigInteger.TEN, new java.util.Date()).getEncoded();

		SGIFECMSTimeStampToken tst = new SGIFECMSTimeStampToken(DerCoder.decode(token));
		assertArrayEquals(hash, tst.getTstInfo().getMessageImprint().getHashedMessage());
		// The certificate is re-read from its DER encoding into the iaik X509Certificate type that
		// isSigner takes.
		assertTrue(tst.isSigner(new iaik.x509.X509Certificate(tsa.getEncoded())));
	}
}
