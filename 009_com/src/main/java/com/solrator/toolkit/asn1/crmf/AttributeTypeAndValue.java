/*
 * Represents an OID paired with an arbitrary ASN.1 value, encoded as a two-element SEQUENCE. The
 * value is kept as an undecoded ASN1Object, so callers or subclasses must interpret it; subclasses
 * can work with the protected fields and the no-argument constructor.
 */
package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

public class AttributeTypeAndValue implements ASN1Type {
    /**
     * Stored as given, whatever its ASN.1 type; decode does not inspect it.
     */
    protected ASN1Object m_value;
    protected ObjectID m_type;

    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        SEQUENCE sequence = new SEQUENCE();
        sequence.addComponent(m_type);
        sequence.addComponent(m_value);
        return sequence;
    }
    
    public void decode(ASN1Object _obj) throws CodingException {
        if (_obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        try {
            SEQUENCE sequence;
            try {
                sequence = (SEQUENCE)_obj;
            } catch (Exception ex) {
                throw new CodingException("AttributeTypeAndValue must be a SEQUENCE");
            }
            
            int pos = 0;
            int count = sequence.countComponents();
            
            // Exactly two components are accepted: the type OID first, then the value.
            if (count < 2)
                throw new CodingException("not enough components");
            if (count > 2)
                throw new CodingException("too many components");

            try {
                m_type = (ObjectID)sequence.getComponentAt(pos++);
            } catch (Exception ex) {
                throw new CodingException("'type' must be an ObjectID");
            }
            
            m_value = sequence.getComponentAt(pos++);
        } catch (Exception e) {
            // Wraps every failure, so a sequence with three elements reads "AttributeTypeAndValue
            // decode error - too many components".
            throw new CodingException("AttributeTypeAndValue decode error - " + e.getMessage());
        }
    }
    
    public ASN1Object getValue() {
        return m_value;
    }
    
    public ObjectID getType() {
        return m_type;
    }
    
    public AttributeTypeAndValue(ASN1Object _obj) throws CodingException {
        decode(_obj);
    }
    
    /**
     * Both arguments are required; the value is not checked against the type.
     */
    public AttributeTypeAndValue(ObjectID _type, ASN1Object _value) {
        if (_type == null) {
            throw new IllegalArgumentException("'type' cannot be null");
        }

        if (_value == null) {
            throw new IllegalArgumentException("'value' cannot be null");
        }

        m_type = _type;
        m_value = _value;
    }
    
    /**
     * Skips both the null checks and decode, so the fields stay null until a subclass assigns
     * them.
     */
    protected AttributeTypeAndValue() {
    }
}
