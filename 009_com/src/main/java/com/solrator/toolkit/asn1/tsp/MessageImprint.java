package com.solrator.toolkit.asn1.tsp;

import com.solrator.toolkit.asn1.structures.AlgorithmID;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 *	This class represents a RFC3161 MessageImprint object.
 *  <pre>
 *    MessageImprint ::= SEQUENCE  {
 *		 hashAlgorithm      AlgorithmIdentifier,
 *		 hashedMessage      OCTET STRING  
 *	  }
 *  </pre>
 *
 * @see ASN1Type
 * @see TSTRequest
 * 
 */
public class MessageImprint implements ASN1Type {
	
    // ASN.1 components
    private AlgorithmID hashAlgorithm;
    /**
     * Must be non-null after construction; hashCode and toString read it without a check.
     */
    private byte[] hashedMessage;
	
	/**
	 * Returns a hash code value for this MessageImprint object.
	 * 
	 * @return A hash value for this MessageImprint object.
	 */
	public int hashCode() {
		int result = 7;		
		// Hashes by algorithm OID alone so it agrees with equals, which ignores algorithm
		// parameters.
		result = 31 * result + hashAlgorithm.getAlgorithm().hashCode();
		// The bytes are turned into a String with the platform charset; equal arrays still give
		// equal hashes, which is all that equals needs.
		result = 31 * result + (new String(this.hashedMessage).hashCode());
		return result;
	}
	
	/**
	 * Indicates whether some other object is "equal to this" one.
	 * <p>These objects are equal if all the components of this object are equal.
	 * The hash algorithms are compared by their object identifiers only.
	 * @param obj Another MessageImprint object.
	 * @return True if this object is the same as the obj argument, false otherwise.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || obj.getClass() != this.getClass()) return false;
		MessageImprint test = (MessageImprint)obj;
		// Only OIDs are compared, so imprints that differ only in algorithm parameters count as
		// equal.
		return hashAlgorithm.equalOIDs(test.getHashAlgorithm()) 
				   && Arrays.equals(this.hashedMessage, test.getHashedMessage());
	}
	
	/**
	 * Returns a human readable (BER text like) representation of this object.
	 *
	 * @return A human readable (BER text like) representation of this object.
	 * @see ASN1
	 */
	public String toString() {
		// return an ASN.1 printed title and structure
		return ASN1.print(toASN1Object());
     }
	
	/**
	 * Returns an ASN.1 object representing this RFC3161 MessageImprint object in 
	 * its DER-encoding format.
	 *
	 * @return The ASN.1 representation of this object.
	 * @see ConstructedType
	 */
	public ASN1Object toASN1Object() {
		// new sequence
		ConstructedType seq = new SEQUENCE();

		// add the 'hashAlgorithm' to the structure
		seq.addComponent(this.hashAlgorithm.toASN1Object());

		// add the 'hashedMessage' to the structure
		seq.addComponent(new OCTET_STRING(this.hashedMessage));
			
		return seq;
    }
	
	/**
	 * Decodes the given ASN.1 object to construct a new instance of this RFC3161 
	 * MessageImprint object.
	 *
	 * @param obj The ASN.1 representation of this object.
	 *
	 * @exception CodingException If an error occurs decoding this RFC3161 MessageImprint object.
	 * @exception IllegalArgumentException If <code>obj</code> is <code>null</code>.
	 * @see ASN1
	 */
	public void decode(ASN1Object obj) throws IllegalArgumentException, CodingException {
		if (obj == null) {
	       	throw new IllegalArgumentException("'obj' cannot be null");
		}
		
		try {
			// cast the structure into a sequence object
			ConstructedType seq;
			try {
				seq = (SEQUENCE)obj;
			}
			catch (Exception e) {
	        	throw new CodingException("must be a SEQUENCE");
			}
	
			// test that there are exactly 2 components in the structure
			int count = seq.countComponents();
			// Both components are mandatory, so the count must be exactly two.
			if (count < 2) {
	    		throw new CodingException("not enough components");
			}
			else if (count > 2) {
	    		throw new CodingException("too many components");
			}
			// Components are read by position: algorithm at 0, digest at 1.
			int index = 0;
	
			// Decode the hashAlgorithm AlgorithmID
			try {
				setHashAlgorithm(new AlgorithmID(seq.getComponentAt(index++)));
			}
			catch (Exception e) {
				throw new CodingException("'hashAlgorithm': " + e.getMessage());
			}
				 
			// Get the hashedMessage OCTET STRING
			byte[] hashedMessage;
			try {
				hashedMessage = (byte[])((OCTET_STRING)seq.getComponentAt(index++)).getValue();
			}
			catch (Exception e) {
				throw new CodingException("'hashedMessage' must be an OCTET_STRING");
			}
			// On failure the setters leave fields partly updated; the algorithm may already be
			// replaced when the hash cannot be read.
			setHashedMessage(hashedMessage);
		}
		catch (Exception e) {
			throw new CodingException("MessageImprint decode error - " + e.getMessage());
		}
	}
	
	/**
	 * Generates the hash of the data to timestamped in its MesageImprint form.
	 * <p>The data is processed as a stream.
	 *
	 * @param message The input message to be timestamped.
	 *
	 * @exception IllegalArgumentException If <code>message</code> is <code>null</code>.
	 * @exception SecurityException If there is a problem obtaining the hash algorithm's
	 *				implementation from any of the installed JCA providers.
	 * @exception IOException An I/O exception occurred.
	 */
	public void calculateHashedMessage(InputStream message) throws IllegalArgumentException, SecurityException, IOException {

		if (message == null) {
			throw new IllegalArgumentException("'message' cannot be null");
		}
		
		MessageDigest hashAlg = null;
		try {
			hashAlg = this.hashAlgorithm.getMessageDigestInstance();
		}
		catch (NoSuchAlgorithmException e) {
       		throw new SecurityException("The hash algorithm '" + this.hashAlgorithm + "' does not represent a message digest algorithm implemented by any of the installed JCA Providers: " + e.getMessage());
		}

		int numBytes;
        byte[] updateBuffer = new byte[1024];
		// Reads in 1024-byte blocks until end of stream, so memory use does not grow with the size
		// of the message.
		while ((numBytes = message.read(updateBuffer)) != -1) {
			hashAlg.update(updateBuffer, 0, numBytes);
		}
		
		// The stream is closed here on success only; if a read throws it stays open.
		message.close();
		
		// digest the data 
		this.hashedMessage = hashAlg.digest();
	}
	
	/**
	 * Generates the hash of the data to timestamped in its MesageImprint form.
	 *
	 * @param message The input message to be timestamped.
	 * 
	 * @exception IllegalArgumentException If <code>message</code> is <code>null</code>.
	 * @exception SecurityException If there is a problem obtaining the hash algorithm's
	 *				implementation from any of the installed JCA providers.
	 */
	public void calculateHashedMessage(byte[] message) throws IllegalArgumentException, SecurityException {
		if (message == null) {
			throw new IllegalArgumentException("'message' cannot be null");
		}
		
		MessageDigest hashAlg = null;
		try {
			hashAlg = this.hashAlgorithm.getMessageDigestInstance();
		}
		catch (NoSuchAlgorithmException e) {
       		throw new SecurityException("The hash algorithm '" + this.hashAlgorithm + "' does not represent a message digest algorithm implemented by any of the installed JCA Providers: " + e.getMessage());
		}
		// Replaces any earlier hash, including the empty placeholder from the one-argument
		// constructor.
		this.hashedMessage = hashAlg.digest(message);
	}
	
	/**
	 * Sets the hashed message field.
	 *
	 * @param hashedMessage The <code>hashedMessage</code> used to generate this MessageImprint object.
	 *
	 * @exception IllegalArgumentException If the <code>hashedMessage</code> argument is null.
	 * @see #getHashedMessage
	 */
	private void setHashedMessage(byte[] hashedMessage) throws IllegalArgumentException {
		if (hashedMessage == null) {
			throw new IllegalArgumentException("'hashedMessage' cannot be null");
		}
		this.hashedMessage = hashedMessage;
	}
	
	/**
	 * Sets the algorithm to use when constructing the <code>hashedMessage</code> of this MessageImprint object.
	 *
	 * @param hashAlgorithm The hash algorithm.
	 *
	 * @exception IllegalArgumentException If the <code>hashAlgorithm<code> is null.
	 * @see #getHashAlgorithm
	 */
	private void setHashAlgorithm(AlgorithmID hashAlgorithm) throws IllegalArgumentException {
		if (hashAlgorithm == null) {
			throw new IllegalArgumentException("'hashAlgorithm' cannot be null");
		}
        this.hashAlgorithm = hashAlgorithm;
	}
	
	/**
	 * Returns the <code>hashedMessage</code> of this MessageImprint object.
	 *
	 * @return The hashed message of this MessageImprint object.
	 * @see #setHashedMessage
	 */
	public byte[] getHashedMessage() {
		return this.hashedMessage;
	}
	
	
	/**
	 * Returns the <code>hashAlgorithm</code> of this MessageImprint object. This method is useful
	 * for checking if the algorithm used to construct the MessageImprint object is suitable for 
	 * use by the TSA.
	 *
	 * @return The hash algorithm of this MessageImprint object.
	 * @see #setHashAlgorithm
	 */
	public AlgorithmID getHashAlgorithm() {
        return this.hashAlgorithm;
	}
	
	/**
	 * Constructs a new RFC3161 MessageImprint object from its DER encoded form.
	 *
	 * @param obj ASN.1 representation of this object.
	 *
	 * @exception IllegalArgumentException if <code>obj</code> is <code>null</code>.
	 * @exception CodingException If an error occurs decoding this RFC3161 MessageImprint object.
	 * @see ASN1
	 */
	public MessageImprint(ASN1Object obj) throws IllegalArgumentException, CodingException {
        // Throws rather than returning a partly built object when obj cannot be decoded.
        decode(obj);
	}
	
	/**
	 * Constructs a new RFC3161 MessageImprint object. This public constructor can be used to set
	 * a <code>hashAlgorithm</code> and <code>hashedMessage</code> into the MessageImprint object.
	 * <p>This version of the constructor takes two arguments, the hash algorithm used to hash the 
	 * message and the hashed message for the MessageImprint object.
	 *
	 * @param hashAlgorithm The hash algorithm to be used for this MessageImprint object.
	 * @param hashedMessage The message digest to be used for this MessageImprint object.
	 *
	 * @exception IllegalArgumentException If <code>hashAlgorithm</code> or <code>hashedMessage</code> 
	 *				is <code>null</code>.
	 * @see #setHashAlgorithm
	 * @see #setHashedMessage
	 */
	public MessageImprint(AlgorithmID hashAlgorithm, byte[] hashedMessage) throws IllegalArgumentException {
		setHashAlgorithm(hashAlgorithm);
		setHashedMessage(hashedMessage);
	}
	
	/**
	 * Constructs a new RFC3161 MessageImprint object. This public constructor can be used to set
	 * a <code>hashAlgorithm</code> and <code>hashedMessage</code> into the MessageImprint object.
	 * <p>This version of the constructor takes one argument, the hash algorithm used to hash the 
	 * message for the MessageImprint object. The <code>hashedMessage</code> can be generated using
	 * the <code>calculateHashedMessage</code> methods.
	 *
	 * @param hashAlgorithm The hash algorithm to be used for this MessageImprint object.
	 *
	 * @exception IllegalArgumentException If <code>hashAlgorithm</code> is <code>null</code>.
	 * @see #setHashAlgorithm
	 * @see #calculateHashedMessage
	 */
	public MessageImprint(AlgorithmID hashAlgorithm) throws IllegalArgumentException {
		// An empty array keeps hashedMessage non-null until calculateHashedMessage replaces it;
		// encoding before that gives an empty OCTET STRING.
		setHashAlgorithm(hashAlgorithm);
		
		// set the message digest to a default
		setHashedMessage(new byte[0]);
	}
}
