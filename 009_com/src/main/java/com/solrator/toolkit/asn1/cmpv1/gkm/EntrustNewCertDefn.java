/*
 * Encodes and decodes a SEQUENCE made of an optional EntrustCertTypeAndDefn followed by a required
 * CertId wrapped in context-specific tag [0]. An instance comes either from a CertId, with the
 * type-and-definition added later through setTypeAndDefn, or from a parsed ASN1Object through
 * decode. toASN1Object writes the components in the same order that decode reads them.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import com.solrator.toolkit.asn1.crmf.CertId;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.SEQUENCE;

public class EntrustNewCertDefn implements ASN1Type {
    private CertId certId;
    private EntrustCertTypeAndDefn typeAndDefn;
    
    private final static byte defaultTag = 0;
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        SEQUENCE sequence = new SEQUENCE();
        if (typeAndDefn != null)
            sequence.addComponent(typeAndDefn.toASN1Object());
        // certId is non-null here, because each constructor either sets it through setCertId or
        // throws.
        sequence.addComponent(new CON_SPEC(0, certId.toASN1Object()));
        return sequence;
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        
        // Cleared first so that a one-component input leaves behind no type-and-definition from an
        // earlier decode.
        typeAndDefn = null;
        try {
            SEQUENCE sequence;
            
            try {
                sequence = (SEQUENCE)obj;
            } catch (Exception ex) {
                throw new CodingException("EntrustNewCertDefn must be a SEQUENCE");
            }
            
            int pos = 0;
            int count = sequence.countComponents();
            if (count < 1) throw new CodingException("not enough components");
            if (count > 2) throw new CodingException("too many components");
            
            // Only a two-component sequence carries typeAndDefn, and it must come first; with one
            // component, that lone element is read as certId.
            if (count > 1) {
                try {
                    setTypeAndDefn(new EntrustCertTypeAndDefn(sequence.getComponentAt(pos++)));
                } catch (Exception ex) {
                    throw new CodingException("'typeandDefn': " + ex.getMessage());
                }
            }

            CON_SPEC con = null;
            try {
                con = (CON_SPEC)sequence.getComponentAt(pos++);
            } catch (Exception ex) {
                throw new CodingException("certId must be a CON_SPEC");
            }
            // Only tag [0] is accepted; for example, a component tagged [1] fails with "invalid
            // certId tag '1'".
            int tag = con.getAsnType().getTag();
            if (tag != 0) {
                throw new CodingException("invalid certId tag '" + tag + "'");
            }
            try {
                setCertId(new CertId((ASN1Object)con.getValue()));
            } catch (Exception ex) {
                throw new CodingException("'certId': " + ex.getMessage());
            }
        } catch (Exception ex) {
            // Every failure inside is rewrapped, including the CodingExceptions thrown above, so
            // messages arrive prefixed, e.g. "EntrustNewCertDefn decode error - certId must be a
            // CON_SPEC".
            throw new CodingException("EntrustNewCertDefn decode error - " + ex.getMessage());
        }
    }
    
    private void setCertId(CertId inst) {
        if (inst == null) throw new IllegalArgumentException("'certId' cannot be null");
        certId = inst;
    }
    
    /**
     * Accepts null, which makes toASN1Object leave the optional component out.
     */
    public void setTypeAndDefn(EntrustCertTypeAndDefn inst) {
        typeAndDefn = inst;
    }
    
    public CertId getCertId() {
        return certId;
    }
    
    public EntrustCertTypeAndDefn getTypeAndDefn() {
        return typeAndDefn;
    }
    
    public EntrustNewCertDefn(ASN1Object obj) throws CodingException {
        decode(obj);
    }
    
    public EntrustNewCertDefn(CertId certId) {
        setCertId(certId);
    }
}
