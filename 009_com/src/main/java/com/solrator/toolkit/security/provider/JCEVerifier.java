package com.solrator.toolkit.security.provider;

/**
 * Verifies the JCE framework a provider runs on and the provider's own integrity.
 */
public abstract class JCEVerifier {

	/** Debug messages, on with -Dcom.solrator.toolkit.debug=true. */
	protected static final boolean DEBUG = Boolean.getBoolean("com.solrator.toolkit.debug");
	/** Detail of the trace, from -Dcom.solrator.toolkit.trace (0 = none). */
	protected static final int TRACE_LEVEL = Integer.getInteger("com.solrator.toolkit.trace", 0);

	private static JCEVerifier instance;

	public static synchronized JCEVerifier getInstance() {
		if (instance == null) {
			instance = new JCEVerifierImpl();
		}
		return instance;
	}

	public abstract void verifyJCEJar(Object caller);

	public abstract void checkIntegrity(Object caller);
}
