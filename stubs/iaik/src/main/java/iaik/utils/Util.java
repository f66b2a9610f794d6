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

    public static Class loadClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, Util.class.getClassLoader());
    }

    public static String toASCIIString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static byte[] toASCIIBytes(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
