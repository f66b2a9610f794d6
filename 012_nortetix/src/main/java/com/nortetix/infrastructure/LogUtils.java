package com.nortetix.infrastructure;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogUtils
{
    private static final Logger log = Logger.getLogger(LogUtils.class.getName());

    /**
     * Keyed by file name, so a second call with the same name returns the existing file without
     * adding a second handler.
     */
    private static Map<String, File> tempLogFiles = new HashMap<String, File>(1);

    /**
     * Enable logging at the TEMP directory, in an appropriate way depending on the
     * platform.  It will log so long as the specified filename can be create in
     * the TEMP directory
     *
     * @param filename the name of the temporary log file
     * @return the location of the temp logfile
     * @throws java.io.IOException
     */
    public static File enableTempLogging(String filename) throws IOException {
        // If temp logging has already been enabled for this filename, just return the file
        if(tempLogFiles.containsKey(filename)) {
            return tempLogFiles.get(filename);
        }

        // The process must be able to write to the temp folder, or no file is created at all.
        File tempFolder = new File(System.getProperty("java.io.tmpdir"));
        if(!tempFolder.canWrite()) {
            throw new IOException("Temp folder at " + tempFolder + " is not writeable; will not " +
                    "be able to write log messages to " + filename);
        }
        File logDest = new File(tempFolder, filename);
        // A path that does not exist yet is accepted; an existing one must be a writable file, not
        // a directory.
        if(!logDest.exists() || (!logDest.isDirectory() && logDest.canWrite())) {
            try {
                FileHandler handler = new FileHandler(logDest.getAbsolutePath());
                handler.setFormatter(new SimpleFormatter());
                // The handler is attached to the root logger, so every logger that passes records
                // to its parents also writes to this file.
                Logger.getLogger("").addHandler(handler);
                // The file is recorded only after the handler is installed, so a failed attempt
                // can be retried.
                tempLogFiles.put(filename, logDest);
                log.info("Temporary logging enabled to file " + logDest.getAbsolutePath());
                return logDest;
            }
            catch(IOException e) {
                IOException ioe = new IOException("Could not enable temp logging because a new FileHandler could not be created");
                ioe.initCause(e);
                throw ioe;
            }
        }
        else {
            throw new IOException("Log file is not writeable; will not be able to write log message to "
                    + logDest.getAbsolutePath());
        }

    }
}
