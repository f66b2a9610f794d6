/*
 * Holds a CMP PKIStatusInfo value and converts it both ways between fields and an ASN.1 SEQUENCE:
 * an integer status, an optional list of free-text strings and an optional failure bit string.
 * decode clears the optional fields and refills them through addStatusString and setFailInfo.
 * toASN1Object writes the status first and then only the optional parts that are non-null, so a
 * decoded object re-encodes with statusString before failInfo whatever order the input had.
 * toString prints that encoding, and toMessageString builds a readable line from the same fields
 * using the constant codes held in the two nested classes.
 */
package com.solrator.toolkit.asn1.cmpv1;

import com.solrator.toolkit.exceptions.BinaryStringFormatException;
import com.solrator.toolkit.util.BinaryString;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;

import java.math.BigInteger;
import java.util.Vector;

/** 
 * The CMP PKIStatusInfo structure.
 * <pre>
 * PKIStatusInfo ::= SEQUENCE {
 *    status             PKIStatus,
 *    statusString       PKIFreeText OPTIONAL,
 *    failInfo           PKIFailureInfo OPTIONAL
 * }
 *
 *    PKIFreeText ::= SEQUENCE SIZE (1..MAX) OF UTF8String
 *   PKIFailureInfo ::= BIT STRING (Size(0..MAX))
 * </pre>
 *
*/

public class PKIStatusInfo implements ASN1Type {
	/**
	 * Null when the failure bits are absent; toASN1Object builds the BIT STRING from
	 * failInfo.toString().
	 */
	private BinaryString failInfo; // optional
	/**
	 * Holds String elements; null means the statusString component is absent, and once created by
	 * addStatusString or setStatusString it has at least one entry.
	 */
	private Vector statusStrings;  // optional, 1 or more
	/**
	 * Raw status code as decoded or given; it is not checked against PKIStatus, so a value outside
	 * 0..6 is kept and simply gets no name in toMessageString.
	 */
	private int status;
	
	/**
	 * Bit positions within failInfo, tested with isBitSet in toMessageString; the private
	 * constructor leaves it as a holder of constants only.
	 */
	public static class PKIFailureInfo {	
		public static final byte systemFailure = 25;
		public static final byte addInfoNotAvailable = 17;
		public static final byte unacceptedExtension = 16;
		public static final byte unacceptedPolicy = 15;
		public static final byte timeNotAvailable = 14;
		public static final byte badPOP = 9;
		public static final byte missingTimeStamp = 8;
		public static final byte incorrectData = 7;
		public static final byte wrongAuthority = 6;
		public static final byte badDataFormat = 5;
		public static final byte badCertId = 4;
		public static final byte badTime = 3;
		public static final byte badRequest = 2;
		public static final byte badMessageCheck = 1;
		public static final byte badAlg = 0;
		
		private PKIFailureInfo() {
		}
	}

	/**
	 * Values of the status field, matched by the switch in toMessageString.
	 */
	public static class PKIStatus {
		public static final byte keyUpdateWarning = 6;
		public static final byte revocationNotification = 5;
		public static final byte revocationWarning = 4;
		public static final byte waiting = 3;
		public static final byte rejection = 2;
		public static final byte grantedWithMods = 1;	
		public static final byte granted = 0;	

		private PKIStatus() {
		}
	}

	/* Builds a readable message from the status, status strings and failure info.
	*/
	public String toMessageString() {
	
		// The result is the status name, then " - " and the strings joined by "; ", then " -" and
		// one name per set bit; e.g. status 2 with strings a and b and bit 9 set gives "rejection
		// - a; b - badPOP".
		StringBuffer sb = new StringBuffer();
		// A code matching no case leaves the buffer empty, so the message can then begin with " -
		// ".
		switch (status) {
		case (PKIStatus.granted): 
			sb.append("granted"); break;
		case (PKIStatus.grantedWithMods): 
			sb.append("grantedWithMods"); break;
		case (PKIStatus.rejection): 
			sb.append("rejection"); break;
		case (PKIStatus.waiting): 
			sb.append("waiting"); break;
		case (PKIStatus.revocationWarning): 
			sb.append("revocationWarning"); break;
		case (PKIStatus.revocationNotification): 
			sb.append("revocationNotification"); break;
		case (PKIStatus.keyUpdateWarning): 
			sb.append("keyUpdateWarning"); break;
		}
		
		// Append a message with any status strings.
		if (statusStrings != null) {
			sb.append(" - ");
			int numStatusStrings = statusStrings.size();
			for (int i = 0; i < numStatusStrings; i ++) {
				if (i != 0) {
					sb.append("; ");
				}
				sb.append(statusStrings.elementAt(i));
			}
		}
	
		// Append a message with any failure info.
		if (failInfo != null && failInfo.toString().length() != 0) {
			sb.append(" -");
			if (failInfo.isBitSet(PKIFailureInfo.badAlg)) {
				sb.append(" badAlg"); 
			}		
			if (failInfo.isBitSet(PKIFailureInfo.badMessageCheck)) {
				sb.append(" badMessageCheck"); 
			}		
			if (failInfo.isBitSet(PKIFailureInfo.badRequest)) {
				sb.append(" badRequest"); 
			}		
			if (failInfo.isBitSet(PKIFailureInfo.badTime)) {
				sb.append(" badTime");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.badCertId)) {
				sb.append(" badCertId");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.badDataFormat)) {
				sb.append(" badDataFormat");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.wrongAuthority)) {
				sb.append(" wrongAuthority");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.incorrectData)) {
				sb.append(" incorrectData");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.missingTimeStamp)) {
				sb.append(" missingTimeStamp");  
			}
			if (failInfo.isBitSet(PKIFailureInfo.badPOP)) {
				sb.append(" badPOP");  
			}
		}
	
		return sb.toString();
	}

	/**
	 * Prints the encoding from toASN1Object, so it shows exactly the components that would be
	 * serialised.
	 */
	public String toString() {
		return ASN1.print(toASN1Object());
	}

	/* Returns this PKIStatusInfo structure as an ASN1Object.
	* 
	* @return an ASN.1 SEQUENCE of the object.
	* 
	*/
	public ASN1Object toASN1Object() {
	
		// Components go in schema order: the status INTEGER, then the strings as a nested SEQUENCE
		// of UTF8String, then the BIT STRING; absent parts are left out rather than encoded empty.
		SEQUENCE piSequence = new SEQUENCE();
		piSequence.addComponent(new INTEGER(status));

		if (statusStrings != null) {
			SEQUENCE statusStringsSequence = new SEQUENCE();
			int statusStringsSize = statusStrings.size();
			for (int i = 0; i < statusStringsSize; i ++) {
				// Elements are stored as String by addStatusString and setStatusString, which is
				// what this cast expects.
				statusStringsSequence.addComponent(new UTF8String((String)statusStrings.elementAt(i)));
			}
			piSequence.addComponent(statusStringsSequence);
		}

		if (failInfo != null) {
			piSequence.addComponent(new BIT_STRING(failInfo.toString()));
		}

		return piSequence;
	}
	
	/* Sets this PKIStatusInfo structure from an ASN1Object.
	* 
 	* @param obj The object to be set into the PKIStatusInfo.
 	*
 	* @exception CodingException Thrown when an invalid ASN.1 data structure is encountered.
 	*/
	public void decode(ASN1Object obj) throws CodingException {
		// A null argument is treated as a caller error and raises IllegalArgumentException rather
		// than CodingException.
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}

		// Optional fields are reset first because the duplicate checks below treat null as "not
		// yet seen", and a reused object must not keep earlier values; fields set before a failure
		// stay set.
		statusStrings = null;
		failInfo = null;
		SEQUENCE statusStringsSequence = null;
		
		try {
			SEQUENCE sequence;
			try {
				sequence = (SEQUENCE)obj;
			} catch (ClassCastException e) {
				throw new CodingException("must be a SEQUENCE");
			}
			
			// A valid value has one to three components: the required status plus up to two
			// optional parts.
			int numComponents = sequence.countComponents();
			if (numComponents < 1) {
				throw new CodingException("not enough components");
			} else if (numComponents > 3) {
				throw new CodingException("too many components");
			}
			
			int componentNumber = 0;
			
			try {
				INTEGER status = (INTEGER)sequence.getComponentAt(componentNumber ++);
				// intValue keeps only the low 32 bits of the INTEGER.
				setStatus(((BigInteger)status.getValue()).intValue());
			} catch (ClassCastException e) {
				throw new CodingException("'status' must be an INTEGER");
			}

		
			// Optional components are told apart by ASN.1 type rather than position, so
			// statusString and failInfo are accepted in either order, each at most once.
			for (int i = componentNumber; i < numComponents; i ++) {
				ASN1Object optComponent = sequence.getComponentAt(i);
				
				if (optComponent.isA(ASN.SEQUENCE)) {
				
					// statusStrings can be non-null here only if an earlier SEQUENCE in this loop
					// filled it, since it was reset above.
					if (statusStrings != null) {
						throw new CodingException("structure contains multiple 'statusString' components");
					}

					statusStringsSequence = (SEQUENCE)optComponent;
					int numStrings = statusStringsSequence.countComponents();
					if (numStrings < 1) {
						throw new CodingException("'statusString' must contain at least one component");
					}
					
					try {
						for (int j = 0; j < numStrings; j ++) {
							UTF8String UTF8String = null;
							UTF8String = (UTF8String)statusStringsSequence.getComponentAt(j);
							addStatusString((String)UTF8String.getValue());
						}
					} catch (ClassCastException e) {
						throw new CodingException("'statusString' components must be UTF8Strings");
					}
					
				} else if (optComponent.isA(ASN.BIT_STRING)) {
				
					if (failInfo != null) {
						throw new CodingException("structure contains multiple 'failInfo' components");
					}

					BIT_STRING failureInfo = (BIT_STRING)optComponent;
					
					try {
						// A BinaryStringFormatException from building the BinaryString is turned
						// into a CodingException so callers see a single failure type.
						setFailInfo(new BinaryString(failureInfo.getBinaryString()));
					} catch (BinaryStringFormatException e) {
						throw new CodingException("'failInfo': " + e.getMessage());
					}			
					
				} else {
					// Any other type, such as a tagged element, is rejected.
					throw new CodingException("invalid optional component");
				}
			}
		} catch (CodingException e) {
			// Each CodingException raised above is rethrown with this prefix; e.g. an empty
			// SEQUENCE gives "PKIStatusInfo decode error - not enough components".
			throw new CodingException("PKIStatusInfo decode error - " + e.getMessage());
		}
	}
	
	public void setFailInfo(BinaryString failInfo) {
		this.failInfo = failInfo;
	}
	
	/**
	 * Null is ignored, and the Vector is created on first use, so the list stays null until a real
	 * string arrives.
	 */
	public void addStatusString(String statusString) {
		if (statusString != null) {
			if (statusStrings == null) {
				statusStrings = new Vector();
			}
			statusStrings.add(statusString);
		}
	}
	
	/**
	 * Replaces any existing strings; null clears them and drops the component from the encoding,
	 * while an empty array is rejected because the schema needs at least one string.
	 */
	public void setStatusString(String[] statusStrings) {
		if (statusStrings != null) {
			int numStatusStrings = statusStrings.length;
			if (numStatusStrings == 0) {
				throw new IllegalArgumentException("'statusString' must contain at least one component");
			}
			this.statusStrings = new Vector(numStatusStrings);
			for (int i = 0; i < numStatusStrings; i ++) {
				this.statusStrings.add(statusStrings[i]);
			}
		} else {
			this.statusStrings = null;
		}
	}
	
	private void setStatus(int status) {
		this.status = status;
	}

	public BinaryString getFailInfo() {
		return failInfo;
	}
	
	/**
	 * Returns a new array on each call, or null when no strings are set.
	 */
	public String[] getStatusString() {
		if (statusStrings == null) {
			return null;
		} else {
			String[] statusStringsArray = new String[statusStrings.size()];
			return (String[])statusStrings.toArray(statusStringsArray);
		}
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Builds the object entirely from the encoded value; any exception from decode propagates.
	 */
	public PKIStatusInfo(ASN1Object obj) throws CodingException {
		decode(obj);
	}
	
	/**
	 * Starts with only a status; the optional parts are added afterwards through the setters.
	 */
	public PKIStatusInfo(int status) {
		this.status = status;
	}
}
