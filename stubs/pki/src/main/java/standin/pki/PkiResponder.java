// Stand-in for a CA's revocation and time-stamp services: CRL over HTTP (/crl), OCSP responder (/ocsp), RFC 3161 TSA (/tsa) on 127.0.0.1.
package standin.pki;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

public class PkiResponder {

    /** Policy given to time stamps when the request names none. */
    public static final String TSA_POLICY = "1.3.6.1.4.1.99999.1.1";

    private final X509Certificate caCert;
    private final PrivateKey caKey;
    private final X509Certificate tsaCert;
    private final PrivateKey tsaKey;
    private final Map<BigInteger, Date> revoked = new ConcurrentHashMap<>();
    private final AtomicLong tsSerial = new AtomicLong(1);
    private HttpServer server;

    public PkiResponder(X509Certificate caCert, PrivateKey caKey, X509Certificate tsaCert, PrivateKey tsaKey) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        this.caCert = caCert;
        this.caKey = caKey;
        this.tsaCert = tsaCert;
        this.tsaKey = tsaKey;
    }

    public void revoke(BigInteger serial, Date when) {
        revoked.put(serial, when);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/crl", ex -> answer(ex, "application/pkix-crl", crl()));
        server.createContext("/ocsp", ex -> answer(ex, "application/ocsp-response", ocsp(ex.getRequestBody().readAllBytes())));
        server.createContext("/tsa", ex -> answer(ex, "application/timestamp-reply", tsa(ex.getRequestBody().readAllBytes())));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private interface Body {
        byte[] get() throws Exception;
    }

    private static void answer(HttpExchange ex, String type, Body body) throws IOException {
        byte[] out;
        int code = 200;
        try {
            out = body.get();
        } catch (Exception e) {
            out = String.valueOf(e).getBytes("UTF-8");
            code = 400;
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private ContentSigner signer(PrivateKey key) throws Exception {
        return new JcaContentSignerBuilder("SHA256withRSA").build(key);
    }

    /** The CA's current CRL, with every revoked serial. */
    public Body crl() {
        return () -> {
            Date now = new Date();
            X509v2CRLBuilder b = new X509v2CRLBuilder(new JcaX509CertificateHolder(caCert).getSubject(), now);
            b.setNextUpdate(new Date(now.getTime() + 24L * 3600 * 1000));
            for (Map.Entry<BigInteger, Date> e : revoked.entrySet()) {
                // Every entry gets reason keyCompromise, whereas a CA lists the reason each
                // certificate was actually revoked for.
                b.addCRLEntry(e.getKey(), e.getValue(), CRLReason.keyCompromise);
            }
            // The CRL number is the current time in seconds, so two CRLs built within one second
            // share a number, whereas CRL numbers are meant to increase strictly.
            b.addExtension(Extension.cRLNumber, false, new org.bouncycastle.asn1.x509.CRLNumber(BigInteger.valueOf(now.getTime() / 1000)));
            return b.build(signer(caKey)).getEncoded();
        };
    }

    /** Status of each certificate the request asks for: good, revoked, or unknown when another CA issued it. */
    private Body ocsp(byte[] request) {
        return () -> {
            OCSPReq req = new OCSPReq(request);
            DigestCalculatorProvider dcp = new JcaDigestCalculatorProviderBuilder().build();
            X509CertificateHolder ca = new JcaX509CertificateHolder(caCert);
            BasicOCSPRespBuilder b = new BasicOCSPRespBuilder(new RespID(ca.getSubject()));
            for (Req r : req.getRequestList()) {
                CertificateID id = r.getCertID();
                CertificateStatus status;
                if (!id.matchesIssuer(ca, dcp)) {
                    status = new UnknownStatus();
                } else if (revoked.containsKey(id.getSerialNumber())) {
                    // The reason is fixed at keyCompromise here too, matching the CRL entries
                    // rather than any recorded cause.
                    status = new RevokedStatus(revoked.get(id.getSerialNumber()), CRLReason.keyCompromise);
                } else {
                    status = CertificateStatus.GOOD;
                }
                b.addResponse(id, status, new Date(), new Date(System.currentTimeMillis() + 3600 * 1000), null);
            }
            Extension nonce = req.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
            if (nonce != null) {
                b.setResponseExtensions(new Extensions(nonce));
            }
            return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL,
                    b.build(signer(caKey), new X509CertificateHolder[] {ca}, new Date())).getEncoded();
        };
    }

    /** An RFC 3161 time-stamp response for the request's hash, signed by the TSA key. */
    private Body tsa(byte[] request) {
        return () -> {
            TimeStampRequest req = new TimeStampRequest(request);
            ASN1ObjectIdentifier policy = req.getReqPolicy() != null ? req.getReqPolicy() : new ASN1ObjectIdentifier(TSA_POLICY);
            TimeStampTokenGenerator gen = new TimeStampTokenGenerator(
                    new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", tsaKey, tsaCert), 
                    new JcaDigestCalculatorProviderBuilder().build().get(
                            new org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1)),
                    policy);
            gen.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.List.of(tsaCert)));
            TimeStampResponse resp = new TimeStampResponseGenerator(gen, TSPAlgorithms.ALLOWED)
                    .generate(req, BigInteger.valueOf(tsSerial.getAndIncrement()), new Date());
            return resp.getEncoded();
        };
    }

    /**
     * Start from the command line: {@code <ca.p12> <password> <port> [-tsa <tsa.p12>] [revokedSerialHex ...]}; time stamps
     * are signed with the -tsa key (its certificate needs the critical timeStamping extended key usage), else with the CA key.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: PkiResponder <ca.p12> <password> <port> [-tsa <tsa.p12>] [revokedSerialHex ...]");
            System.exit(2);
        }
        char[] pwd = args[1].toCharArray();
        Object[] ca = load(args[0], pwd);
        Object[] tsa = ca;
        int i = 3;
        if (args.length > 4 && "-tsa".equals(args[3])) {
            tsa = load(args[4], pwd);
            i = 5;
        }
        PkiResponder r = new PkiResponder((X509Certificate) ca[0], (PrivateKey) ca[1], (X509Certificate) tsa[0], (PrivateKey) tsa[1]);
        for (; i < args.length; i++) {
            // Serials given on the command line are recorded as revoked at startup time, not at
            // any earlier date.
            r.revoke(new BigInteger(args[i], 16), new Date());
        }
        int port = r.start(Integer.parseInt(args[2]));
        System.out.println("CRL http://127.0.0.1:" + port + "/crl  OCSP http://127.0.0.1:" + port + "/ocsp  TSA http://127.0.0.1:" + port + "/tsa");
    }

    private static Object[] load(String p12, char[] pwd) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12)) {
            ks.load(in, pwd);
        }
        for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
            String alias = e.nextElement();
            if (ks.isKeyEntry(alias)) {
                return new Object[] {ks.getCertificate(alias), ks.getKey(alias, pwd)};
            }
        }
        throw new IllegalArgumentException("no key in " + p12);
    }
}
