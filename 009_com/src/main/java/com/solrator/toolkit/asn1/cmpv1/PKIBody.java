package com.solrator.toolkit.asn1.cmpv1;

import com.solrator.toolkit.asn1.crmf.CertReqMsg;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.NULL;
import iaik.asn1.SEQUENCE;

/**
 * The CMP message body is a CHOICE in which the context tag number is the body type. Only the
 * ir/cr/kur/krr/ccr, ip/cp/kup/ccp, krp, conf, genm/genp and error arms are handled; every other
 * tag is refused.
 */
public class PKIBody implements ASN1Type
    {
	// Attributes
	private int	 		bodyType;
	private Object		bodyValue;
	// Constants
	// Certificate requests and responses
	public static final byte	ir = 0; // Initialization Request
	public static final byte	ip = 1; // Initialization Response
	public static final byte	cr = 2; // Certification Request
	public static final byte	cp = 3; // Certification Response
	public static final byte	p10cr = 4; // pkcs #10 Certification Request
	public static final byte	popdecc = 5; // pop Challenge
	public static final byte	popdecr = 6; // pop Response
	// Key Update
	public static final byte	kur = 7; // Key Update request
	public static final byte	kup = 8; // Key Update response
	// Key Recovery
	public static final byte	krr = 9; // Key Recovery Request 
	public static final byte	krp = 10; // Key Recovery Response
	// Revocation
	public static final byte	rr = 11; // Revocation Request
	public static final byte	rp = 12; // Revocation Response
	// Cross Certification
	public static final byte	ccr = 13; // Cross-Cert. Request
	public static final byte	ccp = 14; // Cross-Cert. Response
	// CA Key Update Announcement
	public static final byte	ckuann = 15; 
	// CA certificate Announcement
	public static final byte	cann = 16;
	// Revocation Announcement
	public static final byte	rann = 17;
	// CRL Announcement
	public static final byte	crlann = 18;
	// Confirmation message
	public static final byte	conf = 19;
	// Nested Message
	public static final byte	nested = 20;
	// Generic Message
	public static final byte	genm = 21;
	// Generic Response
	public static final byte	genp = 22;
	// Error Message
	public static final byte	error = 23;
	// Type names for convenience
	public static final String[] typeName = {
												"ir",// Initialization Request
												"ip",// Initialization Response
												"cr",// Certification Request
												"cp",// Certification Response
												"p10cr",// pkcs #10 Certification Request
												"popdecc",// pop Challenge
												"popdecr",// pop Response
												// Key Update
												"kur",// Key Update request
												"kup",// Key Update response
												// Key Recovery
												"krr",// Key Recovery Request 
												"krp",// Key Recovery Response
												// Revocation
												"rr",// Revocation Request
												"rp",// Revocation Response
												// Cross Certification
												"ccr",// Cross-Cert. Request
												"ccp",// Cross-Cert. Response
												// CA Key Update Announcement
												"ckuann",
												// CA certificate Announcement
												"cann",
												// Revocation Announcement
												"rann",
												// CRL Announcement
												"crlann",
												// Confirmation message
												"conf",
												// Nested Message
												"nested",
												// Generic Message
												"genm",
												// Generic Response
												"genp",
												// Error Message
												"error"
												};
	// Setters and Getters
	public int		getType ()
		{
		return bodyType;
		}
	public Object	getValue ()
		{
		return bodyValue;
		}
	// Constructors
	public PKIBody (int type, Object value)
		{
		// conf is the only type whose value is allowed to be null, and it in fact must be null.
		if ((type != conf) && (value == null))
			{
			throw new IllegalArgumentException(
				"PKIBody - 'value' cannot be null");
			}
		bodyType = type;
		switch (type)
			{
			// CertReqMessages
			case ir :
			case cr :
			case kur :
			case krr :
			case ccr :
				try
					{
					// If value is not a CertReqMsg[], the cast throws and the generic catch below
					// turns it into the same IllegalArgumentException as an empty array.
					CertReqMsg[] temp = (CertReqMsg[])value;
					if (temp.length < 1)
						{
						throw new Exception();
						}
					bodyValue = (CertReqMsg[])value;
					}
				catch (Exception ex)
					{
					// typeName[type] is safe to index here because only known types reach this
					// case.
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be a CertReqMsg [] that " +
						"contains at least one element"
					);
                     			}
				break;
			// CertRepMessage
			case ip :
			case cp :
			case kup :
			case ccp :
				try
					{
					bodyValue = (CertRepMessage)value;
					}
				catch (Exception ex)
					{
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be a " + 
						"CertRepMessage"
					);
                     				}
				break;
			// Others
			case krp :
				try
					{
					bodyValue = (KeyRecRepContent)value;
					}
				catch (Exception ex)
					{
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be a " +
						"KeyRecRepContent"
					);
                     				}
				break;
			case conf :
				// The null check above lets a null through only for conf, so this check refuses a
				// non-null conf value.
				if (value != null)
					{
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be null"
					);
                     			}
				bodyValue = null;
				break;
			case genm :
			case genp :
				// Unlike the request arrays, an empty InfoTypeAndValue[] is accepted, and it
				// encodes as an empty SEQUENCE.
				try
					{
					bodyValue = (InfoTypeAndValue[])value;
					}
				catch (Exception ex)
					{
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be an " +
						"InfoTypeAndValue []"
					);
                     				}
				break;
			case  error:
				try
					{
					bodyValue = (ErrorMsgContent)value;
					}
				catch (Exception ex)
					{
					throw new IllegalArgumentException(
						"PKIBody - for '" + typeName[type] + 
						"', 'value' must be an " +
						"ErrorMsgContent"
					);
                     				}
				break;
			default :
				// No NESTED or ANY supported.
				throw new IllegalArgumentException(
						"PKIBody - invalid type: " + type);
			}
		}
	public PKIBody (ASN1Object obj)
                throws CodingException
		{
		decode(obj);
		}
	// Implement ASN1Type
	// toString & toASN1Object
	public String toString()
		{
		return ASN1.print(toASN1Object());
		}
	/**
	 * The CON_SPEC tag is the body type itself, so the encoding round-trips through decode's tag
	 * switch.
	 */
	public ASN1Object toASN1Object()
		{
		CON_SPEC	spec = null;
		switch (bodyType)
			{
			// CertReqMessages
			case ir :
			case cr :
			case kur :
			case krr :
			case ccr :
				SEQUENCE reqMsgSeq = new SEQUENCE();
				CertReqMsg[] certReqMsg = (CertReqMsg[])bodyValue;
				for (int i = 0; i < certReqMsg.length; i++)
					{
					reqMsgSeq.addComponent(certReqMsg[i].toASN1Object());
					}
				spec = new CON_SPEC(bodyType, reqMsgSeq);
				break;
			// CertRepMessage
			case ip :
			case cp :
			case kup :
			case ccp :
				spec = new CON_SPEC(bodyType, 
									((CertRepMessage)bodyValue).toASN1Object());
				break;
			// Others
			case krp :
				spec = new CON_SPEC(bodyType, 
									((KeyRecRepContent)bodyValue).toASN1Object());
				break;
			case conf :
				// conf carries no value object, so a NULL is written as the content of its tag.
				spec = new CON_SPEC(bodyType, new NULL());
				break;
			case genm :
			case genp :
				SEQUENCE infoSeq = new SEQUENCE();
				InfoTypeAndValue[] itaVal = (InfoTypeAndValue[])bodyValue;
				for (int i = 0; i < itaVal.length; i++)
					{
					infoSeq.addComponent(itaVal[i].toASN1Object());
					}
				spec = new CON_SPEC(bodyType, infoSeq);
				break;
			case  error:
				spec = new CON_SPEC(bodyType, 
									((ErrorMsgContent)bodyValue).toASN1Object());
				break;
			// This arm is not reachable through the public constructors, which refuse the same
			// types; it can only be reached if decode has stored an unsupported tag before
			// throwing.
			default:
				// No NESTED/ANY supported.
				return null;
			}
		return (ASN1Object)spec;
		}
	// decode
	public void decode(ASN1Object obj)
                throws CodingException
		{
		/*
		PKIBody ::= CHOICE {     -- message-specific body elements
			ir         [0]  CertReqMessages,			CertReqMessages
			ip         [1]  CertRepMessage,				CertRepMessage
			cr         [2]  CertReqMessages,			CertReqMessages
			cp         [3]  CertRepMessage,				CertRepMessage
			p10cr      [4]  CertificationRequest,		...
			popdecc    [5]  POPODecKeyChallContent,	...
			popdecr    [6]  POPODecKeyRespContent,	...
			kur        [7]  CertReqMessages,			CertReqMessages,
			kup        [8]  CertRepMessage,				CertRepMessage
			krr        [9]  CertReqMessages,			CertReqMessages
			krp        [10] KeyRecRepContent,			KeyRecRepContent
			rr         [11] RevReqContent,				RevReqContent,
			rp         [12] RevRepContent,				RevRepContent
			ccr        [13] CertReqMessages,			CertReqMessages
			ccp        [14] CertRepMessage,				CertRepMessage
			ckuann     [15] CAKeyUpdAnnContent,			CAKeyUpdAnnContent
			cann       [16] CertAnnContent,				CertAnnContent
			rann       [17] RevAnnContent,				RevAnnContent
			crlann     [18] CRLAnnContent,				CRLAnnContent
			conf       [19] PKIConfirmContent,			PKIConfirmContent
			nested     [20] NestedMessageContent,		NestedMessageContent
			genm       [21] GenMsgContent,				GenMsgContent
			genp       [22] GenRepContent,				GenRepContent
			error      [23] ErrorMsgContent				ErrorMsgContent
			}
		*/
		try
			{
			// Make sure it's a CON_SPEC
			CON_SPEC spec = null;
			try
				{
				spec = (CON_SPEC)obj;
				}
			catch (Exception ex)
				{
				throw new CodingException("must ba a CON_SPEC");
               		}
			// The tag selects the body type
			bodyType =  spec.getAsnType().getTag();
			switch (bodyType)
				{
				// CertReqMessages
				case ir :
				case cr :
				case kur :
				case krr :
				case ccr :
					SEQUENCE innerSeq = null;
					try
						{
						innerSeq = (SEQUENCE)spec.getValue();
						}
					catch (Exception ex)
						{
						// Indexing typeName here is safe because the switch has already restricted
						// bodyType to a known type.
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"' must be an SEQUENCE");
                     					}
					int size = innerSeq.countComponents();
					// The request-message arms require at least one CertReqMsg, matching the
					// constructor's rule for ir/cr/kur/krr/ccr.
					if (size < 1)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': must contain at " +
								"least one component"
						);
                     				}
					CertReqMsg[] certReqMsg = new CertReqMsg[size];
					try
						{
						for (int i = 0; i < size; i++)
							{
							certReqMsg[i] = new CertReqMsg(innerSeq.getComponentAt(i));
							}
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': " + ex.getMessage());
                     					}
					bodyValue = (CertReqMsg[])certReqMsg;
					break;
				// CertRepMessage
				case ip :
				case cp :
				case kup :
				case ccp :
					try
						{
						bodyValue = new CertRepMessage((ASN1Object)spec.getValue());
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': " + ex.getMessage());
                     					}
					break;
				// Others
				case krp :
					try
						{
						bodyValue = new KeyRecRepContent((ASN1Object)spec.getValue());
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': " + ex.getMessage());
                     				}
					break;
				case conf :
					try
						{
						// The content must be an ASN.1 NULL; bodyValue is set from its getValue(),
						// and a non-NULL content falls into the catch.
						bodyValue = ((NULL)spec.getValue()).getValue();
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"' must be a NULL");
                     				}
					break;
				case genm :
				case genp :
					innerSeq = null;
					try
						{
						innerSeq = (SEQUENCE)spec.getValue();
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"' must be an SEQUENCE");
                     				}
					// No minimum size is checked for genm/genp, so an empty SEQUENCE decodes to an
					// empty array.
					size = innerSeq.countComponents();
					InfoTypeAndValue[] infoSeq = new InfoTypeAndValue[size];
					try
						{
						for (int i = 0; i < size; i++)
							{
							infoSeq[i] = new InfoTypeAndValue(innerSeq.
													getComponentAt(i));
							}
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': " + ex.getMessage());
                     					}
					bodyValue = (InfoTypeAndValue[])infoSeq;
					break;
				case  error:
					try
						{
						bodyValue = new ErrorMsgContent((ASN1Object)spec.getValue());
						}
					catch (Exception ex)
						{
						throw new CodingException("'" + 
								typeName[bodyType] + 
								"': " + ex.getMessage());
                     					}
					break;
				default :
					// No NESTED or ANY supported.
					throw new CodingException(
						"invalid type: " + bodyType);
				}
			}
		catch (Exception ex2)
			{
			throw new CodingException("PKIBody not coded properly - " + 
												ex2.getMessage());
			}
		}
    }
