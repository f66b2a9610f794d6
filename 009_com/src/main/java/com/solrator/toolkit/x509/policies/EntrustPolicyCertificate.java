/*
 * Parses an encoded certificate structure, given as bytes or as an ASN.1 object. Its signed part
 * starts with a version integer and carries an owner, an issuer given as general names, a validity
 * pair, attributes and up to two optional trailing components. Both constructors reset the parsed
 * fields and reach parseCertificate, either directly or through decode. parseCertificate reads the
 * signed part by position and hands the owner and issuer to parseOwner and parseIssuer. Attributes
 * go into the inherited attributes map, keyed by object ID, and the kept tree lets getEncoded,
 * getTbsBytes and toASN1Object re-encode afterwards.
 */
package com.solrator.toolkit.x509.policies;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.SET;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509Extensions;

import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;

final class EntrustPolicyCertificate extends CertificateBase {
    private BIT_STRING issuerUniqueId;

    /**
     * Set to true by the constructors and cleared only when parseCertificate finishes without
     * throwing.
     */
    private boolean decoding;

    private BigInteger serialNumber;

    private AlgorithmID signatureAlgorithm;

    private ChoiceOfTime notAfter;

    private ChoiceOfTime notBefore;

    private Name owner;

    private Name issuer;

    private X509Extensions extensions;

    private byte[] signature;

    /**
     * Algorithm taken from the outer certificate sequence; getSignatureAlgorithm returns the one
     * read from inside the signed part instead.
     */
    private AlgorithmID outerAlgorithm;

    private ASN1 tbsCertificate;

    /**
     * Replaced during parsing by a re-wrapped definite-length copy of the input.
     */
    private ASN1 certificate;

    /**
     * Stays 1 until parseCertificate derives it from the encoded version integer.
     */
    private int version;

    byte[] getSignature() {
        return signature;
    }

    AlgorithmID getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Re-encodes the signed part, which is what the signature bits cover; tbsCertificate is null
     * until a parse has run.
     */
    byte[] getTbsBytes() {
        return encodeTbs();
    }

    private byte[] encodeTbs() {
        return tbsCertificate.toByteArray();
    }

    private byte[] encodeCertificate() {
        return certificate.toByteArray();
    }

    /**
     * Extensions are appended through their own toString, with no label or newline added here.
     * Attribute indices follow HashMap iteration order rather than encoding order.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("Version: ").append(version).append("\n").toString());

        if (serialNumber != null) {
            stringBuffer.append(new StringBuffer().append("Serial number: ").append(serialNumber).append("\n").toString());
        }
        if (signatureAlgorithm != null) {
            stringBuffer.append(new StringBuffer().append("Signature algorithm: ").append(signatureAlgorithm).append("\n").toString());
        }
        if (owner != null) {
            stringBuffer.append(new StringBuffer().append("Owner: ").append(owner).append("\n").toString());
        }
        if (issuer != null) {
            stringBuffer.append(new StringBuffer().append("Issuer: ").append(issuer).append("\n").toString());
        }
        if (notBefore != null) {
            stringBuffer.append(new StringBuffer().append("Valid not before: ").append(notBefore).append("\n").toString());
        }
        if (notAfter != null) {
            stringBuffer.append(new StringBuffer().append("      not after:  ").append(notAfter).append("\n").toString());
        }
        if (issuerUniqueId != null) {
            stringBuffer.append(new StringBuffer().append("Issuer Unique ID: ").append(issuerUniqueId).append("\n").toString());
        }
        if (extensions != null) {
            stringBuffer.append(extensions);
        }
        if (attributes == null) {
            return stringBuffer.toString();
        }
        stringBuffer.append(new StringBuffer().append("Attributes: ").append(attributes.size()).append("\n").toString());

        int i = 0;
        for (ObjectID objectID : (Set<ObjectID>) attributes.keySet()) {
            stringBuffer.append(new StringBuffer().append("Attribute ").append(i).append(": ").append(objectID.toString()).append("\n").toString());
            i++;
        }

        return stringBuffer.toString();
    }

    public ASN1Object toASN1Object() {
        return certificate.toASN1Object();
    }

    X509Extensions getExtensions() {
        return extensions == null ? null : extensions;
    }

    Date getNotAfter() {
        return notAfter == null ? null : notAfter.getDate();
    }

    Date getNotBefore() {
        return notBefore == null ? null : notBefore.getDate();
    }

    Name getOwner() {
        return owner;
    }

    Name getIssuer() {
        return issuer;
    }

    /**
     * Accepts either a [0]-tagged sequence holding general names and an integer, or plain general
     * names; any other context tag throws CertificateException. Only the first name is inspected,
     * so issuer stays null when that name is not a directory name, even if a later one is.
     */
    private void parseIssuer(SEQUENCE sequence) throws CertificateException,
            CodingException {

        GeneralNames generalNames = null;
        INTEGER integer = null;
        ASN1Object object = null;
        GeneralName generalName = null;
        object = sequence.getComponentAt(0);

        if (object.isA(ASN.CON_SPEC)) {
            ASN1Object myobj = null;
            if (object.getAsnType().getTag() != 0) {
                throw new CertificateException("Issuer name invalid");
            }
            SEQUENCE sequence1 = (SEQUENCE) object.getValue();
            myobj = sequence1.getComponentAt(0);
            generalNames = new GeneralNames(myobj);
            integer = (INTEGER) sequence1.getComponentAt(1);
        } else {
            // For an untagged component, the component itself is read as the general names.
            object = sequence.getComponentAt(0);
            generalNames = new GeneralNames(object);
        }

        // The first general name becomes the issuer if it is a directory name
        if (generalNames != null) {
            Enumeration enumeration = generalNames.getNames();
            generalName = (GeneralName) enumeration.nextElement();
            if (generalName.getType() == GeneralName.directoryName) {
                issuer = (Name) generalName.getName();
            }
        }
    }

    /**
     * An empty sequence returns early and leaves owner null. Otherwise the first component must be
     * context-tagged: [0] parses names and an integer but sets nothing, [1] takes the first name
     * when it is a directory name, and [2] is accepted without an owner. Any other tag, or an
     * untagged component, throws CertificateException.
     */
    private void parseOwner(SEQUENCE sequence) throws CertificateException,
            CodingException {

        if (sequence.countComponents() == 0)
            return;

        GeneralNames generalNames = null;
        INTEGER integer = null;
        GeneralName generalName = null;

        ASN1Object object = null;
        object = sequence.getComponentAt(0);

        if (object.isA(ASN.CON_SPEC)) {
            SEQUENCE sequence1 = null;

            ASN1Object myobj = null;
            if (object.getAsnType().getTag() == 0) {
                sequence1 = (SEQUENCE) object.getValue();

                myobj = sequence1.getComponentAt(0);
                generalNames = new GeneralNames(myobj);
                integer = (INTEGER) sequence1.getComponentAt(1);
            } else if (object.getAsnType().getTag() == 1) {
                sequence1 = (SEQUENCE) object.getValue();

                // Owner given as general names
                generalNames = new GeneralNames(sequence1);
                if (generalNames != null) {
                    Enumeration enumeration = generalNames.getNames();
                    generalName = (GeneralName) enumeration.nextElement();
                    if (generalName.getType() == GeneralName.directoryName)
                        owner = (Name) generalName.getName();
                }
            } else if (object.getAsnType().getTag() == 2) {
                // accepted, but no owner name is taken from this form
            } else {
                throw new CertificateException("Owner name invalid");
            }
        } else {
            throw new CertificateException("Owner name is improperly formatted");
        }
    }

    /**
     * Expects the signed part laid out as version, owner sequence, issuer sequence, signature
     * algorithm, serial number, validity, attributes, then optional components. Any other layout
     * fails a cast with ClassCastException, which escapes from here and from the byte constructor
     * but is rewrapped by decode.
     */
    private void parseCertificate() throws CertificateException {
        try {
            ASN1Object object = certificate.toASN1Object();
            // Switches the tree to definite-length encoding before re-wrapping it, so later
            // toByteArray calls give definite-length bytes.
            object.setIndefiniteRecursive(false);
            certificate = new ASN1(object);

            tbsCertificate = new ASN1(certificate.getComponentAt(0));
            outerAlgorithm = new AlgorithmID(certificate.getComponentAt(1));
            signature = (byte[]) ((BIT_STRING) certificate.getComponentAt(2)).getValue();

            // The stored value is one more than the encoded integer, e.g. an encoded 0 gives
            // version 1 and an encoded 2 gives version 3.
            version = ((BigInteger) ((INTEGER) tbsCertificate.getComponentAt(0)).getValue()).intValue() + 1;

            // Owner and issuer must each be a SEQUENCE; any other type fails the cast before
            // either parser runs.
            parseOwner((SEQUENCE) tbsCertificate.getComponentAt(1));
            parseIssuer((SEQUENCE) tbsCertificate.getComponentAt(2));

            signatureAlgorithm = new AlgorithmID(tbsCertificate.getComponentAt(3));
            serialNumber = (BigInteger) tbsCertificate.getComponentAt(4).getValue();

            ASN1 asn1 = new ASN1(tbsCertificate.getComponentAt(5));
            notBefore = new ChoiceOfTime(asn1.getComponentAt(0));
            notAfter = new ChoiceOfTime(asn1.getComponentAt(1));

            ASN1 attributeSequence = new ASN1(tbsCertificate.getComponentAt(6));
            int i = attributeSequence.countComponents();
            // Sized at one and a half times the attribute count, e.g. 4 attributes give capacity
            // 6. A repeated object ID overwrites the earlier entry.
            attributes = new HashMap(i + (i / 2));
            for(int j = 0; j < i; j++){
                ASN1Object attributeObject = (ASN1Object)attributeSequence.getComponentAt(j);
                ObjectID objectid = (ObjectID)attributeObject.getComponentAt(0);
                SET set = (SET)attributeObject.getComponentAt(1);
                ASN1Object values[] = new ASN1Object[set.countComponents()];
                for(int k = 0; k < set.countComponents(); k++)
                    values[k] = set.getComponentAt(k);
                Attribute attribute = new Attribute(objectid, values);
                attributes.put(objectid, attribute);
            }

            // With eight components, the eighth is classified by type: a BIT_STRING becomes
            // issuerUniqueId, a SEQUENCE becomes extensions, and any other type is ignored.
            if (tbsCertificate.countComponents() == 8) {
                ASN1Object optionalComponent = (ASN1Object)tbsCertificate.getComponentAt(7);
                if(optionalComponent.getAsnType() == ASN.BIT_STRING)
                    issuerUniqueId = (BIT_STRING)optionalComponent;
                if(optionalComponent.getAsnType() == ASN.SEQUENCE)
                    extensions = new X509Extensions(optionalComponent);
            }

            // With nine components, only the ninth is read, and only as extensions when it is a
            // SEQUENCE.
            if (tbsCertificate.countComponents() == 9) {
                ASN1Object extensionsComponent = (ASN1Object)tbsCertificate.getComponentAt(8);
                if(extensionsComponent.getAsnType() == ASN.SEQUENCE)
                    extensions = new X509Extensions(extensionsComponent);
            }

        } catch (CodingException codingException) {
            throw new CertificateException(codingException.getMessage());
        } catch (X509ExtensionException extensionException) {
            throw new CertificateException(extensionException.getMessage());
        }
        decoding = false;
    }

    // Decode certificate into ASN.1 object
    public void decode(ASN1Object asn1object) throws CodingException {

        // Any exception from parsing, runtime ones included, is rewrapped as a CodingException
        // carrying its toString. Fields set before the failure keep their new values.
        if (asn1object == null) {
            throw new CodingException("Certificate is null.");
        }
        certificate = new ASN1(asn1object);

        try {
            if (certificate != null) {
                parseCertificate();
            }
        } catch (Exception e) {
            throw new CodingException(e.toString());
        }
    }

    String getTypeName() {
        return "entrustPolicyCertificate";
    }

    byte[] getEncoded() {
        return encodeCertificate();
    }

    /**
     * Null is rejected with IllegalArgumentException; parse failures arrive as CodingException
     * from decode.
     */
    EntrustPolicyCertificate(ASN1Object asn1object) throws CodingException {
        outerAlgorithm = null;
        signature = null;
        version = 1;
        owner = null;
        issuer = null;
        signatureAlgorithm = null;
        serialNumber = null;
        notBefore = null;
        notAfter = null;
        issuerUniqueId = null;
        extensions = null;
        decoding = true;
        if (asn1object == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        } else {
            decode(asn1object);
            return;
        }
    }

    /**
     * Null throws CertificateException. Only a CodingException from reading the bytes is converted
     * here, and exceptions raised by parseCertificate pass through unchanged.
     */
    EntrustPolicyCertificate(byte encoded[]) throws CertificateException {
        outerAlgorithm = null;
        signature = null;
        version = 1;
        owner = null;
        issuer = null;
        signatureAlgorithm = null;
        serialNumber = null;
        notBefore = null;
        notAfter = null;
        issuerUniqueId = null;
        extensions = null;
        decoding = true;
        if (encoded == null) {
            throw new CertificateException("No AttributeCertificate provided");
        }
        try {
            certificate = new ASN1(encoded);
            if (certificate != null) {
                parseCertificate();
            }
        } catch (CodingException codingException) {
            throw new CertificateException(codingException.getMessage());
        }
    }
}
