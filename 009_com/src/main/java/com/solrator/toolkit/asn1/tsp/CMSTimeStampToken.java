package com.solrator.toolkit.asn1.tsp;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralNames;
import iaik.cms.CMSException;
import iaik.cms.CMSParsingException;
import iaik.cms.ContentInfo;
import iaik.cms.IssuerAndSerialNumber;
import iaik.cms.SignedData;
import iaik.cms.SignerInfo;
import iaik.smime.ess.ESSCertID;
import iaik.smime.ess.ESSIssuerSerial;
import iaik.smime.ess.SigningCertificate;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/**
 *	This class represents a RFC3161 TimeStampToken object.
 *  <pre>
 *    TimeStampToken ::= ContentInfo
 *  </pre>
 *
 *	When a signature is timestamped it is usually an extra attribute to the
 *	signature object.
 *	<pre>
 *	     signatureTimeStamp ATTRIBUTE ::= {
 *          WITH SYNTAX         TimeStampToken
 *          EQUALITY MATCHING RULE octetStringMatch
 *          SINGLE VALUE        FALSE
 *          ID id-aa-signatureTimeStampToken }
 * </pre>
 *
 * @see ASN1Type
 * @see TSTInfo
 * @see TSTRequest
 * 
 */
public final class CMSTimeStampToken extends TimeStampToken implements ASN1Type {
    
	// private member data for TimeStampToken
	private SignedData signedData;
	/**
	 * Set by decode or the signing constructor; isSigner and the getTsaCert methods dereference it
	 * without a null check.
	 */
	private ESSCertID signingCertId;
	
	// static constants
	private static final AlgorithmID defaultHashAlgorithm = AlgorithmID.sha1;
	/**
	 * The eContentType that decode requires and the signing constructor writes.
	 */
	private static final ObjectID tstInfoContentType = new ObjectID("1.2.840.113549.1.9.16.1.4", "id-ct-TSTInfo");
	
	/**
	 * Tests that the signer's certificate identifies a the certificate of the TSA
	 * that generated this RFC3161 CMS TimeStampToken object.
	 * <p>This is done by hashing the x509 certificate and comparing
	 * it with the hash stored within the TimeStampToken object.
	 *
	 * @param tsaCert The TSA's certificate.
	 *
	 * @exception SecurityException If the required SHA MassageDigest algorithm could not be obtained
	 *				from any of the installed JCA providers.
	 * @return True if the TSA certificate passed matches what is contained
	 *         within the TimeStampToken object, false if not.
	 */
	public boolean isSigner(X509Certificate tsaCert) throws SecurityException {
		if (tsaCert == null) {
			return false;
		}

		try {
			// check that this certificate is identified
			return this.signingCertId.identifiesCert(tsaCert);
		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException();
		}
	}

	/**
	 * Verifies the signature of this TimeStampToken using the provided verification 
	 * certificate.
	 *
	 * @param tsaCert The TSA's certificate.
	 *
	 * @exception IllegalArgumentException If <code>tsaCert</code> is null.
	 * @exception SignatureException If the signature is invalid.
	 */
	public void verifySignature(X509Certificate tsaCert) throws SignatureException {
		if (tsaCert == null) {
	       	throw new IllegalArgumentException("'tsaCert' cannot be null");
		}

		// verify the signature with the TSA's certificate
		this.signedData.verify(tsaCert);
	}
	
	/**
	 * Returns an ASN.1 object representing this RFC3161 TimeStampToken object using
	 * Cryptographic Message Syntax (CMS) in its DER-encoding format.
	 *
	 * @return The ASN.1 representation of this object.
	 * @exception CodingException If an error occurs encoding this RFC3161 TimeStampToken object.
	 * @see ConstructedType
	 */
	public ASN1Object toASN1Object() throws CodingException {
		// encode the SignedData
		ContentInfo contentInfo = new ContentInfo(this.signedData);
		
		try {
			// encode and return the ContentInfo
        	return contentInfo.toASN1Object();
		}
		catch (CMSException e) {
			throw new CodingException("TimeStampToken encode error - " + e.getMessage());
		}
    }
	
	/**
	 * Decodes the given ASN.1 object to construct a new instance of this RFC3161 
	 * CMS TimeStampToken object.
	 * 
	 * @param obj The ASN.1 representation of this object.
	 *
	 * @exception IllegalArgumentException If <code>obj</code> is <code>null</code>.
	 * @exception CodingException If an error occurs decoding this RFC3161 TimeStampToken object.
	 * @exception SecurityException If the required SHA MassageDigest algorithm could not be obtained
	 *				from any of the installed JCA providers.
	 * @see ASN1
	 * @see TSTInfo
	 */
	public void decode(ASN1Object obj) throws SecurityException, CodingException {
		if (obj == null) {
	       	throw new IllegalArgumentException("'obj' cannot be null");
		}

		// Every inner failure, with the message prefixes added on the way out, ends up wrapped
		// once more as "TimeStampToken decode error".
		try {
			// create a new ContentInfo from the obj
			ContentInfo contentInfo;
			try {
				contentInfo = new ContentInfo(obj);
			}
			catch (CMSParsingException e) {
	        	throw new CodingException("'contentInfo': " + e.getMessage());
			}
			
			// check the ObjectID for the ContentInfo
			if (!contentInfo.getContentType().equals(ObjectID.cms_signedData)) {
	    		throw new CodingException("'contentType' must contain id-signedData");
			}
			
			// now decode the SignedData
			try {
				this.signedData = (SignedData)contentInfo.getContent();
			}
			catch (ClassCastException e) {
	    		throw new CodingException("'content' must be SignedData");
			}
			
			// decode the SignedData
			try {
				try {
			    	// get the eContentType for the SignedData
					if (!this.signedData.getEncapsulatedContentType().equals(tstInfoContentType)) {
			    		throw new CodingException("'eContentType' must contain id-ct-TSTInfo");
					}
					      
		        	// get the encapsulated content from the SignedData
					try {
						byte[] encap = this.signedData.getContent();
			        	// eContent holds the DER bytes of the TSTInfo, so they are parsed again
			        	// into an ASN.1 object before decoding.
			        	this.tstInfo = new TSTInfo(DerCoder.decode(encap));
					}
					catch (CodingException e) {
			    		throw new CodingException("'eContent' must contain a DER encoded TSTInfo: " + e.getMessage());
					}
				}
				catch (CodingException e) {
		    		throw new CodingException("'encapContentInfo': " + e.getMessage());
				}
	
				// get the signer information (there can only be one in a RFC3161 TimeStampToken)
				SignerInfo[] signerInfos = this.signedData.getSignerInfos();
				// Zero or several signers are rejected, since signerInfos[0] is used below as the
				// TSA signature.
				if ((signerInfos == null) || (signerInfos.length != 1)) {
		    		throw new CodingException("'signerInfos' must contain only one signature");
				}
				
				// get the 'signerIdentifier' for the signerInfo attribute of the RFC3161 TimeStampToken
				try {
					// get the attribute value of the 'signingCertificate'
					Attribute signingCertificate = signerInfos[0].getSignedAttribute(ObjectID.signingCertificate);
					if (signingCertificate == null) {
			    		throw new CodingException("must contain the 'signingCertificate' signed attribute");
					}

		        	try {
						// get the attributes
						ASN1Object[] attrs = signingCertificate.getValue();
						// Exactly one SigningCertificate value is allowed, and within it exactly
						// one ESSCertID, so signingCertId names a single certificate.
						if ((attrs == null) || (attrs.length != 1)) {
				    		throw new CodingException("must contain a single attribute value");
						}
				        
						// the attribute is a CMS signing certificate identifier
			        	SigningCertificate signingCertIds = new SigningCertificate(attrs[0]);

						try {
				        	// get the certificates
				        	ESSCertID[] certIDs = signingCertIds.getESSCertIDs();
							
							// should only be one certificate identifier
							if ((certIDs == null) || (certIDs.length != 1)) {
								throw new CodingException("must contain a single certificate identifier");
							}

							this.signingCertId = certIDs[0];
						}
						catch (CodingException e) {
				    		throw new CodingException("'certs': " + e.getMessage());
						}
					}
					catch (CodingException e) {
			    		throw new CodingException("'signedAttr' (SigningCertificate): " + e.getMessage());
					}
				}
				catch (CodingException e) {
		    		throw new CodingException("'signerInfo': " + e.getMessage());
				}

				// try to extract the TSA certificate
				X509Certificate[] certs = this.signedData.getX509Certificates();
				// The certificate set is optional; if it is absent, or nothing in it matches,
				// tsaCert keeps its earlier value.
				if (certs != null) {
		    		int len = certs.length;
					for (int i = 0; i < len; i++) {
						try {
							// check if it identifies a certificate
				    		X509Certificate cert = certs[i];
							if (this.signingCertId.identifiesCert(cert)) {
								this.tsaCert = cert;
								// The first certificate whose hash matches signingCertId is taken
								// as the TSA certificate.
								break;
							}
					    }
						catch (NoSuchAlgorithmException e) {
	       					// This SecurityException is also caught by the outer handler and
	       					// turned into a CodingException.
	       					throw new SecurityException("The 'SHA' MessageDigest algorithm is required, but an implementation could not be obtained from any of installed JCA providers: " + e.getMessage());
				    	}
					}
				}
			}
			catch (CodingException e) {
	    		throw new CodingException("'content' (SignedData): " + e.getMessage());
			}
		}
		catch (Exception e) {
        	throw new CodingException("TimeStampToken decode error - " + e.getMessage());
		}
	}
	
	/**
	 * A serial number is a unique identifier for a certificate
	 * that has been assigned by the certificate authority that
	 * issued it.  Serial numbers are used by the revocation systems
	 * to determine whether a certificate has been revoked.
	 *
	 * @return The serial number from this RFC3161 TimeStampToken's TSA certificate.
	 * @see TimeStampToken
	 */
	public BigInteger getTsaCertSerialNumber() {
		ESSIssuerSerial issuerSerial = this.signingCertId.getIssuerSerial();
		// issuerSerial is optional in an ESSCertID, so this returns null when the token carries
		// only the hash.
		if (issuerSerial != null) {
			return issuerSerial.getSerialNumber();
		}
		else {
			return null;
		}
	}
	
	/**
	 * The issuer of a certificate is an x.509 formatted name
	 * associated with the certificate authority that issued the
	 * certificate.  This name should be globally unique and
	 * meaningful.
	 *
	 * @return The issuer from this RFC3161 TimeStampToken's TSA certificate.
	 * @see TimeStampToken
	 */
	public GeneralNames getTsaCertIssuer() {
		ESSIssuerSerial issuerSerial = this.signingCertId.getIssuerSerial();
		if (issuerSerial != null) {
			return issuerSerial.getIssuer();
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the hash of the certificate used to verify the TimeStampToken.
	 *
	 * @return The hash of the TSA certificate.
	 * @see TimeStampToken#isSigner
	 */
	public byte[] getTsaCertHash() {
		return this.signingCertId.getCertHash();
	}

	/**
	 * Returns the certificates associated with the SignedData of this RFC3161 TimeStampToken.
	 *
	 * @return The certificates associated with the SignedData.
	 * @see SignedData
	 */
	public Certificate[] getCertificates() {
		return this.signedData.getCertificates();
	}
	
	/**
	 * Constructs a new RFC3161 CMS TimeStampToken object from its DER encoded form.
	 *
	 * @param obj ASN.1 representation of this object.
	 *
	 * @exception IllegalArgumentException If <code>obj</code> is <code>null</code>.
	 * @exception CodingException If an error occurs decoding this RFC3161 TimeStampToken object.
	 * @exception SecurityException If the required SHA MassageDigest algorithm could not be obtained
	 *				from any of the installed JCA providers.
	 * @see ASN1
	 */
	public CMSTimeStampToken(ASN1Object obj) throws CodingException {
       	decode(obj);
	}
	
	/**
	 * Constructs a new signed RFC3161 CMS TimeStampToken object from its TstInfo form. 
	 * 
	 * @param tstInfo The TSTInfo to be timestamped.
	 * @param tsaCert The TSA's certificate.
	 * @param tsaSigningKey The private key the TSA is using to sign the 
	 *		  TimeStampToken. This is used to sign the token.
	 * @param hashAlg The hash algorithm used during signing (defaults to SHA1)
	 * @param certifiedTime Not used; the signing time is always included.
	 * @param includeCert Includes the TSA certificate in the token if true.
	 *
	 * @exception IllegalArgumentException If <code>tstInfo</code>, <code>tsaCert</code> or
	 *				<code>tsaSigningKey</code> is <code>null</code>.
	 * @exception SecurityException If the required SHA MassageDigest algorithm could not be obtained
	 *				from any of the installed JCA providers.
	 * @see TSTInfo
	 */
	public CMSTimeStampToken(TSTInfo tstInfo, X509Certificate tsaCert, 
		PrivateKey tsaSigningKey, AlgorithmID hashAlg, boolean certifiedTime,
		boolean includeCert) throws SecurityException, IllegalArgumentException {
		// set the TSTInfo 
		if (tstInfo == null) {
			throw new IllegalArgumentException("'tstInfo' cannot be null");
		}
		this.tstInfo = tstInfo;

		// check the TSA's certificate and signing key
		if (tsaCert == null) {
			throw new IllegalArgumentException("'tsaCert' cannot be null");
		}
		if (tsaSigningKey == null) {
			throw new IllegalArgumentException("'tsaSigningKey' cannot be null");
		}
		// create the identifier for the TSA certificate
		try {
			// The ESSCertID is built from the certificate's hash; the same value is used for the
			// signed attribute and later by isSigner.
			this.signingCertId = new ESSCertID(tsaCert, true);
		}
		catch (CertificateException e) {
			throw new IllegalArgumentException("'tsaCert' is invalid, it could not be successfully encoded");
		}
		catch (NoSuchAlgorithmException e) {
			throw new SecurityException("The an implementation for the 'SHA' MessageDigest algorithm is required but could not be obtained from any of installed JCA providers: " + e.getMessage());
		}
		
		// create the SignedData encapsulating the TSTInfo
		byte[] encTSTInfo;
		try {
			encTSTInfo = DerCoder.encode(this.tstInfo.toASN1Object());
		}
		catch (CodingException e) {
			throw new IllegalArgumentException("'tstInfo' is invalid, it could not be successfully encoded");
		}
		// The encoded TSTInfo is carried inside the SignedData with the id-ct-TSTInfo content
		// type.
		this.signedData = new SignedData(encTSTInfo, tstInfoContentType, 1);
		
		// the certificate is used as the SignerIdentifier
		IssuerAndSerialNumber signerId = new IssuerAndSerialNumber(tsaCert);

		// set the digest algorithm to be used (a default of SHA1 should be used)
		if (hashAlg == null) {
			// A null hashAlg falls back to SHA-1; the name shown in the exception below comes from
			// this final value.
			hashAlg = defaultHashAlgorithm;
		}

		// set the algorithm to be used for signing
		AlgorithmID sigAlg;
		// Only the key algorithm names "RSA", "DSA" and "ECDSA" are accepted; any other name
		// throws before anything is signed.
		String alg = tsaSigningKey.getAlgorithm();
		if (alg.equals("RSA")) {
			sigAlg = AlgorithmID.rsaEncryption;
		}
		else if (alg.equals("DSA")) {
			sigAlg = AlgorithmID.dsa_With_SHA1;
		}
		else if (alg.equals("ECDSA")) {
			sigAlg = AlgorithmID.ecdsaWithSHA1;
		}
		else {
			throw new IllegalArgumentException("'tsaSigningKey' contains an unsupported algorithm: " + 
						"found = '" + alg + ", supported = 'RSA' 'DSA' 'ECDSA'");
		}

		// create a new signer information object
		SignerInfo signerInfo = new SignerInfo(signerId, hashAlg, sigAlg, tsaSigningKey);

		// set the signed attributes
		Attribute[] attrs = new Attribute[3];
		
		// id-ct-TSTInfo
		attrs[0] = new Attribute(ObjectID.contentType, new ASN1Object[] { ObjectID.tstInfo });
		
		// get the time for the signing time
		ChoiceOfTime now = new ChoiceOfTime();
		// The signing time is the time this constructor runs; the certifiedTime argument plays no
		// part.
		attrs[1] = new Attribute(ObjectID.signingTime, new ASN1Object[] { now.toASN1Object() });

		// id-aa-signingCertificate
		SigningCertificate certs = new SigningCertificate(new ESSCertID[] { this.signingCertId } );
		attrs[2] = new Attribute(ObjectID.signingCertificate, new ASN1Object[] { certs.toASN1Object() });
		// Signed attributes must be set before the SignerInfo is added, because adding it computes
		// the signature.
		signerInfo.setSignedAttributes(attrs);
		
		// set the signer info
		try {
			this.signedData.addSignerInfo(signerInfo);
		}
		catch (NoSuchAlgorithmException e) {
       		throw new SecurityException("The an implementation for the '" + hashAlg.getName() + "' MessageDigest algorithm is required but could not be obtained from any of installed JCA providers: " + e.getMessage());
		}
		
		// include the TSA certificate if specified
		if (includeCert) {
			// tsaCert is only stored when it is embedded; otherwise a later reader has to supply
			// it to verifySignature.
			this.tsaCert = tsaCert;
			this.signedData.setCertificates(new X509Certificate[] { tsaCert });
		}
	}
	
	/**
	 * Constructs a new signed RFC3161 CMS TimeStampToken object from its TstInfo form,
	 * using the default hash algorithm and including the TSA certificate.
	 * 
	 * @param tstInfo The TSTInfo to be timestamped.
	 * @param tsaCert The TSA's certificate.
	 * @param tsaSigningKey The private key the TSA is using to sign the 
	 *		  TimeStampToken. This is used to sign the token.
	 *
	 * @exception IllegalArgumentException If <code>tstInfo</code>, <code>tsaCert</code> or
	 *				<code>tsaSigningKey</code> is <code>null</code>.
	 * @exception SecurityException If the required SHA MassageDigest algorithm could not be obtained
	 *				from any of the installed JCA providers.
	 * @see TSTInfo
	 */
	public CMSTimeStampToken(TSTInfo tstInfo, X509Certificate tsaCert, PrivateKey tsaSigningKey) throws SecurityException, IllegalArgumentException {
		// A null hash algorithm selects SHA-1, and the TSA certificate is always included.
		this(tstInfo, tsaCert, tsaSigningKey, null, true, true);
	}
	
	// package-private no-argument constructor
	CMSTimeStampToken() {
	}
}
