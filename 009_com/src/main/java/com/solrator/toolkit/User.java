package com.solrator.toolkit;

import com.solrator.toolkit.credentials.CredentialReader;
import com.solrator.toolkit.credentials.CredentialWriter;
import com.solrator.toolkit.credentials.DigitalIdentity;
import com.solrator.toolkit.credentials.FilenameProfileReader;
import com.solrator.toolkit.credentials.FilenameProfileWriter;
import com.solrator.toolkit.credentials.LogoutListener;
import com.solrator.toolkit.credentials.UserStatus;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.CertificationRootException;
import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.exceptions.UserKeyManagementException;
import com.solrator.toolkit.exceptions.UserNotLoggedInException;
import com.solrator.toolkit.exceptions.UserRecoverException;
import com.solrator.toolkit.util.IniFile;
import com.solrator.toolkit.util.ManagerTransport;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.CertVerifier;
import com.solrator.toolkit.x509.LdapDirectory;
import com.solrator.toolkit.x509.ValidationInfo;
import com.solrator.toolkit.x509.certstore.CollectionCS;
import com.solrator.toolkit.x509.directory.JNDIDirectory;
import com.solrator.toolkit.x509.directory.MultipleDirectories;
import com.solrator.toolkit.x509.policies.ClientSettings;
import com.solrator.toolkit.x509.revocation.CollectionRS;
import com.solrator.toolkit.x509.testlets.ExtensionTester;
import com.solrator.toolkit.x509.testlets.ExtensionTestlet;

import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import iaik.utils.Base64Exception;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.KeyUsage;

import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/** <p>
 * This class encapsulates a user.  A user can login and logout, change the password, get certificates,
 * revocation information, do key management, etc.
 * </p>
 *
 * @see com.solrator.toolkit.credentials.CredentialReader
 * @see com.solrator.toolkit.credentials.CredentialWriter
 * @see com.solrator.toolkit.util.ManagerTransport
 * @see com.solrator.toolkit.x509.LdapDirectory
 * @see com.solrator.toolkit.x509.policies.ClientSettings
 */

public final class User
{
	private boolean writeCaUpdates = true;
    private boolean eliLogoutPending;
    private boolean eliLogoutBlocked;
    private X509Certificate[] caCertificateChain;
    private CertVerifier certVerifier;
    private Hashtable extensionTestlets;
    private Vector logoutListeners;
    private boolean keyUpdated;
    private boolean online;
    private CredentialReader credentialReader;
    private CredentialWriter credentialWriter;
    private ClientSettings clientSettings;
    private IniFile policyCertificate;
    private LdapDirectory directory;
    private ManagerTransport managerTransport;
    private DigitalIdentity digitalIdentity;
    private IniFile iniFile;
	/**
	 * Each WARNING_ value is a distinct power of two, so a single int can combine them with OR and
	 * a caller can test one with AND.
	 */
	public final static int WARNING_DIRECTORY_IS_OLD=2048;
	public final static int WARNING_DN_CHANGE_REQUIRED=1024;
	public final static int WARNING_DN_CHANGED=512;
	public final static int WARNING_PW_NOT_VALID=256;
	public final static int WARNING_ENCRYPTION_KEY_NEEDS_UPDATE=128;
	public final static int WARNING_SIGNING_KEY_NEEDS_UPDATE=64;
	public final static int WARNING_PW_EXPIRED=32;
	public final static int WARNING_SIGN_KEY_UPDATED=16;
	public final static int WARNING_ENC_KEY_UPDATED=8;
	public final static int WARNING_X500NAME_CHANGED=4;
	public final static int WARNING_OPTIONS_NOT_AVAILABLE=2;
	public final static int WARNING_OPTIONS_CHANGED=1;
	
   /**
    * <p>Completes the export of a user who is logged in, using the given
    *  PKI Manager transport, and then sets the connections.
    *
    * @param directory		the LDAP directory
    * @param managerTransport	a pre-existing PKI Manager transport channel
    *
    */

	public void completeUserExport(LdapDirectory directory,ManagerTransport managerTransport)
		throws UserRecoverException,UserFatalException,UserKeyManagementException,UserNotLoggedInException
	{
		// The checks run in order: login, the arguments, and then availability. The export
		// completes before the connections are set, so if setConnections fails the export has
		// already happened.
		requireLoggedIn();
        if (directory == null)
        {
            throw new IllegalArgumentException("'directory' cannot be null");
        }

        if (managerTransport == null)
        {
            throw new IllegalArgumentException("'managerTransport' cannot be null");
        }

        if (!directory.isAvailable())
        {
            throw new UserFatalException("The Directory is not available");
        }

        digitalIdentity.completeUserExport(managerTransport);
        setConnections(directory,managerTransport);
	}


    // The flag is passed to DigitalIdentity.login on the next login.
    
    public void setWriteCaUpdates(boolean writeCaUpdates)
    {
    	this.writeCaUpdates=writeCaUpdates;
    }
    
    public Hashtable getExtensionTestlets()
    {
        return extensionTestlets;
    }

    /** <p>
     * Extension Testlets will need to use the ExtensionTester after the user
     * is logged in.
     * @return The ExtensionTester.
     */

    public synchronized ExtensionTester getExtensionTester()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return certVerifier.getExtensionTester();
    }

    /**
     * @return The CertVerifier.
     */

    public synchronized ValidationInfo getCertVerifier()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return certVerifier;
    }

    /**
     * @return The RevocationStore.
     */

    public synchronized CollectionRS getRevocationStore()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return certVerifier.getRevocationStore();
    }


    /**
     * @return The Certificate Store.
     */

    public synchronized CollectionCS getCertificateStore()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return certVerifier.getCertificateStore();
    }

    /**
     * @return The CA certificate chain, in reverse of the order returned by validation.
     */

    public synchronized X509Certificate[] getCaCertificateChain()
        throws UserNotLoggedInException,UserFatalException
    {
        // getCertificateStore already throws UserNotLoggedInException when the user is not logged
        // in. This branch covers a logged-in user whose verifier has no certificate store.
        if (getCertificateStore() == null)
        {
            throw new UserNotLoggedInException("The user is not logged in!");
        }

        // The chain is computed once per login and then cached. Callers receive the cached array
        // itself, not a copy of it.
        if (caCertificateChain != null)
        {
            return caCertificateChain;
        }
        try
        {
            // Any failure, including a failure to validate, is reported as a UserFatalException
            // that keeps only the message of the original exception.
            X509Certificate[] tmp = getCertificateStore().validate(getCaCertificate());

            int length = tmp.length;
            caCertificateChain = new X509Certificate[length];

            for (int i = 0; i < length; i++)
            {
                // The validation result is reversed. A result of [ca, parent, root] becomes [root,
                // parent, ca].
                caCertificateChain[i] = tmp[length - i - 1];
            }
        }
        catch (Exception e)
        {
            throw new UserFatalException(e.getMessage());
        }
        return caCertificateChain;
    }


    /**
     * @return The root CA certificate, or the CA certificate if there is none.
     */

    public synchronized X509Certificate getRootCaCertificate()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        X509Certificate rootCert = digitalIdentity.getRootCertificate();
        if (rootCert != null)
        {
            return rootCert;
        }

        return digitalIdentity.getCaCertificate();
    }

    /**
     * @return The CA certificate.
     */

    public synchronized X509Certificate getCaCertificate()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getCaCertificate();
    }

    /**
     * @return The Users DN.
     */

    public synchronized Name getUserDN()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserDN();
    }

    /**
     * @param iss   The issuer.
     * @param serialNumber  The serialNumber
     * @return The Users private key for the given issuer and serialNumber.
     */

    public synchronized PrivateKey getUserPrivateKey(Name iss,BigInteger serialNumber)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserKey(iss,serialNumber);
    }

    /**
     * @param cert  The cert used to get the issuer and serialnumber.
     * @return  The Users private key associated with the given certificate, or null if cert is null.
     */

    public synchronized PrivateKey getUserPrivateKey(X509Certificate cert)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        if (cert == null)
        {
            // A null certificate returns null, but only after the login check has passed.
            return null;
        }
        // The cast assumes that the certificate's issuer DN is an iaik Name.
        return digitalIdentity.getUserKey((Name)cert.getIssuerDN(),cert.getSerialNumber());
    }


    /**
     * @param iss   The issuer.
     * @param serialNumber  The serial Number.
     * @return The Users decryption key for the given issuer and serialnumber.
     */

    public synchronized PrivateKey getDecryptionKey(Name iss,String serialNumber)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        // The serial number is taken as a decimal string. A string that is not decimal throws
        // NumberFormatException.
        return digitalIdentity.getDecryptionKey(iss,new BigInteger(serialNumber));
    }

    /**
     * @return The current decryption key.
     */

    public synchronized PrivateKey getDecryptionKey()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getDecryptionKey();
    }

    /**
     * @return The decryption issuers.
     */

    public synchronized Name[] getDecryptionIssuers()
        throws Base64Exception,CodingException,UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getDecryptionIssuers();
    }


    /**
     * @return The decryption serial numbers.
     */

    public synchronized String[] getDecryptionSerialNumbers()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getDecryptionSerialNumbers();
    }


    /**
     * @return all the decryption keys.
     */

    public synchronized PrivateKey[] getDecryptionKeys()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getAllDecryptionKeys();
    }

    /**
     * @return The signing key.
     */

    public synchronized PrivateKey getSigningKey()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getSigningKey();
    }

    /**
     * @return the user certificates whose key usage exactly matches the given one.
     */

    public synchronized X509Certificate[] getUserCertificatesByExactKeyUsage(KeyUsage usage)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserCertificates(usage,false);
    }

    /**
     * @return the user certificates that meet the given key usage.
     */

    public synchronized X509Certificate[] getUserCertificates(KeyUsage usage)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserCertificates(usage,true);
    }

    /**
     * @param iss   The issuer.
     * @param SerialNumber  The Serial Number.
     * @return  The certificate associated with the given issuer and serialnumber.
     */

    public synchronized X509Certificate getUserCertificate(Name iss,BigInteger SerialNumber)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserCertificate(iss,SerialNumber);
    }


    /**
     * @return The user's certificates.
     */

    public synchronized X509Certificate[] getUserCertificates()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getUserCertificates();
    }

    /**
     * @return The encryption cert.
     */

    public synchronized X509Certificate getEncryptionCertificate()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getEncryptionCertificate();
    }

    /**
     * @return The verification cert.
     */

    public synchronized X509Certificate getVerificationCertificate()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        return digitalIdentity.getVerificationCertificate();
    }

    /**
     * @return The CredentialWriter
     */

    public synchronized CredentialWriter getCredentialWriter()
    {
        return credentialWriter;
    }

    public synchronized CredentialReader getCredentialReader()
    {
        return credentialReader;
    }

    /**
     * @return The Client Settings.
     */

    public synchronized ClientSettings getClientSettings()
    {
        return clientSettings;
    }

    /**
     * @return The Policy Certificate.
     */

    public synchronized IniFile getPolicyCertificate()
    {
        return policyCertificate;
    }

    /**
     * @return The Manager Transport object.
     */

    public synchronized ManagerTransport getManagerTransport()
    {
        return managerTransport;
    }

    /**
     * @return The LdapDirectory.
     */

    public synchronized LdapDirectory getDirectory()
    {
        return directory;
    }

    /**
     * @return The iniFile.
     */

    public IniFile getIniFile()
    {
        return iniFile;
    }

    private void requireLoggedIn()
        throws UserNotLoggedInException
    {
        if (isLoggedIn() == false)
        {
            throw new UserNotLoggedInException("The user is not logged in!");
        }
    }

    /**
     * <p>
     * Allows a LogoutListener to be added which is triggered when logout is called.
     * </p>
     *
     * @see com.solrator.toolkit.credentials.LogoutListener
     * @param l   The new listener to add.
     */

    public synchronized void addLogoutListener(LogoutListener l)
    {
        if (logoutListeners == null)
        {
            logoutListeners = new Vector();
        }
        logoutListeners.addElement(l);
    }

    /**
     * @param req Set to true if crl checking is required.
     * @throws UserNotLoggedInException
     */

    public synchronized void requireCRL(boolean req)
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        // The CRL requirement set here is overridden by later calls to setConnections or
        // closeConnections.
        certVerifier.getRevocationStore().requireCRL(req);
    }

    /**
     * Allows a new trusted CA cert to be added.
     * @param cert The new trusted CA cert.
     */

    public void addTrustedCertificate(X509Certificate cert)
            throws CertificationRootException
    {
        // There is no login check here. Before login certVerifier is null, so this throws
        // NullPointerException.
        certVerifier.getCertificateStore().addTrustedCertificate(cert);
    }

    /**
     * A blocked ELI logout is deferred and remembered in eliLogoutPending, and it runs later when
     * unblockELILogout is called. When the user is not logged in, the call does nothing at all.
     */
    private void eliLogout()
    {
        if (isLoggedIn() == false)
        {
            return;
        }
        if (eliLogoutBlocked == true)
        {
            eliLogoutPending = true;
        }
        else
        {
            digitalIdentity.logout();
        }
    }

    /**
     * Unblocks the ELI logout; a logout deferred while blocked is performed now.
     */

    public synchronized void unblockELILogout()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        eliLogoutBlocked = false;
        // eliLogoutPending is not reset here, so the deferred logout runs only on this call. After
        // a later login and another block, any unblock will log out again.
        if (eliLogoutPending)
        {
            digitalIdentity.logout();
        }
    }

    /**
     * Blocks the ELI logout until unblockELILogout is called.
     */

    public synchronized void blockELILogout()
        throws UserNotLoggedInException
    {
        requireLoggedIn();
        eliLogoutBlocked = true;
    }

    /**
     * @param cert The certificate to be validated.
     * @return An array containing the certificate chain.
     * @throws UserNotLoggedInException
     * @throws CertificationException
     */

    public X509Certificate[] validate(X509Certificate cert)
        throws UserNotLoggedInException,CertificationException
    {
        requireLoggedIn();
        return certVerifier.validate(cert);
    }

    /**
     * Allows you to handle your own extensions.  If the user is logged in
     * the testlet is added to the ExtensionTester right away.
     *
     * @see com.solrator.toolkit.x509.testlets.ExtensionTestlet
     * @param tl  The handler for the extension.
     * @param extensionOID  The OID for the Extension.
     */

    public synchronized void registerExtensionTestlet(ExtensionTestlet tl,
            ObjectID extensionOID)
    {
        // The testlet is always remembered in the table. If the user is logged in it is also added
        // to the current tester at once; otherwise it waits for the identity to pick up the table
        // at login. Registering the same OID again replaces the earlier entry in the table.
        if (isLoggedIn())
        {
            certVerifier.getExtensionTester().addTestlet(tl,extensionOID);
        }
        if (extensionTestlets == null)
        {
            extensionTestlets = new Hashtable();
        }
        extensionTestlets.put(extensionOID,tl);
    }



    /**
     * Called to write profile information.
     *
     * @throws UserFatalException
     * @throws UserNotLoggedInException
     */

    public synchronized void write()
        throws UserFatalException,UserNotLoggedInException
    {
        requireLoggedIn();
        digitalIdentity.write();
    }

    /**
     * This returns true if the current status shows any DN, certificate or key update event, and
     * in that case it also latches keyUpdated. getStatus can return null only before any login;
     * every caller here runs after an identity exists.
     */
    private boolean recordKeyUpdate()
    {
        UserStatus status = getStatus();
        if (status.isStatusPresent("DN_CHANGE_OCCURRED")
                || status.isStatusPresent("ENCRYPTION_CERTIFICATE_UPDATE_OCCURRED")
                || status.isStatusPresent("USER_CERTIFICATE_SYNCHRONIZATION_OCCURRED")
                || status.isStatusPresent("USER_CERTIFICATE_UPDATE_OCCURRED")
                || status.isStatusPresent("USER_CERTIFICATION_OCCURRED")
                || status.isStatusPresent("VERIFICATION_CERTIFICATE_UPDATE_OCCURRED"))
        {
            keyUpdated = true;
            return true;
        }
        return false;
    }

    /**
     * @return true if key update has occured.
     */

    public boolean keyUpdatePerformed()
    {
        return keyUpdated;
    }

    /**
     * <p>
     * 	Performs the key management currently required for the user.
     * 	</p>
     */

    public synchronized void doRequiredKeyManagement()
        throws UserRecoverException,UserFatalException,UserKeyManagementException,UserNotLoggedInException
    {
        requireLoggedIn();
        digitalIdentity.doRequiredKeyManagement();
        recordKeyUpdate();
    }

    /**
     * <p>
     * 	Updates all the user keys and certificates.
     * </p>
     */

    public synchronized void updateAllKeys()
        throws UserRecoverException,UserFatalException,UserKeyManagementException,UserNotLoggedInException
    {
        requireLoggedIn();
        digitalIdentity.updateAllUserKeysAndCerts();
        recordKeyUpdate();
    }


    /**
     * Update specified keys.
     * @param certs The certs used to match up with new keys.
     * @throws UserRecoverException
     * @throws UserFatalException
     * @throws UserKeyManagementException
     * @throws UserNotLoggedInException
     */

    public synchronized void updateUserKeys(X509Certificate[] certs)
        throws UserRecoverException,UserFatalException,UserKeyManagementException,UserNotLoggedInException
    {
        requireLoggedIn();
        if (certs == null)
        {
            throw new IllegalArgumentException("'certificates' cannot be null");
        }
        int length = certs.length;
        if (length == 0)
        {
            throw new IllegalArgumentException("'certificates' must contain at least one entry");
        }
        for (int i = 0; i < length; i++)
        {
            // Null entries are rejected up front, before any key management starts, so an invalid
            // array causes no partial update.
            if (certs[i] == null)
            {
                throw new IllegalArgumentException("'certificates' must NOT contain any null entries");
            }
        }
        digitalIdentity.updateUserKeysAndCerts(certs);
        recordKeyUpdate();
    }

    /**
     * @return true if key update was successful.
     * @throws UserRecoverException
     * @throws UserNotLoggedInException
     */

    public synchronized boolean updateEncryptionKeys()
        throws UserRecoverException,UserNotLoggedInException
    {
        requireLoggedIn();
        X509Certificate cert = getEncryptionCertificate();
        if (cert == null)
        {
            return false;
        }
        try
        {
            X509Certificate[] certs = new X509Certificate[1];
            certs[0] = cert;
            updateUserKeys(certs);
        }
        catch (UserRecoverException e) //Propogated.
        {
            // UserRecoverException is rethrown, while key management failures and fatal failures
            // are reported as false. A null encryption certificate also returns false.
            throw e;
        }
        catch (UserKeyManagementException e)
        {
			return false;
		}
		catch(UserFatalException ufe)
        {
			return false;
		}
	    // The result is true only if the status records an update event, which may include events
	    // from earlier operations. It is not a check on this particular key alone.
	    return (recordKeyUpdate());
	}

	/**
	 * @return true if key update was successful.
	 * @throws UserRecoverException
	 * @throws UserNotLoggedInException
	 */

	public synchronized boolean updateSigningKeys()
	throws UserRecoverException,UserNotLoggedInException {
		requireLoggedIn();
		X509Certificate cert = getVerificationCertificate();
		if (cert == null) {
			return false;
		}
		try {
			X509Certificate[] certs = new X509Certificate[1];
			certs[0] = cert;
			updateUserKeys(certs);
		} catch (com.solrator.toolkit.exceptions.UserRecoverException urd) //Propogated.
		{
			// The same rules as updateEncryptionKeys apply here, using the verification
			// certificate instead.
			throw urd;
		} catch (com.solrator.toolkit.exceptions.UserKeyManagementException ukme) {
			return false;
		} catch(UserFatalException ufe) {
			return false;
		}
		return (recordKeyUpdate());

	}

	/**
	 * @return Array of certificates that require key management for the current user configuration.
	 * @throws UserNotLoggedInException
	 */

	public synchronized X509Certificate[] keyUpdatesRequired()
	throws UserNotLoggedInException {
	    requireLoggedIn();
	    return digitalIdentity.isUserKeyUpdatesRequired();
	}

	/**
	 * @return true if the certificate requires key management for the current user configuration.
	 * @throws UserNotLoggedInException
	 */

	public synchronized boolean keyUpdateRequired(X509Certificate certificate)
	throws UserNotLoggedInException {
	    requireLoggedIn();
	    return (digitalIdentity.isUserKeyUpdateRequired(certificate) != null);
	}

	/**
	 * @return true if a key update is required.
	 * @throws UserNotLoggedInException
	 */

	public synchronized boolean keyUpdateRequired()
	throws UserNotLoggedInException {
	    requireLoggedIn();
	    return digitalIdentity.isUserKeyUpdateRequired();
	}

	/**
	 * @return true if an encryption key requires key management.
	 * @throws UserNotLoggedInException
	 */

	public synchronized boolean encryptionKeyUpdateRequired()
	throws UserNotLoggedInException {
	    requireLoggedIn();
	    X509Certificate certificate = digitalIdentity.getEncryptionCertificate();
	    if (certificate == null) {
	        return false;
	    }
	    return (digitalIdentity.isUserKeyUpdateRequired(certificate) != null);
	}

	/**
	 * @return true if the signing key requires key management.
	 * @throws UserNotLoggedInException
	 */

	public synchronized boolean signingKeyUpdateRequired()
	throws UserNotLoggedInException {
	    requireLoggedIn();
	    X509Certificate certificate = digitalIdentity.getVerificationCertificate();
	    if (certificate == null) {
	        return false;
	    }
	    return (digitalIdentity.isUserKeyUpdateRequired(certificate) != null);
	}

	/**
	 * @return Date when password expires, or null if there is no password timestamp.
	 * @throws UserFatalException
	 * @throws UserNotLoggedInException
	 */

	public synchronized Date getPasswordExpiryDate()
	throws UserFatalException,UserNotLoggedInException {
	    requireLoggedIn();
	    Integer timestamp = digitalIdentity.getPasswordTimestamp();
	    if (timestamp == null) {
	        return null;
	    }
	    try {
	        return clientSettings.getPasswordRuleTester().getExpirationDate(timestamp);
	    } catch (java.security.cert.CertificateException ce) {
	        // The policy exception is wrapped as fatal, with the cause kept. A null timestamp
	        // means there is no expiry date, and null is returned.
	        throw new UserFatalException("Unable to extract the password rules from the client policy settings",ce);
	    }
	}

	/**
	 * @param oldPassword password for current user.
	 * @param newPassword new password for current user.
	 * @throws UserBadPasswordException
	 * @throws UserFatalException
	 * @throws UserNotLoggedInException
	 */

	public synchronized void changePassword(SecureStringBuffer oldPassword,SecureStringBuffer newPassword)
	throws UserBadPasswordException,UserFatalException,UserNotLoggedInException {
	    requireLoggedIn();
	    digitalIdentity.changePassword(oldPassword,newPassword);
	}

	/**
	 * Notifies and clears the logout listeners, then logs out the user.
	 * 
	 * @throws  UserNotLoggedInException if the user is not logged in.
	 */
	public synchronized void logout()
	throws UserNotLoggedInException {
	    // The listeners are notified and discarded before the login check. Because of this
	    // ordering, a logout on a user who is not logged in still fires and clears every listener,
	    // and only then throws UserNotLoggedInException.
	    if ( logoutListeners != null )
	    {
	        for ( int i=0; i<logoutListeners.size(); i++ )
	        {
	            ((LogoutListener)logoutListeners.elementAt( i )).logout();
	        }
	        // Setting the list to null means each listener fires at most once. A listener that
	        // should hear about later logouts has to be added again after the next login.
	        logoutListeners = null;
	    }
	    requireLoggedIn();
	    digitalIdentity.logout();
	}


   /**
    * Returns the status of the current user.
    *
    * <p>
    * If no login has been attempted then null is returned.
    * </p>
    * @return This user's status or null if not known.
    *
    * @see com.solrator.toolkit.credentials.UserStatus
    **/

	public UserStatus getStatus()
	{
		
		// This stays null until a login has created an identity. After a login that failed, it
		// returns that new identity's status.
		if(digitalIdentity!=null)
		{
			return digitalIdentity.getUserStatus();
		}
		
		return null;
	}
   /**
    * <p>
    * Log a user into the entrust toolkit using a CredentialReader.
    * </p><p>
    * The status of the user is available in User.getStatus() after login.
    * </p>
    *
    * @param credentialReader A CredentialReader.
    * @param password The password.
    * @throws CertificateException
    * @throws UserBadPasswordException
    * @throws UserRecoverException
    * @throws UserFatalException
    * @return the login status of the user (see the WARNING_ constants).
    **/

	public synchronized int login(CredentialReader credentialReader,SecureStringBuffer password)
           throws CertificateException,UserBadPasswordException,UserRecoverException,UserFatalException {
	    if (credentialReader == null) {
	        throw new IllegalArgumentException("'credentialReader' cannot be null");
	    }
	    // The reader is stored, and the settings, the CA chain cache and the identity are all
	    // replaced before DigitalIdentity.login runs. If login throws, the old identity has
	    // already been lost and the user counts as not logged in, provided the new identity
	    // reports that it is not logged on.
	    this.credentialReader = credentialReader;
	    clientSettings = new ClientSettings();
	    // The cached chain belongs to the previous identity, so it is cleared here and
	    // getCaCertificateChain builds it again from the new CA.
	    caCertificateChain = null;
	    digitalIdentity = new DigitalIdentity();
	   	// This object is passed in as well, so the identity can read back the writer, settings and
	   	// connections set on it. writeCaUpdates is read only here, so changes made through
	   	// setWriteCaUpdates take effect at the next login.
	   	digitalIdentity.login(credentialReader,this,password,writeCaUpdates);
	    // The keyUpdated flag is sticky. It can only be set to true, never back to false, and this
	    // includes the key management done during login.
	    recordKeyUpdate();
	    // The verifier is taken after login because it comes from the identity that login built.
	    // All accessors that use certVerifier depend on this step.
	    certVerifier = digitalIdentity.getCertVerifier();
	    
	    // Each successful login is counted through the shared LoginCounter instance.
	    LoginCounter.getInstance().trigger(0);
	    
	    // The return value is a bit mask of the WARNING_ constants, so more than one warning can
	    // be set at once. For example, 96 = WARNING_PW_EXPIRED (32) +
	    // WARNING_SIGNING_KEY_NEEDS_UPDATE (64).
	    return digitalIdentity.getUserStatus().getLoginStatus();
	}

	/**
	 * Set the CredentialWriter.
	 *
	 * @param credentialWriter A CredentialWriter.
	 */

	public synchronized void setCredentialWriter(CredentialWriter credentialWriter) {
	    this.credentialWriter = credentialWriter;
	}


	/**
	 * Sets the policy certificate.
	 *
	 * @param policyCertificate	Policy Certificate.
	 */

	public synchronized void setPolicyCertificate(IniFile policyCertificate) {
	    this.policyCertificate = policyCertificate;
	}

	/**
	 * @return true if the user is logged in.
	 */
	public synchronized boolean isLoggedIn() {
	   
	    // The user counts as logged in only when an identity exists and that identity reports that
	    // it is logged on.
	    if (digitalIdentity==null) {
	        return false;
	    }
	    return digitalIdentity.isLoggedOn();
	  
	}

	/**
	 * @return true if we are online.
	 */

	public synchronized boolean isOnline() {
	    return online;
	}

	/**
	 * Closes the connections to the PKI Manager and Directory.
	 */

	public synchronized void closeConnections() {
	    directory = null;
	    managerTransport = null;
	    online = false;
	    // The fields are cleared even when no verifier exists yet, so it is valid to call this
	    // before login.
	    if(certVerifier != null)
	    {
		    certVerifier.setDirectory(null);
	        certVerifier.getRevocationStore().requireCRL(false);
	    }
	}



	/**
	 * Sets the directory and pkiManager connections.
	 *
	 * @param directory	The Directory.
	 * @param pkiManager    The PkiManager.
	 * @throws UserFatalException if the directory is null or not available.
	 */

	public synchronized void setConnections(LdapDirectory directory,ManagerTransport pkiManager)
            throws UserFatalException {
	    // The availability check comes first, so a failure leaves the previous directory,
	    // transport and online state untouched. pkiManager itself may be null.
	    if ((directory == null) || (directory.isAvailable() == false)) {
	        throw new UserFatalException("Directory is not available.");
	    }
	    this.directory = directory;
	    this.managerTransport = pkiManager;
	    online = true;
	    // Before login certVerifier is still null, so only the fields are stored. Because login
	    // does not touch these fields, a directory set before login is not pushed into the
	    // verifier that login creates.
	    if (certVerifier != null) {
	        certVerifier.setDirectory(this.directory);
	        // While online, CRL checking is switched on. closeConnections switches it off again
	        // and clears the directory in the verifier.
	        certVerifier.getRevocationStore().requireCRL(true);
	    }
	}

	/**
	 * << MULTIPLE DIRECTORY SUPPORT>>
	 * <p>
	 * Initialize the directory and pkiManager connections from an ini file.
	 * This method supports multiple LDAP directories to be configured.
	 * </p>
	 *
	 * @param iniFileName   The ini file filename.
	 * @throws UserFatalException
	 * @throws FileNotFoundException
	 */

	public synchronized void setConnections(String iniFileName)
            throws UserFatalException,FileNotFoundException {
	    iniFile = new IniFile(iniFileName);
	    String section = "Entrust Settings";
	    String s = iniFile.getString(section,"Authority");
	    // Authority takes precedence, and Manager is read only when Authority is missing or empty.
	    if ((s == null) || (s.length() == 0)) {
	        s = iniFile.getString(section,"Manager");
	    }
	    String directory = iniFile.getString(section,"Server");
	    // The connections are set only when both the manager entry and the Server entry are
	    // non-empty; otherwise the method falls through to the UserFatalException below.
	    if ((s != null) && (s.length() != 0) && (directory != null) && (directory.length() != 0)) {
	        // Only the first entry of a comma-separated Authority or Manager list is used, so
	        // "a+1, b+2" becomes "a+1" after trimming.
	        int i = s.indexOf(',');
	        if (i != -1) {
	            s = s.substring(0,i).trim();
	        }
	        int j = s.indexOf('+');
	        if (j == -1) {
	            throw new UserFatalException("Error parsing ini file: " + iniFileName + ". Cannot parse the ip address of the PKI or Directory.");
	        }
	        String managerIP = s.substring(0,j);
	        int managerPort = Integer.parseInt(s.substring(j + 1));

	        LdapDirectory ldapDirectory;
	        // a comma separated server list configures multiple directories
	        if (directory.indexOf(",") != -1) {
	            try {
	                ldapDirectory = new MultipleDirectories(iniFile);
	            } catch (java.text.ParseException pe) {
	                throw new UserFatalException("Failed parsing multiple directories",pe);
	            }
	        } else {
	            i = directory.indexOf('+');
	            if (i == -1) {
	                throw new UserFatalException("Error parsing ini file: " + iniFileName + ". Cannot parse the ip address of the PKI or Directory.");
	            }
	            String directoryIP = directory.substring(0,i);
	            int directoryPort = Integer.parseInt(directory.substring(i + 1));

	            ldapDirectory = new JNDIDirectory(directoryIP,directoryPort);
	            section = "Directory Connection Settings";
	            // Both timeouts are read in seconds with a default of 30 and are multiplied by
	            // 1000 before being passed on, so the default of 30 becomes 30000. A very large
	            // configured value can overflow int when it is multiplied.
	            int directoryTimeout = iniFile.getInt(section,"DirectoryOperationTimeLimit",30);
	            int dirCTimeout=iniFile.getInt(section,"DirectoryConnectTimeLimit",30);


	            // the ini timeouts are in seconds (default 30)
	            ((JNDIDirectory)ldapDirectory).setConnectionTimeout(dirCTimeout*1000);
	            ((JNDIDirectory)ldapDirectory).setSearchTimeout(directoryTimeout*1000);
	        }
	        // This goes through the LdapDirectory overload, so it throws if the directory reports
	        // that it is not available, and in that case no connection fields are changed.
	        setConnections(ldapDirectory,new ManagerTransport(managerIP,managerPort));
	        return;
	    }
	    throw new UserFatalException("Error parsing ini file: " + iniFileName + ". Cannot parse the ip address of the PKI or Directory.");
	}

	/**
	 * <p>Creates a user from the given profile file, sets the connections from
	 * the given ini file and logs in.
	 * </p>
	 *<pre>
	 *
	 * CredentialReader cr = new FilenameProfileReader(profileFilename);
	 * CredentialWriter cw = new FilenameProfileWriter(profileFilename);
	 * 
	 * user.setConnections(iniFilename);
	 * 
	 * user.setCredentialWriter(cw);
	 * user.login(cr,password);          
	 *</pre>
	 *
	 * @param profileFilename The profile filename.
	 * @param password The password.
	 * @param iniFilename  Filename to a valid entrust ini file.
	 * @throws UserBadPasswordException if the password is incorrect.
	 * @throws UserFatalException to indicate some other problem.
	 * @throws FileNotFoundException if the ini file is not available.
	 */

	public User(String profileFilename, SecureStringBuffer password, String iniFilename) throws UserFatalException,UserBadPasswordException,FileNotFoundException
    {

		try
		{
			FilenameProfileReader fpr=new FilenameProfileReader(profileFilename);
			FilenameProfileWriter fpw=new FilenameProfileWriter(profileFilename);
			
			// The connections are set before login so that the verifier can use the directory once
			// it exists. Note that the path through setConnections only stores the directory in
			// the fields.
			setConnections(iniFilename);
			
			setCredentialWriter(fpw);
			
			login(fpr,password);
		} 
		catch (CertificateException e)
		{
			// Certificate errors during login are wrapped. Bad-password errors and other user
			// exceptions pass through unchanged. A UserRecoverException that login throws is not
			// declared here, so it propagates only if it is unchecked.
			throw new UserFatalException("Error validating certificates",e);
		}
	

    }

	/**
	 * Creates a user that is not yet logged in.
	 */

	public User()
	{
	
	}

}
