/*
 * Carries request and response bytes for a manager connection, either over caller-supplied streams
 * or over a TCP socket that beginNewSession opens to host and port. In socket mode the
 * constructors only store the target, so in and out stay null until beginNewSession runs. Timeout
 * and linger values set before that call are applied to the socket in attachSocket.
 * readPKIXCMPResponse reads a length-prefixed, flag-tagged response from in, and endSession closes
 * the streams and the socket.
 */
package com.solrator.toolkit.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class ManagerTransport {
    private static final int RESPONSE_TIMEOUT_MS = 10000;
    private static final byte EXPECTED_TCP_FLAG = 5;
    private static final int READ_CHUNK_SIZE = 8192;
    public static final int DEFAULT_SO_LINGER = 180;
    public static final int DEFAULT_SO_TIMEOUT = 180000;

    /**
     * Read timeout in milliseconds, where 0 is allowed and means no timeout on a socket. The value
     * is only stored and takes effect at the next attachSocket.
     */
    public void setSoTimeout(int sotimeout) throws IllegalArgumentException
    {
        if (sotimeout < 0)
            throw new IllegalArgumentException("'timeout' cannot be negative");
        soTimeout = sotimeout;
    }

    /**
     * Stores -1 when linger is off, and attachSocket treats any negative value as disabled.
     */
    public void setSoLinger(boolean solingeron, int solinger) throws IllegalArgumentException
    {
        if (!solingeron)
        {
            soLinger = -1;
        } else
        {
            if (solinger < 0)
                throw new IllegalArgumentException("'linger' cannot be negative");
            soLinger = solinger;
        }
    }

    public int getSoTimeout()
    {
        return soTimeout;
    }

    public int getSoLinger()
    {
        return soLinger;
    }

    protected OutputStream out;
    protected InputStream in;
    private Socket socket;
    protected String recipientAddress;
    private String host;
    private int port;
    /**
     * True for host/port instances, which open a socket per session, and false after setStreams.
     */
    private boolean connectsOnSession;
    private static final int unsignedByte(byte byte0)
    {
        if (byte0 < 0)
            return 256 + byte0;
        else
            return byte0;
    }


    /**
     * Returns the full size of the DER element at the start of buffer: tag bytes, length bytes and
     * content. For 30 82 01 00 there is one tag byte and a long-form length with two bytes 01 00 =
     * 256, giving a header of 4 and a result of 260. For 04 05 the short form gives 5 + 2 = 7.
     */
    public static final int calculateASNLength(byte buffer[])
    {
        int i = 1;
        // Low five tag bits all set mean a multi-byte tag, whose following bytes continue while
        // their high bit is set.
        if ((unsignedByte(buffer[0]) & 0x1f) == 31)
        {
            int j;
            do
                j = unsignedByte(buffer[i++]);
            while(j >= 128);
        }
        int k = unsignedByte(buffer[i++]);
        if(k < 128)
            return k + i;
        int l = k - 128;
        k = 0;
        // j1 is the header size: the tag bytes, the length byte and its l following length bytes,
        // which the loop reads big-endian.
        int j1 = l + i;
        for(l--; l >= 0; l--)
        {
            int i1 = 1;
            for(int k1 = 0; k1 < l; k1++)
                i1 *= 0x100;

            k += unsignedByte(buffer[i++]) * i1;
        }

        return k + j1;
    }


    public void setClientCredentials(X509Certificate x509certificate, X509Certificate x509certificate1, PrivateKey privatekey)
    {
    }


    public byte[] readPKIX4Response(boolean flag) throws GeneralSecurityException
    {
        throw new GeneralSecurityException("Proto PKIX is no longer supported");
    }



    /**
     * Flushes the pending request first so the peer can answer. With flag false nothing is read
     * and null is returned.
     */
    public byte[] readPKIXCMPResponse(boolean flag) throws GeneralSecurityException, IOException {
        out.flush();

        if (!flag) {
            return null;
        }
        // The header is a 4-byte big-endian size followed by one flag byte that the size counts.
        // For example, 00 00 00 0A 05 leaves 9 content bytes to read.
        int tcpMessageSize = in.read() << 24 |
                (in.read() & 0xFF) << 16 |
                (in.read() & 0xFF) << 8 |
                in.read() & 0xFF;

        byte incorrectFlag = (byte) in.read();

        if (incorrectFlag != EXPECTED_TCP_FLAG) {
            throw new IOException("The TCP header of the PKIX response contains an incorrect flag: expected = " + EXPECTED_TCP_FLAG + ", found = " + incorrectFlag);
        }

        if (tcpMessageSize < 1) {
            throw new IOException("The TCP header of the PKIX response contains an invalid message length: " + tcpMessageSize);
        }

        int messageLength = tcpMessageSize - 1;
        // A size of 1 gives an empty chunk, skips the loop and returns an empty array.
        byte chunk[] = new byte[Math.min(messageLength, READ_CHUNK_SIZE)];
        ByteArrayOutputStream response = new ByteArrayOutputStream(chunk.length);
        int bytesRead = 0;
        long timeMillisFirst = System.currentTimeMillis();
        while(bytesRead < messageLength) {
            int p1Bytes = in.read(chunk, 0, Math.min(chunk.length, messageLength - bytesRead));
            if (p1Bytes < 0) {
                throw new IOException("End of stream reached before a complete PKIX response was received");
            }
            response.write(chunk, 0, p1Bytes);
            bytesRead += p1Bytes;
            // Elapsed time is checked only after a read returns, so a blocked read is bounded by
            // the socket read timeout, not by this limit.
            if(System.currentTimeMillis()-timeMillisFirst > RESPONSE_TIMEOUT_MS){
                throw new IOException("Timeout occured: A complete response was not received after " + RESPONSE_TIMEOUT_MS + " milliseconds of attempting to receive one");
            }
        }

        return response.toByteArray();
    }


    public static final byte[] readManagerTransportMessage(InputStream inputstream)
            throws GeneralSecurityException, IOException
    {
        throw new GeneralSecurityException("Proto PKIX is no longer supported");
    }



    void sendBytes(byte abyte0[])
            throws IOException
    {
        try
        {
            out.write(abyte0);
            out.flush();
            return;
        }
        catch(IOException f)
        {
            throw f;
        }
    }


    /**
     * Both stream closes share one try, so an exception while closing in leaves out unclosed. All
     * exceptions are ignored here, and the socket is closed in its own try.
     */
    public void endSession()
    {
        try
        {
            if(in != null)
            {
                in.close();
                in = null;
            }
            if(out != null)
            {
                out.close();
                out = null;
            }
        }
        catch(Exception exception) { }
        if(socket != null)
            try
            {
                socket.close();
                socket = null;
            }
            catch(IOException ioexception) { }
    }

    /**
     * Replaces recipientAddress with its numeric IP text. A name that cannot be resolved is left
     * as given.
     */
    protected void DNSLookup()
    {
        if(recipientAddress != null && recipientAddress.length() != 0)
            try
            {
                recipientAddress = InetAddress.getByName(recipientAddress).getHostAddress();
            }
            catch(UnknownHostException uhe) { }
    }

    /**
     * Applies the stored timeout and linger before taking the streams. It records the remote port
     * and fills recipientAddress from the peer when none was given.
     */
    private void attachSocket(Socket socket)
            throws IOException
    {
        this.socket = socket;
        this.socket.setTcpNoDelay(true);
        this.socket.setSoTimeout(soTimeout);
        if(soLinger < 0)
            this.socket.setSoLinger(false, 0);
        else
            this.socket.setSoLinger(true, soLinger);
        in = this.socket.getInputStream();
        out = this.socket.getOutputStream();
        port = this.socket.getPort();
        if(recipientAddress == null || recipientAddress.length() == 0)
            recipientAddress = this.socket.getInetAddress().getHostAddress();
    }

    /**
     * In stream mode only the address is re-resolved. In socket mode the previous socket, and with
     * it its streams, is closed and a new connection replaces it. A failed connect clears all
     * streams and the socket before throwing an IllegalStateException that carries the cause.
     */
    public void beginNewSession()
    {
        if(!connectsOnSession)
        {
            DNSLookup();
            return;
        }
        if(socket != null)
            try
            {
                socket.close();
            }
            catch(IOException ioexception) { }
        if(host != null && port == 0) { }
        try
        {
            attachSocket(new Socket(host, port));
        }
        catch(IOException ioexception1)
        {
            endSession();
            throw new IllegalStateException("Unable to connect to " + host + ":" + port, ioexception1);
        }
    }

    public InputStream getInputStream()
    {
        return in;
    }

    public OutputStream getOutputStream()
    {
        return out;
    }

    public String getAddress()
    {
        if(recipientAddress == null)
            return "<address not set>";
        else
            return recipientAddress;
    }

    /**
     * Switches the instance to stream mode and leaves socket, host and port unchanged.
     */
    public void setStreams(InputStream inputstream, OutputStream outputstream, String s)
    {
        connectsOnSession = false;
        in = inputstream;
        out = outputstream;
        recipientAddress = s;
        DNSLookup();
    }

    public ManagerTransport(InputStream inputstream, OutputStream outputstream, String s)
    {
        this();
        setStreams(inputstream, outputstream, s);
    }

    public ManagerTransport(String s, int i, String s1)
    {
        this();
        connectsOnSession = true;
        host = s;
        port = i;
        recipientAddress = s1;
        DNSLookup();
    }

    public ManagerTransport(String s, int i)
    {
        this();
        connectsOnSession = true;
        host = s;
        port = i;
    }

    public ManagerTransport(String s, String s1, String s2)
    {
        // A non-numeric port string makes Integer.parseInt throw NumberFormatException.
        this(s, Integer.parseInt(s1), s2);
    }

    public ManagerTransport(String s, String s1)
    {
        this(s, Integer.parseInt(s1));
    }

    /**
     * The defaults equal DEFAULT_SO_LINGER seconds and DEFAULT_SO_TIMEOUT milliseconds.
     */
    public ManagerTransport()
    {
        in = null;
        out = null;
        socket = null;
        host = null;
        port = 0;
        connectsOnSession = false;
        soLinger = 180;
        soTimeout = 180000;
    }

    private int soTimeout;
    private int soLinger;
}
