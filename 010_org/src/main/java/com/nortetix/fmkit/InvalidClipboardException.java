package com.nortetix.fmkit;

/** The clipboard holds data that is not of a FileMaker type. */
public class InvalidClipboardException extends Exception {
	public InvalidClipboardException(String message) {
		super(message);
	}
}
