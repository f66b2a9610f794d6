/*
 * Wraps a reader so that, when the target line separator is not CRLF, each CR LF pair in the input
 * comes out as that separator and a lone LF comes out as CR. With a CRLF separator every read
 * passes straight through. The expansion works by pushing the separator back onto the
 * PushbackReader and reading its first char. buf and pos mirror what has been pushed back, so the
 * bulk read can size its batch from that count.
 */
package com.nortetix.io;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

import org.jetbrains.annotations.NotNull;

public class CRLFConvertingReader extends PushbackReader {
    public static final String CRLF = "\r\n";

    private final String lineSeparator;
    private final char[] lineSeparatorChars;
    private int remaining = 0;
    private char[] buf;
    private int pos;

    public final boolean isConversionRequired() {
        return (!lineSeparator.equals(CRLF));
    }

    public CRLFConvertingReader(final Reader input) {
        this(input, System.lineSeparator());
    }

    public CRLFConvertingReader(final Reader input, String lineSeparator) {
        // The pushback capacity is the separator length plus one, so a whole separator and one
        // more char fit.
        super(input, lineSeparator.toCharArray().length + 1);
        this.lineSeparator = lineSeparator;
        this.lineSeparatorChars = this.lineSeparator.toCharArray();
        this.buf = new char[this.lineSeparatorChars.length + 1];
        // pos equal to buf.length means the mirror is empty; each unread moves pos down.
        this.pos = this.lineSeparatorChars.length + 1;
    }

    // Reads one char; a CR LF pair is replaced by the line separator, a lone LF is returned as CR
    private int __read() throws IOException {
        int ch = super.read();
        if (ch != '\r') {
            if (ch == '\n') {
                return '\r';
            } else {
                return ch;
            }
        } else {
            // Looks one char ahead to tell a CR LF pair from a lone CR.
            ch = super.read();
            if (ch != '\n') {
                if (ch != -1) {
                    this.unread(ch);
                }

                return '\r';
            } else {
                // For example, with separator "\n" the pair CR LF becomes a pushed-back "\n",
                // which the next line returns. Longer separators leave their later chars for later
                // reads. The decrement then takes one from the bulk read's batch count.
                this.unread(this.lineSeparatorChars);
                ch = super.read();
                --this.remaining;
                return ch;
            }
        }
    }

    public int read() throws IOException {
        if (!this.isConversionRequired()) {
            return super.read();
        }

        return this.__read();
    }

    public int read(final @NotNull char[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    public int read(char[] buffer, int offset, int length) throws IOException {
        if (!this.isConversionRequired()) {
            return super.read(buffer, offset, length);
        }

        if (length < 1) {
            return 0;
        }

        // ch here is how many chars the mirror says are pushed back, and moving pos to buf.length
        // clears the mirror. The batch is capped at that count and at length, or set to one when
        // the reader is not ready.
        int ch = this.buf.length - this.pos;
        this.pos += ch;
        this.remaining = length > ch ? ch : length;
        if (!this.ready()) {
            this.remaining = 1;
        }

        ch = this.__read();
        if (ch == -1) {
            return -1;
        }

        int off = offset;
        do {
            buffer[offset++] = (char)ch;
        } while (--this.remaining > 0 && (ch = this.__read()) != -1);

        return offset - off;
    }

    public void unread(int c) throws IOException {
        super.unread(c);
        // Keeps the mirror in step with the pushback buffer, filled from its end down.
        this.buf[--this.pos] = (char)c;
    }

    public void unread(char[] cbuf, int off, int len) throws IOException {
        super.unread(cbuf, off, len);
        this.pos -= len;
        System.arraycopy(cbuf, off, this.buf, this.pos, len);
    }

    public void close() throws IOException {
        super.close();
        this.buf = null;
    }

    /**
     * Also drops up to n chars from the mirror; if n exceeds what it holds, the mirror is emptied.
     */
    public long skip(long n) throws IOException {
        long skip = super.skip(n);
        int avail = this.buf.length - this.pos;
        if (avail > 0) {
            if (n <= (long)avail) {
                this.pos = (int)((long)this.pos + n);
            } else {
                this.pos = this.buf.length;
            }
        }

        return skip;
    }
}
