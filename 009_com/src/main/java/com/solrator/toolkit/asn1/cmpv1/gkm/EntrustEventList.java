package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;

/**
 * The ASN.1 defined by Entrust Technologies
 * <pre>
 *      EntrustEventList ::= OCTET STRING
 * </pre>
 */
public class EntrustEventList implements ASN1Type
{
    /**
     * The object identifier for EntrustEventList type
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.14", "entrustEventList");

    /**
     * Raw bytes stored without copying, so the caller and this object share the same array.
     */
    private byte[] eventList;

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    public ASN1Object toASN1Object() {
        return new OCTET_STRING(this.eventList);
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        try {
            // The content is taken as opaque bytes and not parsed any further.
            this.eventList = (byte[]) ((OCTET_STRING) obj).getValue();
        }
        catch (Exception ex) {
            throw new CodingException("EntrustEventList decode error - must be an OCTET_STRING");
        }
    }

    /**
     * Initialize the list of events for this EntrustEventList object.
     *
     * @param eventList the encoded list of events
     */
    private void setEventList(byte[] eventList) {
        if (eventList == null) {
            throw new IllegalArgumentException("'eventList' cannot be null");
        }
        // Stores the caller's array without copying it.
        this.eventList = eventList;
    }

    /**
     * Access the event list of this EntrustEventList object.
     *
     * @return the event list as a byte array
     */
    public byte[] getEventList() {
        // Returns the internal array; writing to it changes this object.
        return this.eventList;
    }

    /**
     * Constructs an EntrustEventList by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventList object
     */
    public EntrustEventList(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Constructs an EntrustEventList with the given event list.
     *
     * @param eventList The list of events
     */
    public EntrustEventList(byte[] eventList) {
        this.setEventList(eventList);
    }

}
