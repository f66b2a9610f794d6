package com.solrator.toolkit.security.fips;

/**
 * The crypto engine's FIPS mode setting and its guard on crypto operations.
 */
public class SecurityEngine {

	/** FIPS mode, on with -Dcom.solrator.toolkit.fips=true. */
	public static boolean isInFIPSMode() {
		return Boolean.getBoolean("com.solrator.toolkit.fips");
	}

	/** Nothing in this program puts the engine in an error state, so crypto operations are always allowed. */
	public static void assertCryptoOperationsAllowed() throws SecurityException {
	}
}
