package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ENUMERATED;

/**
 * The ASN.1 defined by Entrust Technologies
 * <pre>
 *      EntrustEventReason ::= ENUMERATED {
 *              nearExpired             (1),
 *              expired                 (2),
 *              revoked                 (3),
 *              dnChange                (4),
 *              forceUpdate             (5),
 *              typeChange              (6),
 *              defnUpdate              (7),
 *              roleChange              (8),
 *              newCertDefn             (9),
 *              stateChange             (10),
 *              other                   (11),
 *              unknown                 (12),
 *              upgrade                 (13)
 *      }
 * </pre>
 */
public class EntrustEventReason implements ASN1Type
{
    /**
     * The EntrustEventReason value indicating the certificate is getting close to
     * expiring
     */
    public static final EntrustEventReason nearExpired = new EntrustEventReason(1);

    /**
     * The EntrustEventReason value indicating that the certificate is/has expired
     */
    public static final EntrustEventReason expired = new EntrustEventReason(2);

    /**
     * The EntrustEventReason value indicating that the writer has been revoked
     */
    public static final EntrustEventReason revoked = new EntrustEventReason(3);
    /**
     * The EntrustEventReason value indicating that the writer's distinguished name has
     * changed
     */
    public static final EntrustEventReason dnChange = new EntrustEventReason(4);
    /**
     * The EntrustEventReason value indicating that a force update is required for this
     * entity
     */
    public static final EntrustEventReason forceUpdate = new EntrustEventReason(5);
    /**
     * The EntrustEventReason value indicating that the writer's type has changed
     */
    public static final EntrustEventReason typeChange = new EntrustEventReason(6);
    /**
     * The EntrustEventReason value indicating that the writer's definition has changed
     */
    public static final EntrustEventReason defnUpdate = new EntrustEventReason(7);
    /**
     * The EntrustEventReason value indicating that the writer's role has changed
     */
    public static final EntrustEventReason roleChange = new EntrustEventReason(8);
    /**
     * The EntrustEventReason value indicating that the writer's new certificate
     * definition
     */
    public static final EntrustEventReason newCertDefn = new EntrustEventReason(9);
    /**
     * The EntrustEventReason value indicating that the writer's state has changed
     */
    public static final EntrustEventReason stateChange = new EntrustEventReason(10);
    /**
     * The EntrustEventReason value indicating an unspecified reason (other)
     */
    public static final EntrustEventReason other = new EntrustEventReason(11);
    /**
     * The EntrustEventReason value indicating an unspecified reason (UnknownEvent)
     */
    public static final EntrustEventReason unknown = new EntrustEventReason(12);
    /**
     * The EntrustEventReason value indicating that the writer's entity has been upgraded
     */
    public static final EntrustEventReason upgrade = new EntrustEventReason(13);

    /**
     * An ENUMERATED value between 1 (nearExpired) and 13 (upgrade).
     */
    private int value;
    /**
     * False for the shared constants, so decode cannot change them; true only for instances built
     * by decoding.
     */
    private boolean modifiable;

    /**
     * Compares the value only, so a decoded reason equals the constant with the same number.
     * hashCode is overridden to match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        EntrustEventReason rhs = (EntrustEventReason) obj;
        return this.value == rhs.intValue();
    }    

    public int hashCode() {
        return this.value;
    }

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    public ASN1Object toASN1Object() {
        return new ENUMERATED(this.value);
    }

    public void decode(ASN1Object obj) throws CodingException {

        // Guards the public static constants, since decode would otherwise overwrite a value every
        // caller shares.
        if (!this.modifiable) {
            throw new RuntimeException(
                    "This object is a constant, and not modifable");
        }

        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        try {
            int intValue;
            try {
                // The cast assumes the library returns an ENUMERATED value as an Integer; any
                // other type is reported as not ENUMERATED.
                intValue = ((Integer) ((ENUMERATED) obj).getValue()).intValue();
            }
            catch (Exception ex) {
                throw new CodingException("must be an ENUMERATED");
            }
            // The range error from setValue is turned into a CodingException by the outer catch.
            this.setValue(intValue);
        }
        catch (Exception ex) {
            throw new CodingException("EntrustEventReason decode error - " + ex.getMessage());
        }
    }

    /**
     * Initialize the value for this EntrustEventReason object. Values outside the
     * range [{@link #nearExpired}..{@link #upgrade}] are an error.
     *
     * @param value the EntrustEventReason's value
     */
    private void setValue(int value) {
        // The bounds come from the constants, so a new highest reason must become the upper bound
        // here.
        if (value >= nearExpired.intValue() && value <= upgrade.intValue()) {
            this.value = value;
        }
        else {
            throw new IllegalArgumentException("'eventReason' must be in the range [" +
                                               nearExpired.intValue() + ".." +
                                               upgrade.intValue() +
                                               "], found '" + value + "'");
        }
    }

    /**
     * Access the int part of this EntrustEventReason object.
     *
     * @return the EntrustEventReason' value as an int
     */
    public int intValue() {
        return this.value;
    }

    /**
     * Constructs an EntrustEventReason by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEventReason object
     */
    public EntrustEventReason(ASN1Object obj) throws CodingException {
        this.modifiable = true;
        this.decode(obj);
    }

    /**
     * Creates a new EntrustEventReason object.
     *
     * @param value the EntrustEventReason's value
     */
    private EntrustEventReason(int value) {
        // Skips the range check, because only the constants in this class call this constructor.
        this.value = value;
        this.modifiable = false;
    }
}
