package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.NULL;

/**
 * <p>RFC 4211 says
 * <pre>
 *     ProofOfPossession ::= CHOICE {
 *       raVerified        [0] NULL,
 *       -- used if a RA has already verified that the subject controls the
 *       -- private key
 *       signature         [1] POPOSigningKey,
 *       keyEncipherment   [2] POPOPrivKey,
 *       keyAgreement      [3] POPOPrivKey }
 *       -- The first byte of the BIT STRING contains the number of unused bits
 *       -- in the last byte
 * </pre>
 *
 **/
public class ProofOfPossession implements ASN1Type
{
    /**
     * Returns a string representation of this ProofOfPossession, in ASN.1 - like
     * syntax and DER - encoded form. This method uses the
     * {@link iaik.asn1.ASN1#print(ASN1Object) ASN.1 DER - encoding utility}
     * class to print the ProofOfPossession.
     * 
     * @return the ASN.1 - like string representation of this ProofOfPossession.
     **/
    @Override
    public String toString() {
        return ASN1.print(toASN1Object());
    }

    /**
     * Encodes this ProofOfPossession to the corresponding
     * {@link iaik.asn1.ASN1Object ASN1Object} and returns it.
     * 
     * @return the ASN1Object corresponding to this, or null for an unknown type
     **/
    @Override
    public ASN1Object toASN1Object() {
        /*
         * ProofOfPossession ::= CHOICE 
         * { 
         *     raVerified [0] NULL,
         *     -- used if a RA has already verified that the subject controls the
         *     -- private key 
         *     signature [1] POPOSigningKey,
         *     keyEncipherment [2] POPOPrivKey,
         *     keyAgreement [3] POPOPrivKey 
         *  }
         * -- The first byte of the BIT STRING contains the number of unused bits 
         * -- in the last byte
         */
        CON_SPEC conSpec = null;
        // Types other than 0 to 3 leave conSpec null, so null is returned.
        switch (type) {
            case raVerified: // NULL
                // raVerified carries no value, so an empty NULL is encoded under an implicit [0]
                // tag.
                conSpec = new CON_SPEC(type, new NULL(), true);
                break;
            case signature: // POPOSigningKey
                conSpec = new CON_SPEC(type, ((POPOSigningKey) value).toASN1Object(), true);
                break;
            case keyEncipherment:// POPOPrivKey
            case keyAgreement:// POPOPrivKey
                // This tag is explicit, because POPOPrivKey is itself a CHOICE, and a CHOICE must
                // keep its own tag inside [2] or [3].
                conSpec = new CON_SPEC(type, ((POPOPrivKey) value).toASN1Object());
                break;
        }
        return conSpec;
    }

    /**
     * Decodes a given {@link iaik.asn1.ASN1Object ASN1Object} and sets the
     * components of this ProofOfPossession.
     * 
     * @param asn1
     *            the {@link iaik.asn1.ASN1Object ASN1Object} to be decoded.
     * @exception CodingException
     *                thrown when a problem occurs while trying to decode the
     *                {@link iaik.asn1.ASN1Object ASN1Object}
     **/
    @Override
    public void decode(final ASN1Object asn1) throws CodingException {
        try {
            CON_SPEC conSpec = null;
            // get the content as a CON_SPEC
            try {
                conSpec = (CON_SPEC) asn1;
            } catch (final Exception e) {
                throw new CodingException("must ba a CON_SPEC");
            }
            // get the type
            type = conSpec.getAsnType().getTag();
            switch (type) {
            case raVerified:// NULL
                try {
                    conSpec.forceImplicitlyTagged(ASN.NULL);
                    // the cast checks that the content is a NULL; no value is kept
                    NULL nullValue = (NULL) conSpec.getValue();
                    value = null;
                } catch (final Exception e) {
                    throw new CodingException("'" + typeName[type] + "' must be a NULL");
                }
                break;
            case signature:// POPOSigningKey
                try {
                    conSpec.forceImplicitlyTagged(ASN.SEQUENCE);
                    // The inner SEQUENCE tag was replaced by the implicit [1], so it is forced
                    // back before POPOSigningKey decodes it.
                    value = new POPOSigningKey((ASN1Object) conSpec.getValue());
                } catch (final Exception e) {
                    throw new CodingException("'" + typeName[type] + "': " + e.getMessage());
                }
                break;
            case keyEncipherment:// POPOPrivKey
            case keyAgreement:// POPOPrivKey
                try {
                    // No forcing is needed here, because the explicit tag still holds the inner
                    // POPOPrivKey CON_SPEC.
                    value = new POPOPrivKey((ASN1Object) conSpec.getValue());
                } catch (final Exception e) {
                    throw new CodingException("'" + typeName[type] + "': " + e.getMessage());
                }
                break;
            default:// invalid type
                throw new CodingException("invalid type: " + type);
            }
        } catch (final Exception e) {
            throw new CodingException("ProofOfPossession not coded properly - "
                                              + e.getMessage());
        }
    }

    /**
     * Returns the value of this ProofOfPossession.
     * 
     * @return the value of this ProofOfPossession
     **/
    public Object getValue() {
        return value;
    }

    /**
     * Returns the type of this ProofOfPossession.
     * 
     * @return the type of this ProofOfPossession
     **/
    public int getType() {
        return type;
    }

    /**
     * Constructor for a ProofOfPossession that is not yet initialised. It can
     * be initialised by decoding it with a call to {@link #decode(ASN1Object)
     * decode}.
     * 
     * @param asn1
     *            the ASN1Object to be decoded
     * @exception CodingException
     *                thrown when a problem occurs while trying to decode the
     *                {@link iaik.asn1.ASN1Object ASN1Object}
     **/
    public ProofOfPossession(final ASN1Object asn1) throws CodingException {
        decode(asn1);
    }

    /**
     * Constructor for a ProofOfPossession. The value and type are checked to be
     * valid.
     * 
     * @param type
     *            the type of this ProofOfPossession
     * @param value
     *            the value
     * @exception IllegalArgumentException
     *                thrown when the type or value are null or invalid.
     **/
    public ProofOfPossession(final int type, final Object value) {
        // check the value
        if ((type != raVerified) && (value == null)) {
            throw new IllegalArgumentException("ProofOfPossession - 'value' cannot be null");
        }
        // set the type
        this.type = type;
        // check the value
        switch (type) {
            case raVerified:
                this.value = null;
                break;
            case signature:
                try {
                    // A value of the wrong class makes the cast throw ClassCastException, which is
                    // turned into IllegalArgumentException.
                    this.value = (POPOSigningKey) value;
                } catch (final Exception e) {
                    throw new IllegalArgumentException("ProofOfPossession - for '"
                                                               + typeName[type]
                                                               +
                                                               "', value must be a POPOSigningKey");
                }
                break;
            case keyEncipherment:
            case keyAgreement:
                try {
                    this.value = (POPOPrivKey) value;
                } catch (final Exception e) {
                    throw new IllegalArgumentException("ProofOfPossession - for '"
                                                               + typeName[type]
                                                               + "', value must be a POPOPrivKey");
                }
                break;
            default:
                throw new IllegalArgumentException("ProofOfPossession - invalid type: "
                                                           + type);
        }
    }

    /**
     * These constants are the CHOICE tag numbers and also the indexes into typeName.
     */
    public static final byte raVerified      = 0;
    public static final byte signature       = 1;
    public static final byte keyEncipherment = 2;
    public static final byte keyAgreement    = 3;

    public static final String[] typeName    =
                                                     { "raVerified",
            "signature", "keyEncipherment", "keyAgreement" };

    private Object value;
    private int type;
}
