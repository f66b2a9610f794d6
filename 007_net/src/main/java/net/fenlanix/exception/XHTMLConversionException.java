/*
 * Checked exception thrown when converting a document to XHTML fails.
 */
package net.fenlanix.exception;

public class XHTMLConversionException extends Exception {

	public XHTMLConversionException(String message) {
		super(message);
	}

	public XHTMLConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
