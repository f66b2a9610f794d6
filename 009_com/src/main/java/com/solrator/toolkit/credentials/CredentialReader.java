/*
 * Common base for credential readers. A subclass constructor assigns the CredentialState handler,
 * and checkPwd passes authentication through to it. Constructing any reader first asks the
 * Initializer singleton to set providers with argument 1.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.User;
import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.security.provider.Initializer;
import com.solrator.toolkit.util.SecureStringBuffer;

import java.security.cert.CertificateException;

public abstract class CredentialReader {
	CredentialState handler;

	public abstract String getType();

	CredentialState getHandler() {
		return handler;
	}

	public void checkPwd(User user, SecureStringBuffer password) throws CertificateException, UserBadPasswordException {
		handler.authenticate( user, password);
	}

	public CredentialReader() {
		// Runs before any subclass constructor body, so providers are set up before a handler is
		// created.
		Initializer.getInstance().setProviders(1);
	}
}
