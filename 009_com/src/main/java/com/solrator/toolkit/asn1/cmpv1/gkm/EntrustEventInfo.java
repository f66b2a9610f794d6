package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BOOLEAN;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.GeneralizedTime;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralName;

import java.math.BigInteger;
import java.util.Date;
import java.util.Vector;

/**
 * The ASN.1 defined by Entrust Technologies
 * <pre>
 *      EntrustEventInfo ::= SEQUENCE {
 *          eventTime       [0] GeneralizedTime OPTIONAL,
 *
 *          eventReason     [1] EntrustEventReason OPTIONAL,
 *
 *          csSyncNumber          [2] INTEGER,
 *
 *          state           [3] EntrustState OPTIONAL,
 *
 *          rolloverAllowed [4] BOOLEAN OPTIONAL,
 *
 *          newCAName       [5] SEQUENCE OF GeneralName OPTIONAL,
 *
 *          eventIndicator  [6] INTEGER
 *
 *      }
 * </pre>
 */
public class EntrustEventInfo implements ASN1Type
{
    /**
     * The object identifier for EntrustEventInfo type
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.4",
                                                    "entrustEventInfo");

    /**
     * Optional fields are null when absent; csSyncNumber and eventIndicator are required and set
     * by every constructor.
     */
    private Date eventTime;
    private EntrustEventReason eventReason;
    private BigInteger csSyncNumber;
    private EntrustState state;
    private Boolean rolloverAllowed;
    private Vector newCANames;
    private BigInteger eventIndicator;

    /**
     * Context-specific tag numbers, matching the [n] tags in the ASN.1 definition above.
     */
    private static final byte TAG_EVENT_TIME = (byte) 0;
    private static final byte TAG_EVENT_REASON = (byte) 1;
    private static final byte TAG_CS_SYNC_NUMBER = (byte) 2;
    private static final byte TAG_STATE = (byte) 3;
    private static final byte TAG_ROLLOVER_ALLOWED = (byte) 4;
    private static final byte TAG_NEW_CA_NAME = (byte) 5;
    private static final byte TAG_EVENT_INDICATOR = (byte) 6;

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    public ASN1Object toASN1Object() {
        SEQUENCE eventInfo = new SEQUENCE();

        if (this.eventTime != null) {
            ChoiceOfTime cot = new ChoiceOfTime(this.eventTime);
            // Forces GeneralizedTime, as the field's ASN.1 type requires, instead of letting
            // ChoiceOfTime pick the encoding from the date.
            cot.setEncodingType(ASN.GeneralizedTime);
            CON_SPEC time = new CON_SPEC(TAG_EVENT_TIME, cot.toASN1Object());
            eventInfo.addComponent(time);
        }

        if (this.eventReason != null) {
            CON_SPEC reason = new CON_SPEC(TAG_EVENT_REASON, this.eventReason.toASN1Object());
            eventInfo.addComponent(reason);
        }

        // Always written; throws if csSyncNumber is null.
        CON_SPEC number = new CON_SPEC(TAG_CS_SYNC_NUMBER, new INTEGER(this.csSyncNumber));
        eventInfo.addComponent(number);

        if (this.state != null) {
            CON_SPEC con_spec = new CON_SPEC(TAG_STATE, this.state.toASN1Object());
            eventInfo.addComponent(con_spec);
        }

        if (this.rolloverAllowed != null) {
            CON_SPEC rollover = new CON_SPEC(TAG_ROLLOVER_ALLOWED, new BOOLEAN(this.rolloverAllowed.booleanValue()));
            eventInfo.addComponent(rollover);
        }

        if (this.newCANames != null) {
            SEQUENCE name = new SEQUENCE();
            int n = this.newCANames.size();
            for (int i = 0; i < n; i++) {
                try {
                    // A name that cannot be encoded is rethrown unchecked, because toASN1Object
                    // cannot throw CodingException.
                    name.addComponent(((GeneralName) (this.newCANames.elementAt(i))).toASN1Object());
                }

                catch (Exception eNull) {
                    throw new RuntimeException(eNull.toString());
                }
            }
            CON_SPEC con_spec = new CON_SPEC(TAG_NEW_CA_NAME, name);
            eventInfo.addComponent(con_spec);
        }

        // Always written at its full size, as decode accepts it; throws if eventIndicator is null.
        CON_SPEC indicator = new CON_SPEC(TAG_EVENT_INDICATOR, new INTEGER(this.eventIndicator));
        eventInfo.addComponent(indicator);

        return eventInfo;
    }

    public void decode(ASN1Object obj) throws CodingException {

        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        // reset all components before decoding
        this.eventTime = null;
        this.eventReason = null;
        this.csSyncNumber = null;
        this.state = null;
        this.rolloverAllowed = null;
        this.newCANames = null;
        this.eventIndicator = null;

        SEQUENCE eventInfo = null;

        try {
            try {
                eventInfo = (SEQUENCE) obj;
            }
            catch (Exception ex) {
                throw new CodingException("must be a SEQUENCE");
            }

            int n = eventInfo.countComponents();
            // The two required fields need at least two components; seven is one for each tag.
            if (n < 2) {
                throw new CodingException("not enough components");
            }
            if (n > 7) // eventTime + eventReason + csSyncNumber + state + rollover + newCA +
            // indicator
            {
                throw new CodingException("too many components");
            }

            // Fields are matched by tag, not by position, so any order is accepted; a repeated tag
            // is rejected.
            for (int i = 0; i < n; i++) {
                ASN1Object obj1 = eventInfo.getComponentAt(i);
                CON_SPEC conSpec = null;
                try {
                    conSpec = (CON_SPEC) obj1;
                }
                catch (Exception ex) {
                    throw new CodingException("components must be CON_SPECs");
                }
                // Reads the tag number only and does not check its class, so any tag numbered 0 to
                // 6 is taken as the matching field.
                int tag = conSpec.getAsnType().getTag();
                switch (tag) {
                    case TAG_EVENT_TIME:
                        if (this.eventTime != null) {
                            throw new CodingException(
                                    "structure contains multiple 'eventTime' components");
                        }
                        try {
                            GeneralizedTime time = (GeneralizedTime) conSpec.getValue();
                            this.eventTime = (new ChoiceOfTime(time)).getDate();
                        }
                        catch (Exception ex) {
                            throw new CodingException(
                                    "'eventTime' must be a GeneralizedTime");
                        }
                        break;

                    case TAG_EVENT_REASON:
                        if (this.eventReason != null) {
                            throw new CodingException(
                                    "structure contains multiple 'eventReason' components");
                        }
                        try {
                            ASN1Object reason = (ASN1Object) conSpec.getValue();
                            this.eventReason = new EntrustEventReason(reason);
                        }
                        catch (Exception ex) {
                            throw new CodingException("'eventReason': "
                                                              + ex.getMessage());
                        }
                        break;
                    case TAG_CS_SYNC_NUMBER:
                        if (this.csSyncNumber != null) {
                            throw new CodingException(
                                    "structure contains multiple 'csSyncNumber' components");
                        }
                        try {
                            INTEGER number = (INTEGER) conSpec.getValue();
                            this.csSyncNumber = (BigInteger) (number.getValue());
                        }
                        catch (Exception ex) {
                            throw new CodingException(
                                    "'csSyncNumber' must be an INTEGER");
                        }
                        break;
                    case TAG_STATE:
                        if (this.state != null) {
                            throw new CodingException(
                                    "structure contains multiple 'state' components");
                        }
                        try {
                            ASN1Object stateObj = (ASN1Object) conSpec.getValue();
                            this.state = new EntrustState(stateObj);
                        }
                        catch (Exception ex) {
                            throw new CodingException("'state': " + ex.getMessage());
                        }
                        break;
                    case TAG_ROLLOVER_ALLOWED:
                        if (this.rolloverAllowed != null) {
                            throw new CodingException(
                                    "structure contains multiple 'rolloverAllowed' components");
                        }
                        try {
                            BOOLEAN rollover = (BOOLEAN) conSpec.getValue();
                            this.rolloverAllowed = (Boolean) (rollover.getValue());
                        }
                        catch (Exception ex) {
                            throw new CodingException(
                                    "'rolloverAllowed' must be a BOOLEAN");
                        }
                        break;
                    case TAG_NEW_CA_NAME:
                        if (this.newCANames != null) {
                            throw new CodingException(
                                    "structure contains multiple 'newCAName' components");
                        }
                        SEQUENCE names = null;
                        try {
                            names = (SEQUENCE) conSpec.getValue();
                        }
                        catch (Exception ex) {
                            throw new CodingException(
                                    "'newCAName' must be a SEQUENCE of GeneralNames");
                        }
                        // An empty newCAName SEQUENCE is an error, matching setNewCAName, which
                        // rejects an empty array.
                        int n2 = names.countComponents();
                        if (n2 == 0) {
                            throw new CodingException(
                                    "'newCAName' must contain at least one GeneralName");
                        }
                        this.newCANames = new Vector(n2);
                        for (int j = 0; j < n2; j++) {
                            try {
                                ASN1Object name = names.getComponentAt(j);
                                this.newCANames.add(new GeneralName(name));
                            }
                            catch (Exception ex) {
                                throw new CodingException("'newCAName': "
                                                                  + ex.getMessage());
                            }
                        }
                        break;
                    case TAG_EVENT_INDICATOR:
                        if (this.eventIndicator != null) {
                            throw new CodingException(
                                    "structure contains multiple 'eventIndicator' components");
                        }
                        try {
                            INTEGER indicator = (INTEGER) conSpec.getValue();
                            this.eventIndicator = (BigInteger) indicator.getValue();
                        }
                        catch (Exception ex) {
                            throw new CodingException(
                                    "'eventIndicator' must be an INTEGER");
                        }
                        break;
                    default:
                        throw new CodingException("invalid component tag '" +
                                tag + "'");
                }
            }
            // Presence of the required fields can only be checked after every component has been
            // read.
            if (this.csSyncNumber == null) {
                throw new CodingException(
                        "'csSyncNumber' is a required component, but was not found");
            }
            if (this.eventIndicator == null) {
                throw new CodingException(
                        "'eventIndicator' is a required component, but was not found");
            }
        }
        catch (Exception ex) {
            throw new CodingException("EntrustEventInfo decode error - " + ex.getMessage());
        }
    }

    /**
     * Initialize the eventIndicator for this EntrustEventInfo object.
     *
     * @param eventIndicator The event indicator
     */
    private void setEventIndicator(BigInteger eventIndicator) {
        if (eventIndicator == null) {
            throw new IllegalArgumentException("'eventIndicator' cannot be null");
        }
        this.eventIndicator = eventIndicator;
    }

    /**
     * Add a new CA name to the set of new CA name for the EntrustEventInfo.
     *
     * @param newCAName - the new CA name to add to this EntrustEvent info.
     */
    public void addNewCAName(GeneralName newCAName) {
        // Null names are ignored; the list is created on the first name that is not null.
        if (newCAName != null) {
            if (this.newCANames == null) {
                this.newCANames = new Vector();
            }

            try {
                // Encoding the name here means a bad name fails now, not later inside
                // toASN1Object.
                newCAName.toASN1Object();// test the object for valid encoding
            }
            catch (Exception ex) {
                throw new IllegalArgumentException("'newCANmae' is not valid: " +
                        ex.getMessage());
            }
            this.newCANames.add(newCAName);
        }
    }

    /**
     * Initialize the new CA names for this EntrustEventInfo object. Allows for setting
     * or resetting of the new CA names; passing 'null' removes them.
     *
     * @param newCAName The set of new CA names.
     */
    public void setNewCAName(GeneralName[] newCAName) {
        // Null clears the names. An array of nulls leaves an empty Vector, which encodes as an
        // empty SEQUENCE that decode would reject.
        if (newCAName != null) {
            int n = newCAName.length;
            if (n == 0) {
                throw new IllegalArgumentException(
                        "'newCAName' must contain at least one component");
            }

            this.newCANames = new Vector(n);

            for (int i = 0; i < n; i++) {
                this.addNewCAName(newCAName[i]);
            }
        }
        else {
            this.newCANames = null;
        }
    }

    /**
     * Set the rollover allowed flag for this EntrustEventInfo object.
     *
     * @param rolloverAllowed The rollover flag. OPTIONAL
     */
    public void setRolloverAllowed(Boolean rolloverAllowed) {
        this.rolloverAllowed = rolloverAllowed;
    }

    /**
     * Set the state for this EntrustEventInfo object.
     *
     * @param state The Entrust state. OPTIONAL
     */
    public void setState(EntrustState state) {
        this.state = state;
    }

    /**
     * Initialize the csSyncNumber for this EntrustEventInfo object.
     *
     * @param csSyncNumber The CS sync number
     */
    private void setCsSyncNumber(BigInteger csSyncNumber) {
        if (csSyncNumber == null) {
            throw new IllegalArgumentException("'csSyncNumber' cannot be null");
        }
        this.csSyncNumber = csSyncNumber;
    }

    /**
     * Set the eventReason for this EntrustEventInfo object.
     *
     * @param eventReason The reason an entity has an event. OPTIONAL
     */
    public void setEventReason(EntrustEventReason eventReason) {
        this.eventReason = eventReason;
    }

    /**
     * Set the eventTime for this EntrustEventInfo object.
     *
     * @param eventTime The time of the event. OPTIONAL
     */
    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Access the event indicator for this EntrustEventInfo object.
     *
     * @return the event indicator for this EntrustEventInfo object.
     */
    public BigInteger getEventIndicator() {
        return this.eventIndicator;
    }

    /**
     * Access the set of new CA names for this EntrustEventInfo object.
     *
     * @return the set of new CA name for this EntrustEventInfo object. If this optional
     *         component is not present, this method will return 'null'.
     */
    public GeneralName[] getNewCAName() {
        // Returns a fresh array, so changing it does not change this object.
        if (this.newCANames == null) {
            return null;
        }
        GeneralName[] newCA = new GeneralName[this.newCANames.size()];
        return (GeneralName[]) this.newCANames.toArray(newCA);
    }

    /**
     * Access the rolloverAllowed for this EntrustEventInfo object.
     *
     * @return the optional rolloverAllowed value for this EntrustEventInfo object. If
     *         this optional component is not present, this method will return 'null'.
     */
    public Boolean getRolloverAllowed() {
        return this.rolloverAllowed;
    }

    /**
     * Access the Entrust state for this EntrustEventInfo object.
     *
     * @return the optional Entrust state value for this EntrustEventInfo object. If this
     *         optional component is not present, this method will return 'null'.
     */
    public EntrustState getState() {
        return this.state;
    }

    /**
     * Access the csSyncNumber for this EntrustEventInfo object.
     *
     * @return the csSyncNumber value for this EntrustEventInfo object.
     */
    public BigInteger getCsSyncNumber() {
        return this.csSyncNumber;
    }

    /**
     * Access the event reason for this EntrustEventInfo object.
     *
     * @return the optional the event reason value for this EntrustEventInfo object. If
     *         this optional component is not present, this method will return 'null'.
     */
    public EntrustEventReason getEventReason() {
        return this.eventReason;
    }

    /**
     * Access the event Time for this EntrustEventInfo object.
     *
     * @return the optional event time value for this EntrustEventInfo object. If this
     *         optional component is not present, this method will return 'null'.
     */
    public Date getEventTime() {
        return this.eventTime;
    }

    /**
     * Constructs an EntrustEventInfo by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventInfo object
     */
    public EntrustEventInfo(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Construct EntrustEventInfo.
     *
     * @param csSyncNumber The CS sync number
     * @param eventIndicator The event indicator
     */
    public EntrustEventInfo(BigInteger csSyncNumber,
                            BigInteger eventIndicator) {
        this.setCsSyncNumber(csSyncNumber);
        this.setEventIndicator(eventIndicator);
    }
}
