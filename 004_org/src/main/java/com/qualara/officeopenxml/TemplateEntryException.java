/*
 * Checked exception with a fixed serialVersionUID whose sole content is the message passed to its
 * constructor.
 */
package com.qualara.officeopenxml;

public class TemplateEntryException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateEntryException(String message) {
		super(message);
	}
}
