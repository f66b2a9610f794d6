/*
 * Names the password-based protection algorithms accepted for profiles and maps each to its cipher
 * key size in bits. Writers call keySizeOf to validate the chosen algorithm and get the key size
 * before building their encoders.
 */
package com.solrator.toolkit.credentials;

public class EntrustProfileProtectionAlgorithms {
    public static final String IDEA_CBC_AND_SHA1 = "pbeWithSHA1AndIDEA-CBC";
    public static final String DES_EDE3_CBC_AND_SHA1 = "pbeWithSHA1AndDES-EDE3-CBC";
    public static final String DES_CBC_AND_SHA1 = "pbeWithSHA1AndDES-CBC";
    public static final String CAST128_CBC_AND_SHA1 = "pbeWithSHA1AndCAST5-CBC";

    /**
     * Null returns 0 rather than throwing, which lets the writers' single-argument constructors
     * pass a null algorithm. Any other unknown name throws IllegalArgumentException. For example,
     * DES-EDE3 gives 192, which is three 64-bit DES keys.
     */
    static int keySizeOf(String protectionAlgorithm) {
        if (protectionAlgorithm == null)
            return 0;

        if (protectionAlgorithm.equals(CAST128_CBC_AND_SHA1))
            return 128;

        if (protectionAlgorithm.equals(DES_CBC_AND_SHA1))
            return 64;

        if (protectionAlgorithm.equals(DES_EDE3_CBC_AND_SHA1))
            return 192;

        if (protectionAlgorithm.equals(IDEA_CBC_AND_SHA1))
            return 128;

        throw new IllegalArgumentException("'protectionAlgorithm' is not a supported algorithm: found = '"
                + protectionAlgorithm + "'; supported '" + CAST128_CBC_AND_SHA1 + "', '" + DES_CBC_AND_SHA1
                + "', '" + DES_EDE3_CBC_AND_SHA1 + "', '" + IDEA_CBC_AND_SHA1);
    }

    /**
     * Private so that only the static members are used.
     */
    private EntrustProfileProtectionAlgorithms() {
    }
}
