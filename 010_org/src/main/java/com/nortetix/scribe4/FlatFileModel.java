/*
 * Keeps a copy of an input stream in a temporary file, and close deletes that file; close does
 * nothing until setInput has run.
 */
package com.nortetix.scribe4;

import com.nortetix.io.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FlatFileModel {
    private static final Logger log = Logger.getLogger(FlatFileModel.class.getName());
    private File tmpFile;

    /**
     * Both streams are closed even if copying fails. A second call replaces the file reference, so
     * the earlier file is left for deletion at exit.
     */
    public void setInput(InputStream inputStream, String name) throws IOException {
        tmpFile = File.createTempFile("Scribe", name);
        tmpFile.deleteOnExit();
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tmpFile));
        try {
            IOUtils.writeInputToOutput(inputStream,out,8096);
        } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(inputStream);
        }
    }

    public void close() {
        // A failed delete is only logged and does not throw.
        if(tmpFile!=null && !tmpFile.delete()) {
            log.log(Level.SEVERE,"Could not delete tmpFile "+tmpFile);
        }
    }
}
