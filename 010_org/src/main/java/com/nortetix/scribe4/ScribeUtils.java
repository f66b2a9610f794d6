/*
 * Holds static helpers: one copies files and directory trees into an open ZipOutputStream, the
 * other builds a case-insensitive pattern that matches a given text literally.
 */
package com.nortetix.scribe4;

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
   * A directory gets an entry ending in "/" and is then walked with its own path as prefix. A null
   * prefix marks the top level, so file x in folder d is stored as "d/x". The caller owns zos and
   * must finish or close it.
   */
  public static void zipRecursive(ZipOutputStream zos, File[] files, String pathPrefix) throws IOException {
    for (File eachFile : files) {
      String eachPath = (pathPrefix == null) ? eachFile.getName() : pathPrefix + "/" + eachFile.getName();
      if (eachFile.isDirectory()) {
        ZipEntry zipEntry = new ZipEntry(eachPath + "/");
        zos.putNextEntry(zipEntry);
        zos.closeEntry();
        zipRecursive(zos, eachFile.listFiles(), eachPath);
      }
      else {
        ZipEntry zipEntry = new ZipEntry(eachPath);
        zipEntry.setSize(eachFile.length());
        zos.putNextEntry(zipEntry);
        try (FileInputStream in = new FileInputStream(eachFile)) {
          IOUtils.writeInputToOutput(in, zos, 8192);
        }
        zos.closeEntry();
      }
    }
  }

  static Pattern caseInsentivePatternFor(String textToFind){
    Pattern pattern;
    try {
      // Pattern.quote makes regex characters literal, so "a.b" matches "A.B" but not "axb"; if
      // quoting throws, the raw text is compiled as a regex instead.
      pattern = Pattern.compile(Pattern.quote(textToFind), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }
    catch(Throwable e) {
      log.log(Level.SEVERE, "Unable to quote pattern, maybe the version of Java is too old", e);
      pattern = Pattern.compile(textToFind, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }
    return pattern;
  }


}
