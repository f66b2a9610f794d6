/*
 * Checked base exception for the document module, with the four usual constructors: none, message,
 * message plus cause, and cause.
 */
package ip2.gdoc.core.excepciones;

public class GestorDocException extends Exception {

    public GestorDocException() {
    }

    public GestorDocException(String message) {
        super(message);
    }

    public GestorDocException(String message, Throwable cause) {
        super(message, cause);
    }

    public GestorDocException(Throwable cause) {
        super(cause);
    }
}
