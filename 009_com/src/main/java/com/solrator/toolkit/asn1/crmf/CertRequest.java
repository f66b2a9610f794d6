/*
 * Encodes and decodes the body of a certificate request: a request ID, a CertTemplate describing
 * the certificate asked for, and optional Controls, held as a SEQUENCE in that order. An instance
 * is built either from the ID and template, with controls added later through setControls, or from
 * a parsed ASN1Object through decode. toASN1Object writes the parts back in the same order and
 * leaves controls out when they are null.
 */
package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 *<pre>CertRequest ::= SEQUENCE {
 *             certReqId     INTEGER,          -- ID for matching request and reply
 *             certTemplate  CertTemplate,     -- Selected fields of cert to be issued
 *             controls      Controls OPTIONAL }
 *</pre>
 */
public class CertRequest implements ASN1Type{
    private BigInteger certReqId;
    private CertTemplate certTemplate;
    private Controls controls;
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        SEQUENCE sequence = new SEQUENCE();
        // The two-argument constructor checks both required fields for null before they can reach
        // here.
        sequence.addComponent(new INTEGER(certReqId));
        sequence.addComponent(certTemplate.toASN1Object());
        if (controls != null) {
            sequence.addComponent(controls.toASN1Object());
        }
        return sequence;
    }
    
    public void decode(ASN1Object obj) throws CodingException {
        // Reset first so that a two-component input clears any controls left from an earlier
        // decode.
        controls = null;
        SEQUENCE sequence;

        try {
            try {
                sequence = (SEQUENCE)obj;
            } catch (Exception ex) {
                throw new CodingException("must ba a SEQUENCE");
            }
            
            int pos = 0;
            int count = sequence.countComponents();
            // Two components means there are no controls; with three, the third is read as
            // Controls.
            if (count < 2) throw new CodingException("not enough components");
            if (count > 3) throw new CodingException("too many components");

            try {
                // A first component that is not an INTEGER fails the cast and is reported as
                // "'certReqId' must be an INTEGER".
                certReqId = (BigInteger)((INTEGER)sequence.getComponentAt(pos++)).getValue();
            } catch (Exception ex) {
                throw new CodingException("'certReqId' must be an INTEGER");
            }
            
            try {
                certTemplate = new CertTemplate(sequence.getComponentAt(pos++));
            } catch (Exception ex) {
                throw new CodingException("'certTemplate': " + ex.getMessage());
            }
            
            if (count > 2) {
                try {
                    controls = new Controls(sequence.getComponentAt(pos++));
                } catch (Exception ex) {
                    throw new CodingException("'controls': " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            // Wraps every inner error, so an ID of the wrong type, for example, arrives as
            // "CertRequest not coded properly - 'certReqId' must be an INTEGER".
            throw new CodingException("CertRequest not coded properly - " + ex.getMessage());
        }
    }
    
    public void setControls(Controls _controls) {
        // Null is allowed and leaves controls out of the encoding.
        controls = _controls;
    }
    
    public Controls getControls() {
        return controls;
    }
    
    public CertTemplate getCertTemplate() {
        return certTemplate;
    }

    public BigInteger getCertReqId() {
        return certReqId;
    }
    
    public CertRequest(ASN1Object obj) throws CodingException {
        decode(obj);
    }

    public CertRequest(BigInteger certReqId, CertTemplate certTemplate) {
        if (certReqId == null) {
            throw new IllegalArgumentException("CertRequest - 'certReqId' cannot be null");
        }
        if (certTemplate == null) {
            throw new IllegalArgumentException("CertRequest - 'certTemplate' cannot be null");
        }
        this.certReqId = certReqId;
        this.certTemplate = certTemplate;
    }
}
