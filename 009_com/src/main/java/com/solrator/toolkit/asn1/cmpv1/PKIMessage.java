/*
 * Holds a version-1 PKI message, a header and body plus an optional protection bit string and
 * extra certificates, and converts it to and from an ASN.1 SEQUENCE. It is built either by
 * decoding, which hands the first two components to PKIHeader and PKIBody, or from a header and
 * body, after which protection and certificates are added through setProtection and addExtraCert.
 * toASN1Object writes header, body, then protection under tag 0 and the certificates under tag 1
 * when present.
 */
package com.solrator.toolkit.asn1.cmpv1;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;
import iaik.x509.X509Certificate;

import java.util.Vector;

public class PKIMessage implements ASN1Type 
{
    // Mandatory fields
    private PKIHeader			header;
    private PKIBody				body;
    // Optional fields
    private byte []				protection;
    /**
     * Never null: both constructors create it, and decode replaces it with a new empty Vector
     * before reading.
     */
    private Vector  			extraCerts;		// of X509Certificate

	private static final byte	TAG_EXTRA_CERTS	= 1;
	private static final byte	TAG_PROTECTION	= 0;

	public String toString()
	{
		return ASN1.print(toASN1Object());
	}

	public ASN1Object toASN1Object()
	{
		ConstructedType compSeq, seq = new SEQUENCE();
		// Both constructors leave header and body non-null or throw, so these calls have something
		// to encode.
		seq.addComponent(header.toASN1Object());
		seq.addComponent(body.toASN1Object());
		if (protection != null) {
			seq.addComponent(new CON_SPEC(TAG_PROTECTION,
										  new BIT_STRING(protection)));
		}
		int i, size = extraCerts.size();
		// An empty list is left out entirely, since decode rejects a tag 1 SEQUENCE with no
		// certificates.
		if (size > 0) {
			compSeq = new SEQUENCE();
			for (i = 0; i < size; i++) {
				compSeq.addComponent(((X509Certificate)
									  extraCerts.elementAt(i)).
									 toASN1Object());
			}
			seq.addComponent(new CON_SPEC(TAG_EXTRA_CERTS, compSeq));
		}
		return seq;
	}

	/**
	 * Clears protection and the certificate list first, then accepts 2 to 4 components: header,
	 * body and up to two tagged fields; errors get a 'PKIMessage decode failed' prefix.
	 */
	public void decode(ASN1Object obj) throws CodingException
	{
		protection = null;
		extraCerts = new Vector();

		SEQUENCE seq;
		CON_SPEC constrType;
		ConstructedType compSeq = null;
		try {
			try {
				seq = (SEQUENCE) obj;
			} catch (Exception x) {
				throw new CodingException("must be a SEQUENCE");
			}
			int numComponents = seq.countComponents();
			if (numComponents < 2) {
				throw new CodingException("not enough components");
			} else if (numComponents > 4) {
				throw new CodingException("too many components");
			}
			int i = 0;
			try {
				header = new PKIHeader(seq.getComponentAt(i++));
			} catch (Exception e) {
				throw new CodingException("'pvno': " + e.getMessage());
			}
			try {
				body = new PKIBody(seq.getComponentAt(i++));
			} catch (Exception e) {
				throw new CodingException("'body': " + e.getMessage());
			}
			for (; i < numComponents; i++) {
				constrType = null;
				try {
					constrType = (CON_SPEC) seq.getComponentAt(i);
				} catch (Exception e) {
					throw new CodingException
						("optional components must be CON_SPECs");
				}
				switch (constrType.getAsnType().getTag()) {
				case TAG_PROTECTION:
					try {
						setProtection((byte []) ((BIT_STRING)
												 constrType.getValue()).getValue());
					} catch (Exception e) {
						throw new CodingException
							("'protection' must be an BIT_STRING");
					}
					break;
				case TAG_EXTRA_CERTS:
					compSeq = null;
					try {
						compSeq = (SEQUENCE) constrType.getValue();
					} catch (Exception x) {
						throw new CodingException
							("'extraCerts' must be a SEQUENCE");
					}
					int numCerts = compSeq.countComponents();
					if (numCerts < 1) {
						throw new CodingException
							("'extraCerts' must contain at least one component");
					}
					try {
						for (int j = 0; j < numCerts; j++) {
							// Each certificate is decoded from its ASN.1 form and appended in
							// order; one that fails aborts the whole decode.
							X509Certificate crt = new X509Certificate();
							crt.decode(compSeq.getComponentAt(j));
							addExtraCert(crt);
						}
					} catch (Exception e) {
						throw new CodingException
							("'extraCerts': " + e.getMessage());
					}
					break;
				default:
					throw
						new CodingException
						("invalid component tag '" +
						 constrType.getAsnType().getTag() + "'");
				}
			}
		} catch (CodingException e) {
			throw new CodingException
				("PKIMessage decode failed - " + e.getMessage());
		}
	}

	/**
	 * Returns a new array in the order the certificates were added; empty, never null, when there
	 * are none.
	 */
	public X509Certificate [] getExtraCerts()
	{
		X509Certificate [] result =
			new X509Certificate[extraCerts.size()];
		return (X509Certificate []) extraCerts.toArray(result);
	}

	public byte [] getProtection()
	{
		return protection;
	}

	public PKIBody getBody()
	{
		return body;
	}

	public PKIHeader getHeader()
	{
		return header;
	}

	/**
	 * Null is ignored.
	 */
	public void addExtraCert(X509Certificate extraCert)
	{
		if (extraCert != null) {
			extraCerts.addElement(extraCert);
		}
	}

	public void setProtection(byte [] protection)
	{
		this.protection = protection;
	}

    public PKIMessage(ASN1Object asn1) throws CodingException
	{
		decode(asn1);
	}

    /**
     * Rejects a null header or body; starts with no protection and an empty certificate list.
     */
    public PKIMessage(PKIHeader header, PKIBody body)
	{
		if (header == null) {
			throw new IllegalArgumentException
				("PKIMessage - 'header' cannot be null");
		}
		if (body == null) {
			throw new IllegalArgumentException
				("PKIMessage - 'body' cannot be null");
		}
		this.header = header;
		this.body = body;
		this.extraCerts = new Vector();
	}

}
