package com.solrator.toolkit.credentials;

import com.solrator.toolkit.exceptions.KeyGenerationException;

import java.security.KeyPair;
import java.security.spec.AlgorithmParameterSpec;

/**
  * A functional interface to generate key pairs according to a specific algorithm.
*/
public interface KeyGenerationUtil {
    /**
      * Generate a keypair according to the specified algorithm, key length, alorithm parameters
      * and algorithm provider.
    */
    KeyPair generateKeyPair(String algorithm, int keyLength, AlgorithmParameterSpec algorithmParameterSpec, String provider) throws KeyGenerationException;
}
