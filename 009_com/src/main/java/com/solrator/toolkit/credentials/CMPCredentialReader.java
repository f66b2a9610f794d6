/*
 * Base for the readers that create or recover credentials. Each instance builds one
 * SoftwareCredentialCreator from a reference number and an authorization code, and installs it as
 * the CredentialState that CredentialReader.checkPwd authenticates through. Subclasses call
 * setClientKeyGenParams after super() so the creator already exists.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.util.AuthorizationCode;
import com.solrator.toolkit.util.SecureStringBuffer;

import java.security.spec.AlgorithmParameterSpec;

public abstract class CMPCredentialReader
    extends CredentialReader
{
    /**
     * Built in the constructor. It is the same object as the inherited handler, so key-generation
     * parameters set here affect later authentication.
     */
    private SoftwareCredentialCreator creator;
    
    
    // CMP identifiers.
    /**
      * Version 5.
    */             
    public static final int PKIX5Version = 5;
    /**
      * Version 4.
    */
    public static final int PKIX4Version = 4;
    
    /**
      * ECDSA.
    */
    public static final int ECDSASignature = 2;
    /**
      * DSA.
    */
    public static final int DSASignature = 1; 
    /**
      * RSA.
    */
    public static final int RSASignature = 0;
    
    
    public final void setClientKeyGenParams(AlgorithmParameterSpec keyGenParams) {
        // Only valid after the constructor has run. Every subclass constructor shown calls it
        // after super().
        creator.setParameterSpec(keyGenParams);
    }
    
    
    CMPCredentialReader(SecureStringBuffer referenceNumber,
                        AuthorizationCode authroizationCode,
                        boolean isCreate)
    {
        if (referenceNumber == null)
            throw new IllegalArgumentException("'referenceNumber' cannot be null");
        if (authroizationCode == null)
            throw new IllegalArgumentException("'authroizationCode' cannot be null");
        
        creator = new SoftwareCredentialCreator( referenceNumber, authroizationCode, isCreate );
        // Shares the creator as the CredentialState handler, so checkPwd reaches the same object
        // that holds the key-generation parameters.
        handler = creator;
    }
}
