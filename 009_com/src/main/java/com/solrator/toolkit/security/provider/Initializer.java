package com.solrator.toolkit.security.provider;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Registers the security providers the toolkit's crypto needs, once per JVM.
 */
public class Initializer {

	private static final Initializer INSTANCE = new Initializer();

	public static Initializer getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds the BouncyCastle provider; mode 1 puts it at the end of the JVM's list, any other mode
	 * first.
	 */
	public synchronized void setProviders(int mode) {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Provider bc = new BouncyCastleProvider();
			if (mode == 1) {
				Security.addProvider(bc);
			} else {
				Security.insertProviderAt(bc, 1);
			}
		}
	}
}
