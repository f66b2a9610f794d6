/*
 * Converts typed event values to and from the text stored in the options map. Times are encoded as
 * whole seconds since 1970, the event identifier as Base64 text of 12 bytes, and the no-rollover
 * flag as the presence of its key. The matching getters decode this text and throw
 * UserKeyManagementException when it is malformed. A new instance starts with
 * CertificatePublicationPending set to 0 and ProfileType set to PKIX_2.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventIdentifier;
import com.solrator.toolkit.exceptions.UserKeyManagementException;

import iaik.utils.Util;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The EventOptions class holds the Event options of a Digital Identity
 * as string key/value pairs.
 */
final class EventOptions {

    /**
     * Every setter stores a String value, which the getters cast back without a check.
     */
    private HashMap options;

    static final String EVENT_TIME_KEY  = "EventTime";
    static final String NO_KEY_ROLLOVER_KEY = "NoKeyRollover";
    static final String EVENT_INDICATOR_KEY  = "EventIndicator";
    static final String EVENT_IDENTIFIER_KEY = "EventIdentifier";
    static final String PROFILE_TYPE_KEY = "ProfileType";
    static final String CERT_PUBLICATION_PENDING_KEY = "CertificatePublicationPending";

    void putOption(String key, String value) {
        // Null keys or values are ignored rather than stored, so putOption cannot remove an
        // option.
        if ((key == null) || (value == null)) {
            return;
        }

        options.put(key, value);

        return;
    }


    void setEventTime(Date EventTime) {
        if (EventTime != null) {
            // Milliseconds are divided down to seconds and cast to int, so a Date of 90,500 ms is
            // stored as 90; values beyond the int range wrap.
            options.put(
                EVENT_TIME_KEY, Integer.toString((int) (EventTime.getTime() / 1000)));
        }
    }


    void setNoKeyRollover(Boolean allowKeyRollover) {
        // Only Boolean.FALSE sets the flag; TRUE or null removes it, after which allowsKeyRollover
        // returns true.
        if ((allowKeyRollover != null) && allowKeyRollover.equals(Boolean.FALSE)) {
            options.put(NO_KEY_ROLLOVER_KEY, "1");
        } else {
            options.remove(NO_KEY_ROLLOVER_KEY);
        }
    }


    void setEventIndicator(BigInteger eventIndicator) {
        if (eventIndicator != null) {
            options.put(EVENT_INDICATOR_KEY, eventIndicator.toString());
        }
    }


    void setEventIdentifier(EntrustEventIdentifier eventIdentifier) {
        if (eventIdentifier == null) {
            return;
        }

        // Layout: byte 0 is 1 when a position is present, bytes 1 to 3 stay zero, bytes 4 to 7
        // hold the partition and bytes 8 to 11 the position, each least significant byte first. A
        // partition of 258 gives bytes[4]=2 and bytes[5]=1.
        byte[] bytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // intValue keeps only the low 32 bits of a larger partition or position.
        int partition = eventIdentifier.getEventPartition().intValue();
        bytes[4] = (byte) partition;
        bytes[5] = (byte) (partition >>> 8);
        bytes[6] = (byte) (partition >>> 16);
        bytes[7] = (byte) (partition >>> 24);

        BigInteger position = eventIdentifier.getEventPosition();
        if (position != null) {
            bytes[0] = 1;
            int value = position.intValue();
            bytes[8] = (byte) value;
            bytes[9] = (byte) (value >>> 8);
            bytes[10] = (byte) (value >>> 16);
            bytes[11] = (byte) (value >>> 24);
        }

        options.put(EVENT_IDENTIFIER_KEY, Util.toASCIIString(Util.Base64Encode(bytes)));
    }


    void clearCertificatePublicationPending() {
        options.put(CERT_PUBLICATION_PENDING_KEY, "0");
    }


    void markCertificatePublicationPending() {
        long currentTime = System.currentTimeMillis() / 1000;
        options.put(CERT_PUBLICATION_PENDING_KEY, Integer.toString((int) currentTime));
    }


    void setProfileType(String profileType) {
        if (profileType != null) {
            options.put(PROFILE_TYPE_KEY, profileType);
        }
    }


    boolean hasEventInfo() {
        // Only the identifier, indicator and time count as event information; ProfileType and the
        // publication flag, which a new instance already has, do not.
        return options.containsKey(EVENT_IDENTIFIER_KEY) |
            options.containsKey(EVENT_INDICATOR_KEY) |
            options.containsKey(EVENT_TIME_KEY);
    }


    Map getOptions() {
        // Returns the live map, not a copy, so changes made through it change this object.
        return this.options;
    }


    String getOption(String key) {
        return (String) options.get(key);
    }


    /**
     * @return Date the EventTime defined from 1970 January 1 00:00:00.000
     * @throws UserKeyManagementException if the user's Digital Identity contains
     * an incorrectly formatted EventTime option.
     */
    Date getEventTime() throws UserKeyManagementException {
        String eventTime = (String) options.get(EVENT_TIME_KEY);
        if (eventTime == null) {
            return null;
        }

        try {
            // Stored seconds are multiplied back to milliseconds, so any part below one second
            // passed to setEventTime is lost.
            return new Date( Long.valueOf(eventTime).longValue() * 1000);
        } catch (Exception e) {
            throw new UserKeyManagementException(
                "The user's Digital Identity contains an incorrectly formatted EventTime option",
                e );
        }
    }


    boolean allowsKeyRollover() {
        // Any stored value, not only 1, disables rollover.
        if ((String) options.get(NO_KEY_ROLLOVER_KEY) == null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Return the event indicator option as a BigInteger.
     * @throws UserKeyManagementException if the EventIndicator is invalid
     */
    BigInteger getEventIndicator()
        throws UserKeyManagementException {
        String eventNumber = (String) options.get(EVENT_INDICATOR_KEY);
        if (eventNumber == null) {
            return null;
        }

        try {
            return new BigInteger(eventNumber);
        } catch (Exception e) {
            throw new UserKeyManagementException(
                "The user's  contains an incorrectly formatted EventIndicator option",
                e );
        }
    }


    /**
     * Return the event identifier option as an EntrustEventIdentifier.
     * @throws UserKeyManagementException if the EventIdentifier is invalid
     */
    EntrustEventIdentifier getEventIdentifier()
        throws UserKeyManagementException {
        String eventID = (String) options.get(EVENT_IDENTIFIER_KEY);
        if (eventID == null) {
            return null;
        }

        try {
            // Bytes 7 and 11 are shifted without masking, so their top bit becomes the sign of the
            // rebuilt int, matching the unsigned shifts in setEventIdentifier. A decoded array
            // shorter than 12 bytes throws an index exception, which is reported as a formatting
            // error.
            byte bytes[] = Util.Base64Decode(Util.toASCIIBytes(eventID));
            int partition =
                (bytes[4] & 0xFF) | ((bytes[5] & 0xFF) << 8) |
                ((bytes[6] & 0xFF) << 16) | (bytes[7]  << 24);

            EntrustEventIdentifier identifier =
                new EntrustEventIdentifier( BigInteger.valueOf(partition) );
            // The position is restored only when byte 0 is exactly 1.
            if (bytes[0] == 1) {
                int position =
                    (bytes[8] & 0xFF) | ((bytes[9] & 0xFF) << 8) |
                    ((bytes[10] & 0xFF) << 16) | (bytes[11] << 24);
                identifier.setEventPosition( BigInteger.valueOf(position) );
            }
            return identifier;
        } catch (Exception e) {
            throw new UserKeyManagementException(
                "The user's Digital Identity contains an incorrectly formatted EventIdentifier option: must contain an ASCII string representation of a Base64 encoded 12-byte value",
                e );
        }
    }


    /**
     * Return the UTC of the event denoting pending certificate publication as an
     * Integer representing the number of seconds from midnight, January 1, 1970.
     * @throws UserKeyManagementException if the CertificatePublicationPending is invalid
     */
    Integer getCertificatePublicationPending()
        throws UserKeyManagementException {
        String publicationPending =
            (String) options.get(CERT_PUBLICATION_PENDING_KEY);
        if (publicationPending == null) {
            return null;
        }

        try {
            // Holds seconds since 1970 written by markCertificatePublicationPending, or 0 after
            // clearCertificatePublicationPending.
            return Integer.valueOf(publicationPending);
        } catch (Exception e) {
            throw new UserKeyManagementException(
                "The user's Digital Identity contains an incorrectly formatted CertificatePublicationPending option",
                e );
        }
    }


    String getProfileType() {
        return (String) options.get(PROFILE_TYPE_KEY);
    }


    EventOptions(EventOptions otherOptions) {
        // HashMap.clone copies the map but not its values; the String values stored by the setters
        // are immutable, so the two instances change independently.
        options = (HashMap) otherOptions.options.clone();
    }

    /**
     * Creates a set of Event options with no pending certificate publication
     * and the default profile type.
     */
    EventOptions() {
        options = new HashMap();

        clearCertificatePublicationPending();
        setProfileType("PKIX_2");
    }
}
