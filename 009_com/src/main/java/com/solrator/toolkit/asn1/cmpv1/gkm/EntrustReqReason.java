/*
 * Wraps a single EntrustEventReason, identified by the OID constant oid, and encodes and decodes
 * it by handing the work straight to EntrustEventReason with no extra wrapping of its own.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;

public class EntrustReqReason implements ASN1Type {
    private EntrustEventReason reqReason;
    
    public static final ObjectID oid = new ObjectID("2.16.840.1.114027.50.11", "entrustReqReason");
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        return reqReason.toASN1Object();
    }
    
    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        
        try {
            // Any exception from EntrustEventReason is turned into a CodingException that carries
            // its message; on failure the assignment does not happen.
            reqReason = new EntrustEventReason(obj);
        } catch (Exception ex) {
            throw new CodingException("EntrustReqReason decode error - " + ex.getMessage());
        }
    }
    
    private void setReqReason(EntrustEventReason inst) {
        if (inst == null) throw new IllegalArgumentException("'reqReason' cannot be null");
        reqReason = inst;
    }
    
    public EntrustEventReason getReqReason() {
        return reqReason;
    }
    
    public EntrustReqReason(ASN1Object obj) throws CodingException {
        decode(obj);
    }
    
    /**
     * Rejects null through setReqReason, so toASN1Object has a reason to delegate to.
     */
    public EntrustReqReason(EntrustEventReason reqReason) {
        setReqReason(reqReason);
    }
}
