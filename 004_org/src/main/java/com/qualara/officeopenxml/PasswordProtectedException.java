/*
 * Checked exception that only carries a message and keeps a fixed serialVersionUID.
 */
package com.qualara.officeopenxml;

public class PasswordProtectedException extends Exception {
	private static final long serialVersionUID = 1L;

	public PasswordProtectedException(String message) {
		super(message);
	}
}
