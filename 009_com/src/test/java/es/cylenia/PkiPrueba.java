/*
 * Builds a fresh RSA certificate hierarchy for the signature tests and starts a PkiResponder that
 * serves CRL, OCSP and time-stamp answers over HTTP on a loopback port. The constructor issues the
 * CA, a TSA, a good signer and two revoked signers. It writes the good key and one revoked key
 * into PKCS#12 files, then writes the CA certificate and an .ini that points at it and at the OCSP
 * URL. Serial numbers come from one counter per instance, so no two of its certificates share one.
 * close stops the responder.
 */
package es.cylenia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import standin.pki.PkiResponder;

/** A small CA made for the tests: a good signer, a revoked one, a TSA, their PKCS#12 files, the CA .ini, and the CRL/OCSP/TSA stand-in. */
public class PkiPrueba implements AutoCloseable {

	/**
	 * Password of both PKCS#12 files and of their key entries.
	 */
	public static final String PWD = "1234";

	public final File dir;
	public final X509Certificate ca;
	public final X509Certificate firmante;
	public final X509Certificate revocado;
	/** Revoked, its CRL named by a directory name (the CA's entry in an LDAP directory). */
	public final X509Certificate revocadoLdap;
	public final File p12Firmante;
	public final File p12Revocado;
	public final File caIni;
	public final PkiResponder responder;
	public final String url;
	/**
	 * Next serial number; emitir takes it and then increments it, so the CA gets 100, the TSA 101,
	 * the good signer 102, and so on.
	 */
	private long serie = 100;
	private final KeyPair caKeys;
	private final X500Name caName;

	public PkiPrueba(File dir) throws Exception {
		this.dir = dir;
		caKeys = par();
		caName = new X500Name("CN=CA de Prueba,O=Pruebas,C=ES");
		// Self-signed: the CA is both subject and issuer and signs with its own private key.
		ca = emitir(caName, caKeys.getPublic(), caName, caKeys.getPrivate(), true, null, false);
		KeyPair tsaKeys = par();
		X509Certificate tsa = emitir(new X500Name("CN=TSA de Prueba,O=Pruebas,C=ES"), tsaKeys.getPublic(), caName, caKeys.getPrivate(), false, null, true);
		responder = new PkiResponder(ca, caKeys.getPrivate(), tsa, tsaKeys.getPrivate());
		// Port 0 lets the responder pick a free port, and start returns the port in use. Every URL
		// below is built from it, so the responder must start before the signers are issued.
		url = "http://127.0.0.1:" + responder.start(0);
		KeyPair k1 = par();
		GeneralName crl = new GeneralName(GeneralName.uniformResourceIdentifier, url + "/crl");
		firmante = emitir(new X500Name("CN=Firmante Bueno,O=Pruebas,C=ES"), k1.getPublic(), caName, caKeys.getPrivate(), false, crl, false);
		KeyPair k2 = par();
		revocado = emitir(new X500Name("CN=Firmante Revocado,O=Pruebas,C=ES"), k2.getPublic(), caName, caKeys.getPrivate(), false, crl, false);
		// Revoked one minute in the past, so any check made now finds the revocation already in
		// force.
		responder.revoke(revocado.getSerialNumber(), new Date(System.currentTimeMillis() - 60000));
		// Reuses the revoked signer's key pair. Only the subject, the serial and the distribution
		// point differ, the last being a directory name instead of a URL.
		revocadoLdap = emitir(new X500Name("CN=Firmante LDAP,O=Pruebas,C=ES"), k2.getPublic(), caName, caKeys.getPrivate(), false,
				new GeneralName(caName), false);
		responder.revoke(revocadoLdap.getSerialNumber(), new Date(System.currentTimeMillis() - 60000));
		p12Firmante = p12("firmante.p12", k1.getPrivate(), firmante);
		// This file pairs key k2 with the revocado certificate, not with revocadoLdap.
		p12Revocado = p12("revocado.p12", k2.getPrivate(), revocado);
		File caFile = new File(dir, "ca.cer");
		Files.write(caFile.toPath(), ca.getEncoded());
		caIni = new File(dir, "ca.ini");
		// The section header uses the subject DN as formatted by the iaik library, not by the JCA
		// certificate.
		String seccion = new iaik.x509.X509Certificate(ca.getEncoded()).getSubjectDN().getName();
		// Written in ISO-8859-1; the tests that derive other .ini files from it read and write it
		// in the same charset.
		Files.write(caIni.toPath(), ("[" + seccion + "]\n"
				+ "CAFile=" + caFile.getAbsolutePath() + "\n"
				+ "OCSPUrl=" + url + "/ocsp\n"
				+ "[PRIORIDADES VALIDACION]\n"
				+ "CertValSort=1\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Another certificate of the CA, revoked, whose CRL is named by the given URI. */
	public X509Certificate revocadoCon(String crlUri) throws Exception {
		// Each call creates a fresh key pair and a new serial, then revokes the certificate at
		// once.
		X509Certificate c = emitir(new X500Name("CN=Firmante URL,O=Pruebas,C=ES"), par().getPublic(), caName, caKeys.getPrivate(), false,
				new GeneralName(GeneralName.uniformResourceIdentifier, crlUri), false);
		responder.revoke(c.getSerialNumber(), new Date(System.currentTimeMillis() - 60000));
		return c;
	}

	private static KeyPair par() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	private X509Certificate emitir(X500Name sujeto, PublicKey clave, X500Name emisor, PrivateKey claveEmisor, boolean esCA,
			GeneralName crl, boolean tsa) throws Exception {
		// Valid from one hour ago for 365 days, so a small clock difference does not make new
		// certificates not yet valid.
		Date desde = new Date(System.currentTimeMillis() - 3600000L);
		Date hasta = new Date(System.currentTimeMillis() + 365L * 24 * 3600000L);
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(emisor, BigInteger.valueOf(serie++), desde, hasta, sujeto, clave);
		// The basic constraints extension is critical and marks only the CA as able to issue
		// certificates.
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(esCA));
		if (crl != null) {
			GeneralNames gn = new GeneralNames(crl);
			// One distribution point whose full name is the given general name, either a URI or a
			// directory name.
			b.addExtension(Extension.cRLDistributionPoints, false,
					new CRLDistPoint(new DistributionPoint[] {new DistributionPoint(new DistributionPointName(gn), null, null)}));
		}
		if (tsa) {
			// Critical time-stamping extended key usage, as RFC 3161 requires of a TSA
			// certificate.
			b.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		}
		return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(claveEmisor)));
	}

	private File p12(String nombre, PrivateKey clave, X509Certificate cert) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// load(null, null) initialises an empty store, which must happen before entries can be
		// set.
		ks.load(null, null);
		// The chain is the certificate followed by the CA. Every key uses the alias firma, which
		// the tests use to read the key back.
		ks.setKeyEntry("firma", clave, PWD.toCharArray(), new java.security.cert.Certificate[] {cert, ca});
		File f = new File(dir, nombre);
		try (OutputStream out = new FileOutputStream(f)) {
			ks.store(out, PWD.toCharArray());
		}
		return f;
	}

	@Override
	public void close() {
		// Only the responder needs stopping; the files stay in the temporary folder that JUnit
		// manages.
		responder.stop();
	}
}
