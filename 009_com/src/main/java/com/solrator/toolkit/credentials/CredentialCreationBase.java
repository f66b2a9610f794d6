/*
 * Shared base for creating or recovering a Digital Identity. It keeps the second password and
 * authorization code given to the constructor and uses them to open a ProtocolTransaction with the
 * Security Manager. It wipes both secrets once the transaction ends. The expected order is
 * checkUserReady, then loadPolicySettings (which sets policyManager), then initKeyProtection, and
 * finally one of completeCreation or commitCreation. If the sequence is abandoned, clear wipes
 * whatever secrets remain.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.User;
import com.solrator.toolkit.exceptions.EntrustPKIXCMPException;
import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.util.AuthorizationCode;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.policies.ClientSettings;
import com.solrator.toolkit.x509.policies.EntrustCertTypeSettings;

import java.security.KeyException;

abstract class CredentialCreationBase extends CredentialState {

    /**
     * Null until loadPolicySettings succeeds; initKeyProtection, completeCreation and
     * commitCreation dereference it without a check.
     */
    ProtocolTransaction policyManager;
    boolean inMemory;
    AuthorizationCode authorizationCode;
    /**
     * Held by reference, not copied, so wiping it here also wipes the caller's buffer; it is set
     * to null once wiped.
     */
    SecureStringBuffer password2;

    // -------------------------------------------------------------------------
    // INTERNAL METHODS
    // -------------------------------------------------------------------------

    void initKeyProtection(SecureStringBuffer password) throws
        EntrustPKIXCMPException, UserFatalException {
        // The transaction must be prepared for in-memory or protected storage before the
        // KeyProtector is built from it.
        if (inMemory) {
            policyManager.prepareInMemory();
        } else {
            policyManager.prepareProtected();
        }
        
        try {
            // The protector is stored in the superclass session field, replacing any earlier one.
            super.session = new KeyProtector(policyManager, password);
        } catch (KeyException e) {
            throw new UserFatalException(
                "Unable to protect the user's private-keys in memory",
                e );
        }
    }

    void loadPolicySettings(User user) throws UserFatalException {
        try {
            // The Security Manager is contacted with the user's transport, the second password and
            // the validated authorization code; if this throws, policyManager keeps its earlier
            // value, which is null on a first call.
            policyManager =
                ProtocolTransaction.create(
                    user.getManagerTransport(), password2,
                    authorizationCode.getValidatedAuthorizationCode() );
        } catch (EntrustPKIXCMPException e) {
            throw new UserFatalException(
                "Unable to retrieve the user's policy-settings from the Security Manager",
                e );
        }

        ClientSettings settings = policyManager.getClientSettings();

        ClientSettings cur_settings = user.getClientSettings();
        // The received settings are copied into the user's existing ClientSettings object rather
        // than replacing it, so other holders of that object see the new policy.
        cur_settings.init( settings );
        settings.updateUserPolicyCertCache( super.user );

        EntrustCertTypeSettings certTypeSettings =
            policyManager.getCertTypeSettings();
        // Certificate-type settings may be absent from the transaction; in that case the cache
        // update is skipped.
        if ( null != certTypeSettings ) {
            certTypeSettings.updateUserPolicyCertCache( user );
        }
    }

    /**
     * Both checks run before any network work, so an offline user, or one without a
     * CredentialWriter, fails at once.
     */
    void checkUserReady(User user) throws UserFatalException {
        if (!user.isOnline()) {
            throw new UserFatalException( "Credentials cannot be created/recovered while the user is offline" );
        }
        if (user.getCredentialWriter() == null) {
            throw new UserFatalException( "A CredentialWriter must be set when credentials are being created/recovered" );
        }
    }
    
    // -------------------------------------------------------------------------
    // INTERNAL METHODS
    // -------------------------------------------------------------------------

    void completeCreation(String fileName) {
        // Secrets are wiped only after complete returns; this method and commitCreation each run
        // once per instance, since a second call would find the secrets already null.
        policyManager.complete(fileName);

        password2.wipe();
        password2 = null;

        authorizationCode.wipe();
        authorizationCode = null;
    }

    void commitCreation() throws UserFatalException {
        try {
            // If commit throws, the exception leaves before the wipe, so the secrets stay for
            // clear() to erase.
            policyManager.commit();
        } catch (EntrustPKIXCMPException e) {
            throw new UserFatalException( "User creation/recovery failed", e );
        }

        password2.wipe();
        password2 = null;

        authorizationCode.wipe();
        authorizationCode = null;
    }

    void clear() {
        super.clear();

        // The null checks let clear run after completeCreation or commitCreation has already wiped
        // and nulled the secrets.
        if (password2 != null) {
            password2.wipe();
            password2 = null;
        }

        if (authorizationCode != null) {
            authorizationCode.wipe();
            authorizationCode = null;
        }
    }

    EntrustCertTypeSettings getCertTypeSettings() {
        // Returns null until loadPolicySettings has created the transaction.
        if (policyManager == null)
            {return null;}
        return policyManager.getCertTypeSettings();
    }

    // -------------------------------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------------------------------
    
    CredentialCreationBase(
        SecureStringBuffer password2, AuthorizationCode authorizationCode,
        boolean inMemory ) {
        this.password2 = password2;
        this.authorizationCode = authorizationCode;
        this.inMemory = inMemory;
    }
}
