/*
 * Represents the archive-options registration control as a type-and-value pair whose value is a
 * context-tagged choice among three alternatives: an EncryptedValue, raw key-generation parameter
 * bytes, or a Boolean. The constructor checks that the Java object matches the chosen tag, stores
 * both, then sets the object identifier and builds the tagged value with encodeChoice. decode goes
 * the other way, reading the tag of the received value to pick which alternative to rebuild.
 * Callers must cast getChoiceValue according to getChoiceType.
 */
package com.solrator.toolkit.asn1.crmf.regCtrl;

import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;
import com.solrator.toolkit.asn1.crmf.EncryptedValue;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BOOLEAN;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;

public class PKIArchiveOptions extends AttributeTypeAndValue implements ASN1Type {
    /**
     * The runtime class of this object is fixed by choiceType, and the casts in encodeChoice rely
     * on that pairing.
     */
    private Object choiceValue; /* Either an EncryptedValue, a byte[] or a Boolean */
    private int choiceType;

    /**
     * These numbers serve both as choiceType values and as the context-specific tag numbers
     * written and read.
     */
    public final static byte archiveRemGenPrivKey = 2;
    public final static byte keyGenParameters = 1;
    public final static byte encryptedPrivKey = 0;

    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.4");

    /**
     * Wraps the alternative in a context tag equal to choiceType. The EncryptedValue keeps its own
     * SEQUENCE under an explicit tag, while the octet string and Boolean have their universal tag
     * replaced by the context tag, which is why decode must restore those types with
     * forceImplicitlyTagged.
     */
    private ASN1Object encodeChoice() {
        switch (choiceType) {
        case encryptedPrivKey:
            return new CON_SPEC(0, 
                                ((EncryptedValue) choiceValue).toASN1Object(),
                                false);
        case keyGenParameters:
            return new CON_SPEC(1,
                                new OCTET_STRING((byte[]) choiceValue),
                                true);
        case archiveRemGenPrivKey:
            return new CON_SPEC(2,
                                new BOOLEAN(((Boolean)choiceValue).booleanValue()),
                                true);
        // Reached only if choiceType holds another number; the constructor rejects such values
        // before calling here.
        default:
            return null;
        }    
    }

    /** Produces a String representation of the PKIArchiveOptions.
    * @return The String representation of the PKIArchiveOptions. */
    public String toString()     {
        return ASN1.print(this.toASN1Object());
    }
    
    public void decode(ASN1Object asn1Obj) throws CodingException {

        super.decode(asn1Obj);
        try {
            // Rejects a pair carrying another control's identifier, even though the parent decode
            // has already split it into type and value.
            if (!m_type.equals(oid))
                throw 
                    new CodingException("'type' must contain an object identifier for a PKIArchiveOptions");
                
            CON_SPEC c;
            try {
                c = (CON_SPEC)m_value;
            } catch (Exception e) {
                throw new CodingException("PKIArchiveOptions must be a CON_SPEC");
            }
            
            // The context tag number becomes choiceType directly, so a value tagged [1] selects
            // keyGenParameters.
            choiceType = c.getAsnType().getTag();
            
            switch(choiceType) {
            case encryptedPrivKey:
                try {
                    ASN1Object o;
                    
                    o = (ASN1Object)c.getValue();
                    // A nested context tag under [0] is refused here; any other object is handed
                    // to EncryptedValue to parse.
                    if (o.isA(ASN.CON_SPEC))
                        throw new CodingException("envelopedData is not supported, only encryptedValue");
                    else
                        choiceValue = new EncryptedValue(o);                            
                } catch (Exception e) {
                    throw new CodingException(
                                              "'encryptedPrivKey': " + e.getMessage());
                }
                break;
            case keyGenParameters:
                try {
                    // The implicit tag hides the real type, so the content must be reinterpreted
                    // as an OCTET_STRING before its bytes can be read; without this the cast below
                    // fails.
                    c.forceImplicitlyTagged(ASN.OCTET_STRING);
                    choiceValue 
                        = (byte[])((OCTET_STRING)c.getValue()).getValue();
                } catch (Exception e) {
                    throw new CodingException(
                                              "'keyGenParameters' must be an OCTET_STRING");
                }
                break;
            case archiveRemGenPrivKey: 
                try {
                    c.forceImplicitlyTagged(ASN.BOOLEAN);
                    choiceValue 
                        = (Boolean)((BOOLEAN)c.getValue()).getValue();
                }  catch (Exception e) {
                    throw new CodingException(
                                              "'archiveRemGenPrivKey' must be a BOOLEAN");
                }
                break;
            default:
                throw new CodingException(
                                          "invalid component tag '" + choiceType + "'");
            }
        } catch (Exception e) { 
            // Every failure, including the specific CodingExceptions above, is rewrapped with this
            // prefix, so a value tagged [5] reports "PKIArchiveOptions decode error - invalid
            // component tag '5'".
            throw new CodingException(
                                      "PKIArchiveOptions decode error - " 
                                      + e.getMessage());
        }
    }
    
    public Object getChoiceValue()
    {
        return choiceValue;
    }
    
    public int getChoiceType()
    {
        return choiceType;
    }
    
    /** Constructs a new PKIArchiveOptions by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public PKIArchiveOptions(ASN1Object asn1Obj) 
        throws CodingException { decode(asn1Obj); }

    /**
     * choiceType is stored before it is validated, but an unknown value or a mismatched object
     * ends in IllegalArgumentException, so no instance is created. Each cast has its own try, so a
     * ClassCastException, such as a String passed with keyGenParameters, becomes an argument error
     * naming the expected type.
     */
    public PKIArchiveOptions(int choiceType, Object choiceValue) {
        if (choiceValue == null) {
            throw new IllegalArgumentException("'choiceValue' cannot be null");
        } else 
            this.choiceType = choiceType;
            switch (choiceType) {
            case encryptedPrivKey:
                try {
                    this.choiceValue = (EncryptedValue) choiceValue;
                } catch (Exception e) {
                    throw new IllegalArgumentException
                        ("For 'choiceType' encryptedPrivKey, 'choiceValue' must be an EncryptedValue");
                }
                break;
            case keyGenParameters:
                try {
                    this.choiceValue = (byte[]) choiceValue;
                } catch (Exception e) {
                    throw new IllegalArgumentException
                        ("For 'choiceType' keyGenParameters, 'choiceValue' must be a byte[]");
                }
                break;
            case archiveRemGenPrivKey:
                try {
                    this.choiceValue = (Boolean) choiceValue;
                } catch (Exception e) {
                    throw new IllegalArgumentException
                        ("For 'choiceType' archiveRemGenPrivKey, 'choiceValue' must be a Boolean");
                }
                break;
            default:
                throw new IllegalArgumentException
                    ("Invalid choiceType: " + choiceType);
            }

        this.m_type = oid;
        this.m_value = encodeChoice();
    }
}
