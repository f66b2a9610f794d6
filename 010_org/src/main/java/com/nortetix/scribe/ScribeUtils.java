/*
 * Holds two static helpers: one writes a tree of files into an already open zip stream, the other
 * builds a literal, case-insensitive pattern for a search string.
 */
package com.nortetix.scribe;

import com.nortetix.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ScribeUtils {
    private static final Logger log = Logger.getLogger(ScribeUtils.class.getName());

    /**
     * Entry names join pathPrefix and the file name with "/", and a null prefix means the root. A
     * directory gets an empty entry ending in "/" before its children, so prefix "word" and folder
     * "media" give "word/media/" then "word/media/a.png". The stream is neither finished nor
     * closed here.
     */
    public static void zipRecursive(ZipOutputStream zos, File[] files, String pathPrefix) throws IOException {
        for (File eachFile : files) {
            String eachPath = pathPrefix == null ? eachFile.getName() : pathPrefix + "/" + eachFile.getName();
            if (eachFile.isDirectory()) {
                ZipEntry zipEntry = new ZipEntry(eachPath + "/");
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
                zipRecursive(zos, eachFile.listFiles(), eachPath);
            } else {
                ZipEntry zipEntry = new ZipEntry(eachPath);
                zipEntry.setSize(eachFile.length());
                zos.putNextEntry(zipEntry);
                IOUtils.writeInputToOutput(new FileInputStream(eachFile), zos, 8192);
                zos.closeEntry();
            }
        }
    }

    static Pattern caseInsentivePatternFor(String textToFind) {
        Pattern pattern;
        try {
            // Pattern.quote makes regex metacharacters literal, so "a.b" matches only "a.b", in
            // any case. The fallback compiles the raw text as a regex.
            pattern = Pattern.compile(Pattern.quote(textToFind), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
        } catch (Throwable e) {
            log.log(Level.SEVERE, "Unable to quote pattern, maybe the version of Java is too old", e);
            pattern = Pattern.compile(textToFind, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
        }
        return pattern;
    }
}
