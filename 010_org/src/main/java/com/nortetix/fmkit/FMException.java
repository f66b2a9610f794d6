package com.nortetix.fmkit;

/** An error with a FileMaker error code. */
public class FMException extends Exception {
	private final short errorCode;

	public FMException(short errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public short getErrorCode() {
		return errorCode;
	}
}
