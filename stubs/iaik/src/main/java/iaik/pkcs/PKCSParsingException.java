// Stand-in for the iaik toolkit's PKCSParsingException: a PKCS structure that cannot be parsed.
package iaik.pkcs;

public class PKCSParsingException extends Exception {

    private static final long serialVersionUID = 1L;

    public PKCSParsingException() {
        super("Estructura PKCS no valida");
    }

    public PKCSParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
