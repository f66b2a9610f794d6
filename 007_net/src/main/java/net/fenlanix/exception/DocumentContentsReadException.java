/*
 * Checked exception for a failure to read a document's contents, optionally with a cause.
 */
package net.fenlanix.exception;

public class DocumentContentsReadException extends Exception {

	public DocumentContentsReadException(String message) {
		super(message);
	}

	public DocumentContentsReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
