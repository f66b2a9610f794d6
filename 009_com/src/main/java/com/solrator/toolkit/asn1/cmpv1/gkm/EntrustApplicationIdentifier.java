/*
 * Models an application identifier, a required byte-string ID with an optional UTF8 name,
 * converted to and from an ASN.1 SEQUENCE of one or two components. toASN1Object writes the ID and
 * then the name only when it is set. decode reverses this: it resets the name, stores the first
 * component as the ID and reads a second component, if present, as the name. The public oid
 * constant is not referenced by these methods.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;

/** 
 * Application identification structure.
 * <pre>
 * EntrustApplicationIdentifier ::= SEQUENCE {
 *    applicationID OCTET STRING,
 *    applicationName UTF8String OPTIONAL
 * }   
 * </pre>
 *
*/

public class EntrustApplicationIdentifier implements ASN1Type {
	/**
	 * Null when the optional name is absent; decode resets it before reading.
	 */
	private String applicationName;  // optional
	private byte[] applicationID;
	
	public static final ObjectID oid = new ObjectID("2.16.840.1.114027.50.8","entrustApplicationIdentifier");

	/* Returns this structure as an ASN1Object.
	* 
	* @return an ASN.1 SEQUENCE of the object.
	* 
	*/
	public ASN1Object toASN1Object() {
	
		SEQUENCE sequence = new SEQUENCE();
		
		// The ID must come first because decode reads position 0 as the ID and anything after it
		// as the name.
		sequence.addComponent(new OCTET_STRING(applicationID));
	
		if (applicationName != null) {
			sequence.addComponent(new UTF8String(applicationName));
		}
			
		return sequence;
	}
	
	public String toString() {
		return ASN1.print(toASN1Object());
	}
	
	/* Sets this EntrustApplicationIdentifier from an ASN1Object.
	* 
 	* @param obj The object to be set into the EntrustApplicationIdentifier.
 	*
 	* @exception CodingException Thrown when an invalid ASN.1 data structure is encountered.
 	*/
	public void decode(ASN1Object obj) throws CodingException {
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}

		SEQUENCE sequence = null;
		// Clears the field; the local variable of the same name declared next is separate and
		// holds the decoded UTF8String.
		applicationName = null;
		UTF8String applicationName = null;		

		try {
			try {
				sequence = (SEQUENCE)obj;
			} catch (Exception e) {
				throw new CodingException("must be a SEQUENCE");
			}

			// Only one or two components are valid: the ID alone, or the ID followed by the name.
			int numComponents = sequence.countComponents();
			if (numComponents < 1) {
				throw new CodingException("not enough components");
			} else if (numComponents > 2) {
				throw new CodingException("too many components");
			}
			
			int componentNumber = 0;
			
			try {
				OCTET_STRING applicationID = (OCTET_STRING)sequence.getComponentAt(componentNumber ++);
				// Assigns the field directly instead of going through setApplicationID.
				this.applicationID = (byte[])applicationID.getValue();
			} catch (Exception e) {
				throw new CodingException("'applicationID' must be an OCTET_STRING");
			}
		
			// Because of the count check this runs at most once, and that second component must be
			// a UTF8String.
			for (int i = componentNumber; i < numComponents; i ++) {
				ASN1Object optComponent;
				optComponent = sequence.getComponentAt(i);
			
				try {
					applicationName = (UTF8String)optComponent;
					setApplicationName((String)applicationName.getValue());
				} catch (Exception e) {
					throw new CodingException("'applicationName' component must a UTF8String");
				}			
			}
		} catch (CodingException e) {
			// Every failure above is rethrown with this structure's name as a prefix.
			throw new CodingException("EntrustApplicationIdentifier decode error - " + e.getMessage());
		}
	}	
		
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	
	private void setApplicationID(byte[] applicationID) {
		if (applicationID == null) {
			throw new IllegalArgumentException("'applicationID' cannot be null");
		}
		this.applicationID = applicationID;
	}
	
	public String getApplicationName() {
		return applicationName;
	}
	
	public byte[] getApplicationID() {
		return applicationID;
	}

	public EntrustApplicationIdentifier(ASN1Object obj) throws CodingException {
		decode(obj);
	}
	
	/**
	 * setApplicationID rejects a null ID; the name stays null until setApplicationName is called.
	 */
	public EntrustApplicationIdentifier(byte[] applicationID) {
		setApplicationID(applicationID);
	}
}
