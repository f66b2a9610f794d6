package com.ixnorel.bm4.test.bmdam.manufacturing.model;

/**
 * 
 *	Configuration switches that customize some appli behaviors.
 */
public class CfgSw {

	// Private members
	private static boolean sIsDevelopperMode = false;

	// Accessors
	public static boolean isDevelopperMode() {
		// When true, the tool extraction and each command and export are printed to stdout.
		return sIsDevelopperMode;
	}

	public static void setIsDevelopperMode(boolean isDevelopperMode) {
		CfgSw.sIsDevelopperMode = isDevelopperMode;
	}
	
	
}
