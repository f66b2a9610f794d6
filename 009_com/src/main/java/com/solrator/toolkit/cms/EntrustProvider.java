/*
 * Supplies the IAIK CMS layer with signature engines, preferring the provider named by
 * PROVIDER_NAME and falling back to any installed provider. The engine comes back initialised for
 * signing or verifying, depending on the mode the caller passes.
 */
package com.solrator.toolkit.cms;

import iaik.cms.IaikProvider;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class EntrustProvider extends IaikProvider
{
    private static final String PROVIDER_NAME = "Entrust";
    
    protected Signature getSignature(String algorithmName,
                                     int mode,
                                     Key key)
        throws Exception
    {
        Signature result = null;
        
        /* create the signature engine, falling back to any provider */
        try {
            result = Signature.getInstance(algorithmName,
                                           PROVIDER_NAME);
        }
        catch (Exception e) {
            // Any failure with the named provider lands here, including that provider not being
            // registered, and the default provider lookup is used instead.
            result = Signature.getInstance(algorithmName);
        }

        // Mode 1 casts the key to PrivateKey and mode 2 casts it to PublicKey. Any other mode
        // returns the engine uninitialised.
        if (mode == 1) {
            result.initSign ((PrivateKey)key);
        }
        else if (mode == 2) {
            result.initVerify ((PublicKey)key);
        }
        
        return result;
    }
}
