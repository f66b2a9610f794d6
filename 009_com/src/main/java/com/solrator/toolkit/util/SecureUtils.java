package com.solrator.toolkit.util;

/**
 * Clears secret data held in memory.
 */
public class SecureUtils {

	public static void wipe(byte[] data) {
		if (data != null) {
			java.util.Arrays.fill(data, (byte) 0);
		}
	}
}
