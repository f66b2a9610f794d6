package com.nortetix.misc.data;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * OutputStream that counts how many bytes are written.
 * Use {@link #getSize()} to get the size of the data passed to the stream.
 *
 * An optional buffer size can be given; as long as the written data fits in the buffer, it is copied there
 * and can be read back with {@link #toByteArray()}.
 */
public class ByteCountingOutputStream extends OutputStream {

    private long size = 0;
    private final byte[] buffer;

    public ByteCountingOutputStream() {
        this(0);
    }

    public ByteCountingOutputStream(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    @Override
    public void write(int b) throws IOException {
        size++;
        if (size <= buffer.length) {
            buffer[(int)size - 1] = (byte)b;
        }
    }

    @Override
    public void write(@NotNull byte[] b) throws IOException {
        // A write is copied only if it fits entirely. One that would overflow is still counted,
        // and since size never shrinks, no later write is stored either.
        long newSize = this.size + b.length;
        if (newSize <= buffer.length) {
            System.arraycopy(b, 0, buffer, (int) this.size, b.length);
        }
        this.size = newSize;
    }

    /**
     * Behaves like write(byte[]) on the slice starting at off, which is copied only if all len
     * bytes fit.
     */
    @Override
    public void write(@NotNull byte[] b, int off, int len) throws IOException {
        long newSize = size + len;
        if (newSize <= buffer.length) {
            System.arraycopy(b, off, buffer, (int) this.size, len);
        }
        this.size = newSize;
    }

    public long getSize() {
        return size;
    }

    public Optional<byte[]> toByteArray() {
        // Some written bytes were never stored, so no partial copy is offered. Example: buffer 10,
        // writes of 6 and 5 bytes give size 11 and an empty result.
        if (this.size > buffer.length) {
            return Optional.empty();
        }
        return Optional.of(Arrays.copyOfRange(buffer, 0, (int) this.size));
    }
}
