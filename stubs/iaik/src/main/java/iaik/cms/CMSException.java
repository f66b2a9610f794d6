// Stand-in for the iaik toolkit's CMSException: a CMS structure that cannot be built or encoded.
package iaik.cms;

public class CMSException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMSException(String message) {
        super(message);
    }
}
