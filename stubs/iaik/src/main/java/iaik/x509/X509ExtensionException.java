// Stand-in for the iaik toolkit's X509ExtensionException: extensions that cannot be handled.
package iaik.x509;

public class X509ExtensionException extends Exception {

    private static final long serialVersionUID = 1L;

    public X509ExtensionException(String message) {
        super(message);
    }
}
