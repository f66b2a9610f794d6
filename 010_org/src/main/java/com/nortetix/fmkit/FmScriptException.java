package com.nortetix.fmkit;

/** FileMaker could not run a script. */
public class FmScriptException extends FMException {
	public FmScriptException(short errorCode, String filename, String scriptName) {
		super(errorCode, "Could not run script '" + scriptName + "' in file '" + filename + "': error " + errorCode);
	}
}
