/*
 * Holds the requested fields of a certificate template and converts them to and from an ASN.1
 * SEQUENCE in which every field is optional and sits under its own context tag, 0 through 9.
 * toASN1Object writes only the fields that are set, in ascending tag order. decode clears every
 * field and then fills each one back through the same public setters a caller uses, so the checks
 * on the public key, the unique IDs and the extensions also apply to decoded data. An absent
 * version is -1 and other absent fields are null, but extensions is always a collection, possibly
 * empty.
 */
package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.structures.AlgorithmID;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Name;
import iaik.x509.PublicKeyInfo;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.X509Extensions;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Implements ASN1Type, so instances are built from an ASN1Object through decode and turned back
 * into one through toASN1Object.
 */
public class CertTemplate
    implements ASN1Type
{
    //---------//
    // Members //
    //---------//
    private  int                version;
    private  Name               issuer;
    private  Name               subject;
    private  OptionalValidity   validity;
    private  PublicKey          publicKey;
    private  AlgorithmID        signingAlg;
    private  BigInteger         serialNumber;
    /**
     * Unique IDs are held as text of '0' and '1' characters, one per bit, as enforced by
     * isBinaryString, and are encoded as a BIT_STRING.
     */
    private  String             subjectUID;
    private  String             issuerUID;
    /**
     * Never null once constructed: the no-argument constructor, decode and setExtensions(null) all
     * store an empty collection here, and toASN1Object relies on that when it calls
     * countExtensions.
     */
    private  X509Extensions     extensions;

    //-----------//
    // Constants //
    //-----------//
    public  static final  int version_v1 = 0;
    /**
     * The constants are the encoded values, one less than the version they name, so version_v3 is
     * 2; getVersion returns -1 when no version was set or decoded.
     */
    public  static final  int version_v2 = 1;
    public  static final  int version_v3 = 2;

    /**
     * Context tag numbers for the ten optional fields. decode dispatches on them, and toASN1Object
     * writes the fields in this ascending order; ten distinct tags are why decode allows at most
     * ten components.
     */
    private static final  byte  VERSION_TAG =        0;
    private static final  byte  SERIAL_NUMBER_TAG =  1;
    private static final  byte  SIGNING_ALG_TAG =    2;
    private static final  byte  ISSUER_TAG =         3;
    private static final  byte  VALIDITY_TAG =       4;
    private static final  byte  SUBJECT_TAG =        5;
    private static final  byte  PUBLIC_KEY_TAG =     6;
    private static final  byte  ISSUER_UID_TAG =     7;
    private static final  byte  SUBJECT_UID_TAG =    8;
    private static final  byte  EXTENSIONS_TAG =     9;

    //--------------------//
    // Object Information //
    //--------------------//
    public String toString ()
    {
        try {
            // toASN1Object can throw IllegalStateException for extensions that cannot be encoded;
            // catching it lets toString return a message instead of failing.
            return ASN1.print(this.toASN1Object());
        } catch (Exception e) {
            return "CertTemplate - conversion error:"+e.getMessage();
        }
    }

    //----------------------------------//
    // Conversion to ASN1Object methods //
    //----------------------------------//
    public ASN1Object toASN1Object ()
    {
        ConstructedType thisSequence = new SEQUENCE();
        // -1 marks an absent version, so any other value, including 0 for version_v1, is written
        // as [0] INTEGER.
        if (this.version != -1) {
            thisSequence.addComponent(new CON_SPEC(VERSION_TAG,      // tag
                                                   new INTEGER(this.version),
                                                   true));  // implicit
        }
        if (this.serialNumber != null) {
            thisSequence.addComponent(new CON_SPEC(SERIAL_NUMBER_TAG,  // tag
                                                   new INTEGER(this.serialNumber),
                                                   true));  // implicit
        }
        if (this.signingAlg != null) {
            thisSequence.addComponent(new CON_SPEC(SIGNING_ALG_TAG,    // tag
                                                   this.signingAlg.toASN1Object(),
                                                   true));  // implicit
        }
        // Issuer and subject are explicitly tagged, so the Name keeps its own type inside [3] or
        // [5]; this is why decode reads them without forceImplicitlyTagged.
        if (this.issuer != null)
            thisSequence.addComponent(new CON_SPEC(ISSUER_TAG,         // tag
                                                   this.issuer.toASN1Object()));  // explicit

        if (this.validity != null) {
            thisSequence.addComponent(new CON_SPEC(VALIDITY_TAG,       // tag
                                                   this.validity.toASN1Object(),
                                                   true));  // implicit
        }
        if (this.subject != null)
            thisSequence.addComponent(new CON_SPEC(SUBJECT_TAG,        // tag
                                                   this.subject.toASN1Object()));  // explicit

        // The key's encoding is decoded back into an ASN1Object so that it can be re-tagged as
        // [6]. setPublicKey has already checked that this encoding decodes; if decoding fails
        // here, the key component is left out of the output.
        if (this.publicKey != null) {
            try {
                thisSequence.addComponent(
                    new CON_SPEC(PUBLIC_KEY_TAG,     // tag
                                         DerCoder.decode(this.publicKey.getEncoded()),  
                                         true));  // implicit
            } catch (Exception ignore) {
            }
        }
        // The '0'/'1' text is handed to BIT_STRING as it is, and decode reads it back with
        // getBinaryString.
        if (this.issuerUID != null) {
            thisSequence.addComponent(new CON_SPEC(ISSUER_UID_TAG,      // tag
                                                   new BIT_STRING(this.issuerUID),
                                                   true));  // implicit
        }
        if (this.subjectUID != null) {
            thisSequence.addComponent(new CON_SPEC(SUBJECT_UID_TAG,     // tag
                                                   new BIT_STRING(this.subjectUID),
                                                   true));  // implicit
        }
        // Relies on extensions being non-null; an empty collection writes no [9] component. An
        // encoding failure is rethrown as IllegalStateException because this method declares no
        // checked exception.
        if (this.extensions.countExtensions() != 0) {
            try {
                thisSequence.addComponent(new CON_SPEC(EXTENSIONS_TAG,
                                                       this.extensions.toASN1Object(),
                                                       true));  // implicit
            } catch (Exception e) {
                throw new IllegalStateException("CertTemplate"
                        +" - invalid 'extensions': "+e.getMessage());
            }
        }

        return thisSequence;
    }

    //------------------------------//
    // Conversion to Object methods //
    //------------------------------//
    public void decode (ASN1Object asn1Object)
        throws CodingException
    {
        // Every field is reset first, so nothing from an earlier state survives a decode with
        // fewer components; the fresh empty extensions collection keeps that field non-null.
        this.version        = -1;
        this.serialNumber   = null;
        this.signingAlg     = null;
        this.issuer         = null;
        this.validity       = null;
        this.subject        = null;
        this.publicKey      = null;
        this.issuerUID      = null;
        this.subjectUID     = null;
        this.extensions     = new X509Extensions();

        try {

        SEQUENCE thisSequence;

        try {
            thisSequence = (SEQUENCE)asn1Object;
        } catch (Exception e) {
            throw new CodingException("must be a SEQUENCE");
        }
        int noOfComponents = thisSequence.countComponents();
        if (noOfComponents < 0) {
            throw new CodingException("not enough components");
        }
        // Repeated tags are not tracked, so a later component with the same tag replaces the
        // earlier one through its setter.
        if (noOfComponents > 10) {
            throw new CodingException("too many components");
        }
        CON_SPEC choice;
        // Components may come in any order; the tag alone decides which field each one fills.
        for (int i = 0; i < noOfComponents; i++) {
            try {
                choice = (CON_SPEC)thisSequence.getComponentAt(i);
            } catch (Exception e) {
                throw new CodingException("optional components must be CON_SPECs");
            }
            int tag = choice.getAsnType().getTag();
            switch (tag) {
                case VERSION_TAG:
                    try {
                        // An implicitly tagged value arrives without its universal type, so
                        // forceImplicitlyTagged makes the [0] content parse as an INTEGER before
                        // getValue is cast.
                        choice.forceImplicitlyTagged(ASN.INTEGER);
                        // intValue keeps only the low 32 bits of the decoded BigInteger, and any
                        // resulting value, including -1, is stored without a range check.
                        this.setVersion(((BigInteger)((INTEGER)choice.getValue()).getValue()).intValue());
                    } catch (Exception e) {
                        throw new CodingException("'version' must be an INTEGER");
                    }
                    break;

                case SERIAL_NUMBER_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.INTEGER);
                        this.setSerialNumber((BigInteger)((INTEGER)choice.getValue()).getValue());
                    } catch (Exception e) {
                        throw new CodingException("'serialNumber' must be an INTEGER");
                    }
                    break;

                case SIGNING_ALG_TAG:
                    try {
                        // The implicit tags [2], [4], [6] and [9] all wrap SEQUENCE content, so
                        // each is forced to SEQUENCE before it is parsed into its own type.
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        this.setSigningAlg(new AlgorithmID((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'signingAlg': "+e.getMessage());
                    }
                    break;

                case ISSUER_TAG:
                    try {
                        // No forcing is needed here because the explicit tag leaves the inner Name
                        // intact as the CON_SPEC value.
                        this.setIssuer(new Name((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'issuer': "+e.getMessage());
                    }
                    break;

                case VALIDITY_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        this.setValidity(new OptionalValidity(
                                          (ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'validity': "+e.getMessage());
                    }
                    break;

                case SUBJECT_TAG:
                    try {
                        this.setSubject(new Name((ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'subject': "+e.getMessage());
                    }
                    break;

                case PUBLIC_KEY_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        // PublicKeyInfo.getPublicKey builds a PublicKey from the key-info
                        // SEQUENCE, and setPublicKey then checks that the key's encoding decodes
                        // again.
                        this.setPublicKey(PublicKeyInfo.getPublicKey(
                                    (ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'publicKey': "+e.getMessage());
                    }
                    break;

                case ISSUER_UID_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.BIT_STRING);
                        // getBinaryString yields the '0'/'1' text that setIssuerUID then checks
                        // with isBinaryString.
                        this.setIssuerUID(((BIT_STRING)choice.getValue()).getBinaryString());
                    } catch (Exception e) {
                        throw new CodingException("'issuerUID' must be a BIT_STRING");
                    }
                    break;

                case SUBJECT_UID_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.BIT_STRING);
                        this.setSubjectUID(((BIT_STRING)choice.getValue()).getBinaryString());
                    } catch (Exception e) {
                        throw new CodingException("'subjectUID' must be a BIT_STRING");
                    }
                    break;

                case EXTENSIONS_TAG:
                    try {
                        choice.forceImplicitlyTagged(ASN.SEQUENCE);
                        // setExtensions encodes the decoded collection once more and throws
                        // IllegalArgumentException if that fails; the catch turns that into a
                        // CodingException.
                        this.setExtensions(new X509Extensions(
                                       (ASN1Object)choice.getValue()));
                    } catch (Exception e) {
                        throw new CodingException("'extensions': "+e.getMessage());
                    }
                    break;

                default:
                    // Tags above 9 fail the whole decode rather than being skipped.
                    throw new CodingException("invalid component tag '"+tag+"'");
            }
        }
        } catch (CodingException e) {
            // Only CodingException is caught here. The per-field catches above have already
            // converted their own errors, so the message gains the class prefix, for example
            // "CertTemplate decode failed - 'subject': ...".
            throw new CodingException("CertTemplate decode failed - "
                                      +e.getMessage());
        }
    }

    //------------------//
    // Access to fields //
    //------------------//
    public V3Extension getExtension (ObjectID objectID) 
        throws X509ExtensionInitException
    {
        // Delegates to the extensions collection, which is never null at this point.
        return this.extensions.getExtension(objectID);
    }
    public X509Extensions getExtensions () {
        // Returns the held collection itself, so changes made through it skip the encoding checks
        // in addExtension and setExtensions.
        return this.extensions;
    }
    public String getSubjectUID () {
        return this.subjectUID;
    }
    public String getIssuerUID () {
        return this.issuerUID;
    }
    public PublicKey getPublicKey () {
        return this.publicKey;
    }
    public Name getSubject () {
        return this.subject;
    }
    public OptionalValidity getValidity () {
        return this.validity;
    }
    public Name getIssuer () {
        return this.issuer;
    }
    public AlgorithmID getSigningAlg () {
        return this.signingAlg;
    }
    public BigInteger getSerialNumber () {
        return this.serialNumber;
    }
    public int getVersion () {
        // -1 means no version is present.
        return this.version;
    }

    //------------------//
    // Update of Fields //
    //------------------//
    public void addExtension (V3Extension extension) 
        throws X509ExtensionException
    {
        // Saved before the add so that the rollback below can put it back.
        V3Extension previous = this.extensions.getExtension(extension.getObjectID());
        this.extensions.addExtension(extension);
        // The extension is added before this encoding test runs; on failure it is taken out again,
        // any extension it replaced is restored, and IllegalArgumentException is thrown.
        try {
            this.extensions.toASN1Object();
        } catch (Exception e) {
            this.extensions.removeExtension(extension.getObjectID());
            if (previous != null) {
                this.extensions.addExtension(previous);
            }
            throw new IllegalArgumentException("CertTemplate"
                                +" - invalid 'extension': "+e.getMessage());
        }
    }
    public void setExtensions (X509Extensions extensions) {
        // null resets the field to an empty collection instead of storing null, so toASN1Object
        // and getExtension keep working.
        if (extensions == null) {
            this.extensions = new X509Extensions();
        } else {
            try {
                // Encoding the candidate up front rejects a collection that cannot be encoded
                // here, rather than letting toASN1Object throw later.
                extensions.toASN1Object();
            } catch (Exception e) {
                throw new IllegalArgumentException("CertTemplate"
                        +" - invalid 'extensions': "+e.getMessage());
            }
            this.extensions = extensions;
        }
    }
    public void setSubjectUID (String subjectUID) {
        // isBinaryString accepts only '0' and '1', so "1010" is stored and "12" is rejected. An
        // empty string passes, and null makes isBinaryString throw NullPointerException.
        if (! this.isBinaryString(subjectUID)) {
            throw new IllegalArgumentException("CertTemplate"
                    +" - 'subjectUID' must be a binary string");
        }
        this.subjectUID = subjectUID;
    }
    public void setIssuerUID (String issuerUID) {
        if (! this.isBinaryString(issuerUID)) {
            throw new IllegalArgumentException("CertTemplate"
                    +" - 'issuerUID' must be a binary string");
        }
        this.issuerUID = issuerUID;
    }
    public void setPublicKey (PublicKey publicKey) {
        // the key encoding must be DER-decodable
        try {
            // Only decodability is checked. The PublicKey object itself is stored, and it is
            // re-encoded each time toASN1Object runs.
            DerCoder.decode(publicKey.getEncoded());
        } catch (Exception e) {
            throw new IllegalArgumentException("CertTemplate"
                    +" - invalid 'publicKey': "+e.getMessage());
        }
        this.publicKey = publicKey;
    }
    public void setSubject (Name subject) {
        // Subject, validity, issuer, signing algorithm and serial number are stored without
        // checks, and null removes the field from the encoding.
        this.subject = subject;
    }
    public void setValidity (OptionalValidity validity) {
        this.validity = validity;
    }
    public void setIssuer (Name issuer) {
        this.issuer = issuer;
    }
    public void setSigningAlg (AlgorithmID signingAlg) {
        this.signingAlg = signingAlg;
    }
    public void setSerialNumber (BigInteger serialNumber) {
        this.serialNumber = serialNumber;
    }
    public void setVersion (int version) {
        // There is no range check: -1 clears the version and any other value is encoded.
        this.version = version;
    }

    //--------------//
    // Constructors //
    //--------------//
    public CertTemplate (ASN1Object asn1Object)
        throws CodingException
    {
        // decode resets every field itself, so no other initialization is needed.
        this.decode(asn1Object);
    }
    public CertTemplate ()
    {
        // Starts with no fields present: version -1 and an empty extensions collection.
        this.version = -1;
        this.extensions = new X509Extensions();
    }

    //------------------//
    // Internal methods //
    //------------------//
    private boolean isBinaryString (String string)
    {
        // Returns false at the first character that is not '0' or '1'; a string with no characters
        // returns true.
        for (int i = 0; i < string.length(); i++) {
            char thisChar = string.charAt(i);
            if ((thisChar != '0') && (thisChar != '1')) {
                return false;
            }
        }
        return true;
    }
}
