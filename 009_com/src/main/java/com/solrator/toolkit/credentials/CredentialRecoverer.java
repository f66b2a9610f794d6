/*
 * Concrete CMP reader for recovering an existing credential. Every constructor passes isCreate =
 * false to the base class, so the same SoftwareCredentialCreator runs in recovery rather than
 * creation mode. Null reference numbers and authorization codes are rejected there.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.util.AuthorizationCode;
import com.solrator.toolkit.util.SecureStringBuffer;

import java.security.spec.AlgorithmParameterSpec;

public final class CredentialRecoverer
    extends CMPCredentialReader
{
    /**
       The credential type is "CredentialRecoverer".
    */
    public String getType() {
        return "CredentialRecoverer";
    }


    
    
    public CredentialRecoverer(SecureStringBuffer referenceNumber,
                               AuthorizationCode authorizationCode,
                               int backup,
                               AlgorithmParameterSpec keyGenParams,
                               int CMPVersion)
    {
        // setClientKeyGenParams needs the creator built by super(), so the order of these two
        // calls cannot be swapped.
        super( referenceNumber, authorizationCode, false );
        setClientKeyGenParams(keyGenParams);
    }
    

    
    public CredentialRecoverer(SecureStringBuffer referenceNumber,
                               AuthorizationCode authorizationCode,
                               AlgorithmParameterSpec keyGenParams)
    {
        super( referenceNumber, authorizationCode, false );
        setClientKeyGenParams(keyGenParams);
    }
    

    
    /**
     * Neither this constructor nor the two-argument one calls setClientKeyGenParams, so the
     * creator keeps whatever parameter spec it starts with.
     */
    public CredentialRecoverer(SecureStringBuffer referenceNumber,
                               AuthorizationCode authorizationCode,
                               int backup,
                               int hardwareDevice,
                               int CMPVersion)
    {
        super( referenceNumber, authorizationCode, false );
    }
    
    
    
    public CredentialRecoverer(SecureStringBuffer referenceNumber,
                               AuthorizationCode authorizationCode)
    {
        super( referenceNumber, authorizationCode, false );
    }
}
