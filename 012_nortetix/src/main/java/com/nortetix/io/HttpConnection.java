/*
 * Sends one HTTP/1.1 request over a socket and buffers the whole response in memory. The socket is
 * plain or SSL depending on the URL scheme. The constructor parses the URL and takes any
 * user:password from it. Credentials and the timeout must be set before requestHeader() first
 * runs, because that call builds the request text once and caches it in requestBuffer. send()
 * writes that text, reads the status line and headers byte by byte up to the blank line, then
 * reads the body either by Content-Length or until the peer closes. The response accessors only
 * work after send(), which is where responseBytes and headerParser get set.
 */
package com.nortetix.io;

import com.nortetix.shared.StringParser;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

import sun.misc.BASE64Encoder;

/**
 * This class represents a very simple http interface. This is not intended to be
 * a robust, fully compliant HTTP client, more a way to abstract away the gory 
 * socket details and allow basic HTTP queries over the net. 
 */
public class HttpConnection {
	private static final Logger log = Logger.getLogger( HttpConnection.class.getName());
	/**
	 * Form-encoded body; null makes the request a GET and non-null makes it a POST.
	 */
	protected String postArgs;
	protected URL theURL;
	protected int socketTimeout = 0;
	protected String username = null;
	protected String password = null;
	/**
	 * A subclass may fill this before assembly; assembleRequest only adds the default headers
	 * while it is still empty.
	 */
	protected StringBuffer requestBuffer = new StringBuffer();
	protected Socket outputSocket;
	/**
	 * Makes assembly happen once, so logging requestHeader() before send() does not append the
	 * body or terminator twice.
	 */
	private boolean requestAssembled = false;
	protected int statusCode;
	protected String responseHeader;
	protected StringParser headerParser;
	protected ByteArrayOutputStream responseBytes;
	
	
	/**
	 * Create a new connection to the provided url and post the provided args
	 */
	public HttpConnection(String inputURL, String postArgs)
	  throws MalformedURLException {
		this.postArgs = postArgs;
		theURL = new URL(inputURL);
		// send() only has socket code for these two schemes, so any other scheme is rejected here.
		if ((!"http".equals(theURL.getProtocol())) && (!"https".equals(theURL.getProtocol()))) {
			log.info("Requested protocol is " + theURL.getProtocol());
			throw new MalformedURLException("This class only supports the HTTP and HTTPS protocols");
		}
		int atSign;
		// getAuthority() includes the userinfo, so "bob:pw@host:8080" gives "bob:pw" before the
		// '@', which splits into username "bob" and password "pw". A '@' at index 0 fails the > 0
		// test and is ignored.
		if ((atSign = theURL.getAuthority().indexOf("@")) > 0) {
			StringTokenizer st = new StringTokenizer(theURL.getAuthority().substring(0, atSign), ":");
			if (st.hasMoreElements()) setUsername(st.nextToken());
			if (st.hasMoreElements()) setPassword(st.nextToken());
		}
	}
	
	/**
	 * As above, defaulting the post data to null
	 */
	public HttpConnection(String inputURL)
	  throws MalformedURLException {this(inputURL, null); }
	
	public void setAuthentication(String username, String password) {
		setUsername(username);
		setPassword(password);
	}
	public void setUsername(String username) {this.username = username;}
	public void setPassword(String password) {this.password = password;}
	
	public void setSocketTimeout(int input) {socketTimeout = input;}
	
	protected void defaultPostRequestHeader() {
		String path = theURL.getPath();
		if (path == null || path.length() == 0) path = "/";
		requestBuffer.append("POST " + path + " HTTP/1.1\r\n");
		requestBuffer.append("Accept: text/xml\r\n");
		requestBuffer.append("Accept-Charset: utf-8\r\n");
		requestBuffer.append("Content-Type: application/x-www-form-urlencoded; charset=utf-8\r\n");
		requestBuffer.append("User-Agent: Java1.3.1\r\n");
		// getPort() is -1 unless the URL names a port, so Host carries ":port" only for an
		// explicit port.
		requestBuffer.append("Host: " + theURL.getHost() + (theURL.getPort() != -1 ? ":" + theURL.getPort() : "") + "\r\n");
		requestBuffer.append("Connection: close\r\n");
		addAuthenticationHeader();
	}
	
	protected void defaultGetRequestHeader() {
		String thePath = theURL.getPath();
		if (thePath == null || thePath.length() == 0) thePath = "/";
		// Only the GET request line carries the query string; the POST line above uses the path
		// alone.
		if (theURL.getQuery() != null && theURL.getQuery().length() != 0) {
			requestBuffer.append("GET " + thePath + "?" + theURL.getQuery() + " HTTP/1.1\r\n");
		}
		else {
			requestBuffer.append("GET " + thePath + " HTTP/1.1\r\n");
		}
		requestBuffer.append("Accept-Charset: utf-8\r\n");
		requestBuffer.append("Content-Type: application/x-www-form-urlencoded; charset=utf-8\r\n");
		requestBuffer.append("User-Agent: Java1.3.1\r\n");
		requestBuffer.append("Host: " + theURL.getHost() + (theURL.getPort() != -1 ? ":" + theURL.getPort() : "") + "\r\n");
		requestBuffer.append("Connection: close\r\n");
		addAuthenticationHeader();
	}
	
	protected void addAuthenticationHeader() {
		// Either credential alone triggers the header, whose value is the Base64 of
		// "username:password" encoded with the platform default charset.
		if (username != null || password != null) {
			String accountString = username + ":" + password;
			String encodedAuth = new BASE64Encoder().encode(accountString.getBytes());
			requestBuffer.append("Authorization: Basic " + encodedAuth + "\r\n");
		}
	}
	
	protected void assembleRequest() {
		// For a GET the final CRLF ends the header block; for a POST the Content-length line
		// carries the blank line and then the body.
		if (postArgs == null) {
			if (requestBuffer.length() == 0) defaultGetRequestHeader();
			requestBuffer.append("\r\n");
		}
		else {
			if (requestBuffer.length() == 0) defaultPostRequestHeader();
			requestBuffer.append("Content-length: " +
			  postArgs.length() + "\r\n\r\n" + postArgs);
		}
	}
	
	/**
	 * Returns the same cached text on every call after the first.
	 */
	public String requestHeader() {
		if (!requestAssembled) {
			assembleRequest();
			requestAssembled = true;
		}
		return requestBuffer.toString();
	}
	
	public boolean send()
	  throws IOException {
		InputStream in = null;
		PrintWriter out = null;
		StringBuffer responseHeaderBuf = new StringBuffer();

		try {
			int whichPort = theURL.getPort();
			// With no explicit port the scheme default is used, 80 for http or 443 for https.
			if (whichPort == -1) {whichPort = theURL.getDefaultPort();}
			if ("https".equals(theURL.getProtocol())) outputSocket = SSLSocketFactory.getDefault().createSocket(theURL.getHost(), whichPort);
			else outputSocket = new Socket(theURL.getHost(), whichPort);
			// Zero leaves reads blocking indefinitely; a positive value is a per-read limit in
			// milliseconds.
			if (socketTimeout > 0) outputSocket.setSoTimeout(socketTimeout);
			out = new PrintWriter(outputSocket.getOutputStream(), false);
			out.print(requestHeader());
			out.flush();
			int singleChar;
			// exitStage counts CRs since the last non-CRLF byte, and LF leaves it unchanged. For
			// "\r\n\r\n" it goes 1, 1, 2, then the LF breaks; a single CRLF followed by text
			// resets it to 0.
			int exitStage = 0;
			in = outputSocket.getInputStream();
			
			// parse out the header.
			while ((singleChar = in.read()) != -1) {
				responseHeaderBuf.append((char)singleChar);
				if (singleChar == (int)'\r') exitStage++;
				else if (singleChar != (int)'\n') {exitStage = 0;}
				else if (exitStage == 2) break;
			}
			responseHeader = responseHeaderBuf.toString();
			
			// get the status code
			StringTokenizer st = new StringTokenizer(responseHeader);
			if (!st.hasMoreElements()) {
				throw new IOException("No response returned from remote connection");
			}
			st.nextToken();
			try {statusCode = Integer.parseInt(st.nextToken());}
			catch (NumberFormatException e) {
				log.log( Level.SEVERE, "NumberFormatException while parsing input: " + responseHeader, e);
				throw e;
			}
			// Keeps the header in its received case for headerForKey.
			headerParser = new StringParser(responseHeader);

			// read the body
			int contentLength = 0;
			// The lookup runs on a lowercased copy so that "Content-Length" matches in any
			// capitalization.
			String contentLengthString = new StringParser(responseHeader.toLowerCase()).getStringBetween("content-length: ", "\r\n", false);
			if (contentLengthString != null) contentLength = Integer.parseInt(contentLengthString);
			// Without a positive length the body is read until the peer closes, which the
			// request's Connection: close makes the server do.
			if (contentLength > 0) {
				responseBytes = new ByteArrayOutputStream();
				byte httpData[] = new byte[8192];
				int totalBytesRead;
				for (totalBytesRead = 0; totalBytesRead < contentLength;) {
					// Reads at most 8192 bytes per call and never past contentLength. A length of
					// 20000 is read as 8192, 8192 and 3616 bytes. An early EOF leaves a shorter
					// body.
					int bytesRead = in.read(httpData, 0, Math.min(httpData.length, contentLength - totalBytesRead));
					if (bytesRead == -1) break;
					responseBytes.write(httpData, 0, bytesRead);
					totalBytesRead += bytesRead;
				}
			}
			else {
				responseBytes = new ByteArrayOutputStream();
				while ((singleChar = in.read()) != -1) {
					responseBytes.write(singleChar);
				}
			}
		}
		finally {
			if (in != null) in.close();
			if (out != null) out.close();
			if (outputSocket != null) outputSocket.close();
		}
		// Non-2xx responses return false, but their header and body remain available.
		return statusCode >= 200 && statusCode < 300;
	}
	
	public String responseHeader() {return responseHeader;}
	/**
	 * Decodes with the platform default charset.
	 */
	public String responseBodyString() {return responseBytes.toString();}
	public String responseBodyString(String encoding)
	  throws UnsupportedEncodingException {
		return responseBytes.toString(encoding);
	}
	public byte [] responseBodyBytes() {return responseBytes.toByteArray();}
	public int bodySize() {return responseBytes.size();}
	public int statusCode() {return statusCode;}
	public void writeBodyTo(OutputStream out)
	  throws IOException {responseBytes.writeTo(out);}
	
	/**
	 * Searches the header as received for headerKey followed by ": " and takes the text up to the
	 * line's CRLF.
	 */
	public String headerForKey(String headerKey) {
		return headerParser.getStringBetween(0, headerKey + ": ", "\r\n", false);
	}

	/**
	 * Manual check that issues one GET, logs the request, result, header and body, then writes the
	 * body to a file.
	 */
	static void main(String[] args)
	  throws Exception {
		HttpConnection fmpConnect = new HttpConnection(
		  "http://shop.example/FMPro?-db=Session.fp5&-lay=show_cart&-format=-fmp_xml&-findany");
		log.info("Request: " + fmpConnect.requestHeader());
		log.info("Sending result: " + fmpConnect.send());
		log.info("---------");
		log.info(fmpConnect.responseHeader());
		log.info("---------");
		log.info(fmpConnect.responseBodyString());
		fmpConnect.writeBodyTo(new FileOutputStream("/Users/someuser/container.gif"));
	}
}
