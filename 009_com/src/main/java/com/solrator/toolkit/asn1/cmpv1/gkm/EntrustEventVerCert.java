package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.x509.X509Certificate;

/**
 * This ASN.1 is specified by Entrust Technologies
 * <pre>
 *      EntrustEventVerCert ::= X509Certificate
 * </pre>
 */
public class EntrustEventVerCert implements ASN1Type
{
    /**
     * The object identifier for EntrustEventVerCert
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.2", "entrustEventVerCert");

    /**
     * Only the decoding constructor can leave this null, and then decode has already thrown.
     */
    private X509Certificate eventVerCert;

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    public ASN1Object toASN1Object() {
        return this.eventVerCert.toASN1Object();
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }
        try {
            // A new instance is made each time, so a failed decode leaves a partly built
            // certificate here.
            this.eventVerCert = new X509Certificate();
            this.eventVerCert.decode(obj);
        }
        catch (Exception ex) {
            // The message of the cause is kept; its type and stack trace are dropped.
            throw new CodingException("EntrustEventVerCert decode error - " + ex.getMessage());
        }

    }

    /**
     * Initialize this EntrustEventVerCert object for the given X509Certificate.
     *
     * @param eventVerCert - An event certificate as an X509Certificate object.
     */
    private void setEventVerCert(X509Certificate eventVerCert) {
        // Rejecting null keeps toASN1Object from throwing for objects built by this constructor.
        if (eventVerCert == null) {
            throw new IllegalArgumentException("'eventVerCert' cannot be null");
        }
        this.eventVerCert = eventVerCert;
    }

    /**
     * Access the event certificate part of this EntrustEventVerCert object.
     *
     * @return the EntrustEventVerCert's event certificate as an X509Certificate object
     */
    public X509Certificate getEventVerCert() {
        return this.eventVerCert;
    }

    /**
     * Constructs an EntrustEventVerCert by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventVerCert object
     */
    public EntrustEventVerCert(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Construct EntrustEventVerCert from the provided X509Certificate object.
     *
     * @param eventVerCert - the X509Certificate object to wrap with
     *        EntrustEventVerCert.
     */
    public EntrustEventVerCert(X509Certificate eventVerCert) {
        this.setEventVerCert(eventVerCert);
    }
}
