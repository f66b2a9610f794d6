/*
 * Holds a validity period in which either end may be left open: a not-before time, a not-after
 * time, or both. toASN1Object writes each time that is set as an explicitly tagged component, [0]
 * for not-before and [1] for not-after, and decode reads them back by tag. The constructors
 * require at least one time and decode requires one or two components, so an empty validity can be
 * neither built nor decoded.
 */
package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.ChoiceOfTime;

public class  OptionalValidity
    implements ASN1Type
{
    //---------//
    // Members //
    //---------//
    private  ChoiceOfTime    notBefore;
    private  ChoiceOfTime    notAfter;

    //-----------//
    // Constants //
    //-----------//
    private static final byte    NOT_BEFORE_TAG =         0;
    /**
     * Context tags for the two times; decode switches on them and rejects any other tag.
     */
    private static final byte    NOT_AFTER_TAG =          1;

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
    public ASN1Object toASN1Object ()
    {
        ConstructedType thisSequence = new SEQUENCE();
        // Explicit tagging keeps the time's own type inside the tag, so decode can parse the value
        // directly without forcing an implicit type.
        if (this.notBefore != null) {
            thisSequence.addComponent(new CON_SPEC(NOT_BEFORE_TAG, // tag
                                                   this.notBefore.toASN1Object()));  // explicit
        }
        if (this.notAfter != null) {
            thisSequence.addComponent(new CON_SPEC(NOT_AFTER_TAG, // tag
                                                   this.notAfter.toASN1Object()));  // explicit
        }
        return thisSequence;
    }

    //------------------------------//
    // Conversion to Object methods //
    //------------------------------//
    // Includes recursive  Object conversion
    public void decode (ASN1Object asn1Object)
        throws CodingException
    {
        // Both times are reset, so decoding a single component leaves the other time null.
        this.notBefore    = null;
        this.notAfter     = null;

        try {

        SEQUENCE thisSequence;

        try {
            thisSequence = (SEQUENCE)asn1Object;
        } catch (Exception e) {
            throw new CodingException("must ba a SEQUENCE");
        }
        int noOfComponents = thisSequence.countComponents();
        // An empty SEQUENCE is rejected. If two components carry the same tag, the second
        // overwrites the first and the other time stays null.
        if (noOfComponents < 1) {
            throw new CodingException("not enough components");
        }
        if (noOfComponents > 2) {
            throw new CodingException("too many components");
        }
        CON_SPEC choice;
        for (int i = 0; i < noOfComponents; i++) {
            try {
                // Reads from asn1Object, which after the cast above is the same object as
                // thisSequence.
                choice = (CON_SPEC)asn1Object.getComponentAt(i);
            } catch (Exception e) {
                throw new CodingException("optional components must be CON_SPECs");
            }
            int tag = choice.getAsnType().getTag();
            switch (tag) {
                case NOT_BEFORE_TAG:
                    try {
                        // ChoiceOfTime parses the value held inside the explicit tag.
                        this.notBefore = new ChoiceOfTime((ASN1Object)choice.getValue());
                    } catch (Exception e) {
                        throw new CodingException("'notBefore': "+e.getMessage());
                    }
                    break;

                case NOT_AFTER_TAG:
                    try {
                        this.notAfter = new ChoiceOfTime((ASN1Object)choice.getValue());
                    } catch (Exception e) {
                        throw new CodingException("'notAfter': "+e.getMessage());
                    }
                    break;

                default:
                    throw new CodingException("invalid component tag '"+tag+"'");
            }
        }

        } catch (Exception e) {
            // Any Exception is caught here, so every failure comes out as a CodingException with
            // the class name prefixed.
            throw new CodingException("OptionalValidity decode failed - "
                                      +e.getMessage());
        }
    }

    //------------------//
    // Access to fields //
    //------------------//
    public ChoiceOfTime getNotAfter () {
        return this.notAfter;
    }
    public ChoiceOfTime getNotBefore () {
        return this.notBefore;
    }

    //--------------//
    // Constructors //
    //--------------//
    public OptionalValidity (ASN1Object asn1Object)
        throws CodingException
    {
        this.decode(asn1Object);
    }
    public OptionalValidity (ChoiceOfTime notBefore,
                             ChoiceOfTime notAfter)
    {
        // This constructor requires both ends; the single-time constructor builds an open-ended
        // validity.
        if (notBefore == null) {
            throw new IllegalArgumentException("OptionalValidity"
                    +" - 'notBefore' cannot be null");
        }
        if (notAfter == null) {
            throw new IllegalArgumentException("OptionalValidity"
                    +" - 'notAfter' cannot be null");
        }
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public OptionalValidity (ChoiceOfTime time,
                             boolean      isItNotBefore)
    {
        if (time == null) {
            throw new IllegalArgumentException("OptionalValidity"
                    +" - 'time' cannot be null");
        }
        // The flag picks the end: true sets notBefore and false sets notAfter. The other end stays
        // null and is left out of the encoding.
        if (isItNotBefore) {
            this.notBefore = time;
        } else {
            this.notAfter = time;
        }
    }
}
