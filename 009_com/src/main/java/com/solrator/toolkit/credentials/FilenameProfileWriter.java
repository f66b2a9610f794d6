/*
 * Writer that saves a profile to a named file. It checks the path and then validates the algorithm
 * and the hash count before any encoder exists. Failures surface as exceptions from the
 * constructor, so no writer is built.
 */
package com.solrator.toolkit.credentials;

import java.io.File;

public final class FilenameProfileWriter
    extends CredentialWriter
{
    public static final int MINIMUM_HASH_COUNT = 5000;
    public static final int DEFAULT_HASH_COUNT = 10000;
    public static final String DEFAULT_PROTECTION_ALGORITHM = EntrustProfileProtectionAlgorithms.CAST128_CBC_AND_SHA1;


    public String getType() {
        return "FilenameProfileWriter";
    }


    public FilenameProfileWriter(String fileName,
                                 String protectionAlgorithm,
                                 int countOfSHAHashesStoringPassword)
    {
        if (fileName == null)
            throw new IllegalArgumentException("'fileName' cannot be null");

        File fileFile = new File( fileName );
        // A path that does not exist yet is accepted, so the file can be created later. An
        // existing path must be a regular, writable file.
        if (fileFile.exists()) {
            if (!fileFile.isFile())
                throw new IllegalArgumentException("'"+fileName+"' does not represent a normal file");

            if (!fileFile.canWrite())
                throw new IllegalArgumentException("'"+fileName+"' represents a file that cannot be written to");
        }

        // Unsupported names throw here. A null name yields key size 0.
        int cipherKeySize = EntrustProfileProtectionAlgorithms.keySizeOf( protectionAlgorithm );

        // The hash count is checked against MINIMUM_HASH_COUNT (5000) by ProtectedIniFile.
        ProtectedIniFile.checkHashCount( countOfSHAHashesStoringPassword, FilenameProfileWriter.MINIMUM_HASH_COUNT );

        handler = new FileProfileEncoder( fileName, protectionAlgorithm, cipherKeySize, countOfSHAHashesStoringPassword);
    }


    public FilenameProfileWriter(String fileName) {
        // Passes a null algorithm and a hash count of 0, and both go through the same checks as
        // the three-argument constructor.
        this( fileName, null, 0);
    }
}
