/*
 * A progress message that may carry an exception. It is built only through the two factory methods
 * and has no setters.
 */
package net.fenlanix.common;

/**
 * A progress message sent by the converters to their observers.
 */
public class UpdateMessages {

	private String message;
	private Exception exception;

	private UpdateMessages(String message, Exception exception) {
		this.message = message;
		this.exception = exception;
	}

	public static UpdateMessages createUpdateMessage(String message) {
		return new UpdateMessages(message, null);
	}

	public static UpdateMessages createUpdateMessage(String message, Exception exception) {
		return new UpdateMessages(message, exception);
	}

	public Exception getException() {
		return exception;
	}

	public String toString() {
		// For example "Load failed: java.io.IOException: x"; with no exception, the message alone.
		return exception == null ? message : message + ": " + exception;
	}
}
