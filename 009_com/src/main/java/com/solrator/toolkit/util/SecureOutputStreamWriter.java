package com.solrator.toolkit.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class SecureOutputStreamWriter extends Writer {
	 private OutputStream out;
    private byte buffer[];
    private int bufferLength;
    private static final int BUFFER_SIZE = 8192;

    private String encoding = null;

    private void ensureOpen() throws IOException{
    	if(out == null)
            throw new IOException("The OutputStram is closed");
    }

    /**
     * Write a String.
     * @param str   String to be written
     * @exception  java.io.IOException  If an I/O error occurs
     */
    public void write(String str) throws java.io.IOException {
       throw new RuntimeException("This method is not supported");
    }

    /**
     * Write a portion of a character array.
     * @param cbuf  Array of characters
     * @param off   Offset from which to start writing characters
     * @param len   Number of characters to write
     * @exception  java.io.IOException  If an I/O error occurs
     */
    public void write(char cbuf[], int off, int len) throws IOException{

        synchronized (lock) {

            ensureOpen();
            if (cbuf == null) {
               return;
            } else if ((off < 0) || (off > cbuf.length) || (len < 0) ||
                       ((off + len) > cbuf.length) || ((off + len) < 0)) {
                   throw new IndexOutOfBoundsException();
            } else if (len == 0) {
               return;
            }
            byte[] keyBytes = SecureUtils.charToByte((char[])cbuf.clone(), encoding, off, len);
            if(keyBytes.length < (buffer.length - bufferLength)){
           	 System.arraycopy(keyBytes, 0, buffer, bufferLength, keyBytes.length);
           	 SecureUtils.wipe(keyBytes);
           	 bufferLength += keyBytes.length;
            }else{
           	 out.write(buffer, 0, bufferLength);
           	 out.write(keyBytes);
           	 SecureUtils.wipe(keyBytes);
           	 SecureUtils.wipe(buffer);
           	 bufferLength = 0;
            }

        }
    }

    /**
     * Write a single character.
     * @exception  java.io.IOException  If an I/O error occurs
     */
    public void write(char c) throws java.io.IOException {
	char cb[] = new char[1];
	cb[0] = c;
	write(cb, 0, 1);
    }

    /**
     * Return the name of the character encoding being used by this stream.
     */
    public String getEncoding() {
    	synchronized (lock) {
            return encoding;
        }
    }

    /**
     * Flush the buffered bytes and the underlying OutputStream
     *
     */
    public void flush() throws IOException{
    	  synchronized (lock) {
              ensureOpen();
              if(bufferLength > 0){
             	 out.write(buffer, 0, bufferLength);
             	 SecureUtils.wipe(buffer);
             	 bufferLength = 0;
              }
              out.flush();
          }
    }
    /**
     * Flush and close the stream.
     * @exception  IOException  If an I/O error occurs
     */
    public void close() throws IOException{

        synchronized (lock) {
            if (out == null)
                return;
            try {
                flush();
            } finally {
                out.close();
                out = null;
                buffer = null;
            }
           
        }
    }


	public SecureOutputStreamWriter(OutputStream out, String encodingType) throws UnsupportedEncodingException {
		this(out);
		if (encodingType != null) {
			" ".getBytes(encodingType);
			encoding = encodingType;
		}
	}

	public SecureOutputStreamWriter(OutputStream out) {
		super(out);
		this.out = out;
		buffer = new byte[BUFFER_SIZE];
		bufferLength = 0;
		encoding = null;
		// Getting the default encoding
		InputStreamReader reader = new InputStreamReader(System.in);
		encoding = reader.getEncoding();
	}
}
