package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.utils.InternalErrorException;
import iaik.x509.X509Certificate;

/**
 * CHOICE wrapper for a signer or recipient identifier. IssuerAndSerialNumber is encoded as it is,
 * while SubjectKeyIdentifier is encoded as an implicit [0].
 */
public class SignerRecipientIdentifier implements CertificateIdentifier {

    CertificateIdentifier identifier;

    public String toString() {
        return getKeyIdTypeName() + ": " + identifier.toString();
    }

    /* Returns the type of key identification as a string.
     */
    public String getKeyIdTypeName() {
        return identifier.getKeyIdTypeName();
    }

    public int getKeyIdType() {
        return identifier.getKeyIdType();
    }

    public int hashCode() {
        return identifier.hashCode();
    }

    /**
     * Equal only when both objects are SignerRecipientIdentifier with the same key-id type and
     * wrapped identifiers that are equal. A bare CertificateIdentifier never counts as equal to a
     * wrapper.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SignerRecipientIdentifier)) {
            return false;
        }

        // Compare their content
        SignerRecipientIdentifier other = (SignerRecipientIdentifier)obj;

        if (getKeyIdType() != other.getKeyIdType()) {
            return false;
        }


        return (identifier.equals(other.getCertificateIdentifier()));
    }

    public ASN1Object toASN1Object() {
        ASN1Object tmpObj = null;

        try {
            tmpObj = identifier.toASN1Object();
        } catch (CodingException ce) {
            // An encoding failure is turned into an unchecked exception, which is why this method
            // declares no CodingException.
            throw new InternalErrorException("Error encoding certificate identifier: " +
                                             ce.getMessage(), ce);
        }

        // 0: IssuerAndSerialNumber is encoded untagged
        if (identifier.getKeyIdType() == 0) {
            return tmpObj;
        } else {
            return new CON_SPEC(0, tmpObj, true);
        }
    }

    public void decode(ASN1Object asn1Object) throws CodingException {

        // An untagged value is read as IssuerAndSerialNumber, and any context-specific tag is read
        // as SubjectKeyIdentifier. A constructor cannot return null, so the checks for null below
        // never fire.
        if (!asn1Object.isA(ASN.CON_SPEC)) {
            identifier = new IssuerAndSerialNumber(asn1Object);

            if (identifier == null) {
                throw new CodingException("Missing IssuerAndSerialNumber!");
            }
        } else {
            CON_SPEC tmpObj = (CON_SPEC)asn1Object;
            // the tag must always be OCTET_STRING, force it!
            tmpObj.forceImplicitlyTagged(ASN.OCTET_STRING);
            identifier = new SubjectKeyID((ASN1Object)tmpObj.getValue());

            if (identifier == null) {
                throw new CodingException("Missing SubjectKeyIdentifier!");
            }
        }
    }

    /**
     * Checks whether the given X.509 certificate is identified by this
     * CertificateIdentifier.
     *
     * @param certificate The certificate to be checked.
     * @return <code>true</code> if the CertificateIdentifier identifies the
     *      given <code>certificate</code>; <code>false</code> otherwise.
     */
    public boolean identifiesCert(X509Certificate certificate) {
        return identifier.identifiesCert(certificate);
    }

    /**
     * Returns the wrapped CertificateIdentifier.
     *
     * @return The wrapped CertificateIdentifier.
     */
    public CertificateIdentifier getCertificateIdentifier() {
        return identifier;
    }

    /**
     * Creates a SignerRecipientIdentifier from its ASN.1 representation.
     *
     * @param asn1Object The SignerRecipientIdentifier represented in ASN.1 structure.
     * @throws  CodingException If the object could not be parsed successfully.
     */
    public SignerRecipientIdentifier(ASN1Object asn1Object) throws CodingException {
        decode(asn1Object);
    }

    /**
     * Only key-id types 0 and 1 are accepted. Any other type throws IllegalArgumentException
     * before the field is set.
     */
    public SignerRecipientIdentifier(CertificateIdentifier identifier) {
        // 0: IssuerAndSerialNumber, 1: SubjectKeyIdentifier
        if (identifier.getKeyIdType() != 0 &&
            identifier.getKeyIdType() != 1) {
            throw new IllegalArgumentException("Only IssuerAndSerialNumber or " +
                                               "SubjectKeyIdentifier are allowed!");
        }

        this.identifier = identifier;
    }

}
