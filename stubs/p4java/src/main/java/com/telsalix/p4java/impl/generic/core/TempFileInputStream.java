// Stand-in for a file-content stream backed by a temporary file.
package com.telsalix.p4java.impl.generic.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TempFileInputStream extends FileInputStream {
    private final File tmpFile;

    public TempFileInputStream(File tmpFile) throws IOException {
        super(tmpFile);
        this.tmpFile = tmpFile;
    }

    public File getTmpFile() { return tmpFile; }

    @Override
    public void close() throws IOException {
        super.close();
        tmpFile.delete();
    }
}
