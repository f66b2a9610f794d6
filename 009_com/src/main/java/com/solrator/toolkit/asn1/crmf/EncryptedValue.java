/*
 * Carries an encrypted value together with optional details of how it was encrypted: algorithm
 * identifiers, an encrypted symmetric key and a value hint. When encoding, each optional field
 * that is set becomes an implicitly tagged component [0] to [4], in tag order. The encrypted value
 * follows as an untagged BIT_STRING and must come last. decode treats every component except the
 * last as a tagged optional field and the last as the encrypted value, so the encrypted value is
 * required and the others may be missing. The encrypted value can only be supplied through a
 * constructor or decode.
 */
package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.structures.AlgorithmID;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;

public class  EncryptedValue
    implements ASN1Type
{
    //---------//
    // Members //
    //---------//
    private  AlgorithmID     intendedAlg;
    private  AlgorithmID     symmAlg;
    private  byte[]          encSymmKey;
    private  AlgorithmID     keyAlg;
    private  byte[]          valueHint;
    /**
     * Required: set by a constructor or by decode, and no setter can replace or clear it.
     */
    private  byte[]          encValue;

    //-----------//
    // Constants //
    //-----------//
    private static final byte    INTENDED_ALG_TAG =       0;
    /**
     * Tags for the five optional fields. The encrypted value has no tag and is found by position,
     * as the last component.
     */
    private static final byte    SYMM_ALG_TAG =           1;
    private static final byte    ENC_SYMM_KEY_TAG =       2;
    private static final byte    KEY_ALG_TAG =            3;
    private static final byte    VALUE_HINT_TAG =         4;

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
        // Each optional field is written only if it is non-null, so an instance made with the
        // byte[] constructor alone encodes as a single BIT_STRING.
        if (this.intendedAlg != null) {
            thisSequence.addComponent(new CON_SPEC(INTENDED_ALG_TAG, // tag
                                                   this.intendedAlg.toASN1Object(),
                                                   true));  // implicit
        }
        if (this.symmAlg != null) {
            thisSequence.addComponent(new CON_SPEC(SYMM_ALG_TAG, // tag
                                                   this.symmAlg.toASN1Object(),
                                                   true));  // implicit
        }
        if (this.encSymmKey != null) {
            // The key bytes become the BIT_STRING content; decode reads them back with getValue.
            thisSequence.addComponent(new CON_SPEC(ENC_SYMM_KEY_TAG, // tag
                                                   new BIT_STRING(this.encSymmKey),
                                                   true));  // implicit
        }
        if (this.keyAlg != null) {
            thisSequence.addComponent(new CON_SPEC(KEY_ALG_TAG, // tag
                                                   this.keyAlg.toASN1Object(),
                                                   true));  // implicit
        }
        if (this.valueHint != null) {
            thisSequence.addComponent(new CON_SPEC(VALUE_HINT_TAG, // tag
                                                   new OCTET_STRING(this.valueHint),
                                                   true));  // implicit
        }
        // Always written last and untagged, because decode depends on that position.
        thisSequence.addComponent(new BIT_STRING(this.encValue));

        return thisSequence;
    }

    //------------------------------//
    // Conversion to Object methods //
    //------------------------------//
    // Includes recursive  Object conversion
    public void decode (ASN1Object asn1Object)
        throws CodingException
    {
        // The optional fields are reset so an earlier state cannot leak through. encValue is not
        // reset, but below it is either overwritten or the decode fails.
        this.intendedAlg  = null;
        this.symmAlg      = null;
        this.encSymmKey   = null;
        this.keyAlg       = null;
        this.valueHint    = null;

        try {

        SEQUENCE thisSequence;

        try {
            thisSequence = (SEQUENCE)asn1Object;
        } catch (Exception e) {
            throw new CodingException("must ba a SEQUENCE");
        }
        int noOfComponents = thisSequence.countComponents();
        // One to six components are allowed: the required encValue plus up to five optional ones.
        // For example, with 3 components, indices 0 and 1 are tagged fields and index 2 is
        // encValue.
        if (noOfComponents < 1) {
            throw new CodingException("not enough components");
        }
        if (noOfComponents > 6) {
            throw new CodingException("too many components");
        }
        int count = 0;
        CON_SPEC choice;
        // The loop stops one short of the end, leaving the last component for encValue. Order is
        // not checked, and a repeated tag overwrites the earlier field.
        while (count < noOfComponents-1) {
            try {
                choice = (CON_SPEC)thisSequence.getComponentAt(count);
            } catch (Exception e) {
                throw new CodingException("optional components must be CON_SPECs");
            }
            int tag = choice.getAsnType().getTag();
            switch (tag) {
                case INTENDED_ALG_TAG:
                    try {
                        // Implicit tags hide the universal type, so each value is forced to the
                        // type it was written as before parsing: SEQUENCE for algorithm IDs,
                        // BIT_STRING for the key and OCTET_STRING for the hint.
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        this.setIntendedAlg(new AlgorithmID((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'intendedAlg': "+e.getMessage());
                    }
                    break;

                case SYMM_ALG_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        this.setSymmAlg(new AlgorithmID((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'symmAlg': "+e.getMessage());
                    }
                    break;

                case ENC_SYMM_KEY_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.BIT_STRING);
                        this.setEncSymmKey((byte[])((BIT_STRING)choice.getValue()).getValue());
                    } catch (Exception e) {
                        throw new CodingException("'encSymKey' must be an BIT_STRING ");
                    }
                    break;

                case KEY_ALG_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        this.setKeyAlg(new AlgorithmID((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'keyAlg': "+e.getMessage());
                    }
                    break;

                case VALUE_HINT_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.OCTET_STRING);
                        this.setValueHint((byte[])((OCTET_STRING)choice.getValue()).getValue());
                    } catch (Exception e) {
                        throw new CodingException("'valueHint' must be an OCTET_STRING ");
                    }
                    break;

                default:
                    throw new CodingException("invalid component tag '"+tag+"'");
            }
            count++;
        }
        try {
            // Here count equals noOfComponents-1, the last index. A final component that is not a
            // bare BIT_STRING, for instance a tagged one, fails this cast.
            this.encValue = (byte[])((BIT_STRING)thisSequence.getComponentAt(count++)).getValue();
        } catch (Exception e) {
            throw new CodingException("'encValue' must be an BIT_STRING ");
        }

        } catch (CodingException e) {
            // Only CodingException is caught here, and every inner failure has already been turned
            // into one; the rethrow adds the class name to the message.
            throw new CodingException("EncryptedValue decode failed - "
                                      +e.getMessage());
        }
    }

    //------------------//
    // Access to fields //
    //------------------//
    public byte[] getEncValue () {
        // Returns the stored array itself, so changes made by the caller alter what toASN1Object
        // encodes.
        return this.encValue;
    }
    public byte[] getValueHint () {
        return this.valueHint;
    }
    public AlgorithmID getKeyAlg () {
        return this.keyAlg;
    }
    public byte[] getEncSymmKey () {
        return this.encSymmKey;
    }
    public AlgorithmID getSymmAlg () {
        return this.symmAlg;
    }
    public AlgorithmID getIntendedAlg () {
        return this.intendedAlg;
    }

    //------------------//
    // Update of Fields //
    //------------------//
    public void setValueHint (byte[] valueHint) {
        // The setters neither copy nor check their input, and null removes the field from the
        // encoding.
        this.valueHint = valueHint;
    }
    public void setKeyAlg (AlgorithmID keyAlg) {
        this.keyAlg = keyAlg;
    }
    public void setEncSymmKey (byte[] encSymmKey) {
        this.encSymmKey = encSymmKey;
    }
    public void setSymmAlg (AlgorithmID symmAlg) {
        this.symmAlg = symmAlg;
    }
    public void setIntendedAlg (AlgorithmID intendedAlg) {
        this.intendedAlg = intendedAlg;
    }

    //--------------//
    // Constructors //
    //--------------//
    public EncryptedValue (ASN1Object asn1Object)
        throws CodingException
    {
        this.decode(asn1Object);
    }
    public EncryptedValue (byte[] encValue)
    {
        // encValue is required because toASN1Object always encodes it.
        if (encValue == null) {
            throw new IllegalArgumentException("EncryptedValue"
                    +" - 'encValue' cannot be null");
        }
        this.encValue = encValue;
    }
}
