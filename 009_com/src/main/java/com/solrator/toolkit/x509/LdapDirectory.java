package com.solrator.toolkit.x509;

/**
 * A directory that certificates and CRLs are read from.
 */
public interface LdapDirectory {
}
