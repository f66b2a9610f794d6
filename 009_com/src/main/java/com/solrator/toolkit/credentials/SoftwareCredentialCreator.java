/*
 * Creates or recovers a Digital Identity in software in Entrust profile format. login checks the
 * user and the profile handler, loads policy from the Security Manager, and enforces the policy's
 * token and roaming rules. It then validates and stores the password and sets up key protection.
 * authenticate instead opens its own transaction only to refresh the user's client settings and
 * check the password against them, leaving this object's transaction untouched.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.User;
import com.solrator.toolkit.exceptions.EntrustPKIXCMPException;
import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.util.AuthorizationCode;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.policies.ClientSettings;

import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

class SoftwareCredentialCreator extends CredentialCreationBase {

    /**
     * Null unless setParameterSpec was called; login passes it to the transaction as it stands.
     */
    AlgorithmParameterSpec parameterSpec;
    void setParameterSpec(AlgorithmParameterSpec spec) {
        this.parameterSpec = spec;
    }

    int getState() {
        // Reports state 2 for in-memory creation and 3 otherwise.
        if (inMemory) {
            return 2;
        } else {
            return 3;
        }
    }

    void login(User user, SecureStringBuffer userPassword) throws UserBadPasswordException, CertificateException, UserFatalException {
        checkUserReady(user);
        this.user = user;

        CredentialWriter cred_writer = user.getCredentialWriter();
        if ( null == cred_writer ) {
            throw new UserFatalException( "Digital Identity creation/recovery is not possible without a credential-writer" );
        }
        ProfileHandler handler = cred_writer.getHandler();
        if ( !(handler.needsSetup()) ) {
            throw new UserFatalException( "When a Digital Identity is being created/recovered in software using Entrust profile format(EPF), a StreamProfileWriter or FilenameProfileWriter must be used" );
        }
        // The handler is bound before policy is loaded; the checks below read both the handler
        // state and the loaded settings.
        handler.bindHandler( this );
        loadPolicySettings( user );
        ClientSettings settings = policyManager.getClientSettings();
        // Software creation is refused when policy demands a token, and also when policy permits
        // neither roaming nor non-roaming identities.
        if (settings.getEnforceTokenUse()) {
            throw new UserFatalException("The user's policy requires that the Digital Identity be written to a Cryptoki device");
        }
        if (!(settings.getPermitRoaming() || settings.getPermitNonRoaming())) {
            throw new UserFatalException("The user's policy does not allow for either Roaming or non-Roaming Digital Identities. Contact the Entrust Administrator.");
        }
        // state 6 denotes a roaming Digital Identity
        if ((handler.getState() == 6) && !settings.getPermitRoaming()) {
            throw new UserFatalException("The user's policy does not allow for Roaming Digital Identities");
        }
        // Exactly one of these two checks applies: state 6 needs roaming permission, and any other
        // state needs non-roaming permission.
        if ((handler.getState() != 6) && !settings.getPermitNonRoaming()) {
            throw new UserFatalException("The user's policy requires Roaming Digital Identities");
        }
        // The password must pass the policy's rules before it is stored or used for key
        // protection.
        settings.getPasswordRuleTester().validatePassword(userPassword);
        setPassword(userPassword);

        // Only failures in these last two steps call clear(); exceptions thrown earlier in login
        // leave the secrets in place.
        try {
            policyManager.setAlgorithmParameters(parameterSpec);
            initKeyProtection(userPassword);
        } catch( Exception e ) {
            clear();
            throw new UserFatalException( "An error occurred while creating/recovering an Entrust Digital Identity in software using Entrust profile format(EPF)", e );
        }  
    }

    void authenticate(User user, SecureStringBuffer userPassword) throws CertificateException, UserBadPasswordException {
        ClientSettings settings = null;
        
        try {
            // This passes the AuthorizationCode object rather than the validated value that
            // loadPolicySettings uses, and the transaction is not kept.
            ProtocolTransaction trans = ProtocolTransaction.create(
                user.getManagerTransport(), password2, authorizationCode );

            settings = trans.getClientSettings();
        } catch (EntrustPKIXCMPException e) {
            // A failure is reported as a CertificateException that carries the message chain as
            // text, not as a cause.
            throw new CertificateException( "Unable to retrieve the user's policy-settings from the Security Manager: " +
                e.getMessageChain() );
        }

        ClientSettings old_settings = user.getClientSettings();
        // The user's existing settings object is updated in place, as in loadPolicySettings.
        old_settings.init( settings );

        settings.getPasswordRuleTester().validatePassword( userPassword );
    }

    SoftwareCredentialCreator(
        SecureStringBuffer password2, AuthorizationCode authorizationCode,
        boolean inMemory ) {
        // The secrets are handed by reference to the base class, which wipes them when creation
        // ends.
        super( password2, authorizationCode, inMemory );
    }
}
