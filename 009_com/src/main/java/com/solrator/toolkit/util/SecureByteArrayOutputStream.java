/*
 * Collects written bytes in a growable buffer and hands the result out as a SecureByteArray. Each
 * outgrown buffer is wiped after its contents are copied, so earlier data does not linger. close
 * only sets a flag: after it, writes and reset throw IOException, while size and toSecureByteArray
 * keep working.
 */
package com.solrator.toolkit.util;

import java.io.IOException;
import java.io.OutputStream;

public class SecureByteArrayOutputStream extends OutputStream {
    protected byte buf[];
    protected int count;

    private void ensureOpen() throws IOException{
        if(closed)
            throw new IOException("The output stream is closed!");
    }

    /*
     * A flag to indicate whether the stream is closed or not.
     */
    private boolean closed = false;


    public synchronized void write(int b) throws IOException{
        ensureOpen();
        int i = count + 1;
        if(i > buf.length){
            // Grows to twice the capacity or to the needed size, whichever is larger. An initial
            // size of 0 grows to max(0, 1) = 1.
            byte abyte0[] = new byte[Math.max(buf.length << 1, i)];
            System.arraycopy(buf, 0, abyte0, 0, count);
            SecureUtils.wipe(buf);
            buf = abyte0;
        }
        buf[count] = (byte) b;
        count = i;
    }

    public synchronized void write(byte abyte0[], int i, int j) throws IOException{
        ensureOpen();
        if (abyte0 == null) {
            return;
        }
        // The i + j < 0 check catches int overflow of the end index.
        if (i < 0 || i > abyte0.length || j < 0 || i + j > abyte0.length || i + j < 0){
            throw new IndexOutOfBoundsException();
        }else if(j == 0){
            return;
        }
        int k = count + j;
        if(k > buf.length){
            // For example, with capacity 32 and count 30, writing 5 bytes gives k = 35 and a new
            // capacity of max(64, 35) = 64.
            byte abyte1[] = new byte[Math.max(buf.length << 1, k)];
            System.arraycopy(buf, 0, abyte1, 0, count);
            SecureUtils.wipe(buf);
            buf = abyte1;
        }
        System.arraycopy(abyte0, i, buf, count, j);
        count = k;
    }

    public synchronized void write(byte abyte0[]) throws IOException{
        if (abyte0 == null) {
            write(abyte0,0,0);
        }else
            write(abyte0, 0, abyte0.length);
    }

    public synchronized SecureByteArray toSecureByteArray(int i){
        byte abyte0[] = new byte[count];
        // A copy of count bytes is passed because SecureByteArray wipes the array it is given.
        System.arraycopy(buf, 0, abyte0, 0, count);
        return new SecureByteArray(abyte0, i);
    }

    public synchronized SecureByteArray toSecureByteArray(){
        return toSecureByteArray(SecureByteArray.BASE);
    }

    public int size(){
        return count;
    }

    public synchronized void reset() throws IOException{
        ensureOpen();
        count = 0;
        // Wipes the whole buffer but keeps its capacity.
        SecureUtils.wipe(buf);
    }

    public synchronized void close(){
        closed = true;
    }

    public SecureByteArrayOutputStream(int i) {
        closed = false;
        if(i < 0){
            throw new IllegalArgumentException("Initial buffer size connot be negative: " + i);
        }else{
            buf = new byte[i];
            return;
        }
    }

    public SecureByteArrayOutputStream(){
        this(32);
    }
}
