package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Name;

/** 
 * Certificate definition information with an optional policy certificate, its DN and an optional replacement.
 * <pre>
 * EntrustCertDefnInfo ::= SEQUENCE {
 *    certdefn 		EntrustCertInfoId,
 *    policycertdn		Name OPTIONAL,
 *    policycert	[1]	ANY OPTIONAL,
 *    replacement	[2]	EntrustCertInfoId OPTIONAL
 * }   
 * </pre>
 *
*/

public class EntrustCertDefnInfo implements ASN1Type {
	/**
	 * Tag [2] is implicit, so on decode the CON_SPEC content must be forced back to a SEQUENCE.
	 */
	private EntrustCertInfoId replacement;  // optional, implicitly tagged sequence
	/**
	 * Tag [1] is explicit and wraps whatever ASN.1 value it holds.
	 */
	private ASN1Object policycert; 			// optional, explicitly tagged
	private Name policycertdn;     			// optional
	private EntrustCertInfoId certdefn;

	private static final byte replacementTag = 2;
	private static final byte policycertTag = 1;
	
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

		// certdefn is never null when built through a constructor, because setCertdefn rejects
		// null.
		sequence.addComponent(certdefn.toASN1Object());

		if (policycertdn != null) {
			sequence.addComponent(policycertdn.toASN1Object());
		}
		
		if (policycert != null) {
			sequence.addComponent(new CON_SPEC(policycertTag, policycert));
		}
		
		if (replacement != null) {
			// true makes the tag implicit, which must match forceImplicitlyTagged on decode.
			sequence.addComponent(new CON_SPEC(replacementTag, replacement.toASN1Object(), true));
		}
			
		return sequence;
	}
	
	/* Sets this EntrustCertDefnInfo from an ASN1Object.
	* 
 	* @param obj The object to be set into the EntrustCertDefnInfo.
 	*
 	* @exception CodingException Thrown when an invalid ASN.1 data structure is encountered.
 	*/
	public void decode(ASN1Object obj) throws CodingException {
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}

		SEQUENCE sequence = null;
		policycertdn = null;
		replacement = null;
		policycert = null;

		try {
			try {
				sequence = (SEQUENCE)obj;
			} catch (Exception e) {
				throw new CodingException("EntrustCertDefnInfo must be a SEQUENCE");
			}

			int numComponents = sequence.countComponents();
			if (numComponents < 1) {
				throw new CodingException("not enough components");
			} else if (numComponents > 4) {
				throw new CodingException("too many components");
			}
			
			int componentNumber = 0;
			
			try {
				EntrustCertInfoId certdefn = new EntrustCertInfoId(sequence.getComponentAt(componentNumber ++));
				setCertdefn(certdefn);
			} catch (Exception e) {
				throw new CodingException("'certdefn': " + e.getMessage());
			}
			
			// policycertdn is untagged and optional, so it is told apart from the tagged parts by
			// trying to parse a Name.
			if (numComponents > 1) {
				try {
					Name policycertdn = new Name(sequence.getComponentAt(componentNumber ++));
					setPolicycertdn(policycertdn);
				} catch (Exception e) {
					// A component that is neither a Name nor tagged cannot be read later, so a failed
					// Name parse is treated as an error.
					if (!(sequence.getComponentAt(componentNumber - 1) instanceof CON_SPEC)) {
						throw new CodingException("'policycertdn': " + e.getMessage());
					} else {
						// Not a Name: step back so this component is read as a tagged optional component
						componentNumber --;
					}
				}

				// Tagged components may appear in any order and are not checked for duplicates; a
				// later one overwrites an earlier one.
				for (int i = componentNumber; i < numComponents; i ++) {
					CON_SPEC optComponent = null;

					try {
						optComponent = (CON_SPEC)sequence.getComponentAt(i);
					} catch (Exception e) {
						throw new CodingException("optional components must be CON_SPECs");
					}
					
					switch (optComponent.getAsnType().getTag()) {
						case EntrustCertDefnInfo.replacementTag:
							try {
								optComponent.forceImplicitlyTagged(ASN.SEQUENCE);
								setReplacement(new EntrustCertInfoId((ASN1Object)optComponent.getValue()));
							} catch (Exception e) {
								throw new CodingException("'replacement': " + e.getMessage());
							}
							break;
							
						case EntrustCertDefnInfo.policycertTag:
							setPolicycert((ASN1Object)optComponent.getValue());
							break;
							
						default: throw new CodingException("invalid component tag '" + optComponent.getAsnType().getTag() + "'");
					}
				}
			}
		} catch (Exception e) {
			// This catch also takes runtime exceptions and turns them into CodingException.
			throw new CodingException("EntrustCertDefnInfo decode error - " + e.getMessage());
		}
	}	
		
	public void setReplacement(EntrustCertInfoId replacement) {
		this.replacement = replacement;
	}

	public void setPolicycert(ASN1Object policycert) {
		this.policycert = policycert;
	}
	
	public void setPolicycertdn(Name policycertdn) {
		this.policycertdn = policycertdn;
	}

	private void setCertdefn(EntrustCertInfoId certdefn) {
		if (certdefn == null) {
			throw new IllegalArgumentException("'certdefn' cannot be null");
		}
		this.certdefn = certdefn;
	}
	
	public EntrustCertInfoId getReplacement() {
		return replacement;
	}
	
	public ASN1Object getPolicycert() {
		return policycert;
	}

	public Name getPolicycertdn() {
		return policycertdn;
	}		

	public EntrustCertInfoId getCertdefn() {
		return certdefn;
	}
	
	public EntrustCertDefnInfo(ASN1Object obj) throws CodingException {
		decode(obj);
	}	
	
	public EntrustCertDefnInfo(EntrustCertInfoId certinfo) {
		setCertdefn(certinfo);
	}
}
