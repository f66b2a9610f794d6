package com.solrator.toolkit.x509;

import java.security.cert.CRLException;

import javax.naming.NamingException;

import iaik.x509.X509CRL;

/**
 * A directory that certificates and CRLs are read from.
 */
public interface LdapDirectory {

	X509CRL[] getCRLs(String dn, boolean authorityList) throws CRLException, NamingException;

	byte[][] getAttr(String dn, String attrName) throws NamingException;

	boolean isAvailable();

	void close() throws NamingException;
}
