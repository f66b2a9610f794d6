package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * The ASN.1 defined by Entrust Technologies.
 * <pre>
 *      EntrustEventIdentifier ::= SEQUENCE {
 *          eventPartition      INTEGER, -- the number of the partition to store the event
 *
 *          eventPosition       INTEGER OPTIONAL -- the position index of the event
 *      }
 * </pre>
 */
public class EntrustEventIdentifier implements ASN1Type
{
    /**
     * The object identifier EntrustEventIdentifier
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.3", "entrustEventIdentifier");

    /**
     * Optional; null means the position is left out of the encoding.
     */
    private BigInteger eventPosition;
    /**
     * Required; every constructor sets it and decode fails without it.
     */
    private BigInteger eventPartition;

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    public ASN1Object toASN1Object() {
        SEQUENCE eventIdentifier = new SEQUENCE();

        // Partition comes first because decode reads the first component as the partition.
        eventIdentifier.addComponent(new INTEGER(this.eventPartition));// always included

        if (this.eventPosition != null) {
            eventIdentifier.addComponent(new INTEGER(this.eventPosition));
        }

        return eventIdentifier;
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        // Cleared first so that decoding a one-component SEQUENCE into a reused object does not
        // keep an old position.
        this.eventPosition = null;

        SEQUENCE eventIdentifier = null;

        try {
            try {
                eventIdentifier = (SEQUENCE) obj;
            }
            catch (Exception ex) {
                throw new CodingException("must be a SEQUENCE");
            }
            int n = eventIdentifier.countComponents();
            // Accepts one or two components: the partition, then an optional position.
            if (n < 1) {
                throw new CodingException("not enough components");
            }
            if (n > 2) {
                throw new CodingException("too many components");
            }
            int i = 0;
            try {
                // The cast assumes the library returns INTEGER values as BigInteger; any other
                // type is reported as a non-INTEGER partition.
                this.eventPartition = (BigInteger)
                    ((INTEGER) eventIdentifier.getComponentAt(i++)).getValue();
            }
            catch (Exception ex) {
                throw new CodingException("'eventPartition' must be an INTEGER");
            }
            // Runs at most once, since the count was capped at two above.
            while (i < n) {
                ASN1Object obj1 = eventIdentifier.getComponentAt(i++);
                try {
                    this.eventPosition = (BigInteger) ((INTEGER) obj1).getValue();
                }
                catch (Exception ex) {
                    throw new CodingException("'eventPosition' component must an INTEGER");
                }
            }
        }
        catch (CodingException ex) {
            throw new CodingException("EntrustEventIdentifier decode error - " + ex.getMessage());
        }
    }

    /**
     * Set the eventPosition for this EntrustEventIdentifier object.
     *
     * @param eventPosition The position index of the event. Used as an index along
     *        with the <tt>eventPartition</tt> to locate the event.
     */
    public void setEventPosition(BigInteger eventPosition) {
        // Null is accepted and removes the position from the encoding.
        this.eventPosition = eventPosition;
    }

    /**
     * Initialize the eventPartition for this EntrustEventIdentifier object.
     *
     * @param eventPartition The partition that the event is stored in. Used
     *        as an index, along with the eventPosition, to locate this event.
     */
    private void setEventPartition(BigInteger eventPartition) {
        if (eventPartition == null) {
            throw new IllegalArgumentException("'eventPartition' cannot be null");
        }
        this.eventPartition = eventPartition;
    }

    /**
     * Access the position of the event for this EntrustEventIdentifier object.
     *
     * @return the position of the event for this EntrustEventIdentifier object.
     */
    public BigInteger getEventPosition() {
        return this.eventPosition;
    }

    /**
     * Access the partition of the event for this EntrustEventIdentifier object.
     *
     * @return the partition of the event for this EntrustEventIdentifier object.
     */
    public BigInteger getEventPartition() {
        return this.eventPartition;
    }

    /**
     * Constructs an EntrustEventIdentifier by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventIdentifier object
     */
    public EntrustEventIdentifier(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Construct EntrustEventIdentifier.
     *
     * @param eventPartition the partition that the event is stored in
     */
    public EntrustEventIdentifier(BigInteger eventPartition) {
        this.setEventPartition(eventPartition);
    }

}
