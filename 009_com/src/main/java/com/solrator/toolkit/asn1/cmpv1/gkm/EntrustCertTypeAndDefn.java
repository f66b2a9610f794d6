/*
 * Encodes and decodes a SEQUENCE holding an optional certificate type id under context tag [0] and
 * a required definition id under [1], each an explicitly tagged EntrustCertInfoId. Encoding writes
 * [0] only when it is set, and always writes [1] after it. Decoding walks the components in any
 * order and dispatches on the tag, rejecting duplicates, unknown tags and a missing [1]. The
 * definition id comes only from a constructor, while the type id can be added or cleared later
 * with its setter.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

/**
 * Class representing the <code>EntrustCertTypeAndDefn</code> structure.
 * <pre>
 * EntrustCertTypeAndDefn ::= SEQUENCE {
 *   certTypeId  [0]  EntrustCertInfoId OPTIONAL,
 *   certDefnId  [1]  EntrustCertInfoId
 * }
 * </pre>
 * @see <a href="EntrustCertInfoId.html">EntrustCertInfoId</a>.
 */
public class EntrustCertTypeAndDefn implements ASN1Type
{
	/**
	 * Holds the certDefnId component.
	 */
	private EntrustCertInfoId	certDefnId;

	/**
	 * Holds the certTypeId component.
	 */
	private EntrustCertInfoId	certTypeId;

	public static final ObjectID	oid = new ObjectID("2.16.840.1.114027.50.10", "entrustCertTypeAndDefn");

	// Component tags.
	private static final byte	CERT_TYPE_ID_TAG	= 0;
	/**
	 * Decode compares these values with each CON_SPEC's tag number, so changing them changes both
	 * the encoding and which inputs are accepted.
	 */
	private static final byte	CERT_DEFN_ID_TAG	= 1;

	public String
	toString()
	{
		return	ASN1.print(this.toASN1Object());
	}

	public ASN1Object
	toASN1Object()
	{
		SEQUENCE	certTypeAndDefn = new SEQUENCE();

		// Add the certTypeId component, if present.
		if(certTypeId != null)
			certTypeAndDefn.addComponent(new CON_SPEC(CERT_TYPE_ID_TAG, certTypeId.toASN1Object()));

		// Add the certDefnId component.
		certTypeAndDefn.addComponent(new CON_SPEC(CERT_DEFN_ID_TAG, certDefnId.toASN1Object()));

		return	certTypeAndDefn;
	}

	public void
	decode(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		if(obj == null)
			throw new IllegalArgumentException("'obj' cannot be null");

		// Both fields are cleared first because the duplicate checks below treat a non-null field
		// as already seen, so a reused instance would otherwise reject valid input.
		this.certTypeId = null;
		this.certDefnId = null;

		try {
			// Check that the structure is a SEQUENCE, and that it
			// contains the correct number of components.
			SEQUENCE	certTypeAndDefn = null;
			try { certTypeAndDefn = (SEQUENCE)obj; } catch(Exception e) { throw new iaik.asn1.CodingException("must be a SEQUENCE"); }

			// Only one or two components are allowed. For example, a SEQUENCE holding just [1] X
			// gives a null type id and X as the definition id, while one holding just [0] A gets
			// through the loop and then fails the required check below.
			int	nohComponents = certTypeAndDefn.countComponents();
			if(nohComponents < 1)
				throw new iaik.asn1.CodingException("not enough components");
			if(nohComponents > 2)
				throw new iaik.asn1.CodingException("too many components");

			// Obtain and process the various components.
			for(int l = 0; l < nohComponents; l++) {
				CON_SPEC	tagged = null;
				try { tagged = (CON_SPEC)certTypeAndDefn.getComponentAt(l); } catch(Exception e) { throw new iaik.asn1.CodingException("components must be CON_SPECs"); }

				int	tag = tagged.getAsnType().getTag();
				switch(tag) {
				case CERT_TYPE_ID_TAG:
					if(this.certTypeId != null)
						throw new iaik.asn1.CodingException("structure contains multiple 'certTypeId' components");
					try {
						// The tagged value is the inner SEQUENCE, since the CON_SPEC carries
						// explicit tagging. Its errors are prefixed, giving e.g.
						// "EntrustCertTypeAndDefn decode error - 'certTypeId': EntrustCertInfoId
						// decode error - not enough components".
						this.certTypeId = new EntrustCertInfoId((ASN1Object)tagged.getValue());
					} catch(Exception e) {
						throw new iaik.asn1.CodingException("'certTypeId': " + e.getMessage());
					}
					break;

				case CERT_DEFN_ID_TAG:
					if(certDefnId != null)
						throw new iaik.asn1.CodingException("structure contains multiple 'certDefnId' components");
					try {
						this.certDefnId = new EntrustCertInfoId((ASN1Object)tagged.getValue());
					} catch(Exception e) {
						throw new iaik.asn1.CodingException("'certDefnId': " + e.getMessage());
					}
					break;

				default:
					// Any tag other than 0 or 1 aborts the whole decode.
					throw new iaik.asn1.CodingException("invalid component tag '" + tag + "'");
				}
			}

			// Validate that the required certDefnId component is present.
			if(this.certDefnId == null)
				throw new iaik.asn1.CodingException("'certDefnId' is a required component, but was not found");

		} catch(iaik.asn1.CodingException e) {
			throw new iaik.asn1.CodingException("EntrustCertTypeAndDefn decode error - " + e.getMessage());
		}
	}

	private void
	setCertDefnId(EntrustCertInfoId certDefnId)
	{
		if(certDefnId == null)
			throw new IllegalArgumentException("'certDefnId' cannot be null");
		this.certDefnId = certDefnId;
	}

	public void
	setCertTypeId(EntrustCertInfoId certTypeId)
	{
		// Null is accepted and removes the optional [0] component from later encodings.
		this.certTypeId = certTypeId;
	}

	public EntrustCertInfoId
	getCertDefnId()
	{
		return	certDefnId;
	}

	public EntrustCertInfoId
	getCertTypeId()
	{
		return	certTypeId;
	}

	public
	EntrustCertTypeAndDefn(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		this.decode(obj);
	}

	public
	EntrustCertTypeAndDefn(EntrustCertInfoId certDefnId)
	{
		this.setCertDefnId(certDefnId);
	}
}
