// Stand-in for the iaik toolkit's CodingException: DER that cannot be decoded or encoded.
package iaik.asn1;

public class CodingException extends Exception {

    private static final long serialVersionUID = 1L;

    public CodingException(String message) {
        super(message);
    }

    public CodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
