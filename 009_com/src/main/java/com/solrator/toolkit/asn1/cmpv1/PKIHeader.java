/*
 * Holds the header fields of a version-1 PKI message and converts them to and from an ASN.1
 * SEQUENCE built with the iaik.asn1 types. A header is made either by decoding an ASN1Object,
 * which checks count, types and tags as it fills the fields, or from a sender and recipient name,
 * after which the optional fields are filled through setters and adders. toASN1Object writes pvno,
 * sender and recipient first, then each non-null optional field under a context-specific tag 0 to
 * 8. decode accepts those tagged fields in any order but at most once each.
 */
package com.solrator.toolkit.asn1.cmpv1;

import com.solrator.toolkit.asn1.structures.AlgorithmID;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.GeneralizedTime;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralName;

import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements ASN1Type so other structures can embed the header through toASN1Object and decode;
 * pvno, sender and recipient are required, the other nine fields are optional and null when
 * absent.
 */
public class PKIHeader implements ASN1Type
{
    /**
     * Required, like sender; set through setRecipient, which rejects null and names that cannot be
     * encoded, or by decode.
     */
    private GeneralName			recipient;
    private GeneralName			sender;
    private AlgorithmID			protectionAlg;
    private Date 				messageTime;
    /**
     * Byte arrays are stored and returned as given, so a caller that changes one afterwards
     * changes the header too.
     */
    private byte[]				senderKID;
    private byte[]				recipKID;
    private byte[]				transactionID;
    private byte[]				senderNonce;
    private byte[]				recipNonce;
    /**
     * Null until the first text is added; once set it holds at least one string, since setFreeText
     * rejects an empty array and decode an empty SEQUENCE.
     */
    private Vector				freeText;	// of String
    /**
     * Maps each info type ObjectID to its InfoTypeAndValue, so adding a second value of the same
     * type replaces the first; null when there is none.
     */
    private Hashtable			generalInfo;
    /**
     * decode accepts only 1, and the name-based constructor sets 1.
     */
    private int 				pvno;

	/**
	 * Context-specific tag numbers for the optional fields; toASN1Object writes them in ascending
	 * order and decode dispatches on them, e.g. a [4] component becomes transactionID.
	 */
	private static final byte	TAG_GENERAL_INFO	= 8;
	private static final byte	TAG_FREE_TEXT 		= 7;
	private static final byte	TAG_RECIP_NONCE		= 6;
	private static final byte	TAG_SENDER_NONCE	= 5;
	private static final byte	TAG_TRANSACTION_ID	= 4;
	private static final byte	TAG_RECIP_KID		= 3;
	private static final byte	TAG_SENDER_KID		= 2;
	private static final byte	TAG_PROTECTION_ALG	= 1;
	private static final byte	TAG_MESSAGE_TIME	= 0;

	public String toString()
	{
		return ASN1.print(toASN1Object());
	}

	/**
	 * Builds the SEQUENCE anew on each call, so later setter calls show up in the next encoding;
	 * toString goes through the same path.
	 */
	public ASN1Object toASN1Object()
	{
		ConstructedType compSeq, seq = new SEQUENCE();
		seq.addComponent(new INTEGER(pvno));
		try {
			// Both constructors leave sender and recipient set, the name-based one after encoding
			// each once, so an exception is not expected here; if one occurs it is swallowed and
			// the component left out.
			seq.addComponent(sender.toASN1Object());
		} catch (Exception e) { }	// 'sender' always present.
		try {
			seq.addComponent(recipient.toASN1Object());
		} catch (Exception e) { }	// 'recipient' always present.
		if (messageTime != null) {
			// Forced to GeneralizedTime because decode only accepts that form for tag 0.
			ChoiceOfTime t = new ChoiceOfTime(messageTime);
			t.setEncodingType(ASN.GeneralizedTime);
			seq.addComponent(new CON_SPEC(TAG_MESSAGE_TIME, t.toASN1Object()));
		}
		if (protectionAlg != null) {
			seq.addComponent(new CON_SPEC(TAG_PROTECTION_ALG,
										  protectionAlg.toASN1Object()));
		}
		if (senderKID != null) {
			seq.addComponent(new CON_SPEC(TAG_SENDER_KID,
										  new OCTET_STRING(senderKID)));
		}
		if (recipKID != null) {
			seq.addComponent(new CON_SPEC(TAG_RECIP_KID,
										  new OCTET_STRING(recipKID)));
		}
		if (transactionID != null) {
			seq.addComponent(new CON_SPEC(TAG_TRANSACTION_ID,
										  new OCTET_STRING(transactionID)));
		}
		if (senderNonce != null) {
			seq.addComponent(new CON_SPEC(TAG_SENDER_NONCE,
										  new OCTET_STRING(senderNonce)));
		}
		if (recipNonce != null) {
			seq.addComponent(new CON_SPEC(TAG_RECIP_NONCE,
										  new OCTET_STRING(recipNonce)));
		}
		// Strings become UTF8String components in the order they were added; decode reads them
		// back the same way.
		if (freeText != null) {
			int i, size = freeText.size();
			compSeq = new SEQUENCE();
			for (i = 0; i < size; i++) {
				compSeq.addComponent(new UTF8String((String)
													freeText.elementAt(i)));
			}
			seq.addComponent(new CON_SPEC(TAG_FREE_TEXT, compSeq));
		}
		// Entries come out in the Hashtable's enumeration order, not the order they were added.
		if (generalInfo != null) {
			compSeq = new SEQUENCE();
			int i, size = generalInfo.size();
			Enumeration elements = generalInfo.elements();
			for (i = 0; i < size; i++) {
				compSeq.addComponent(((InfoTypeAndValue)
									  elements.nextElement()).toASN1Object());
			}
			seq.addComponent(new CON_SPEC(TAG_GENERAL_INFO, compSeq));
		}
		return seq;
	}

	/**
	 * Fills this object from obj, throwing CodingException with a 'PKIHeader decode error' prefix
	 * on any structural or type problem; a null obj gives IllegalArgumentException instead. Fields
	 * read before a failure keep their new values.
	 */
	public void decode(ASN1Object obj) throws CodingException
	{
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}
		// Optional fields are cleared first so a reused instance keeps nothing from an earlier
		// decode and the duplicate checks below start from null; pvno, sender and recipient are
		// simply overwritten.
		messageTime = null;
		protectionAlg = null;
		senderKID = recipKID = transactionID = senderNonce = recipNonce = null;
		freeText = null;
		generalInfo = null;

		CON_SPEC constrType;
		ConstructedType compSeq = null;
		SEQUENCE seq;
		try {
			try {
				seq = (SEQUENCE) obj;
			} catch (Exception x) {
				throw new CodingException("must be a SEQUENCE");
			}
			int numComponents = seq.countComponents();
			// 3 required components plus at most 9 optional ones, one per tag 0 to 8, gives the
			// range 3 to 12.
			if (numComponents < 3) {
				throw new CodingException("not enough components");
			} else if (numComponents > 12) {
				throw new CodingException("too many components");
			}
			int i = 0;
			try {
				pvno =
					((BigInteger) ((INTEGER)
								   seq.getComponentAt(i++)).getValue()).
					intValue();
				if (pvno != 1) throw new Exception();
			} catch (Exception e) {
				throw new CodingException
					("'pvno' must be and INTEGER of value 1");
			}
			try {
				sender = new GeneralName(seq.getComponentAt(i++));
			} catch (Exception e) {
				throw new CodingException("'sender': " + e.getMessage());
			}
			try {
				recipient = new GeneralName(seq.getComponentAt(i++));
			} catch (Exception e) {
				throw new CodingException("'recipient': " + e.getMessage());
			}
			// Every remaining component must be a tagged field; its tag picks the setter, so the
			// optional fields may arrive in any order.
			for (; i < numComponents; i++) {
				constrType = null;
				try {
					constrType = (CON_SPEC) seq.getComponentAt(i);
				} catch (Exception e) {
					throw new CodingException
						("optional components must be CON_SPECs");
				}
				switch (constrType.getAsnType().getTag()) {
				case TAG_MESSAGE_TIME:
					// A field that is already non-null means the same tag was seen twice in this
					// SEQUENCE, which is rejected; the same check guards every case below.
					if (messageTime != null) {
						throw new CodingException
							("structure contains multiple 'messageTime' components");
					}
					try {
						setMessageTime(new ChoiceOfTime((GeneralizedTime)
														constrType.getValue()).
									   getDate());
					} catch (Exception e) {
						throw new CodingException
							("'messageTime' must be a GeneralizedTime");
					}
					break;
				case TAG_PROTECTION_ALG:
					if (protectionAlg != null) {
						throw new CodingException
							("structure contains multiple 'protectionAlg' components");
					}
					try {
						setProtectionAlg(new AlgorithmID((ASN1Object)
														 constrType.getValue()));
					} catch (Exception e) {
						throw new CodingException
							("'protectionAlg': " + e.getMessage());
					}
					break;
				case TAG_SENDER_KID:
					if (senderKID != null) {
						throw new CodingException
							("structure contains multiple 'senderKID' components");
					}
					try {
						setSenderKID((byte []) ((OCTET_STRING)
												constrType.getValue()).
									 getValue());
					} catch (Exception e) {
						throw new CodingException
							("'senderKID' must be an OCTET_STRING");
					}
					break;
				case TAG_RECIP_KID:
					if (recipKID != null) {
						throw new CodingException
							("structure contains multiple 'recipKID' components");
					}
					try {
						setRecipKID((byte []) ((OCTET_STRING)
											   constrType.getValue()).getValue());
					} catch (Exception e) {
						throw new CodingException
							("'recipKID' must be an OCTET_STRING");
					}
					break;
				case TAG_TRANSACTION_ID:
					if (transactionID != null) {
						throw new CodingException
							("structure contains multiple 'transactionID' components");
					}
					try {
						setTransactionID((byte []) ((OCTET_STRING)
													constrType.getValue()).getValue());
					} catch (Exception e) {
						throw new CodingException
							("'transactionID' must be an OCTET_STRING");
					}
					break;
				case TAG_SENDER_NONCE:
					if (senderNonce != null) {
						throw new CodingException
							("structure contains multiple 'senderNonce' components");
					}
					try {
						setSenderNonce((byte []) ((OCTET_STRING)
												  constrType.getValue()).getValue());
					} catch (Exception e) {
						throw new CodingException
							("'senderNonce' must be an OCTET_STRING");
					}
					break;
				case TAG_RECIP_NONCE:
					if (recipNonce != null) {
						throw new CodingException
							("structure contains multiple 'recipNonce' components");
					}
					try {
						setRecipNonce((byte []) ((OCTET_STRING)
												 constrType.getValue()).getValue());
					} catch (Exception e) {
						throw new CodingException
							("'recipNonce' must be an OCTET_STRING");
					}
					break;
				case TAG_FREE_TEXT:
					if (freeText != null) {
						throw new CodingException
							("structure contains multiple 'freeText' components");
					}
					compSeq = null;
					try {
						compSeq = (SEQUENCE) constrType.getValue();
					} catch (Exception x) {
						throw new CodingException
							("'freeText' must be a SEQUENCE");
					}
					// An empty SEQUENCE under tag 7 is rejected, matching setFreeText's rule.
					int numTexts = compSeq.countComponents();
					if (numTexts < 1) {
						throw new CodingException
							("'freeText' must contain at least one component");
					}
					try {
						for (int j = 0; j < numTexts; j++) {
							addFreeText((String) ((UTF8String)
												  compSeq.getComponentAt(j)).getValue());
						}
					} catch (Exception e) {
						throw new CodingException
							("'freeText' components must be UTF8Strings");
					}
					break;
				case TAG_GENERAL_INFO:
					if (generalInfo != null) {
						throw new CodingException
							("structure contains multiple 'generalInfo' components");
					}
					compSeq = null;
					try {
						compSeq = (SEQUENCE) constrType.getValue();
					} catch (Exception x) {
						throw new CodingException
							("'generalInfo' must be a SEQUENCE");
					}
					int numInfos = compSeq.countComponents();
					if (numInfos < 1) {
						throw new CodingException
							("'generalInfo' must contain at least one component");
					}
					try {
						for (int j = 0; j < numInfos; j++) {
							// Each entry goes through addGeneralInfo, so two entries of the same
							// type leave only the later one.
							addGeneralInfo(new InfoTypeAndValue
										   (compSeq.getComponentAt(j)));
						}
					} catch (Exception e) {
						throw new CodingException
							("'generalInfo': " + e.getMessage());
					}
					break;
				// Tags above 8 fall here, e.g. a [9] component fails with "invalid component tag
				// '9'".
				default:
					throw
						new CodingException
						("invalid component tag '" +
						 constrType.getAsnType().getTag() + "'");
				}
			}
		} catch (CodingException e) {
			// Wraps inner messages once more, e.g. "PKIHeader decode error - not enough
			// components".
			throw new CodingException
				("PKIHeader decode error - " + e.getMessage());
		}
	}

	/**
	 * Ignores null; creates the table on first use and keys the entry by gInfo.getType(),
	 * replacing any entry of that type.
	 */
	public void addGeneralInfo(InfoTypeAndValue gInfo)
	{
		if (gInfo != null) {
			if (generalInfo == null) {
				generalInfo = new Hashtable();
			}
			generalInfo.put(gInfo.getType(), gInfo);
		}
	}

	/**
	 * Replaces all general info; null clears it, an empty array is rejected, and an array holding
	 * two entries of one type keeps the later one.
	 */
	public void setGeneralInfo(InfoTypeAndValue [] gInfo)
	{
		if (gInfo != null) {
			int size = gInfo.length;
			if (size == 0) {
				throw new IllegalArgumentException
					("'generalInfo' must contain at least one component");
			}
			generalInfo = new Hashtable(size * 2);
			for (int i = 0; i < size; i++) {
				generalInfo.put(gInfo[i].getType(), gInfo[i]);
			}
		} else {
			generalInfo = null;
		}
	}

	/**
	 * Ignores null and appends, creating the Vector on first use.
	 */
	public void addFreeText(String text)
	{
		if (text != null) {
			if (freeText == null) {
				freeText = new Vector();
			}
			freeText.addElement(text);
		}
	}

	/**
	 * Replaces all free text with a new Vector holding the array's strings in order; null clears
	 * it and an empty array is rejected. The parameter shadows the field, hence this.freeText.
	 */
	public void setFreeText(String [] freeText)
	{
		if (freeText != null) {
			int size = freeText.length;
			if (size == 0) {
				throw new IllegalArgumentException
					("'freeText' must contain at least one component");
			}
			this.freeText = new Vector(size);
			for (int i = 0; i < size; i++) {
				this.freeText.addElement(freeText[i]);
			}
		} else {
			this.freeText = null;
		}
	}

	public void setRecipNonce(byte [] recipNonce)
	{
		this.recipNonce = recipNonce;
	}

	public void setSenderNonce(byte [] senderNonce)
	{
		this.senderNonce = senderNonce;
	}

	public void setTransactionID(byte [] transactionID)
	{
		this.transactionID = transactionID;
	}

	public void setRecipKID(byte [] recipKID)
	{
		this.recipKID = recipKID;
	}

	public void setSenderKID(byte [] senderKID)
	{
		this.senderKID = senderKID;
	}

	public void setProtectionAlg(AlgorithmID protectionAlg)
	{
		this.protectionAlg = protectionAlg;
	}

	public void setMessageTime(Date messageTime)
	{
		this.messageTime = messageTime;
	}

	/**
	 * Validates by encoding the name once, so a name that cannot be encoded fails here with
	 * IllegalArgumentException rather than later in toASN1Object; setSender below does the same.
	 */
	private void setRecipient(GeneralName recipient)
	{
		if (recipient == null) {
			throw new IllegalArgumentException("'recipient' cannot be null");
		}
		try {
			recipient.toASN1Object();
		} catch (Exception x) {
			throw new IllegalArgumentException
				("'recipient' is not valid: " + x.getMessage());
		}
		this.recipient = recipient;
	}

	private void setSender(GeneralName sender)
	{
		if (sender == null) {
			throw new IllegalArgumentException("'sender' cannot be null");
		}
		try {
			sender.toASN1Object();
		} catch (Exception x) {
			throw new IllegalArgumentException
				("'sender' is not valid: " + x.getMessage());
		}
		this.sender = sender;
	}

	private void setPvno(int i)
	{
		pvno = i;
	}

	/**
	 * Looks up by the info type's ObjectID; returns null when nothing of that type is held.
	 */
	public InfoTypeAndValue getGeneralInfo(ObjectID infoType)
	{
		return generalInfo == null
			? null : (InfoTypeAndValue) generalInfo.get(infoType);
	}

	public InfoTypeAndValue [] getGeneralInfo()
	{
		if (generalInfo == null) {
			return null;
		}
		int i = 0, size = generalInfo.size();
		Enumeration elements = generalInfo.elements();
		InfoTypeAndValue [] infos = new InfoTypeAndValue[size];
		for (i = 0; i < size; i++) {
			// Fills a new array from the end, so the first enumerated entry lands in the last
			// slot.
			infos[size - 1 - i] = (InfoTypeAndValue) elements.nextElement();
		}
		return infos;
	}

	/**
	 * Returns a new array of the strings in insertion order, or null when none were added; the
	 * array is sized exactly so toArray fills it rather than allocating another.
	 */
	public String [] getFreeText()
	{
		if (freeText == null) {
			return null;
		}
		String [] texts = new String[freeText.size()];
		return (String []) freeText.toArray(texts);
	}

	public byte [] getRecipNonce()
	{
		return recipNonce;
	}

	public byte [] getSenderNonce()
	{
		return senderNonce;
	}

	public byte [] getTransactionID()
	{
		return transactionID;
	}

	public byte [] getRecipKID()
	{
		return recipKID;
	}

	public byte [] getSenderKID()
	{
		return senderKID;
	}

	public AlgorithmID getProtectionAlg()
	{
		return protectionAlg;
	}

	public Date getMessageTime()
	{
		return messageTime;
	}

	public GeneralName getRecipient()
	{
		return recipient;
	}
	
	public GeneralName getSender()
	{
		return sender;
	}

	public int getPvno()
	{
		return pvno;
	}

    /**
     * Decodes at once; see decode for the checks and the exceptions.
     */
    public PKIHeader(ASN1Object asn1) throws CodingException
	{
		decode(asn1);
	}

	/**
	 * Sets pvno to 1 and validates both names; optional fields stay null until set.
	 */
	public PKIHeader(GeneralName sender, GeneralName recipient)
	{
		setPvno(1);
		setSender(sender);
		setRecipient(recipient);
	}

}
