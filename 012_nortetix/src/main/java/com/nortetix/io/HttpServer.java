/*
 * Serves one accepted client socket: it reads an HTTP request lazily and writes one response, then
 * closes the socket. The first call to getParameters, getHeaders or a request-line getter triggers
 * readRequest. That reads the header block, splits the request line, query string, header lines
 * and any Content-Length body into two maps, and never reads again. The mime type, content length,
 * status, custom headers or a full header override must be set before getOutputStream or
 * sendResponse. The header text is built from them and written on the first output stream request.
 * sendMissingResponse and sendNoResponse skip that header logic and write fixed replies.
 */
package com.nortetix.io;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * HTTPServer reads any form of HTTP request from the given socket,
 * parses it, and grants access to its various parameters.
 */
public class HttpServer {
    private static final Logger log = Logger.getLogger(HttpServer.class.getName());
    private Socket theSocket;
    /**
     * Lowercased header names, plus the keys "method", "request", "path" and "protocol" taken from
     * the request line.
     */
    private Map<String, String> headerMap = null;
    /**
     * URL-decoded query and body parameters; the body is added second, so a body key overwrites a
     * query key with the same name.
     */
    private Map<String, String> parameterMap = null;
    /**
     * Milliseconds applied with setSoTimeout before the headers are read; 0 leaves the socket's
     * own setting.
     */
    private int timeout = 0;
    /**
     * When non-null this text is written as the whole response header, verbatim.
     */
    private String responseHeader = null;
    private String mimeType;
    private InputStream responseStream;
    /**
     * Emitted as Content-Length only when positive and when no custom Content-Length header
     * exists.
     */
    private long contentLength = 0;
    /**
     * Shared by getInputStream, readRequest and close.
     */
    private BufferedInputStream in = null;
    private Map<String, String> customResponseHeaders;
    /**
     * Text placed after "HTTP/1.1 " in the generated status line.
     */
    private String statusMessage = "200 OK";
    /**
     * Makes the header go out once, however many times getOutputStream is called.
     */
    private boolean headersWritten;

    public HttpServer(Socket input) {
        theSocket = input;
    }

    /**
     * Set a time out limit for the socket. This time out
     * limit affects how long the reading of the headers
     * may wait.
     */
    public void setTimeout(int milliseconds) {
        timeout = milliseconds;
    }

    /**
     * This method must be used to get the user specified parameters for an http
     * request (both post and get). Do not use the getInputStream() directly.
     */
    public Map getParameters() {
        // Read failures are logged rather than thrown, so this may return an empty map.
        readRequest();
        return parameterMap;
    }

    public Map getHeaders() {
        readRequest();
        return headerMap;
    }

    public String getUsername() {
        log.warning("Does nothing yet");
        return "";
    }

    public String getPassword() {
        return "";
    }

    /**
     * Returns a buffered stream over the socket's input, creating it on first use.
     */
    public BufferedInputStream getInputStream()
          throws IOException {
        // Created on first use and closed by close().
        if (in == null) {
            in = new BufferedInputStream(theSocket.getInputStream());
        }
        return in;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setResponseStream(InputStream responseStream) {
        this.responseStream = responseStream;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setResponseString(String responseString) {
        if (responseString == null) responseString = "";
        // The length is the byte count in the platform default charset, not the character count.
        byte[] responseBytes = responseString.getBytes();
        setResponseStream(new ByteArrayInputStream(responseBytes));
        setContentLength(responseBytes.length);
    }

    /**
     * Sends the response. Be sure to set the data using the setters before
     * calling.
     */
    public void sendResponse()
          throws IOException {
        OutputStream out = null;
        try {
            // Obtaining the stream writes the header, so all response setters must already have
            // been called.
            out = getOutputStream();
            if (responseStream != null) {
                try {
                    // The body is copied after the header, and the response stream is closed even
                    // if copying fails.
                    IOUtils.writeInputToOutput(responseStream, out, 65536);
                } finally {
                    responseStream.close();
                }
            }
        } finally {
            // Closes the output and then the socket through close(), so every response ends the
            // connection.
            if (out != null) out.close();
            close();
        }
    }

    public void sendMissingResponse()
          throws IOException {
        OutputStream out = null;
        try {
            out = theSocket.getOutputStream();
            // Content-Length 0 and Connection: close tell the client there is no body to wait for.
            String missingMessage = "HTTP/1.1 404 NotFound\r\n" +
                                    "Connection: close\r\n" +
                                    "Content-Type: text/html; charset=iso-8859-1\r\n" +
                                    "Content-Length: 0\r\n\r\n";
            out.write(missingMessage.getBytes());
        } finally {
            if (out != null) out.close();
            close();
        }
    }

    public void sendNoResponse()
          throws IOException {
        OutputStream out = null;
        try {
            out = theSocket.getOutputStream();
            String missingMessage = "HTTP/1.1 204 No Response\r\n" +
                                    "Content-Length: 0\r\n\r\n";
            out.write(missingMessage.getBytes());
        } finally {
            if (out != null) out.close();
            close();
        }
    }

    public void close()
          throws IOException {
        // Closes the buffered input first, then the socket.
        if (in != null) in.close();
        theSocket.close();
    }

    public OutputStream getOutputStream()
          throws IOException {
        OutputStream out = theSocket.getOutputStream();
        if (!headersWritten) {
            out.write(responseHeader().getBytes());
            headersWritten = true;
        }
        return out;
    }

    /**
     * Unlike close(), this leaves the buffered input stream untouched.
     */
    public void closeSocket()
          throws IOException {
        theSocket.close();

    }

    /**
     * Written verbatim, so the text must end with the blank line, as in "HTTP/1.1 204 No
     * Response\r\n\r\n".
     */
    public void setFullResponseHeader(String header) {
        responseHeader = header;
    }

    /**
     * A later value for the same key replaces the earlier one; output order follows HashMap
     * iteration, not insertion order.
     */
    public void setResponseHeader(String headerKey, String headerValue) {
        if (customResponseHeaders == null) {
            customResponseHeaders = new HashMap<String, String>();
        }
        customResponseHeaders.put(headerKey, headerValue);
    }

    public String getMethod() {
        // These getters trigger readRequest on first use; the keys come from the request line.
        return (String) getHeaders().get("method");
    }

    public String getPath() {
        return (String) getHeaders().get("path");
    }

    public String getRequest() {
        return (String) getHeaders().get("request");
    }

    public String getProtocol() {
        return (String) getHeaders().get("protocol");
    }

    private String responseHeader() {
        if (responseHeader != null) return responseHeader;
        return defaultResponseHeader();
    }

    private String defaultResponseHeader() {
        StringBuilder response = new StringBuilder();
        response.append("HTTP/1.1 " + statusMessage + "\r\n");
        // Header lookups are exact-case. A 5-byte body gives "Content-Length: 5", while a length
        // of 0 emits no such line.
        if (getCustomResponseHeader("Content-Length") == null && contentLength > 0) {
            response.append("Content-Length: " + contentLength + "\r\n");
        }
        // A custom Content-Type wins; otherwise the set mime type or "text/html" is used.
        if (getCustomResponseHeader("Content-Type") == null) {
            response.append("Content-Type: " + mimeType() + "\r\n");
        }

        if (customResponseHeaders != null) {
            for (Map.Entry<String, String> entry : customResponseHeaders.entrySet()) {
                String eachKey = entry.getKey();
                String eachValue = entry.getValue();
                response.append(eachKey + ": " + eachValue + "\r\n");
            }
        }
        // The empty line ends the header block.
        response.append("\r\n");
        return response.toString();
    }

    public void setStatusCode(int code) {
        // Code 404 gives "404 ", so the status line has no reason phrase; a full header override
        // ignores this.
        statusMessage = String.valueOf(code) + " ";
    }

    private Object getCustomResponseHeader(String key) {
        if (customResponseHeaders == null) return null;
        return customResponseHeaders.get(key);
    }

    private String mimeType() {
        if (mimeType != null) return mimeType;
        return "text/html";
    }

    private void readRequest() {

        // parameterMap is always non-null after the first pass, so the request is read at most
        // once.
        if (parameterMap == null) { // only read the data once...

            if (customResponseHeaders == null) {
                customResponseHeaders = new HashMap<String, String>();
            }

            try {
                // The timeout only limits this read.
                if (timeout != 0) theSocket.setSoTimeout(timeout);
                in = new BufferedInputStream(theSocket.getInputStream());
                readHeaders(in);

            } catch (SocketException err) {
                log.log(Level.WARNING, "Timed out waiting for socket!", err);
            } catch (InterruptedIOException err) {
                log.log(Level.WARNING, "Interrupted while waiting for socket!", err);
            } catch (IOException err) {
                log.log(Level.WARNING, "IOException while waiting for socket!", err);
            }
            // Makes the getters return empty maps rather than null after a failed read.
            if (headerMap == null) headerMap = new HashMap<String, String>();
            if (parameterMap == null) parameterMap = new HashMap<String, String>();

        }
    }

    /**
     * Reads all the headers from this request. The headersMap is keyed with
     * the lowercase keys, and the values are trimmed. This gives better case
     * insensitive usage, but key lookups will need to occur in lower case.
     */
    private void readHeaders(BufferedInputStream stream)
          throws IOException {
        String eachLine, eachKey, eachValue, request, partialValue, postString, queryString;
        int marker;
        String contentLengthString;
        headerMap = new HashMap<String, String>();
        parameterMap = new HashMap<String, String>();
        ByteArrayOutputStream headerBytes = new ByteArrayOutputStream(600);
        byte[] delimiter = "\r\n\r\n".getBytes();
        // Collects the header block up to the blank-line delimiter; the body is then read from the
        // same stream below.
        IOUtils.writeInputToOutput(stream, headerBytes, delimiter);
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(headerBytes.toByteArray())));

        String firstLine = reader.readLine();
        // "GET /a?x=1 HTTP/1.1" gives method "GET", request "/a?x=1" and protocol "HTTP/1.1". A
        // missing part throws IOException, which readRequest catches.
        StringTokenizer st = new StringTokenizer(firstLine == null ? "" : firstLine, " ");
        if (!st.hasMoreTokens())
            throw new IOException("No method specified in HTTP request: " + firstLine);
        headerMap.put("method", st.nextToken());
        if (!st.hasMoreTokens())
            throw new IOException("No path specified in HTTP request: " + firstLine);
        request = st.nextToken();
        headerMap.put("request", request);
        if (!st.hasMoreTokens())
            throw new IOException("No protocol specified in HTTP request: " + firstLine);
        headerMap.put("protocol", st.nextToken());

        // For "/a?x=1" the path is "/a" and "x=1" goes to the parameter map.
        if ((marker = request.indexOf('?')) == -1) {
            headerMap.put("path", request);
        } else {
            headerMap.put("path", request.substring(0, marker));
            queryString = request.substring(marker + 1);
            addStringToParameterMap(queryString);
        }

        eachKey = null;
        // Stops at the blank line that ends the headers, or at end of input.
        while ((eachLine = reader.readLine()) != null && eachLine.length() > 0) {
            try {
                // A line starting with a tab continues the previous header, and its text is
                // appended without the tab.
                if (eachLine.startsWith("\t")) {
                    partialValue = headerMap.get(eachKey);
                    headerMap.put(eachKey, partialValue + eachLine.substring(1));
                } else {
                    // The split is at the first colon, so "Host: a:80" gives key "host" and value
                    // "a:80". A line with no colon makes substring(0, -1) throw, and that line is
                    // logged and skipped.
                    marker = eachLine.indexOf(':');
                    eachKey = eachLine.substring(0, marker).trim().toLowerCase();
                    eachValue = eachLine.substring(marker + 1).trim();
                    headerMap.put(eachKey, eachValue);
                }
            }
            catch (StringIndexOutOfBoundsException e) {
                log.warning(e.toString() + " while reading this line: " + eachLine);
            }
        }
        contentLengthString = headerMap.get("content-length");
        if (contentLengthString != null) {
            int length;
            try {
                length = Integer.parseInt(contentLengthString.trim());
            } catch (NumberFormatException e) {
                throw new IOException("Invalid content length in HTTP request: " + contentLengthString);
            }
            // A negative length is treated as 0; the loop stops at the length or at EOF, and only
            // the bytes read are decoded.
            byte[] body = new byte[Math.max(length, 0)];
            int read = 0, count;
            while (read < body.length && (count = stream.read(body, read, body.length - read)) != -1) {
                read += count;
            }
            postString = new String(body, 0, read, "UTF-8");
            addStringToParameterMap(postString);
        }
    }

    /**
     * Splits on '&' and skips empty pieces. "a=1&&b" gives a="1" and b=""; "a=1=2" gives a="1=2".
     * A repeated key keeps its last value.
     */
    private void addStringToParameterMap(String queryString) {
        StringTokenizer st = new StringTokenizer(queryString, "&");
        String argument, eachKey, eachValue;
        while (st.hasMoreElements()) {
            argument = (String) st.nextElement();
            int marker;
            if ((marker = argument.indexOf('=')) == -1) {
                eachKey = IOUtils.decode(argument);
                eachValue = "";
            } else {
                eachKey = IOUtils.decode(argument.substring(0, marker));
                eachValue = IOUtils.decode(argument.substring(marker + 1));
            }
            parameterMap.put(eachKey, eachValue);
        }
    }

    /**
     * Static entry point for simple server testing. Issues a very simple
     * "204 No Response" http response.
     */
    public static void main(String args[])
          throws Exception {
        // Accepts one connection on port 4060 and replies 204 through the full-header override
        // without reading the request.
        int whichPort = 4060;
        HttpServer server = new HttpServer((new ServerSocket(whichPort)).accept());
        server.setFullResponseHeader("HTTP/1.1 204 No Response\r\n\r\n");
        server.sendResponse();
    }

}
