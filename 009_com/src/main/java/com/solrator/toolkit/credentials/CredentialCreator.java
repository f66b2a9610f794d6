/*
 * Concrete CMP reader for a new credential. Every constructor passes isCreate = true to the base
 * class, which checks the reference number and authorization code for null and builds the creator.
 * The constructors that take an AlgorithmParameterSpec forward it to the creator. The others leave
 * the creator's parameter spec as the creator sets it by default.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.util.AuthorizationCode;
import com.solrator.toolkit.util.SecureStringBuffer;

import java.security.spec.AlgorithmParameterSpec;

public final class CredentialCreator
    extends CMPCredentialReader
{
    public String getType() {
        return "CredentialCreator";
    }
    

    
    
    public CredentialCreator(SecureStringBuffer referenceNumber,
                             AuthorizationCode authroizationCode,
                             int backup,
                             AlgorithmParameterSpec keyGenParams,
                             int CMPVersion)
    {
        // super() must run first because setClientKeyGenParams goes through the creator it builds.
        super( referenceNumber, authroizationCode, true );
        setClientKeyGenParams(keyGenParams);
    }
    

    
    
    public CredentialCreator(SecureStringBuffer referenceNumber,
                             AuthorizationCode authroizationCode,
                             AlgorithmParameterSpec keyGenParams)
    {
        super( referenceNumber, authroizationCode, true );
        setClientKeyGenParams(keyGenParams);
    }
    
    


    /**
     * This overload and the two-argument one differ from the others only in not setting
     * key-generation parameters.
     */
    public CredentialCreator(SecureStringBuffer referenceNumber,
                             AuthorizationCode authroizationCode,
                             int backup,
                             int hardwareDevice,
                             int CMPVersion)
    {
        super( referenceNumber, authroizationCode, true );
    }
    
    
    
    public CredentialCreator(SecureStringBuffer referenceNumber,
                             AuthorizationCode authorizationCode)
    {
        super( referenceNumber,authorizationCode, true );
    }
}
