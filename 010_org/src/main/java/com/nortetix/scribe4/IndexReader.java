/*
 * Turns a character stream into a list of its distinct words, each followed by the output
 * delimiter, and serves that list as the reader's own output. Words are matched in chunks of up to
 * 8192 characters. A word that runs to the end of a chunk is moved to the buffer start with the
 * next chunk appended behind it, so it is matched whole. Duplicates are detected by lower-case
 * form for the reader's whole lifetime, the first spelling seen is the one written, and words
 * rejected by StopWords.isValidWord are skipped. The matcher, sourceBuffer and finishedReading
 * carry state between read calls, so a call that fills the caller's array resumes at the word it
 * could not fit.
 */
package com.nortetix.scribe4;

import java.io.BufferedReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexReader extends FilterReader {
    /**
     * Runs of letters, combining marks, decimal digits, letter numbers and connector punctuation,
     * plus symbols from the Enclosed Alphanumerics block, count as word characters.
     */
    Pattern wordPattern = Pattern.compile("([\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]+)");
    protected Matcher matcher;
    /**
     * Holds the lower-case forms already written or ruled out. It is seeded with "a", "and" and
     * "the", so those words never appear in the output.
     */
    Set<String> uniqueWords = new HashSet<String>(1024);
    private CharBuffer sourceBuffer = CharBuffer.allocate(8192);
    private boolean finishedReading;
    protected String outputDelimiter = "\n";

    public IndexReader(Reader in) {
        super(new BufferedReader(in));
        uniqueWords.add("a");
        uniqueWords.add("and");
        uniqueWords.add("the");
    }

    public String getOutputDelimiter() {
        return outputDelimiter;
    }

    public void setOutputDelimiter(String outputDelimiter) {
        this.outputDelimiter = outputDelimiter;
    }

    /**
     * Output is built from matches rather than passed through from the source, so there is no
     * position to mark or return to.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readAheadLimit) throws IOException {
        throw new IOException("mark() not supported");
    }

    @Override
    public void reset() throws IOException {
        throw new IOException("reset() not supported");
    }

    @Override
    public int read(char[] destBuffer, int off, int len) throws IOException {
        if (finishedReading) {
            return -1;
        }
        CharBuffer outBuffer = CharBuffer.wrap(destBuffer, off, len);
        // Loads chunks until one contains a word. Chunks with no word are discarded whole, and
        // reaching end of input before any word gives -1.
        while (matcher == null) {
            sourceBuffer.clear();
            int bytesRead = in.read(sourceBuffer);
            if (bytesRead == -1) {
                return -1;
            }
            sourceBuffer.flip();
            matcher = wordPattern.matcher(sourceBuffer);
            if (!matcher.find()) {
                matcher = null;
            }
        }

        do {
            int endIndex = matcher.end();
            String eachWord = matcher.group(1);
            // A match ending exactly at the chunk limit may continue in the next chunk, so it is
            // carried over instead of being emitted now.
            if (endIndex == sourceBuffer.limit()) {
                sourceBuffer.clear();
                sourceBuffer.put(eachWord);
                int bytesRead = in.read(sourceBuffer);
                if (bytesRead == -1) {
                    String lower = eachWord.toLowerCase();
                    if (isValidWord(lower) && !uniqueWords.contains(lower)) {
                        // When the stream ends the last word is written without a delimiter, and
                        // it is kept for the next read if it does not fit after earlier output.
                        if (outBuffer.position() + eachWord.length() + 1 <= outBuffer.limit()) {
                            outBuffer.put(eachWord);
                        } else if (outBuffer.position() > 0) {
                            return keepWord(outBuffer);
                        }
                        uniqueWords.add(lower);
                    }
                    finishedReading = true;
                    // A call that wrote nothing reports -1 rather than 0, as the Reader contract
                    // requires at end of stream.
                    return outBuffer.position() == 0 ? -1 : outBuffer.position();
                } else if (bytesRead == 0 && sourceBuffer.length() == 0) {
                    // A word that fills the whole buffer is handled as it stands and the next
                    // chunk is read fresh.
                    String lower = eachWord.toLowerCase();
                    if (isValidWord(lower) && !uniqueWords.contains(lower)) {
                        if (outBuffer.position() + eachWord.length() + 1 <= outBuffer.limit()) {
                            outBuffer.put(eachWord);
                            outBuffer.put(outputDelimiter);
                        } else if (outBuffer.position() > 0) {
                            return keepWord(outBuffer);
                        }
                        uniqueWords.add(lower);
                    }
                    matcher = null;
                    return outBuffer.position();
                } else {
                    // The word now sits at index 0 with the new text behind it, so rematching
                    // finds it together with its continuation and the loop carries on from there.
                    sourceBuffer.flip();
                    matcher = wordPattern.matcher(sourceBuffer);
                }
            } else {
                String lower = eachWord.toLowerCase();
                if (isValidWord(lower) && !uniqueWords.contains(lower)) {
                    // The + 1 reserves room for a one-character delimiter after the word.
                    if (outBuffer.position() + eachWord.length() + 1 <= outBuffer.limit()) {
                        outBuffer.put(eachWord);
                        outBuffer.put(outputDelimiter);
                    } else if (outBuffer.position() > 0) {
                        // A full output buffer returns early but keeps matcher, so the next read
                        // retries this word.
                        return outBuffer.position();
                    }
                    uniqueWords.add(lower);
                }
            }
        } while (matcher.find());
        // Every match in this chunk is used up; clearing matcher makes the next call read a fresh
        // chunk.
        matcher = null;
        return outBuffer.position();
    }

    /**
     * Flips the buffer so it holds just the carried word and sets the matcher on it, so the next
     * read call retries this word first.
     */
    private int keepWord(CharBuffer outBuffer) {
        sourceBuffer.flip();
        matcher = wordPattern.matcher(sourceBuffer);
        matcher.find();
        return outBuffer.position();
    }

    private boolean isValidWord(String lowerWord) {
        return StopWords.isValidWord(lowerWord);   
    }
}
