package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Name;

import java.util.Vector;

/**
 * Class representing the <code>EntrustCertTypeInfo</code> structure.
 * <pre>
 * EntrustCertTypeInfo ::= SEQUENCE {
 *   certtype       EntrustCertInfoId,
 *   certdefns      SEQUENCE OF EntrustCertDefnInfo,
 *   policycertdn   Name OPTIONAL,
 *   policycert [1] ANY OPTIONAL,
 *   replacement[2] IMPLICIT EntrustCertInfoId OPTIONAL
 * }
 * </pre>
 * @see <a href="EntrustCertInfoId.html">EntrustCertInfoId</a>.
 * @see <a href="EntrustCertDefnInfo.html">EntrustCertDefnInfo</a>.
 * @see iaik.asn1.structures.Name
 */
public class EntrustCertTypeInfo implements ASN1Type
{
	/**
	 * Holds the certtype component.
	 */
	private EntrustCertInfoId			certtype;

	/**
	 * Holds one or more EntrustCertDefnInfo structures.
	 */
	private Vector						certdefns;

	/**
	 * Holds the policycertdn component.
	 */
	private Name						policycertdn;

	/**
	 * Holds the policycert component.
	 */
	private ASN1Object					policycert;

	/**
	 * Holds the replacement component.
	 */
	private EntrustCertInfoId			replacement;

	// Component tags.
	private static final byte	POLICYCERT_TAG	= 1;
	/**
	 * Context-specific tags for the two tagged optional components.
	 */
	private static final byte	REPLACEMENT_TAG	= 2;

	public String
	toString()
	{
		return	ASN1.print(this.toASN1Object());
	}

	public ASN1Object
	toASN1Object()
	{
		// certtype and certdefns must come first, because decode reads them by position.
		SEQUENCE	certTypeInfo = new SEQUENCE();

		// Add the certtype component.
		certTypeInfo.addComponent(certtype.toASN1Object());

		// Add the certdefns components.
		int	lCertdefns = certdefns.size();
		// certdefns is always written as a nested SEQUENCE holding one or more entries.
		SEQUENCE	certdefnsSeq = new SEQUENCE();
		for(int l = 0; l < lCertdefns; l++)
			certdefnsSeq.addComponent(((EntrustCertDefnInfo)certdefns.elementAt(l)).toASN1Object());
		certTypeInfo.addComponent(certdefnsSeq);

		// Add policycertdn, if any.
		if(policycertdn != null)
			certTypeInfo.addComponent(policycertdn.toASN1Object());

		// Add policycert component, if present.
		if(policycert != null)
			certTypeInfo.addComponent(new CON_SPEC(POLICYCERT_TAG, policycert));

		// Add replacement component, if any.
		if(replacement != null)
			certTypeInfo.addComponent(new CON_SPEC(REPLACEMENT_TAG, replacement.toASN1Object(), true));

		return	certTypeInfo;
	}

	public void
	decode(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		if(obj == null)
			throw new IllegalArgumentException("'obj' cannot be null");

		// Cleared so optional parts from an earlier decode do not carry over when absent here.
		this.policycertdn = null;
		this.policycert = null;
		this.replacement = null;

		try {
			// Check that the structure is a SEQUENCE, containing the
			// correct number of components.
			SEQUENCE	certTypeInfo = null;
			try {certTypeInfo = (SEQUENCE)obj;} catch(Exception e) {throw new iaik.asn1.CodingException("EntrustCertTypeInfo must be a SEQUENCE");}
			int	nohComponents = certTypeInfo.countComponents();
			// The two required components plus up to three optional ones.
			if(nohComponents < 2)
				throw new iaik.asn1.CodingException("not enough components");
			if(nohComponents > 5)
				throw new iaik.asn1.CodingException("too many components");

			// Obtain and process the certtype component.
			int	lCTI = 0;
			try {
				this.certtype = new EntrustCertInfoId(certTypeInfo.getComponentAt(lCTI++));
			} catch(Exception e) {
				throw new iaik.asn1.CodingException("'certtype': " + e.getMessage());
			}

			// Obtain the certdefns components.
			SEQUENCE	certdefnsSeq = null;
			try {certdefnsSeq = (SEQUENCE)certTypeInfo.getComponentAt(lCTI++);} catch(Exception e) {throw new iaik.asn1.CodingException("'certdefns' must be a SEQUENCE");}
			int	lCertdefns = certdefnsSeq.countComponents();
			if(lCertdefns < 1)
				throw new iaik.asn1.CodingException("'certdefns' must contain at least one component");
			// Sized to the component count, which is at least 1 here.
			this.certdefns = new Vector(lCertdefns);

			// Obtain and process the various certdefns components.
			int	l = 0;
			try {
				for(; l < lCertdefns; l++) {
					ASN1Object	component = certdefnsSeq.getComponentAt(l);
					this.certdefns.add(new EntrustCertDefnInfo(component));
				}
			} catch(Exception e) {
				throw new iaik.asn1.CodingException("'certdefns': " + e.getMessage());
			}

			if(nohComponents > 2) {
				// Obtain and process the policycertdn component, if present.
				try {
					// policycertdn has no tag, so it is detected by trying to parse a Name.
					// Example: with 3 components and a [1] third, parsing fails, lCTI goes back to
					// 2, and the loop handles that component as policycert.
					this.policycertdn = new Name(certTypeInfo.getComponentAt(lCTI++));
				} catch(Exception e) {
					// An error if there are 5 components, since this
					// means there must be a policycertdn.
					if(nohComponents == 5)
						throw new iaik.asn1.CodingException("'policycertdn': " + e.getMessage());
					// Otherwise not a serious error.
					lCTI--;
				}

				// Process any further components.
				for(int c = lCTI; c < nohComponents; c++) {
					// The remaining components are dispatched by tag. Order is not checked, and a
					// repeated tag overwrites the earlier value.
					CON_SPEC	tagged = null;
					try { tagged = (CON_SPEC)certTypeInfo.getComponentAt(c); } catch(Exception e) { throw new iaik.asn1.CodingException("'policycert' must be a CON_SPEC"); }

					int	tag = tagged.getAsnType().getTag();
					switch(tag) {
					case POLICYCERT_TAG:
						// policycert is kept as the raw inner object and not parsed further.
						this.policycert = (ASN1Object)tagged.getValue();
						break;

					case REPLACEMENT_TAG:
						try {
							tagged.forceImplicitlyTagged(ASN.SEQUENCE); // Ensure implicit tagging has been done at the ASN1 layer.
							this.setReplacement(new EntrustCertInfoId((ASN1Object)tagged.getValue()));
						} catch(Exception e) {
							throw new iaik.asn1.CodingException("'replacement': " + e.getMessage());
						}
						break;

					default:
						throw new iaik.asn1.CodingException("invalid component tag '" + tag + "'");
					}
				}
			}
		} catch(Exception e) {
			// Every failure, including nested ones, is rewrapped with this prefix.
			throw new iaik.asn1.CodingException("EntrustCertTypeInfo decode error - " + e.getMessage());
		}
	}

	public void
	setReplacement(EntrustCertInfoId replacement)
	{
		this.replacement = replacement;
	}

	public void
	setPolicycert(ASN1Object policycert)
	{
		this.policycert = policycert;
	}

	public void
	setPolicycertdn(Name policycertdn)
	{
		this.policycertdn = policycertdn;
	}

	public void
	addCertdefn(EntrustCertDefnInfo certdefn)
	{
		// Null entries are ignored.
		if(certdefn != null)
			this.certdefns.add(certdefn);
	}

	private void
	setCertdefns(EntrustCertDefnInfo[] certdefns)
	{
		// At least one certdefn is required, matching the decode check.
		if(certdefns == null)
			throw new IllegalArgumentException("'certdefns' cannot be null");
		int	lCertdefns = certdefns.length;
		if(lCertdefns == 0)
			throw new IllegalArgumentException("'certdefns' must contain at least one component");
		this.certdefns = new Vector(lCertdefns);
		for(int l = 0; l < lCertdefns; l++)
			this.certdefns.add(certdefns[l]);
	}

	private void
	setCerttype(EntrustCertInfoId certtype)
	{
		if(certtype == null)
			throw new IllegalArgumentException("'certtype' cannot be null");
		this.certtype = certtype;
	}

	public EntrustCertInfoId
	getReplacement()
	{
		return	this.replacement;
	}

	public ASN1Object
	getPolicycert()
	{
		return	this.policycert;
	}

	public Name
	getPolicycertdn()
	{
		return	this.policycertdn;
	}

	public EntrustCertDefnInfo[]
	getCertdefns()
	{
		// Returns a fresh array, so callers cannot resize the internal list; the elements
		// themselves are shared.
		EntrustCertDefnInfo[]	certdefns = new EntrustCertDefnInfo[this.certdefns.size()];
		return	(EntrustCertDefnInfo[])this.certdefns.toArray(certdefns);
	}

	public EntrustCertInfoId
	getCerttype()
	{
		return	certtype;
	}

	public
	EntrustCertTypeInfo(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		this.decode(obj);
	}

	/**
	 * Only the required parts are taken; optional parts are added through the setters.
	 */
	public
	EntrustCertTypeInfo(EntrustCertInfoId certtype, EntrustCertDefnInfo[] certdefns)
	{
		// Validate and set the certtype.
		this.setCerttype(certtype);

		// Validate and set the certdefns.
		this.setCertdefns(certdefns);
	}
}
