/*
 * Holds a list of returned certificate definitions plus optional extra definitions, converted to
 * and from a SEQUENCE of one or two nested SEQUENCEs. Returned entries live in a Hashtable keyed
 * by each entry's getCertId(), so a single entry can be fetched by CertId and a later entry with
 * an equal key replaces an earlier one. Extra definitions keep their order in a Vector. decode
 * rebuilds both collections and hands each element to the EntrustNewCertDefn or
 * EntrustCertDefnInfo constructor.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import com.solrator.toolkit.asn1.crmf.CertId;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Returned certificate information with optional extra certificate definitions.
 * <pre>
 * EntrustCertDefnList ::= SEQUENCE {
 *    returnedCertInfo		SEQUENCE SIZE (1..MAX) OF EntrustNewCertDefn,
 *    extraCertDefns		SEQUENCE SIZE (1..MAX) OF EntrustCertDefnInfo OPTIONAL
 * }   
 * </pre>
 *
*/

public class EntrustCertDefnList implements ASN1Type {
	/**
	 * Null when the optional component is absent.
	 */
	private Vector extraCertDefns; // optional, one or more
	/**
	 * Equal CertId keys collapse into one entry, and the enumeration order is the table's own, not
	 * the order of insertion.
	 */
	private Hashtable returnedCertInfo; // one or more, indexed by CertId

	public static final ObjectID oid = new ObjectID("2.16.840.1.114027.50.9","entrustCertDefnList");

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

		SEQUENCE returnedCertInfoSequence = new SEQUENCE();
		// Size and enumeration come from the same table, so each entry is written once, in the
		// table's enumeration order.
		int returnedCertInfoSize = returnedCertInfo.size();
		
		Enumeration elements = returnedCertInfo.elements();
		
		for (int i = 0; i < returnedCertInfoSize; i ++) {
			returnedCertInfoSequence.addComponent(((EntrustNewCertDefn)elements.nextElement()).toASN1Object());
		}

		sequence.addComponent(returnedCertInfoSequence);
	
		// A Vector that exists but is empty, e.g. after setExtraCertDefns with an empty array, is
		// written as an empty SEQUENCE.
		if (extraCertDefns != null) {
			SEQUENCE extraCertDefnsSequence = new SEQUENCE();
			int extraCertDefnsSize = extraCertDefns.size();
			for (int i = 0; i < extraCertDefnsSize; i ++) {
				extraCertDefnsSequence.addComponent(((EntrustCertDefnInfo)extraCertDefns.elementAt(i)).toASN1Object());
			}
			sequence.addComponent(extraCertDefnsSequence);
		}
			
		return sequence;
	}
	
	/* Sets this EntrustCertDefnList from an ASN1Object.
	* 
 	* @param obj The object to be set into the EntrustCertDefnList.
 	*
 	* @exception CodingException Thrown when an invalid ASN.1 data structure is encountered.
 	*/
	public void decode(ASN1Object obj) throws CodingException {
		if (obj == null) {
			throw new IllegalArgumentException("'obj' cannot be null");
		}

		SEQUENCE sequence = null;
		// Only the optional list is reset here; returnedCertInfo is replaced below by a new table.
		extraCertDefns = null;
		SEQUENCE extraCertDefnsSequence = null;
		
		try {
			try {
				sequence = (SEQUENCE)obj;
			} catch (Exception e) {
				throw new CodingException("EntrustCertDefnList must be a SEQUENCE");
			}

			// One or two components are valid: returnedCertInfo alone, or followed by
			// extraCertDefns.
			int numComponents = sequence.countComponents();
			if (numComponents < 1) {
				throw new CodingException("not enough components");
			} else if (numComponents > 2) {
				throw new CodingException("too many components");
			}
			
			int componentNumber = 0;
			
			SEQUENCE returnedCertInfoSequence = null;

			try {
				returnedCertInfoSequence = (SEQUENCE)sequence.getComponentAt(componentNumber ++);
			} catch (Exception e) {
				throw new CodingException("returnedCertInfo must be a SEQUENCE");
			}
		
			int returnedCertInfoSize = returnedCertInfoSequence.countComponents();
			
			// A capacity of twice the count keeps the table under its load factor while filling;
			// an empty inner SEQUENCE is accepted and gives an empty table.
			returnedCertInfo = new Hashtable(returnedCertInfoSize*2);
			
			try {
				for (int i = 0; i < returnedCertInfoSize; i ++) {
					// Each element is parsed by the EntrustNewCertDefn constructor and stored
					// under its CertId, and any failure is reported under this field's name.
					addReturnedCertInfo(new EntrustNewCertDefn(returnedCertInfoSequence.getComponentAt(i)));
				}
			} catch (Exception e) {
				throw new CodingException("'returnedCertInfo': " + e.getMessage());
			}
								
			if (numComponents > 1) {
				// Processing extraCertDefns
				try {
					extraCertDefnsSequence = (SEQUENCE)sequence.getComponentAt(componentNumber ++);
				} catch (Exception e) {
					throw new CodingException("extraCertDefns must be a SEQUENCE");
				}

				int numDefs = extraCertDefnsSequence.countComponents();
				extraCertDefns = new Vector(numDefs);
				
				try {
					for (int j = 0; j < numDefs; j ++) {
						extraCertDefns.add(new EntrustCertDefnInfo(extraCertDefnsSequence.getComponentAt(j)));
					}
				} catch (Exception e) {
					throw new CodingException("'extraCertDefns': " + e.getMessage());
				}
			}

		} catch (Exception e) {
			// Catches any exception, not only CodingException, and wraps it with this structure's
			// name.
			throw new CodingException("EntrustCertDefnList decode error - " + e.getMessage());
		}
	}
	
	/**
	 * Null is ignored, and the Vector is created lazily, so the component is encoded only once
	 * something has been added.
	 */
	public void addExtraCertDefn(EntrustCertDefnInfo certDefnInfo) {
		if (certDefnInfo != null) {
			if (extraCertDefns == null) {
				extraCertDefns = new Vector();
			}
			extraCertDefns.add(certDefnInfo);
		}
	}

	/**
	 * Null array entries are skipped; a null array removes the component.
	 */
	public void setExtraCertDefns(EntrustCertDefnInfo[] certDefnInfo) {
		if (certDefnInfo != null) {
			int size = certDefnInfo.length;
			extraCertDefns = new Vector(size);
			for (int i = 0; i < size; i ++) {
				if (certDefnInfo[i] != null) {
					extraCertDefns.add(certDefnInfo[i]);
				}
			}
		} else {
			extraCertDefns = null;
		}
	}
	
	/**
	 * Needs returnedCertInfo to exist, and each constructor creates it; an entry whose CertId is
	 * already present replaces the old one.
	 */
	public void addReturnedCertInfo(EntrustNewCertDefn certDefnInfo) {
		if (certDefnInfo != null) {
			returnedCertInfo.put(certDefnInfo.getCertId(), certDefnInfo);
		}
	}

	private void setReturnedCertInfo(EntrustNewCertDefn[] returnedCertInfo) {
		if (returnedCertInfo == null) {
			throw new IllegalArgumentException("'returnedCertInfo' cannot be null");
		} else {
			int iniSize = returnedCertInfo.length;
			this.returnedCertInfo = new Hashtable(iniSize*2);
			for (int i = 0; i < iniSize; i ++) {
				// Null elements are skipped inside addReturnedCertInfo, so the table can hold
				// fewer entries than the array.
				addReturnedCertInfo(returnedCertInfo[i]);
			}
		}
	}

	public EntrustCertDefnInfo[] getExtraCertDefns() {
		if (extraCertDefns == null) {
			return null;
		} else {
			EntrustCertDefnInfo[] certDefnInfo = new EntrustCertDefnInfo[extraCertDefns.size()];
			return (EntrustCertDefnInfo[])extraCertDefns.toArray(certDefnInfo);
		}
	}

	/**
	 * The lookup relies on CertId's equals and hashCode matching the key that was stored from
	 * getCertId().
	 */
	public EntrustNewCertDefn getReturnedCertInfo(CertId certId) {
		return (EntrustNewCertDefn)returnedCertInfo.get(certId);
	}

	public EntrustNewCertDefn[] getReturnedCertInfo() {
		int size = returnedCertInfo.size();
		Enumeration elements = returnedCertInfo.elements();
		
		// Elements are placed in reverse enumeration order.
		EntrustNewCertDefn[] newCertDefns = new EntrustNewCertDefn[size];
		// E.g. with three entries enumerated as A, B, C, the array comes out as [C, B, A].
		for (int i = 0; i < size; i ++) {
			newCertDefns[size-1-i] = (EntrustNewCertDefn)elements.nextElement();
		}
		return newCertDefns;
	}

	public EntrustCertDefnList(ASN1Object obj) throws CodingException {
		decode(obj);
	}	
	
	public EntrustCertDefnList(EntrustNewCertDefn[] certDefnInfo) {
		setReturnedCertInfo(certDefnInfo);
	}
	
	/**
	 * Uses a default-sized table, unlike the array constructor.
	 */
	public EntrustCertDefnList(EntrustNewCertDefn certDefnInfo) {
		if (certDefnInfo == null) {
			throw new IllegalArgumentException("'returnedCertInfo' cannot be null");
		} else {
			returnedCertInfo = new Hashtable();
			returnedCertInfo.put(certDefnInfo.getCertId(), certDefnInfo);
		}
	}	
}
