/*
 * Models an enumerated state with legal values 1 to 9, encoded as an ASN.1 ENUMERATED. The nine
 * static constants are built by the private constructor and marked immutable, so decode throws on
 * any of them. Instances made from an ASN1Object are mutable and get their value through decode
 * and the range check in setValue. Equality and hashing depend only on the integer, so a decoded
 * instance with value 2 equals activated.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ENUMERATED;

public class EntrustState implements ASN1Type {
    private int value;
    /**
     * False for the shared constants; true only for instances built by the public constructor.
     */
    private boolean mutable;
    
    public static final EntrustState added = new EntrustState(1);
    public static final EntrustState activated = new EntrustState(2);
    public static final EntrustState disabled = new EntrustState(3);
    public static final EntrustState keyrecover = new EntrustState(4);
    public static final EntrustState exporthold = new EntrustState(5);
    public static final EntrustState exported = new EntrustState(6);
    public static final EntrustState reserved = new EntrustState(7);
    public static final EntrustState import_ = new EntrustState(8);
    public static final EntrustState importkr = new EntrustState(9);
    
    public int intValue() {
        return value;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires exactly the same runtime class, not just a compatible one.
        if ((obj == null) || (obj.getClass() != this.getClass())) return false;
        EntrustState arg = (EntrustState)obj;
        return (value == arg.intValue());
    }
    
    public int hashCode() {
        return value;
    }
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        return new ENUMERATED(value);
    }
    
    public void decode(ASN1Object obj) throws CodingException {
        if (!mutable) {
            throw new RuntimeException("This object is a constant, and not modifable");
        }
        
        if (obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        
        try {
            int val;
            try {
                // The ENUMERATED value is read as an Integer; any cast failure is reported as
                // "must be an ENUMERATED".
                val = ((Integer)((ENUMERATED)obj).getValue()).intValue();
            } catch (Exception ex) {
                throw new CodingException("must be an ENUMERATED");
            }
            setValue(val);
        } catch (Exception ex) {
            throw new CodingException("EntrustState decode error - " + ex.getMessage());
        }
    }
    
    private void setValue(int val) {
        // The bounds come from the first and last constants; for example, 10 fails and, once
        // decode wraps it, reads "EntrustState decode error - 'state' must be in the range [1..9],
        // found '10'".
        if ((val < added.intValue()) || (val > importkr.intValue())) {
            throw new IllegalArgumentException("'state' must be in the range [" + added.intValue() + ".." + importkr.intValue() + "], found '" + val + "'");
        }
        value = val;
    }
    
    public EntrustState (ASN1Object obj) throws CodingException {
        // Must be set before decode, which refuses to run on immutable objects.
        mutable = true;
        decode(obj);
    }
    
    private EntrustState(int val) {
        value = val;
        mutable = false;
    }
}
