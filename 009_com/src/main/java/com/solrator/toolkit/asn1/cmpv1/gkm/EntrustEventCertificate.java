package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.x509.attr.AttributeCertificate;

/**
 * The ASN.1 defined by Entrust Technologies
 * <pre>
 *      EntrustEventCertificate ::= AttributeCertificate
 * </pre>
 */
public class EntrustEventCertificate implements ASN1Type {
    /**
     * The object identifier for EntrustEventCertificate
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.1", "entrustEventCertificate");

    /**
     * The attribute certificate
     */
    private AttributeCertificate eventCertificate;

    /**
     * Throws if the wrapped certificate is unset, because toASN1Object reads it directly.
     */
    public String toString() {
        return ASN1.print(this.toASN1Object());
    }

    public ASN1Object toASN1Object() {
        return this.eventCertificate.toASN1Object();
    }

    /**
     * All parsing is left to AttributeCertificate; this method only wraps its failures.
     */
    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }
        try {
            // A new instance is made each time, so a failed decode leaves an empty certificate
            // here rather than the earlier one.
            this.eventCertificate = new AttributeCertificate();
            this.eventCertificate.decode(obj);
        }
        catch (Exception ex) {
            // The cause's message is kept in the text, but the exception type and stack trace are
            // dropped.
            throw new CodingException("EntrustEventCertificate decode error - " + ex.getMessage());
        }
    }

    /**
     * Initialize this EntrustEventCertificate object for the given AttributeCertificate.
     *
     * @param eventCertificate - An event certificate as an AttributeCertificate
     *        object.
     */
    private void setEventCertificate(AttributeCertificate eventCertificate) {
        // Rejecting null here means the wrapping constructor always leaves a certificate to
        // encode.
        if (eventCertificate == null) {
            throw new IllegalArgumentException("'eventCertificate' cannot be null");
        }
        this.eventCertificate = eventCertificate;
    }

    /**
     * Access the event certificate part of this EntrustEventCertificate object.
     *
     * @return the EntrustEventCertificate's event certificate as an AttributeCertificate
     *         object
     */
    public AttributeCertificate getEventCertificate() {
        return this.eventCertificate;
    }

    /**
     * Constructs an EntrustEventCertificate by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventCertificate object
     */
    public EntrustEventCertificate(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Construct EntrustEventCertificate from the provided AttributeCertificate object.
     *
     * @param eventCertificate - the AttributeCertificate object to wrap with
     *        EntrustEventCertificate.
     */
    public EntrustEventCertificate(AttributeCertificate eventCertificate) {
        this.setEventCertificate(eventCertificate);
    }
}
