/*
 * Reader that loads a profile from a named file. It rejects a null name, then lets
 * FileProfileSource open and parse the file, which can throw FileNotFoundException.
 */
package com.solrator.toolkit.credentials;

import java.io.FileNotFoundException;

public final class FilenameProfileReader
    extends CredentialReader
{
    public String getType() {
        return "FilenameProfileReader";
    }

    public FilenameProfileReader(String fileName) throws FileNotFoundException
    {
        if (fileName == null)
            throw new IllegalArgumentException("'fileName' cannot be null");

        handler = new FileProfileSource( fileName );
    }
}
