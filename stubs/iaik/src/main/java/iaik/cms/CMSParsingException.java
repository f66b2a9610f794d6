// Stand-in for the iaik toolkit's CMSParsingException: a CMS structure that cannot be parsed.
package iaik.cms;

public class CMSParsingException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMSParsingException(String message) {
        super(message);
    }
}
