package com.solrator.toolkit.timestamp;

import com.solrator.toolkit.asn1.tsp.TimeStampReq;
import com.solrator.toolkit.asn1.tsp.TimeStampResp;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implementation of the TimeStampTranport interface that uses
 * the HTTP protocol to communicate with the Timestamp Authority.
 * Several options can be configured for this transport, setters,
 * and getters are provided to manage these options.
 * <P>
 * Example Usage:
 * <pre>
 * <code>
 * <font class="CodeText">
 * 	TimeStampTransport httpTransport = new HttpTimeStampTransport(new URL(tsaUrlString));
 * 	TimeStampResp timeStampResponse = httpTransport.requestTimeStamp(timeStampRequest);
 * 	
 * 	Using the defaults:<BR>
 * 	TimeStampTransport httpTransport = new HttpTimeStampTransport(tsaUrlString);
 * 	TimeStampResp timeStampResponse = httpTransport.requestTimeStamp(timeStampRequest);
 * </font>
 * </code>
 * </pre>
 * </P>
 */
public class HttpTimeStampTransport implements TimeStampTransport
{
	/**
	 * The default time, in milliseconds, allowed to read one time-stamp response.
	 * @see #setReceiveTimeout(int)				Setter method.
	 * @see #getReceiveTimeout()				Getter method.
	 */
	public static final int DEFAULT_RECEIVE_TIMEOUT = 10000;


	/** The buffer size to use when reading one time-stamp response. */
	private static final int BUFFER_SIZE = 4096;

	/** The expected <i>Content-Type</i> of the http response. */
	private static final String REPLY_CONTENT_TYPE = "application/timestamp-reply";

	/** The <i>Content-Type</i> to indicate the outgoing http request contains a DER encoded TimeStampRequest. */
	private static final String QUERY_CONTENT_TYPE = "application/timestamp-query";
	


	/** The number of milliseconds allowed to read one http response. */
	private int receiveTimeout;

	/** The <B>URL</B> of the timestamp authority that is used when initiating communication through the HTTP protocol. */
	private URL url;



	/** 
	 * Set the http <I>url</I> to which requests will be sent.
	 * @param url The <B>URL</B> of the Timestamp Authority <I>Timestamp Service</I> to which <i>timestamp</i> requests will be sent.
	 * @exception IllegalArgumentException If the URL does not indicate the HTTP protocol.
	 */
	private void setUrl (URL url) throws IllegalArgumentException
	{
		// Only the lowercase "http" scheme passes; "https" and every other scheme are rejected
		// here, which is also what lets requestTimeStamp assume openConnection returns an
		// HttpURLConnection.
		if (!"http".equals (url.getProtocol ()))
			throw new IllegalArgumentException ("The URL must indicate the 'http' protocol");

		this.url = url;
	}



	/** 
	 * Return the maximum amount of time allocated to read one Timestamp response. 
	 * @return The amount of time, in milliseconds, allowed to receive one timestamp response.
	 */
	public int getReceiveTimeout ()
	{
		return this.receiveTimeout;
	}

	/** 
	 * Set the maximum amount of time allocated to read one Timestamp response. The time measured begins when reading
	 * of the response starts. The default value is <code>DEFAULT_RECEIVE_TIMEOUT</code>.
	 * IllegalArgumentException is thrown if receiveTimeout is a negative number.
	 * @param receiveTimeout The time, in milliseconds, allowed to read one time-stamp response from the Timestamp Authority.
	 * @exception IllegalArgumentException If receiveTimeout is a negative number.
	 */
	public void setReceiveTimeout (int receiveTimeout) throws IllegalArgumentException
	{
		// Zero is accepted; with zero, any response that needs more than one read fails as soon as
		// a millisecond has passed.
		if (receiveTimeout < 0)
			throw new IllegalArgumentException ("'receiveTimeout' must not be a negative number");

		this.receiveTimeout = receiveTimeout;
	}

	/** 
	 * Return the <B>URL</B> of the Timestamp Authority to which <I>timestamp</I> requests will be sent.
	 * @return The <B>URL</B> of the Timestamp Authority that is used when initiating communication through the HTTP protocol.
	 */
	public URL getUrl ()
	{
		return this.url;
	}

	/** 
	 * Create and send the proper http request to the Timestamp Authority.
	 * Result is decoded from the DER encoding form and returned.
	 * @param tsReq The PKI Timestamp Authority Timestamp request.
	 * @return The PKI Timestamp Authority Timestamp response.
	 * @exception IOException If an error occurs during any network communication with the Timestamp Authority or the time to receive the whole response has exceeded the receive timeout.
	 * 							Also if an error occurs when trying to DER encode the timestamp request or decode the response.
	 */
	public TimeStampResp requestTimeStamp (TimeStampReq tsReq) throws IOException
	{
		// constants
		final String REQUEST_METHOD = "POST";

		// local variables
		TimeStampResp tsResp;
		HttpURLConnection httpCon;

		// create the 'HttpURLConnection' and configured the fixed transport options.
		try
		{
			// get a new Http connection
			httpCon = (HttpURLConnection) this.url.openConnection ();
		}
		catch (IOException e)
		{
			// Only the message text of the cause is kept; the original exception and its stack
			// trace are dropped.
			throw new IOException ("Unable to connect to the Timestamp Authority: " + e.getMessage ());
		}
		catch (ClassCastException e)
		{
			// should never happen because of the URL check done in the 'setUrl' method
			throw new IOException ("The URL to the Timestamp Authority must use the HTTP protocol");
		}

		// configure the HttpURLConnection
		httpCon.setDoOutput (true);
		httpCon.setRequestProperty ("Content-Type", QUERY_CONTENT_TYPE);
		httpCon.setReadTimeout (this.receiveTimeout);
		
		// create the http request
		try
		{
			// set the request method for the HttpURLConnection
			httpCon.setRequestMethod (REQUEST_METHOD);

			// DER encode the time-stamp request
			byte tsReqDER[] = DerCoder.encode (tsReq.toASN1Object ());
			
			// get the output stream of the http connection
			OutputStream out = httpCon.getOutputStream ();
			
			// write the time-stamp request to the connection
			out.write (tsReqDER);
			out.flush ();
			out.close ();
		}
		catch (Exception e)
		{
			// Any failure while encoding or writing, including a CodingException from DerCoder,
			// ends up here as a generic IOException.
			httpCon.disconnect ();
			throw new IOException ("Unable to create and send the Time-Stamp request: " + e.getMessage ());
		}


		// open the connection
		try
		{
			// Calling connect after getOutputStream has no further effect, because getOutputStream
			// already opened the connection; failures here are therefore rare.
			httpCon.connect ();
		}
		catch (IOException e)
		{
			httpCon.disconnect ();
			throw new IOException ("Unable to open a connection to the Time-Stamp Authority: " + e.getMessage ());
		}

		try
		{
			// a connection was made, check the response code for errors
			int responseCode = httpCon.getResponseCode ();

			// Any status other than 200, including other 2xx codes, is treated as a rejection.
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new IOException ("The http request was not accepted by the Time-Stamp Authority: " + responseCode + " " + httpCon.getResponseMessage ());

			// check the content-type
			String contentType = httpCon.getContentType ();

			// The match is exact, so a reply whose Content-Type carries parameters such as a
			// charset, or differs in case, is rejected.
			if (!REPLY_CONTENT_TYPE.equals (contentType))
				throw new IOException ("The http response received from the Time-Stamp Authority has an invalid 'Content-Type': expected = '" + REPLY_CONTENT_TYPE + "', found = '" + contentType + "'");

			// get the input stream for reading the response from the server
			InputStream in = httpCon.getInputStream ();

			// byte array to store the complete response
			ByteArrayOutputStream tsRespDER = new ByteArrayOutputStream ();

			// read data from the input stream
			byte buffer[] = new byte[BUFFER_SIZE];
			int numBytesRead;

			// The total receive timeout is measured from this point, after the status line and headers
			// are already in; each earlier read is bounded by the per-read timeout set above.
			long entryTime = System.currentTimeMillis ();

			// read all of the timestamp response
			while ((numBytesRead = in.read (buffer)) != -1)
			{
				// write the data from the buffer to the byte array output stream
				tsRespDER.write (buffer, 0, numBytesRead);

				// check for time out
				if (System.currentTimeMillis () - entryTime > this.receiveTimeout)
					throw new IOException ("Timeout occured: A complete response was not received after " + this.receiveTimeout + " milliseconds of attempting to receive one");
			}

			// flush the stream and close the input stream
			tsRespDER.flush ();

			// the complete DER encoded Timestamp response has been read
			byte derBytes[] = tsRespDER.toByteArray ();

			// close the input streams
			tsRespDER.close ();
			in.close ();
			
			// DER decode the received data
			try
			{
				// An empty body decodes to an error here and is reported as a DER decoding
				// failure, not as a missing response.
				ASN1Object derObject = DerCoder.decode (derBytes);
				tsResp = new TimeStampResp (derObject);
			}
			catch (CodingException e)
			{
				throw new IOException ("An error occurred while DER decoding the Time-Stamp response: " + e.getMessage ());
			}
		}
		catch (IOException e)
		{
			// Every IOException from this block, including the non-200, content-type, timeout and
			// decoding errors above, is wrapped a second time with this prefix, so callers see
			// both messages joined.
			throw new IOException ("An error occurred while receiving the Time-Stmap response from the Timestamp Authority: " + e.getMessage ());
		}
		finally
		{
			// Runs on success and on every failure path, so the connection is always released once
			// the request has been sent.
			httpCon.disconnect ();
		}

		return tsResp;
	}

	/** 
	 * HttpTimeStampTransport constructor. Takes a <i>java.net.URL</i> object as input and initialises the transport to use the default values.
	 * @param url The URL of the Timestamp service on the Timestamp Authority.
	 * @exception IllegalArgumentException Thrown if url is null.
	 * @exception IllegalArgumentException Thrown if url is not using HTTP.
	 * @see #HttpTimeStampTransport(String)	Second constructor.
	 */
	public HttpTimeStampTransport (URL url)
	{
		if (url == null)
			throw new IllegalArgumentException("'url' cannot be null");
		
		// setUrl performs the scheme check, so both constructors reject non-http URLs in the same
		// way.
		setUrl (url);

		this.receiveTimeout = DEFAULT_RECEIVE_TIMEOUT;
	}

	/** 
	 * HttpTimeStampTransport constructor. Takes a <i>URL</i> as a string input and initialises the transport to use the default values.
	 * @param url The URL of the Timestamp service on the Timestamp Authority.
	 * @exception MalformedURLException Thrown if <I>url</i> does not represent a valid URL.
	 * @exception IllegalArgumentException Thrown if url is null.
	 * @exception IllegalArgumentException Thrown if url does not begin with HTTP.
	 * @see #HttpTimeStampTransport(URL)	Second constructor.
	 */
	public HttpTimeStampTransport (String url) throws MalformedURLException
	{
		if (url == null)
			throw new IllegalArgumentException("'url' cannot be null");
		// A null string is rejected before new URL is called, so the caller gets
		// IllegalArgumentException and not MalformedURLException.
		setUrl (new URL (url));
		this.receiveTimeout = DEFAULT_RECEIVE_TIMEOUT;
	}
}
