package com.solrator.toolkit.timestamp;

import com.solrator.toolkit.asn1.cmpv1.PKIStatusInfo;
import com.solrator.toolkit.asn1.structures.AlgorithmID;
import com.solrator.toolkit.asn1.tsp.MessageImprint;
import com.solrator.toolkit.asn1.tsp.TSTInfo;
import com.solrator.toolkit.asn1.tsp.TimeStampReq;
import com.solrator.toolkit.asn1.tsp.TimeStampResp;
import com.solrator.toolkit.asn1.tsp.TimeStampToken;
import com.solrator.toolkit.exceptions.TimeStampException;
import com.solrator.toolkit.security.provider.Entrust;

import iaik.asn1.ObjectID;
import iaik.x509.X509Extensions;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * TimeStampClient class represents a client used to communicate with the Time Stamp Authority.
 * In order to communicate with the Time Stamp Authority service, various options must be configured
 * and several different services are provided. For more information on the configuration options,
 * refer to the 'set' methods. The passed TimeStampTransport is used to send the time-stamp requests
 * and the passed TimeStampVerifier is used to verify the returned time-stamp tokens.
 * The secure random number generator for this class is obtained from the installed provider - Entrust.
 * <P>
 * Example Usage:<br>
 * <pre>
 * <code>
 * <font class="CodeText">
 * 	TimeStampTransport httpTransport = new HttpTimeStampTransport(tsaUrlString);
 * 	TimeStampVerifier commonVerifier = new TimeStampVerifier(DEFAULT_SERVER_DN);
 * 	
 * 	TimeStampClient client = new TimeStampClient(httpTransport, commonVerifier);
 * 	
 * 	FileInputStream fileIn = new FileInputStream("c:\\request.txt");
 * 	
 * 	TimeStampToken token = client.requestTimeStampToken(fileIn);<BR>
 * </font>
 * </code>
 * </pre>
 * </P>
 */
public class TimeStampClient
{
	/**
	 * The default setting for whether the Time-Stamp Authority certificate is requested.
	 * @see #setRequestTSACert(Boolean)		Setter method.
	 * @see #getRequestTSACert()			Getter method.
	 */
	public static final Boolean DEFAULT_REQUEST_TSA_CERT = Boolean.TRUE;
	
	
	
	/**
	 * The default hash algorithm used when creating message imprints.
	 * @see #setHashAlgorithm(AlgorithmID)	Setter method.
	 * @see #getHashAlgorithm()				Getter method.
	 */
	public static final AlgorithmID DEFAULT_HASH_ALGORITHM = AlgorithmID.MessageDigestAlgs.id_sha256;


	/** The size of the random <i>nonce</i> put in the time-stamp request. */
	private static final int NONCE_SIZE = 64; // in bytes



	/** The SecureRandom used to generate the 'nonce' used in the time-stamp request. */
	private SecureRandom random;

	/** User X509Extensions for the time-stamp request; not currently set or sent. */
	private X509Extensions extensions;

	/** The setting for whether or not the Time-Stamp Authority certificate is sent in the Time-Stamp Signed Data. */
	private Boolean requestTsaCert;
		
	/** The Time Stamp Authority Policy ID that the Time-Stamp Authority must use when signing the time-stamp. */
	private ObjectID tsaPolicyId;
	
	/** The hashAlgorithm to use when timestamping data. */
	private AlgorithmID hashAlgorithm;
	
	/** The specified verifier used to verify the received timestamp tokens. */
	private TimeStampVerifier verifier;

	/** The specified transport used for communication with the timestamp server. */
	private TimeStampTransport transport;

	
	
	/** 
	 * Verify that the time-stamp response received from the Time-Stamp Authority is valid.
	 * @param tsReq The PKI time-stamp request sent to the Time-Stamp Authority.
	 * @param tsResp The PKI time-stamp response returned by the Time-Stamp Authority.
	 * @exception TimeStampException If the time-stamp is invalid.
	 */
	private void verifyResponse (TimeStampReq tsReq, TimeStampResp tsResp) throws TimeStampException
	{
		// check the 'PKIStatus' of the PKI time-stamp response (0 = granted, 1 = granted with modifications)
		PKIStatusInfo tsStatus = tsResp.getStatus ();		
		int status = tsStatus.getStatus ();
		
		// Only status 0 (granted) and 1 (granted with modifications) are accepted; every other
		// value, including rejection and waiting, is an error.
		if (status != 0 && status != 1)
			throw new TimeStampException ("The time-stamp request was not graned: " + tsStatus.toMessageString ());
		
		// get the timestamp token
		TimeStampToken timeStampToken = tsResp.getTimeStampToken ();
		// This assumes a granted response always carries a token; a status of 0 or 1 without a
		// token would fail here with a NullPointerException.
		TSTInfo tstInfo = timeStampToken.getTstInfo ();
		
		// verify that the 'MessageImprint' currently in the timestamp token matches the one from the timestamp request
		MessageImprint reqMessageImprint = tsReq.getMessageImprint ();
		MessageImprint respMessageImprint = tstInfo.getMessageImprint ();

		// The imprint holds both the hash algorithm and the digest, so a token issued with a
		// different algorithm is rejected even if the data is the same.
		if (!reqMessageImprint.equals (respMessageImprint))
			throw new TimeStampException ("The time-stamp token contains a different message-imprint than was requested");

		// check the Time-Stamp Authority policy ID in the token
		ObjectID tsaRequestPolicy = tsReq.getReqPolicy ();
		ObjectID tsaResponsePolicy = tstInfo.getPolicy ();

		// The policy is checked only when the client asked for one; with no policy set, any policy
		// the authority chooses is accepted.
		if (tsaRequestPolicy != null)
		{
			if (!tsaRequestPolicy.equals (tsaResponsePolicy))
				throw new TimeStampException ("The time-stamp token contains a TSA policy identifier that is different than what was requested: requested '" + tsaRequestPolicy + "' , received ' " + tsaResponsePolicy + "'");
		}

		// check the nonce in the time-stamp token
		BigInteger requestNonce = tsReq.getNonce ();
		BigInteger responseNonce = tstInfo.getNonce ();
		
		// createRequest always sets a nonce, so in practice this check always runs and a reply to
		// a different request is rejected.
		if (requestNonce != null)
		{
			if (!requestNonce.equals (responseNonce))
			throw new TimeStampException ("The time-stamp token nonce does match the nonce in the time-stamp request (a replay attack has occurred)");
		}

		// is the Time-Stamp Authority certificate present? (if requested)
		if (tsReq.isCertReq ())
		{
			// Only the presence of the certificate is checked here; whether it is valid is left to
			// the verifier below.
			if (timeStampToken.getTsaCert () == null)
			throw new TimeStampException ("The time-stamp token does not contain the TimeStamp Authority certificate, but it was requested");
		}

		// verify the token
		try
		{
			// Runs last, so the cheaper field checks fail first, and any exception from the
			// verifier is wrapped with its cause kept.
			verifier.verifyTimeStampToken (timeStampToken);
		} catch (Exception ex)
		{
			throw new TimeStampException ("The time-stamp token returned by the TimeStamp Authroity is not valid", ex);
		}
	}

	/** 
	 * Create a time-stamp request on the provide message imprint.
	 * @param messageImprint The message imprint to create a time-stamp request for.
	 * @exception TimeStampException If an error occurs when creating the Time-Stamp Request.
	 */
	private TimeStampReq createRequest (MessageImprint messageImprint) throws TimeStampException
	{
		// create the new time-stamp request
		TimeStampReq tsReq = null;
		
		try
		{
			// The imprint is hashed before this point; a construction failure here is wrapped so
			// callers only deal with TimeStampException.
			tsReq = new TimeStampReq (messageImprint);
		}
		catch (Exception ex)
		{
			throw new TimeStampException ("An error occurred while generating the time-stamp request", ex);
		}

		// set the Time-Stamp Authority Policy ID that the Time-Stamp Authority must use when signing the time-stamp
		tsReq.setReqPolicy (this.tsaPolicyId);

		// set the nonce in the request
		byte nonce[] = new byte[NONCE_SIZE];

		// fill the nonce with random data
		this.random.nextBytes (nonce);

		// update the nonce for the request
		tsReq.setNonce (new BigInteger (1, nonce));

		// set whether or not the Time-Stamp Authority certificate is sent in response to this request
		tsReq.setCertReq (this.requestTsaCert);
		
		// The request carries the policy (possibly null), a 512-bit random nonce, since 64 bytes
		// times 8 bits gives 512, and the certificate-request flag.
		return tsReq;
	}
	
	/** 
	 * Create a time-stamp token on the given message imprint.
	 * @param messageImprint The message imprint to create a time-stamp token on.
	 * @exception TimeStampException If an error occurs during the time-stamp process.
	 */
	private TimeStampToken fetchTimeStampToken (MessageImprint messageImprint) throws TimeStampException
	{
		// create a request from the message
		TimeStampReq tsReq = createRequest (messageImprint);

		// send the request to the Time-Stamp Authority
		TimeStampResp tsResp = null;

		try
		{
			// The same tsReq object is passed to verifyResponse, so the nonce and imprint that
			// were sent are the ones checked against the reply.
			tsResp = transport.requestTimeStamp (tsReq);
		}
		// catch low level IO errors
		catch (IOException ex)
		{
			throw new TimeStampException ("An error occurred while communicating with the Time-Stamp Authority", ex);
		}

		// verify the message
		verifyResponse (tsReq, tsResp);

		// return the token
		return tsResp.getTimeStampToken ();
	}

	/**
	 * Request a time-stamp token over the given input stream data.
	 * The returned token provides proof that the data existed at a specific point in time.
	 * @param data The InputStream containing the data the time-stamp is being requested over.
	 * @exception IllegalArgumentException If 'data' is null.
	 * @exception TimeStampException If an error occurs during the time-stamping process.
	 */
	public TimeStampToken requestTimeStampToken (InputStream data) throws TimeStampException
	{
		// The stream is read to the end during hashing and is not closed here; closing it is left
		// to the caller.
		if (data == null)
			throw new IllegalArgumentException("'data' cannot be null");
		
		MessageImprint messageImprint = null;
		
		// hash the input data to create a message imprint
		try
		{
			// create a new message imprint
			messageImprint = new MessageImprint (this.hashAlgorithm);
			
			// hash the data into the message imprint
			messageImprint.calculateHashedMessage (data);
		}
		catch (Exception ex)
		{
			throw new TimeStampException ("An error occurred while hashing the data the time-stamp is being requested over", ex);
		}

		// request and verify the time-stamp token
		return fetchTimeStampToken (messageImprint);
	}

	/**
	 * Request a time-stamp token over the given byte array.
	 * The returned token provides proof that the data existed at a specific point in time.
	 * @param data The raw data bytes containing the data the time-stamp is being
	 * 		requested for.
	 * @exception IllegalArgumentException If 'data' is null.
	 * @exception TimeStampException If an error occurs during the time-stamp process.
	 */
	public TimeStampToken requestTimeStampToken (byte data[]) throws TimeStampException
	{
		if (data == null)
			throw new IllegalArgumentException("'data' cannot be null");

		MessageImprint messageImprint = null;

		// hash the input data
		try
		{
			messageImprint = new MessageImprint (this.hashAlgorithm);
			
			// hash the data into the message imprint
			messageImprint.calculateHashedMessage (data);
		}
		catch (Exception ex)
		{
			throw new TimeStampException ("An error occurred while hashing the data the time-stamp is being requested over", ex);
		}

		// request and verify the time-stamp token
		return fetchTimeStampToken (messageImprint);
	}



	/** 
	 * Set the requested Time-Stamp Authority Policy ID to be used by the Time-Stamp
	 * Authority when signing the request. There is no default value for this option.
	 * @param policyId The Time-Stamp Authority Policy ID.
	 */
	public void setTSAPolicyId (ObjectID policyId)
	{
		this.tsaPolicyId = policyId;
	}

	/** 
	 * Set the <i>requestTSACert</i> option to the provided value.
	 * If on getting TSA cert then pass request with Boolean.TRUE, else Boolean.FALSE.
	 * The default value is DEFAULT_REQUEST_TSA_CERT.
	 * @param requestTsaCert Boolean.TRUE to get TSA cert, else Boolean.FALSE to not receive a cert.
	 */
	public void setRequestTSACert (Boolean requestTsaCert)
	{
		// Null is stored as given and passed straight to setCertReq; no default is put back in its
		// place.
		this.requestTsaCert = requestTsaCert;
	}

	/** 
	 * Set the hash algorithm that should be used when creating message imprints. The algorithm must have a
	 * message digest implementation in one of the installed JCA Providers. Passing null restores DEFAULT_HASH_ALGORITHM.
	 * @param hashAlgorithm The algorithm to be used for hashing input data when creating time-stamp requests over the data.
	 * @exception IllegalArgumentException If hashAlgorithm represents an algorithm not implemented by any installed JCA Provider.
	 */
	public void setHashAlgorithm (AlgorithmID hashAlgorithm)
	{
		if (hashAlgorithm != null)
		{
			// check to see that there are is an implementation of the newly specified message digest algorithm installed.
			try
			{
				// Looking up the digest now makes an unsupported algorithm fail at configuration
				// time and not on the first time-stamp request.
				hashAlgorithm.getMessageDigestInstance ();
			}
			catch (NoSuchAlgorithmException ex)
			{
				throw new IllegalArgumentException ("Algorithm ID '" + hashAlgorithm + "' does not represent a message digest algorithm implemented by any of the installed JCA Providers: " + ex.getMessage ());
			}

			this.hashAlgorithm = hashAlgorithm;
		}
		else
		{
			// Passing null resets to the default, so hashAlgorithm is never null after
			// construction.
			this.hashAlgorithm = DEFAULT_HASH_ALGORITHM;
		}
	}
	
	
	
	/** 
	 * Return the requested Time-Stamp Authority Policy ID (that should be sent in the request) or null if not currently set.
	 * @return The Time-Stamp Authority Policy ID that is being requested or null if not currently set.
	 * @see #setTSAPolicyId (ObjectID)		Setter method.
	 */
	public ObjectID getTSAPolicyId ()
	{
		return this.tsaPolicyId;
	}

	
	
	/** 
	 * Return the <i>requestTSACert</i> setting.
	 * The Boolean.TRUE value indicates that the TSA certificate should be requested, and
	 * Boolean.FALSE value indicates that it should not be requested.
	 * @return The current <i>requestTSACert</i> setting.
	 */
	public Boolean getRequestTSACert ()
	{
		return this.requestTsaCert;
	}

	
	
	/**
	 * Return the current hash algorithm set for this class.
	 * @return The algorithmID of the hash algorithm to use when timestamping data.
	 */
	public AlgorithmID getHashAlgorithm ()
	{
		return this.hashAlgorithm;
	}
	
	
	
	/**
	 * TimeStampClient constructor that takes the passed verifier and sets it.
	 * Assigns the passed transport and sets it.
	 * All other properties use the default values.
	 * @param transport The transport to use for communicating with the Time Stamp server.
	 * @param verifier  The verifier to use for verifying the response coming back from the Time Stamp server.
	 * @exception IllegalArgumentException If 'timeStampVerifier' is null.
	 * @exception IllegalArgumentException If 'timeStampTransport' is null.
	 */
		public TimeStampClient (TimeStampTransport transport, TimeStampVerifier verifier)
	{
			if (transport == null)
				throw new IllegalArgumentException("'timeStampTransport' cannot be null");

			if (verifier == null)
				throw new IllegalArgumentException("'timeStampVerifier' cannot be null");

			this.transport = transport;
		this.verifier = verifier;

		// assign the default values
		this.hashAlgorithm = DEFAULT_HASH_ALGORITHM;
		// The default asks for the certificate, which makes verifyResponse demand that the
		// certificate be present in the token.
		this.requestTsaCert = DEFAULT_REQUEST_TSA_CERT;

		// get a secure random instance
		this.random = Entrust.getDefaultSecureRandomInstance ();
	}
}
