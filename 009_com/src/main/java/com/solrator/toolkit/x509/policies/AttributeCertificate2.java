/*
 * Parses an encoded attribute certificate, given as bytes or as an ASN.1 object, into fields that
 * the package-level getters return. Both constructors reset the parsed fields and reach
 * parseCertificate, either directly or through decode. parseCertificate splits the outer sequence
 * into the signed part, the algorithm and the signature bits, then reads the signed part's
 * components by position. Attributes go into the inherited attributes map, keyed by object ID. The
 * parsed tree is kept in certificate and tbsCertificate, so toASN1Object, getEncoded and
 * getTbsBytes re-encode from it and work only after a parse has run.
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
import java.util.Iterator;

final class AttributeCertificate2 extends CertificateBase {
    private byte[] signature;

    private BigInteger serialNumber;

    private ChoiceOfTime notBefore;

    private ChoiceOfTime notAfter;

    private BIT_STRING issuerUniqueId;

    /**
     * Set to true by the constructors and cleared only when parseCertificate finishes without
     * throwing.
     */
    private boolean decoding;

    private Name owner;

    private Name issuer;

    private AlgorithmID signatureAlgorithm;

    private X509Extensions extensions;

    private ASN1 tbsCertificate;

    /**
     * Holds the whole certificate; parseCertificate replaces it with a re-wrapped definite-length
     * copy of the input.
     */
    private transient ASN1 certificate;

    /**
     * Starts at 1 from the constructors; parseCertificate does not assign it, so it is not read
     * from the encoding.
     */
    private int version;

    /**
     * A null object raises IllegalArgumentException before decode runs; decode turns any parse
     * failure into a CodingException that carries the original exception's toString.
     */
    AttributeCertificate2(ASN1Object asn1object) throws CodingException {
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
     * Only a CodingException from reading the bytes is converted here. parseCertificate's own
     * CertificateException passes through, and a runtime exception such as a failed cast on an
     * unexpected component type is not caught.
     */
    AttributeCertificate2(byte encoded[]) throws CertificateException {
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

    byte[] getSignature() {
        return signature;
    }

    /**
     * Re-encodes the signed part, which is what the signature bits cover; tbsCertificate is null
     * until a parse has run.
     */
    byte[] getTbsBytes() {
        return tbsCertificate.toByteArray();
    }

    AlgorithmID getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    byte[] encodeCertificate() {
        return certificate.toByteArray();
    }

    /**
     * Lists only the fields that are set, and does not print extensions. Attributes are numbered
     * in HashMap iteration order, so index 0 need not be the first attribute in the encoding.
     */
    public String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append((new StringBuffer()).append("Version: ").append(version).append("\n").toString());
        if (serialNumber != null) {
            stringbuffer.append((new StringBuffer()).append("Serial number: ").append(serialNumber).append("\n").toString());
        }
        if (signatureAlgorithm != null) {
            stringbuffer.append((new StringBuffer()).append("Signature algorithm: ").append(signatureAlgorithm).append("\n").toString());
        }
        if (owner != null) {
            stringbuffer.append((new StringBuffer()).append("OwnerSubject: ").append(owner).append("\n").toString());
        }
        if (issuer != null) {
            stringbuffer.append((new StringBuffer()).append("Issuer: ").append(issuer).append("\n").toString());
        }
        if (notBefore != null) {
            stringbuffer.append((new StringBuffer()).append("Valid not before: ").append(notBefore).append("\n").toString());
        }
        if (notAfter != null) {
            stringbuffer.append((new StringBuffer()).append("      not after:  ").append(notAfter).append("\n").toString());
        }
        if (issuerUniqueId != null) {
            stringbuffer.append((new StringBuffer()).append("Issuer Unique ID: ").append(issuerUniqueId).append("\n").toString());
        }
        if (attributes != null) {
            stringbuffer.append((new StringBuffer()).append("Attributes: ").append(attributes.size()).append("\n").toString());
            int i = 0;
            for(Iterator iterator = attributes.keySet().iterator(); iterator.hasNext();) {
                ObjectID objectid = (ObjectID)iterator.next();
                stringbuffer.append((new StringBuffer()).append("Attribute ").append(i).append(": ").append(objectid.toString()).append("\n").toString());
                i++;
            }
        }
        return stringbuffer.toString();
    }

    public ASN1Object toASN1Object() {
        return certificate.toASN1Object();
    }

    String getSignatureAlgorithmName() {
        return signatureAlgorithm != null ? signatureAlgorithm.getName() : null;
    }

    X509Extensions getExtensions() {
        return extensions != null ? extensions : null;
    }

    Date getNotAfter() {
        return notAfter != null ? notAfter.getDate() : null;
    }

    Date getNotBefore() {
        return notBefore != null ? notBefore.getDate() : null;
    }

    Name getOwner() {
        return owner;
    }

    Name getIssuer() {
        return issuer;
    }

    BigInteger getSerialNumber() {
        return serialNumber;
    }

    int getVersion() {
        return version;
    }

    /**
     * Reads the signed part by fixed position: owner choice, issuer name, serial number, validity
     * pair, attribute sequence, then up to two optional components. A component of the wrong type
     * fails its cast and aborts the parse, and fields assigned before that point keep their
     * values.
     */
    private void parseCertificate() throws CertificateException {
        try {
            ASN1Object asn1object = certificate.toASN1Object();
            // Switches the whole tree to definite-length encoding before re-wrapping it, so later
            // toByteArray calls give definite-length bytes even when the input used indefinite
            // lengths.
            asn1object.setIndefiniteRecursive(false);
            certificate = new ASN1(asn1object);
            tbsCertificate = new ASN1(certificate.getComponentAt(0));
            signatureAlgorithm = new AlgorithmID(certificate.getComponentAt(1));
            signature = (byte[])((BIT_STRING)certificate.getComponentAt(2)).getValue();
            asn1object = tbsCertificate.getComponentAt(0);
            // Only the [1] form sets owner, taking the directory name from its general names. The
            // [0] form's names and integer are parsed but thrown away. An untagged first
            // component, or any other tag, is passed over silently and leaves owner null.
            if (asn1object.isA(ASN.CON_SPEC))
                if (asn1object.getAsnType().getTag() == 0) {
                    SEQUENCE sequence = (SEQUENCE)asn1object.getValue();
                    ASN1Object namesObject = sequence.getComponentAt(0);
                    GeneralNames generalnames = new GeneralNames(namesObject);
                    INTEGER integer = (INTEGER)sequence.getComponentAt(1);
                } else
                if (asn1object.getAsnType().getTag() == 1)
                    owner = directoryName(new GeneralNames((ASN1Object)asn1object.getValue()));
            ASN1Object issuerObject = tbsCertificate.getComponentAt(1);
            issuer = new Name(issuerObject);
            // The serial number is cast from the INTEGER's value as a BigInteger; any other
            // component type here fails the cast.
            serialNumber = (BigInteger)tbsCertificate.getComponentAt(2).getValue();
            ASN1 asn1 = new ASN1(tbsCertificate.getComponentAt(3));
            notBefore = new ChoiceOfTime(asn1.getComponentAt(0));
            notAfter = new ChoiceOfTime(asn1.getComponentAt(1));
            ASN1 attributeSequence = new ASN1(tbsCertificate.getComponentAt(4));
            int i = attributeSequence.countComponents();
            // Sized at one and a half times the attribute count, e.g. 4 attributes give capacity
            // 6. A repeated object ID overwrites the earlier entry, so the map can end up smaller
            // than the count.
            attributes = new HashMap(i + i / 2);
            for(int j = 0; j < i; j++) {
                ASN1Object attributeObject = attributeSequence.getComponentAt(j);
                ObjectID objectid = (ObjectID)attributeObject.getComponentAt(0);
                SET set = (SET)attributeObject.getComponentAt(1);
                // Each attribute is a sequence of an object ID and a SET of values; an empty SET
                // yields a zero-length value array.
                ASN1Object values[] = new ASN1Object[set.countComponents()];
                for(int k = 0; k < set.countComponents(); k++)
                    values[k] = set.getComponentAt(k);
                Attribute attribute = new Attribute(objectid, values);
                attributes.put(objectid, attribute);
            }
            // With six components, the sixth is classified by type: a BIT_STRING becomes
            // issuerUniqueId, a SEQUENCE becomes extensions, and any other type is ignored.
            if (tbsCertificate.countComponents() == 6) {
                ASN1Object optionalComponent = tbsCertificate.getComponentAt(5);
                if (optionalComponent.getAsnType() == ASN.BIT_STRING)
                    issuerUniqueId = (BIT_STRING)optionalComponent;
                if (optionalComponent.getAsnType() == ASN.SEQUENCE)
                    extensions = new X509Extensions(optionalComponent);
            }
            // With seven components, the sixth is the issuer unique ID and the seventh is read as
            // extensions.
            if (tbsCertificate.countComponents() == 7) {
                ASN1Object uniqueIdComponent = tbsCertificate.getComponentAt(5);
                if (uniqueIdComponent.getAsnType() == ASN.BIT_STRING)
                    issuerUniqueId = (BIT_STRING)uniqueIdComponent;
                ASN1Object extensionsComponent = tbsCertificate.getComponentAt(6);
                if (extensionsComponent.getAsnType() == ASN.SEQUENCE)
                    extensions = new X509Extensions(extensionsComponent);
            }
        } catch (CodingException codingException) {
            throw new CertificateException(codingException.getMessage());
        } catch (X509ExtensionException extensionException) {
            throw new CertificateException(extensionException.getMessage());
        }
        decoding = false;
    }

    /**
     * Replaces certificate and parses again. Fields whose optional components are missing from the
     * new input are not cleared, so on an object that was already parsed they keep their earlier
     * values.
     */
    public void decode(ASN1Object asn1object) throws CodingException {
        if (asn1object == null)
            throw new CodingException("AttributeCertificate is null.");
        certificate = new ASN1(asn1object);
        try {
            if (certificate != null)
                parseCertificate();
        } catch (Exception exception) {
            throw new CodingException(exception.toString());
        }
    }

    String getTypeName() {
        return "attributeCertificate";
    }

    /**
     * Returns the first directory-name entry in encounter order, or null when there is none; e.g.
     * names holding a URI and then a directory name give that directory name.
     */
    private static Name directoryName(GeneralNames generalNames) {
        for (Enumeration e = generalNames.getNames(); e.hasMoreElements();) {
            GeneralName generalName = (GeneralName)e.nextElement();
            if (generalName.getType() == GeneralName.directoryName)
                return (Name)generalName.getName();
        }
        return null;
    }

    byte[] getEncoded() {
        return encodeCertificate();
    }
}
