package com.ixnorel.common.lib;

/**
 * Calls that throw checked exceptions nobody here acts on, wrapped so callers need no try block.
 */
public final class QuietWrapper {

	private QuietWrapper() {
	}

	/**
	 * Sleeps; an interrupt ends the sleep early and stays set on the thread.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
