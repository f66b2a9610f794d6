/*
 * Loads a stop-word list once, when the class is initialized, and answers whether a word is a stop
 * word or is worth indexing.
 */
package com.nortetix.scribe4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public final class StopWords {


  private static final Set<String> stopWords = new HashSet<String>(42);

  static {
    BufferedReader br = null;
    try {
      // Reads stopwords.txt beside this class as UTF-8, taking each line verbatim as one word; a
      // read failure becomes a RuntimeException that fails class initialization.
      br = new BufferedReader(new InputStreamReader(StopWords.class.getResourceAsStream("stopwords.txt"), "UTF-8"));
      String eachLine;
      while((eachLine = br.readLine()) != null) {
        stopWords.add(eachLine);
      }
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    finally {
      if (br != null) {
        try {
          br.close();
        }
        catch (IOException e) {
          // nothing more to do once the words are loaded or loading has failed
        }
      }
    }
  }

  /**
   * The lookup is exact, so the word must be in the same case as the list.
   */
  public static boolean isStopWord(String lowercaseWord) {
    return stopWords.contains(lowercaseWord);
  }

  /**
   * Single characters are rejected before the lookup, so "a" is invalid by length alone.
   */
  public static boolean isValidWord(String lowerWord) {
    return lowerWord.length() > 1 && !isStopWord(lowerWord);
  }

}
