package com.solrator.toolkit.exceptions;

/**
 * A text that is not a string of binary digits.
 */
public class BinaryStringFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public BinaryStringFormatException(String message) {
		super(message);
	}
}
