/*
 * Encodes and decodes a certificate request message: a required CertRequest, an optional
 * ProofOfPossession and an optional non-empty list of AttributeTypeAndValue registration entries.
 * decode tells the optional parts apart by their ASN.1 form, not by position: a context-specific
 * element is taken as the proof of possession and a SEQUENCE as the registration list. Every
 * entry, whether added by decode or by a caller, goes through addRegInfo, which replaces entries
 * typed UTF8Pairs.oid or CertReq.oid with instances of those subclasses. toASN1Object writes the
 * parts back in the order certReq, pop, regInfo.
 */
package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.crmf.regInfo.CertReq;
import com.solrator.toolkit.asn1.crmf.regInfo.UTF8Pairs;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.util.Vector;

/**
 *<pre>CertReqMsg ::= SEQUENCE {
 *          certReq   CertRequest,
 *          pop       ProofOfPossession  OPTIONAL,
 *          regInfo   SEQUENCE SIZE(1..MAX) OF
 *                              AttributeTypeAndValue OPTIONAL }
 *</pre>
 */
public class CertReqMsg implements ASN1Type {
    /**
     * Holds AttributeTypeAndValue elements and is non-null once either constructor has started
     * decode or finished, since both create it first.
     */
    private Vector regInfos;
    private ProofOfPossession pop;
    private CertRequest certReq;
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        SEQUENCE sequence = new SEQUENCE();
        sequence.addComponent(certReq.toASN1Object());
        if (pop != null) {
            sequence.addComponent(pop.toASN1Object());
        }
        int n = regInfos.size();
        // An empty list is left out entirely, because the schema requires at least one entry
        // whenever regInfo is present.
        if (n > 0) {
            SEQUENCE rsequence = new SEQUENCE();
            for (int i=0; i<n; i++)
                rsequence.addComponent(((AttributeTypeAndValue)regInfos.get(i)).toASN1Object());
            sequence.addComponent(rsequence);
        }
        return sequence;
    }
    
    public void decode(ASN1Object obj) throws CodingException {
        // The optional parts are reset so that a reused instance keeps no values from an earlier
        // decode.
        pop = null;
        regInfos = new Vector();
        SEQUENCE sequence;

        try {
            try {
                sequence = (SEQUENCE)obj;
            } catch (Exception ex) {
                throw new CodingException("must be a SEQUENCE");
            }
            
            int count = sequence.countComponents();
            if (count < 1) throw new CodingException("not enough components");
            if (count > 3) throw new CodingException("too many components");
            
            int i = 0;
            try {
                certReq = new CertRequest(sequence.getComponentAt(i++));
            } catch (Exception ex) {
                throw new CodingException("'certReq': " + ex.getMessage());
            }
            
            while(i < count) {
                ASN1Object opt = sequence.getComponentAt(i++);
                // 128 is the context-specific tag class
                if ((opt.getAsnType().getTagClass() == 128) && (pop == null)) {
                    // Only the first context-specific element becomes pop; a second one falls
                    // through to the last branch and fails as an invalid optional component.
                    try {
                        pop = new ProofOfPossession(opt);
                    } catch (Exception ex) {
                        throw new CodingException("'pop': " + ex.getMessage());
                    }
                } else if (opt.isA(ASN.SEQUENCE) && regInfos.isEmpty()) {
                    int n = opt.countComponents();
                    // An empty regInfo SEQUENCE is rejected, matching the rule toASN1Object
                    // follows when it writes.
                    if (n < 1) throw new CodingException("'regInfo' must contain at least one component");
                    try {
                        for (int j=0; j<n; j++) {
                            ASN1Object obj2 = opt.getComponentAt(j);
                            // An entry whose value does not parse for its typed subclass throws
                            // IllegalArgumentException here, which is then reported as a 'regInfo'
                            // CodingException.
                            addRegInfo(new AttributeTypeAndValue(obj2));
                        }
                        // regInfo ends decoding; any remaining components are ignored
                        return;
                    } catch (Exception ex) {
                        throw new CodingException("'regInfo': " + ex.getMessage());
                    }
                } else {
                    throw new CodingException("invalid optional component");
                }
            }
        } catch (Exception ex) {
            throw new CodingException("CertReqMsg not coded properly - " + ex.getMessage());
        }
    }
    
    public void addRegInfo(AttributeTypeAndValue regInfo) {
        // Null entries are ignored without any error.
        if (regInfo == null) return;
        
        AttributeTypeAndValue info = regInfo;
        
        ObjectID obj = regInfo.getType();
        try {
            // The entry is parsed again from its own encoding; for example, an entry typed
            // CertReq.oid is stored as a CertReq, while an unknown OID is stored as it was given.
            if (obj.equals(UTF8Pairs.oid))
                info = new UTF8Pairs(regInfo.toASN1Object());
            else if (obj.equals(CertReq.oid)) {
                info = new CertReq(regInfo.toASN1Object());
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException("CertReqMsg - regInfo has an invalid 'value' for its 'type'");
        }
        regInfos.add(info);
    }
    
    public int countRegInfos() {
        return regInfos.size();
    }
    
    public void setPOP(ProofOfPossession pop) {
        this.pop = pop;
    }
    
    public AttributeTypeAndValue [] getRegInfo() {
        AttributeTypeAndValue ret[] = new AttributeTypeAndValue[regInfos.size()];
        // Returns a new array sized to the list, so changing the array does not change the
        // message, though the entries themselves are shared.
        return (AttributeTypeAndValue[])regInfos.toArray(ret);
    }
    
    public ProofOfPossession getPOP() {
        return pop;
    }
    
    public CertRequest getCertReq() {
        return certReq;
    }
    
    public CertReqMsg(ASN1Object obj) throws CodingException {
        decode(obj);
    }
    
    public CertReqMsg(CertRequest req) {
        if (req == null) throw new IllegalArgumentException("CertReqMsg - 'certReq' cannot be null");
        certReq = req;
        regInfos = new Vector();
    }
}
