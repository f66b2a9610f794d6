/*
 * Base for objects that manage a stored profile: its state, a one-shot pending flag and helpers
 * for reading protected key material. isActive and needsSetup classify the numeric state that
 * subclasses report through getState. extractKeyData recovers raw private-key bytes by XOR-ing the
 * protected data with a mask derived from its 17-byte prefix. The abstract methods leave
 * writability, initialization, password checks and binding to a CredentialState to the subclasses.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.security.provider.EntrustPrivateKey;
import com.solrator.toolkit.util.ExtendedHasher;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.util.SecureUtils;

import java.security.KeyException;
import java.security.PrivateKey;

abstract class ProfileHandler {
    /**
     * Set by markPending and cleared by consumePending.
     */
    boolean pending;

    static final int STATE_EMPTY = 0;
    static final int STATE_NEW = 1;
    static final int STATE_ACTIVE = 2;
    static final int STATE_ENCRYPTED = 3;
    static final int STATE_RECOVERING = 4;
    static final int STATE_EXPIRED = 5;
    static final int STATE_SUSPENDED = 6;
    static final int STATE_LOCKED = 7;

    /**
     * ACTIVE (2) and ENCRYPTED (3) both count as active; every other state does not.
     */
    boolean isActive() {
        int state = getState();

        if (state == STATE_ACTIVE || state == STATE_ENCRYPTED)
            return true;

        return false;
    }

    /**
     * EMPTY (0), NEW (1) and SUSPENDED (6) need setup. For example, a handler in state EXPIRED (5)
     * is neither active nor needing setup.
     */
    boolean needsSetup() {
        int state = getState();

        if (state == STATE_EMPTY || state == STATE_NEW
                || state == STATE_SUSPENDED)
            return true;

        return false;
    }

    void onReset() {
    }

    /**
     * Returns true only for the first call after markPending. Later calls return false until the
     * flag is set again.
     */
    boolean consumePending() {
        if (!pending)
            return false;

        pending = false;
        return true;
    }

    void markPending() {
        pending = true;
    }

    /**
     * The default returns null. Callers must handle that unless a subclass overrides this method.
     */
    KeyGenerationUtil getKeyGenerationUtil() throws UserFatalException {
        return null;
    }

    abstract boolean canWrite();

    abstract void initialize() throws UserFatalException;

    abstract void verifyPassword(SecureStringBuffer password, SecureStringBuffer newPassword) throws UserBadPasswordException, UserFatalException;

    /**
     * Gets the protected bytes from the key and splits them into a 17-byte seed and the remaining
     * data. It then XORs the data with an ExtendedHasher output of the same length taken from the
     * seed. For example, 49 bytes of key data give a 17-byte seed and a 32-byte result. A key of
     * another class throws RuntimeException. Any failure during extraction becomes a KeyException,
     * including key data shorter than 17 bytes, which makes the array size negative.
     */
    static byte[] extractKeyData(PrivateKey key) throws KeyException {
        EntrustPrivateKey entrustKey = null;

        try {
            entrustKey = (EntrustPrivateKey) key;
        } catch (ClassCastException cce) {
            throw new RuntimeException("Logic Error: User keys must be all Entrust private-keys");
        }

        byte[] keyData = null;
        byte[] pwdIdBlob = null;
        byte[] encodedBlob = null;
        byte[] h_m = null;
        ExtendedHasher hasher = null;
        byte[] resultBlob = null;

        try {
            keyData = entrustKey.getProtectedKeyData();

            // the first 17 bytes seed the mask that is XORed over the rest
            pwdIdBlob = new byte[17];
            // Key data shorter than 17 bytes makes this length negative, and the resulting
            // exception is turned into a KeyException below.
            encodedBlob = new byte[keyData.length - 17];

            System.arraycopy(keyData, 0, pwdIdBlob, 0, pwdIdBlob.length);
            System.arraycopy(keyData, 17, encodedBlob, 0, encodedBlob.length);

            hasher = new ExtendedHasher();

            hasher.setInput( pwdIdBlob );

            resultBlob = new byte[encodedBlob.length];
            // The mask is exactly as long as the encoded part, so each byte of it is used once.
            h_m = hasher.getOutput(encodedBlob.length, 1);

            for (int index = 0; index < encodedBlob.length; ++index) {
                // Masking with 0xff keeps the XOR to the low 8 bits before the cast back to byte.
                resultBlob[index] = (byte) ((h_m[index] & 0xff) ^ (encodedBlob[index] & 0xff));
            }

            return resultBlob;
        } catch (Exception e) {
            // On failure the partial result is wiped before the exception is thrown. On success it
            // is returned and the caller owns it.
            SecureUtils.wipe(resultBlob);
            resultBlob = null;

            throw new KeyException("Unable to extract private-key data from an Entrust private-key: "+e.getMessage());
        } finally {
            // Runs on both paths and wipes the hasher and every intermediate buffer except the
            // returned result.
            if (hasher != null)
                hasher.wipe ();
            SecureUtils.wipe(keyData);
            keyData = null;
            SecureUtils.wipe(encodedBlob);
            encodedBlob = null;
            SecureUtils.wipe(pwdIdBlob);
            pwdIdBlob = null;
            SecureUtils.wipe(h_m);
            h_m = null;
        }
    }

    abstract void bindHandler(CredentialState handler) throws UserFatalException;

    abstract int getState();
}
