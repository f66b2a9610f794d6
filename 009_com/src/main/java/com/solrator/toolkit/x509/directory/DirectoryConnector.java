/*
 * Builds a JNDI environment for an LDAP URL and tries to open an InitialDirContext on a separate
 * daemon thread. Each failed attempt overwrites the stored exception. Once run ends, the getters
 * give either a context and the version that connected, or the last NamingException.
 */
package com.solrator.toolkit.x509.directory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import com.solrator.toolkit.util.SecureStringBuffer;

/**
 * Opens the LDAP connection in its own thread, so that the directory can give up on it after a
 * timeout. With no version given, LDAP v3 is tried first and then v2.
 */
class DirectoryConnector extends Thread {

	private final String url;
	private final String principal;
	private final String authMethod;
	private final SecureStringBuffer password;
	private String ldapVersion;
	private DirContext context;
	private NamingException exception;

	DirectoryConnector(String url, String principal, String authMethod, SecureStringBuffer password, String ldapVersion) {
		this.url = url;
		this.principal = principal;
		this.authMethod = authMethod;
		this.password = password;
		this.ldapVersion = ldapVersion;
		// As a daemon, a connect attempt still blocked after the directory gives up cannot keep
		// the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		String[] versiones = ldapVersion != null ? new String[] { ldapVersion } : new String[] { "3", "2" };
		for (String version : versiones) {
			Hashtable<String, String> env = new Hashtable<>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, url);
			env.put("java.naming.ldap.version", version);
			// Credentials are set only when the principal is non-empty; otherwise no
			// authentication is configured and the password is ignored.
			if (principal != null && principal.length() > 0) {
				env.put(Context.SECURITY_PRINCIPAL, principal);
				env.put(Context.SECURITY_AUTHENTICATION, authMethod == null ? "simple" : authMethod);
				if (password != null) {
					env.put(Context.SECURITY_CREDENTIALS, password.toString());
				}
			}
			try {
				context = new InitialDirContext(env);
				ldapVersion = version;
				// Clears an earlier v3 failure. For example, if v3 throws and v2 connects,
				// exceptionOccured reports false and getLdapVersion gives "2".
				exception = null;
				return;
			} catch (NamingException e) {
				exception = e;
			}
		}
	}

	boolean exceptionOccured() {
		return exception != null;
	}

	NamingException getException() {
		return exception;
	}

	DirContext getInitialDirContext() {
		return context;
	}

	String getLdapVersion() {
		return ldapVersion;
	}
}
