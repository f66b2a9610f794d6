/*
 * Tests the signing library's revocation checks against a PkiPrueba CA shared by the whole class.
 * It covers OCSP verification configured through the CA .ini, both direct and through a proxy, and
 * the parsing and checking of OCSP responses. It also covers the Connect sender, the collection of
 * CA certificates and CRLs, and CRL lookups across several CRLs. The iaik helper converts the JCA
 * certificates that PkiPrueba returns into the iaik type that the library methods take.
 */
package es.cylenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.jcajce.JcaBasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.jcajce.JcaCertificateID;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import com.sun.net.httpserver.HttpServer;

import es.cylenia.cms.ocsp.OCSP;
import es.cylenia.cms.ocsp.OCSPException;
import es.cylenia.cms.ocsp.OCSPImplements;
import es.cylenia.conn.Connect;
import es.cylenia.core.certificates.SIAX509;
import es.cylenia.core.certificates.SIAX509Extend;
import es.cylenia.core.certificates.SIAX509ExtendOCSP;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

/** Certificates and CRLs collected for a certificate, OCSP request/response against the stand-in. */
class RevocacionSignatureTest {

	@TempDir
	static File dir;
	static PkiPrueba pki;

	@BeforeAll
	static void pki() throws Exception {
		pki = new PkiPrueba(dir);
	}

	@AfterAll
	static void parar() {
		pki.close();
	}

	/**
	 * Re-parses the DER encoding, so the iaik certificate carries exactly the same content.
	 */
	static X509Certificate iaik(java.security.cert.X509Certificate c) throws Exception {
		return new X509Certificate(c.getEncoded());
	}

	@Test
	void ocspBuenoYRevocado() throws Exception {
		SIAX509ExtendOCSP v = new SIAX509ExtendOCSP(pki.caIni.getAbsolutePath());
		// A good certificate must pass without exception; the revoked one must throw with revocado
		// in its message.
		v.verifyOCSPRevocation(iaik(pki.firmante), new Date());
		RuntimeException e = assertThrows(RuntimeException.class, () -> v.verifyOCSPRevocation(iaik(pki.revocado), new Date()));
		assertTrue(e.getMessage().contains("revocado"), e.getMessage());
	}

	/** An OCSP URL reachable only through the proxy set in the CA configuration (OCSPProxy/OCSPPuerto). */
	@Test
	void ocspAtravesDelProxyConfigurado() throws Exception {
		// A minimal HTTP proxy on a loopback port picked by the system. It forwards each request
		// body to the responder and returns the reply.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", ex -> {
			// Only the request path is kept and appended to the responder's base URL, since a
			// proxied request names the unreachable host.
			HttpURLConnection c = (HttpURLConnection) new URL(pki.url + ex.getRequestURI().getPath()).openConnection();
			// Every forwarded request is a POST with the OCSP request content type, whatever
			// method the client used.
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/ocsp-request");
			try (OutputStream out = c.getOutputStream()) {
				out.write(ex.getRequestBody().readAllBytes());
			}
			byte[] respuesta;
			try (InputStream in = c.getInputStream()) {
				respuesta = in.readAllBytes();
			}
			// The reply length is already known, so it is sent with a fixed length.
			ex.sendResponseHeaders(200, respuesta.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(respuesta);
			}
		});
		proxy.start();
		try {
			// The OCSP URL becomes a host in the reserved .invalid domain, which cannot resolve,
			// so the checks below can succeed only through OCSPProxy and OCSPPuerto.
			String ini = new String(Files.readAllBytes(pki.caIni.toPath()), StandardCharsets.ISO_8859_1).replace("OCSPUrl=" + pki.url,
					"OCSPProxy=127.0.0.1\nOCSPPuerto=" + proxy.getAddress().getPort() + "\nOCSPUrl=http://ocsp.invalid");
			File caIni = new File(dir, "ca-proxy.ini");
			Files.write(caIni.toPath(), ini.getBytes(StandardCharsets.ISO_8859_1));
			SIAX509ExtendOCSP v = new SIAX509ExtendOCSP(caIni.getAbsolutePath());
			v.verifyOCSPRevocation(iaik(pki.firmante), new Date());
			// The revoked certificate must still be reported when the answer comes through the
			// proxy.
			RuntimeException e = assertThrows(RuntimeException.class, () -> v.verifyOCSPRevocation(iaik(pki.revocado), new Date()));
			assertTrue(e.getMessage().contains("revocado"), e.getMessage());
		} finally {
			proxy.stop(0);
		}
	}

	/** A reply that is not an OCSP response (here the CA's CRL) is refused with a message that says why. */
	@Test
	void respuestaQueNoEsOcspDiceElMotivo() throws Exception {
		byte[] crl;
		try (InputStream in = new URL(pki.url + "/crl").openStream()) {
			crl = in.readAllBytes();
		}
		// A CRL is DER but not an OCSPResponse, so parsing must fail with a message naming that
		// cause.
		OCSPException e = assertThrows(OCSPException.class, () -> OCSP.getInstance(OCSPImplements.class.getName(), crl));
		assertTrue(e.getMessage() != null && e.getMessage().contains("No valid OCSPResponse"), String.valueOf(e.getMessage()));
	}

	/** A response that carries no certificates is checked with the configured OCSP certificates (here the signer's). */
	@Test
	void respuestaSinCertificadosSeCompruebaConLosConfigurados() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(pki.p12Firmante)) {
			ks.load(in, PkiPrueba.PWD.toCharArray());
		}
		// SHA-1 hashes both the certificate ID and the responder key identifier.
		DigestCalculator sha1 = new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1);
		BasicOCSPRespBuilder b = new JcaBasicOCSPRespBuilder(pki.firmante.getPublicKey(), sha1);
		b.addResponse(new JcaCertificateID(sha1, pki.ca, pki.firmante.getSerialNumber()), CertificateStatus.GOOD);
		// Signed with the signer's private key, with a null certificate chain, so the verifier has
		// to find the key in the list given to verify.
		byte[] r = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, b.build(new JcaContentSignerBuilder("SHA256withRSA")
				.build((PrivateKey) ks.getKey("firma", PkiPrueba.PWD.toCharArray())), null, new Date())).getEncoded();
		OCSP ocsp = OCSP.getInstance(OCSPImplements.class.getName(), r);
		// Verification succeeds with the signer in the list; with only the CA it must throw
		// OCSPException.
		ocsp.verify(new ArrayList(Arrays.asList(pki.ca, pki.firmante)), new Date(), false);
		assertThrows(OCSPException.class, () -> ocsp.verify(new ArrayList(Arrays.asList(pki.ca)), new Date(), false));
	}

	@Test
	void connectMainEnviaPeticionAlResponder() throws Exception {
		// An OCSP request for the revoked serial. Connect.main takes the request file, the
		// responder URL and the output file, in that order.
		org.bouncycastle.cert.ocsp.OCSPReqBuilder b = new org.bouncycastle.cert.ocsp.OCSPReqBuilder();
		b.addRequest(new org.bouncycastle.cert.ocsp.jcajce.JcaCertificateID(
				new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build().get(org.bouncycastle.cert.ocsp.CertificateID.HASH_SHA1),
				pki.ca, pki.revocado.getSerialNumber()));
		File req = new File(dir, "peticion.der");
		File out = new File(dir, "respuesta.der");
		Files.write(req.toPath(), b.build().getEncoded());
		Connect.main(new String[] {req.getAbsolutePath(), pki.url + "/ocsp", out.getAbsolutePath()});
		org.bouncycastle.cert.ocsp.BasicOCSPResp r = (org.bouncycastle.cert.ocsp.BasicOCSPResp)
				new org.bouncycastle.cert.ocsp.OCSPResp(Files.readAllBytes(out.toPath())).getResponseObject();
		// The responder must report the revoked serial with a RevokedStatus.
		assertTrue(r.getResponses()[0].getCertStatus() instanceof org.bouncycastle.cert.ocsp.RevokedStatus);
	}

	/** A request through a given proxy leaves the proxy set for the whole JVM beforehand as it was. */
	@Test
	void proxyDeLaPeticionNoCambiaElDeLaJvm() throws Exception {
		org.bouncycastle.cert.ocsp.OCSPReqBuilder b = new org.bouncycastle.cert.ocsp.OCSPReqBuilder();
		b.addRequest(new org.bouncycastle.cert.ocsp.jcajce.JcaCertificateID(
				new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build().get(org.bouncycastle.cert.ocsp.CertificateID.HASH_SHA1),
				pki.ca, pki.firmante.getSerialNumber()));
		// A JVM-wide proxy host is set before the call. The request itself uses the host and port
		// given as arguments, and the property must be unchanged afterwards.
		System.setProperty("http.proxyHost", "proxy.empresa.example");
		try {
			// The given proxy host and port are the responder's own, so the request reaches it
			// through that proxy setting.
			byte[] r = Connect.sendOCSPRequestHTTP(b.build().getEncoded(), pki.url + "/ocsp", "127.0.0.1", "" + new URL(pki.url).getPort());
			assertEquals(org.bouncycastle.cert.ocsp.OCSPResp.SUCCESSFUL, new org.bouncycastle.cert.ocsp.OCSPResp(r).getStatus());
			assertEquals("proxy.empresa.example", System.getProperty("http.proxyHost"));
		} finally {
			// Both proxy properties are cleared so later tests in the same JVM see neither.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	void recogeCertificadosYCrls() throws Exception {
		SIAX509Extend x = new SIAX509Extend(pki.caIni.getAbsolutePath());
		// For the good signer exactly one certificate, the CA, and one CRL are expected.
		Hashtable ht = x.getAllCertsAndCRLs(iaik(pki.firmante), "SGIFE", false);
		ArrayList certs = (ArrayList) ht.get(SIAX509Extend.CERT);
		ArrayList crls = (ArrayList) ht.get(SIAX509Extend.CRL);
		assertEquals(1, certs.size());
		assertEquals(pki.ca.getSubjectX500Principal(), ((X509Certificate) certs.get(0)).getSubjectX500Principal());
		assertEquals(1, crls.size());
		X509CRL crl = (X509CRL) crls.get(0);
		// The collected CRL lists the revoked signer, so it is the CA's full list, not one reduced
		// to the certificate asked about.
		assertTrue(crl.isRevoked(iaik(pki.revocado)));
		assertTrue(!crl.isRevoked(iaik(pki.firmante)));
	}

	@Test
	void revocadoSoloEnLaCrlPosterior() throws Exception {
		// The first CRL is fetched before revocadoCon revokes the new certificate and the second
		// after, so only the later one lists it.
		X509CRL anterior = new X509CRL(new java.net.URL(pki.url + "/crl").openStream());
		X509Certificate c = iaik(pki.revocadoCon(pki.url + "/crl"));
		X509CRL posterior = new X509CRL(new java.net.URL(pki.url + "/crl").openStream());
		// certIsNotInCRL must look beyond the first CRL: the certificate appears only in the
		// second, so false is expected.
		assertTrue(!new SIAX509(pki.caIni.getAbsolutePath()).certIsNotInCRL(c, new X509CRL[] {anterior, posterior}));
	}
}
