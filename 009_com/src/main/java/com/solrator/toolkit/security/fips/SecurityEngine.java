package com.solrator.toolkit.security.fips;

/**
 * Guards crypto operations: they are refused once the engine has been put in its error state.
 */
public class SecurityEngine {

	private static volatile String error;

	/** Puts the engine in its error state; crypto operations are refused from then on. */
	public static void setErrorState(String reason) {
		error = reason;
	}

	/** FIPS mode, on with -Dcom.solrator.toolkit.fips=true. */
	public static boolean isInFIPSMode() {
		return Boolean.getBoolean("com.solrator.toolkit.fips");
	}

	public static void assertCryptoOperationsAllowed() throws SecurityException {
		if (error != null) {
			throw new SecurityException("Operaciones criptograficas no permitidas: " + error);
		}
	}
}
