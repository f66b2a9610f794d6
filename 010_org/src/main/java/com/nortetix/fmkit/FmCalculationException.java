package com.nortetix.fmkit;

/** FileMaker could not evaluate a calculation; the error code says why. */
public class FmCalculationException extends FMException {
	public FmCalculationException(short errorCode) {
		super(errorCode, "FileMaker calculation error " + errorCode);
	}
}
