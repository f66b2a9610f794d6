/*
 * Loads the stopwords.txt resource stored beside this class once, one word per line, into a static
 * set, and answers whether a lowercase word is a stop word or a usable word.
 */
package com.nortetix.scribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public final class StopWords {
    /**
     * Lookups are exact and lines are stored as read, so callers must pass words already
     * lowercased.
     */
    private static final Set<String> stopWords = new HashSet<String>(42);

    static {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(StopWords.class.getResourceAsStream("stopwords.txt"), "UTF-8"));
            String eachLine;
            while ((eachLine = br.readLine()) != null) {
                stopWords.add(eachLine);
            }
        } catch (IOException e) {
            // A read failure during class initialisation is rethrown unchecked, so the class fails
            // to load.
            throw new RuntimeException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isStopWord(final String lowercaseWord) {
        return stopWords.contains(lowercaseWord);
    }

    public static boolean isValidWord(final String lowerWord) {
        // A usable word has at least two characters and is not in the list; "a" is rejected on
        // length alone.
        return lowerWord.length() > 1 && !isStopWord(lowerWord);
    }
}
