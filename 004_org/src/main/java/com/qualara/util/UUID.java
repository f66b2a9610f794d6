package com.qualara.util;

/**
 * Unique names for temporary files and directories.
 */
public class UUID {
	public static String createUUID() {
		return java.util.UUID.randomUUID().toString();
	}
}
