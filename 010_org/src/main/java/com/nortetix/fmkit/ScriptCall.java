/*
 * Holds a request to run a FileMaker script. The file, script name, script control value and
 * parameter text are fixed at construction.
 */
package com.nortetix.fmkit;

/** A FileMaker script to run: the file, the script name, the script control and its parameter. */
public class ScriptCall {
	private final String filename;
	private final String scriptName;
	private final int scriptControl;
	private final String params;
	/**
	 * The only mutable field, and the only one not set by the constructor.
	 */
	private FmScriptException executionException;

	public ScriptCall(String filename, String scriptName, int scriptControl, String params) {
		this.filename = filename;
		this.scriptName = scriptName;
		this.scriptControl = scriptControl;
		this.params = params;
	}

	public String getFilename() {
		return filename;
	}

	public String getScriptName() {
		return scriptName;
	}

	public int getScriptControl() {
		return scriptControl;
	}

	public String getParams() {
		return params;
	}

	/**
	 * Records the failure of running this script after the call object has been built.
	 */
	public void setExecutionException(FmScriptException executionException) {
		this.executionException = executionException;
	}
}
