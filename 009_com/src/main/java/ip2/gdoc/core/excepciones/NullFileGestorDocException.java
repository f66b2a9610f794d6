/*
 * Checked GestorDocException subtype for a null file. Its no-argument constructor supplies a fixed
 * message, and the others pass straight to the parent.
 */
package ip2.gdoc.core.excepciones;

public class NullFileGestorDocException extends GestorDocException {

    public NullFileGestorDocException() {
        super("El fichero es nulo");
    }

    public NullFileGestorDocException(String message) {
        super(message);
    }

    public NullFileGestorDocException(String message, Throwable cause) {
        super(message, cause);
    }

    public NullFileGestorDocException(Throwable cause) {
        super(cause);
    }
}
