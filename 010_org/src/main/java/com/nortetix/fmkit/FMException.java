package com.nortetix.fmkit;

/** An error with a FileMaker error code. */
public class FMException extends Exception {
	private final short errorCode;

	public FMException(short errorCode) {
		this(errorCode, "FileMaker error " + errorCode, null);
	}

	public FMException(short errorCode, String message) {
		this(errorCode, message, null);
	}

	public FMException(short errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public short getErrorCode() {
		return errorCode;
	}
}
