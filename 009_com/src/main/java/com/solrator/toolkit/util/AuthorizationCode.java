package com.solrator.toolkit.util;

import com.solrator.toolkit.exceptions.AuthorizationCodeException;

/**
 * Represents an authorization code using secure memory. Applications should always ensure that an instance
 * is {@link #wipe wiped} from memory when it is no longer needed. <br>
 * <i>Note: An authorization code is either twelve characters without hyphens, or fourteen characters with
 * hyphens at the fifth and tenth positions. The last character is a checksum character.</i>
 * 
 */
public final class AuthorizationCode extends SecureStringBuffer {

    // The characters allowed in an authorization code. The ambiguous digits 0, 1, 2 and 5 are accepted and
    // mapped onto the letters O, I, Z and S.
    private static final String ALLOWED_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ346789";
    /**
     * Holds the 11 normalized code characters with hyphens and the checksum character removed; it
     * is set only when validation succeeds.
     */
    private SecureStringBuffer validatedCode = null;

    /**
     * Checks the layout, maps 0, 1, 2 and 5 onto O, I, Z and S, and checks the last character
     * against a weighted sum of the others. The checksum character is dropped from the result, so
     * it always has 11 characters.
     */
    private StringBuffer validateAndNormalize() throws AuthorizationCodeException {
        StringBuffer cleanedStringBuff = new StringBuffer(12);
        StringBuffer stringBuff = null;
        int checksum = 0;
        int j = 0;
        try {
            // The working copy is wiped in the finally block whatever happens, and on failure the
            // partial result is wiped too.
            stringBuff = getStringBuffer();
            int acLen = stringBuff.length();
            // A 14-character code must have hyphens at indexes 4 and 9; other hyphens are only
            // skipped later, so their placement is not checked.
            if (acLen == 14) {
                if (stringBuff.charAt(4) != '-') {
                    throw new AuthorizationCodeException("Authorization code is in incorrect format");
                }
                if (stringBuff.charAt(9) != '-') {
                    throw new AuthorizationCodeException("Authorization code is in incorrect format");
                }
            } else if (acLen == 12) {
                // Look for hyphens to be sure it does not contain them.
                for (int i = 0; i < acLen; i++) {
                    if (stringBuff.charAt(i) == '-') {
                        throw new AuthorizationCodeException("Authorization code is in incorrect format");
                    }
                }
            } else {
                throw new AuthorizationCodeException("Incorrect authorization code length");
            }

            for (int i = 0; i < acLen; i++) {
                char unNormalized = stringBuff.charAt(i);
                // Hyphens are skipped.
                if (unNormalized != '-') {
                    char normalized = unNormalized;
                    // Map the ambiguous digits onto the letters they resemble.
                    switch (unNormalized) {
                        case '0' :
                            normalized = 'O';
                            break;
                        case '1' :
                            normalized = 'I';
                            break;
                        case '2' :
                            normalized = 'Z';
                            break;
                        case '5' :
                            normalized = 'S';
                            break;
                    }
                    // The index in ALLOWED_CHARACTERS, from 0 for 'A' to 31 for '9', is the
                    // character's value in the checksum.
                    int digitValue = ALLOWED_CHARACTERS.indexOf(normalized);
                    if (digitValue == -1) {
                        throw new AuthorizationCodeException("Authorization code contained invalid characters");
                    }
                    // Every character except the last adds position times (value + 1), with
                    // positions counted from 1 and hyphens skipped. For example, "AB" adds 1*1 +
                    // 2*2 = 5.
                    if (i + 1 < acLen) {
                        cleanedStringBuff.append(normalized);
                        checksum += (j + 1) * (digitValue + 1);
                        j++;
                    } else {
                        // The last character of the string is the checksum character.
                        if (normalized != ALLOWED_CHARACTERS.charAt(checksum
                                % ALLOWED_CHARACTERS.length())) {
                            throw new AuthorizationCodeException("Verification checksum failed");
                        }
                    }
                }
            }
        } catch (AuthorizationCodeException e) {
            SecureUtils.wipe(cleanedStringBuff);
            throw e;
        } finally {
            SecureUtils.wipe(stringBuff);
        }
        return cleanedStringBuff;
    }

    /**
     * Returns a {@link SecureStringBuffer secure representation} of the validated unhyphenated authorization
     * code.
     * 
     * @return a {@link SecureStringBuffer secure representation} of the validated, cleaned (normalized)
     *         authorization code.
     */
    public SecureStringBuffer getValidatedAuthorizationCode() {
        return validatedCode;
    }

    /**
     * Initializes a newly created <tt>AuthorizationCode</tt> object using a copy of the authorization code
     * contained in the specified <tt>buff</tt> to create the internal character array. Further changes to the
     * contents of <tt>buff</tt> will not affect the new object. The contents of <tt>buff</tt> should be
     * {@link SecureUtils#wipe wiped} from memory as soon as possible.
     * <p>
     * This method will fail if <tt>buff</tt> contains non-allowed characters. Allowed characters are
     * <tt>ABCDEFGHIJKLMNOPQRSTUVWXYZ346789</tt> and the ambiguous digits <tt>0</tt>, <tt>1</tt>, <tt>2</tt>
     * and <tt>5</tt>. Lowercase authorization codes are automatically uppercased.
     * <p>
     * Ambiguous digits are substituted by the letters they resemble (ie. 0=O, 1=I, 2=Z and 5=S). The
     * substituted letters are used for the checksum calculation and are stored in the validated code.
     * 
     * @param buff
     *            a <tt>StringBuffer</tt> containing the authorization code.
     * @throws AuthorizationCodeException
     *             if the new object cannot be constructed due to an invalid authorization code format.
     */
    public AuthorizationCode(StringBuffer buff) throws AuthorizationCodeException {
        // Uppercasing happens before validation, so lowercase letters are accepted.
        super(new StringBuffer(buff.toString().toUpperCase()));

        try {
            validatedCode = new SecureStringBuffer(validateAndNormalize());
        } catch (AuthorizationCodeException e) {
            // On failure the stored copy is wiped so the rejected code does not stay in memory.
            wipe();
            throw e;
        }

    }
}
