/*
 * Holds a set of registration controls, each a type OID with a value, kept in a Hashtable keyed by
 * type so that at most one control per OID is held. addControl is the single way in: both
 * constructors and decode go through it. For each recognised type it rebuilds the control as that
 * type's specific class, which fails when the value does not match the type. toASN1Object writes
 * the held controls as a plain SEQUENCE, and decode reads one back, requiring at least one entry.
 */
package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.crmf.regCtrl.Authenticator;
import com.solrator.toolkit.asn1.crmf.regCtrl.OldCertId;
import com.solrator.toolkit.asn1.crmf.regCtrl.PKIArchiveOptions;
import com.solrator.toolkit.asn1.crmf.regCtrl.PKIPublicationInfo;
import com.solrator.toolkit.asn1.crmf.regCtrl.ProtocolEncrKey;
import com.solrator.toolkit.asn1.crmf.regCtrl.RegToken;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * controlTable maps each ObjectID type to its AttributeTypeAndValue; adding a control with a type
 * already present replaces the earlier one.
 */
public class  Controls
    implements ASN1Type
{
    //---------//
    // Members //
    //---------//
    private Hashtable controlTable;

    //--------------------//
    // Object Information //
    //--------------------//
    public String toString ()
    {
        return ASN1.print(this.toASN1Object());
    }

    //----------------------------------//
    // Conversion to ASN1Object methods //
    //----------------------------------//
    // Just the SEQUENCE of components
    public ASN1Object toASN1Object ()
    {
        ConstructedType thisSequence = new SEQUENCE();
        // Components follow the order returned by getControls, not the order in which controls
        // were added.
        AttributeTypeAndValue[] components = this.getControls();
        for (int i = 0; i < components.length; i++) {
            thisSequence.addComponent(components[i].toASN1Object());
        }
        return thisSequence;
    }

    //------------------------------//
    // Conversion to Object methods //
    //------------------------------//
    public void decode (ASN1Object asn1Object)
        throws CodingException
    {
        // A fresh table drops any controls held before the decode.
        this.controlTable = new Hashtable();
        try {

        SEQUENCE thisSequence;

        try {
            thisSequence = (SEQUENCE)asn1Object;
        } catch (Exception e) {
            throw new CodingException("must be a SEQUENCE");
        }
        // An empty SEQUENCE is rejected, matching the constructor, which requires a control.
        if (thisSequence.countComponents() < 1) {
            throw new CodingException("must contain at least one component");
        }
        for (int i = 0; i < thisSequence.countComponents(); i++) {
            AttributeTypeAndValue thisTypeAndValue;
            try {
                thisTypeAndValue = new AttributeTypeAndValue(
                        thisSequence.getComponentAt(i));
            } catch (Exception e) {
                throw new CodingException("'control': "+e.getMessage());
            }
            // addControl may throw IllegalArgumentException for a mismatched value. The outer
            // catch takes any Exception, so that error is reported as a CodingException.
            this.addControl(thisTypeAndValue);
        }

        } catch (Exception e) {
            // The cause message is kept here, and the table is left holding whatever controls
            // were decoded before the failure.
            throw new CodingException("Controls decode failed - "+e.getMessage());
        }
    }

    //------------------//
    // Access to fields //
    //------------------//
    public int countControls () {
        return this.controlTable.size();
    }
    public AttributeTypeAndValue[] getControls () {
        // Fills the array from the end: with three entries enumerated A, B, C, the result is C, B,
        // A. Hashtable enumeration does not follow insertion order.
        int noOfItems = this.controlTable.size();
        Enumeration theEnum = this.controlTable.elements();
        AttributeTypeAndValue[] result = new AttributeTypeAndValue[noOfItems];
        for (int i = 0; i < noOfItems; i++) {
            result[noOfItems-1-i] = (AttributeTypeAndValue)theEnum.nextElement();
        }
        return result;
    }
    public AttributeTypeAndValue getControl (ObjectID type)
    {
        AttributeTypeAndValue result;
        // The lookup relies on ObjectID equality and hashing; an absent type yields null.
        if ((result = (AttributeTypeAndValue)this.controlTable.get(type)) != null) {
            return result;
        }
        return null;
    }

    //------------------//
    // Update of Fields //
    //------------------//
    public void addControl (AttributeTypeAndValue control)
    {
        // A null control is silently ignored here, unlike the single-control constructor, which
        // rejects null.
        if (control == null) return;
        // ensure that the control is a valid type and value pair
        ObjectID type = control.getType();
        try {
            // Each recognised type is re-parsed from its own encoding into its specific class. A
            // type not listed is stored as given, with no check of its value.
            if (type.equals(RegToken.oid))
                    control = new RegToken(control.toASN1Object());
            else if (type.equals(Authenticator.oid))
                    control = new Authenticator(control.toASN1Object());
            else if (type.equals(PKIPublicationInfo.oid))
                    control = new PKIPublicationInfo(control.toASN1Object());
            else if (type.equals(PKIArchiveOptions.oid))
                    control = new PKIArchiveOptions(control.toASN1Object());
            else if (type.equals(OldCertId.oid))
                    control = new OldCertId(control.toASN1Object());
            else if (type.equals(ProtocolEncrKey.oid))
                    control = new ProtocolEncrKey(control.toASN1Object());
        } catch (Exception e) {
            // The cause's message is not included; only this generic message is reported.
            throw new IllegalArgumentException("Controls"
                +" - the control has an invalid 'value' for its 'type'");
        }
        // add it to the table
        this.controlTable.put(type,control);
    }

    //--------------//
    // Constructors //
    //--------------//
    public Controls (ASN1Object asn1Object)
        throws CodingException
    {
        this.decode(asn1Object);
    }
    public Controls (AttributeTypeAndValue control)
    {
        // Rejecting null here means a Controls built this way holds exactly one control when
        // construction succeeds.
        if (control == null) {
            throw new IllegalArgumentException("Controls"
                    +" - 'control' cannot be null");
        }
        this.controlTable = new Hashtable();
        this.addControl(control);
    }
}
