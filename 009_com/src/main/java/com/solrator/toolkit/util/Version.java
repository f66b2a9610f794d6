package com.solrator.toolkit.util;

/**
 * Version of the toolkit.
 */
public class Version {

	public static final String VERSION = "Toolkit 7.0";
}
