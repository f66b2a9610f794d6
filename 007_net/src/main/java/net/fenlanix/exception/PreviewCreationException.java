/*
 * Checked exception thrown when a preview image cannot be created.
 */
package net.fenlanix.exception;

public class PreviewCreationException extends Exception {

	public PreviewCreationException(String message) {
		super(message);
	}

	public PreviewCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
