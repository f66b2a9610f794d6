package net.fenlanix.v2003.excel;

/**
 * Error type codes are kept as strings. XMLERROR_INDEX and ACTIVEELEMENTERROR_INDEX both equal
 * "104", so the code alone does not tell them apart.
 */
public class ErrorCodes {

    /** IOException error type. */

    public static final String IOERROR_INDEX = "100";

    /** MalformedURLException error type. */
    public static final String MALFORMEDURLERROR_INDEX = "101";

    /** <code>DocumentRepositoryException</code> general error type. */
    public static final String DOCUMENTREPOSITORYERROR_INDEX = "102";

    /** The Zip File Exception general error type. */
    public static final String ZIPERROR_INDEX = "103";

    /** The XML exception general error type. */
    public static final String XMLERROR_INDEX = "104";

    /**
     * An error occured trying to assign the activeElement.
     */
    public static final String ACTIVEELEMENTERROR_INDEX = "104";

}
