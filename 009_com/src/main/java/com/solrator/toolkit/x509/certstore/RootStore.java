/*
 * Looks up certificates for a subject DN in the directory set in the validation information. It
 * reads the cACertificate values and then the userCertificate values into one set.
 */
package com.solrator.toolkit.x509.certstore;

import com.solrator.toolkit.CertificateSet;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.x509.LdapDirectory;
import com.solrator.toolkit.x509.ValidationInfo;

import iaik.asn1.structures.Name;
import iaik.utils.RFC2253NameParserException;
import iaik.x509.X509Certificate;

import java.security.Principal;
import java.security.cert.CertificateException;

import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.TimeLimitExceededException;

class RootStore extends CertificateStore {

    private ValidationInfo validationInfo = null;

    static final boolean debug = false;

	// package access constructor
	RootStore(ValidationInfo valinfo) {
		// A null ValidationInfo is rejected at once, so findCerts can use it without a check.
		if (valinfo == null)
			throw new NullPointerException();
		validationInfo = valinfo;
	}

	public CertificateSet findCerts(Principal subjectDN) throws CertificationException {

		try {
			LdapDirectory ldapDir = validationInfo.getDirectory();
			// With no directory configured, null is returned instead of an empty set.
			if (ldapDir == null) {
				return null;
			}

			CertificateSet resCert = new CertificateSet();

			// subjectDN must be an iaik Name; values that fail to parse as certificates are
			// skipped, so the set may be empty.
			byte[][] cas = ldapDir.getAttr(((Name) subjectDN).getRFC2253String(), "cACertificate");
			if (cas != null) {
				for (int i = 0; i < cas.length; i++)
					try {
						resCert.addElement(new X509Certificate(cas[i]));
					} catch (CertificateException ex) {
					}
			}

			byte[][] uc = ldapDir.getAttr(((Name) subjectDN).getRFC2253String(), "userCertificate");
			if (uc != null) {
				for (int i = 0; i < uc.length; i++)
					try {
						resCert.addElement(new X509Certificate(uc[i]));
					} catch (CertificateException ex) {
					}
				return resCert;
			}
			return resCert;

		} catch (RFC2253NameParserException e) {
		} catch (NamingException e) {
			// Only communication and time-limit failures are wrapped and thrown; other naming
			// errors, as well as name-parsing and class-loading failures, fall through to the null
			// result.
			if (e instanceof TimeLimitExceededException || e instanceof CommunicationException)
				throw new CertificationException("Could not find certificates due to a Directory communication error", e);
		} catch (ClassNotFoundException e) {
		}
		return null;
	}
}
