// Stand-in for the iaik toolkit's Util: the text encoding the toolkit uses for strings.
package iaik.utils;

public class Util {

    public static final String ISO8859_1 = "ISO8859_1";

    private static String encoding = ISO8859_1;

    public static void setEncoding(String enc) {
        encoding = enc;
    }

    public static String getEncoding() {
        return encoding;
    }

    public static Class loadClass(String name, boolean initialize) {
        try {
            return Class.forName(name, initialize, Util.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(name);
        }
    }

    /** The certificate in PEM form. */
    public static String toPemString(java.security.cert.X509Certificate cert) {
        try {
            return "-----BEGIN CERTIFICATE-----\n"
                    + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(cert.getEncoded())
                    + "\n-----END CERTIFICATE-----\n";
        } catch (java.security.cert.CertificateEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toASCIIString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static byte[] toASCIIBytes(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
