package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/** 
 * Structure holding the hash of a certificate and the id of its certificate request.
 * <pre>
 *   	EntrustCertHash ::= SEQUENCE {
 *   	certHash		OCTET STRING,
 *   	certReqId		INTEGER
 *   	}
 * </pre>
 *
*/

public class EntrustCertHash implements ASN1Type {
	private BigInteger certReqId;
	private byte[] certHash;

	public String toString() {
		return ASN1.print(toASN1Object());
	}

	/* Returns this structure as an ASN1Object.
	* 
	* @return an ASN.1 SEQUENCE of the object.
	* 
	*/
	public ASN1Object toASN1Object() {
	
		SEQUENCE sequence = new SEQUENCE();
		sequence.addComponent(new OCTET_STRING(certHash));
		sequence.addComponent(new INTEGER(certReqId));
		return sequence;
	}
	
	/* Sets this EntrustCertHash from an ASN1Object.
	* 
 	* @param obj The object to be set into the EntrustCertHash.
 	*
 	* @exception CodingException Thrown when an invalid ASN.1 data structure is encountered.
 	*/
	public void decode(ASN1Object obj) throws CodingException {
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}

		SEQUENCE sequence = null;

		try {
			try {
				sequence = (SEQUENCE)obj;
			} catch (Exception e) {
				throw new CodingException("EntrustCertHash must be a SEQUENCE");
			}

			int numComponents = sequence.countComponents();
			// Both components are mandatory, so anything other than two is rejected.
			if (numComponents < 2) {
				throw new CodingException("not enough components");
			} else if (numComponents > 2) {
				throw new CodingException("too many components");
			}
			
			int componentNumber = 0;
			
			try {
				OCTET_STRING certHash = (OCTET_STRING)sequence.getComponentAt(componentNumber ++);
				setCertHash((byte[])certHash.getValue());
			} catch (Exception e) {
				throw new CodingException("'certHash' must be an OCTET_STRING");
			}
		
			try {
				INTEGER certReqId = (INTEGER)sequence.getComponentAt(componentNumber ++);
				// The BigInteger is kept whole, so the value is not limited in size.
				setCertReqId((BigInteger)certReqId.getValue());
			} catch (Exception e) {
				throw new CodingException("'certReqId' must be an INTEGER");
			}
		} catch (Exception e) {
			throw new CodingException("EntrustCertHash decode error - " + e.getMessage());
		}	
	}

	private void setCertReqId(BigInteger certReqId) {
		if (certReqId == null) {
			throw new IllegalArgumentException("'certReqId' cannot be null");
		}
		this.certReqId = certReqId;
	}
	
	private void setCertHash(byte[] certHash) {
		if (certHash == null) {
			throw new IllegalArgumentException("'certHash' cannot be null");
		}
		this.certHash = certHash;
	}	
	
	public BigInteger getCertReqId() {
		return certReqId;
	}

	public byte[] getCertHash() {
		return certHash;
	}	

	public EntrustCertHash(ASN1Object obj) throws CodingException {
		decode(obj);
	}	
	
	/**
	 * Either null argument throws IllegalArgumentException; the hash array is stored without
	 * copying.
	 */
	public EntrustCertHash(byte[] certHash, BigInteger certReqId) {
		setCertHash(certHash);
		setCertReqId(certReqId);
	}
}
