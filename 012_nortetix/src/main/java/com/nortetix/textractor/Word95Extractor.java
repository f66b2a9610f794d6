package com.nortetix.textractor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Properties;

/**
 * Pulls readable text from a Word 95 file by scanning its decoded characters line by line.
 */
public class Word95Extractor implements DocumentTextExtractor {

  public String extract(final InputStream stream, final Properties flagSet) throws IOException {
    final StringBuffer result = new StringBuffer();

    final BufferedReader reader = new LineNumberReader(new InputStreamReader(stream));

    // Scan the file, looking for text-looking strings ...
    boolean didAppendNonNewline = false;

    // The first line is skipped, and lines are read until the "!\0" marker or the end of the
    // stream.
    reader.readLine(); // skip the first line

    for (String eachLine; (eachLine = reader.readLine()) != null;) {
      // stop at the "!\0" marker
      if (eachLine.startsWith("!\0"))
        break;

      // scan the current line...
      for (int i = 0; i < eachLine.length(); i++) {
        final char c = eachLine.charAt(i);
        // Only defined Unicode characters are kept. A newline is added only after a line that
        // contributed at least one character, so empty lines produce no output.
        if (Character.isDefined(c)) {
          result.append(c);
          didAppendNonNewline = true;
        }
      }
      // done with this line...
      if (didAppendNonNewline) {
        result.append("\n");
        didAppendNonNewline = false;
      }
    }

    return result.toString();
  }

}
