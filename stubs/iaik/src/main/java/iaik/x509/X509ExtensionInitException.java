// Stand-in for the iaik toolkit's X509ExtensionInitException: an extension that cannot be decoded.
package iaik.x509;

public class X509ExtensionInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public X509ExtensionInitException(String message) {
        super(message);
    }
}
