/*
 * Wraps an X509Certificate as a hash key whose hash code is computed once at construction and
 * whose equality is the certificates' equality.
 */
package com.solrator.toolkit.x509.certstore;

import iaik.x509.X509Certificate;

class CertificateKey {
	
	int hash;
	X509Certificate certificate;
	public boolean equals( Object o )
	{
		return ( ( o instanceof CertificateKey ) &&  certificate.equals( ((CertificateKey)o).certificate ) );
	}
	
    public int hashCode() { return hash; }
    
	CertificateKey( X509Certificate c ) { certificate = c; hash = certificate.hashCode(); }


}
