/*
 * Holds a role identifier as an arbitrary-size integer, encoded as a bare ASN.1 INTEGER and
 * identified by the OID constant oid.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;

import java.math.BigInteger;

public class EntrustRoleId implements ASN1Type {
    private BigInteger roleId;
    
    public static final ObjectID oid = new ObjectID("2.16.840.1.114027.50.6", "entrustRoleId");

    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        return new INTEGER(roleId);
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        
        try {
            // Both casts must succeed: an input that is not an INTEGER, or an INTEGER whose value
            // is not a BigInteger, throws and is reported as a CodingException.
            roleId = (BigInteger)((INTEGER)obj).getValue();
        } catch (Exception ex) {
            throw new CodingException("EntrustRoleId decode error - must be an INTEGER");
        }
    }
    
    private void setRoleId(BigInteger roleId) {
        if (roleId == null) throw new IllegalArgumentException("'roleId' cannot be null");
        this.roleId = roleId;
    }
    
    public BigInteger getRoleId() {
        return roleId;
    }
    
    public EntrustRoleId(ASN1Object obj) throws CodingException {
        decode(obj);
    }
    
    /**
     * Rejects null through setRoleId before the value can reach toASN1Object.
     */
    public EntrustRoleId(BigInteger roleId) {
        setRoleId(roleId);
    }
}
