package iaik.cms;

import com.solrator.toolkit.exceptions.TimeStampException;
import com.solrator.toolkit.timestamp.TimeStampClient;

import iaik.DebugCMS;
import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.EncodeListener;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.smime.ess.SigningCertificate;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

/**
 * One CMS SignerInfo. When it is encoded, the message-digest attribute, the signature and an
 * optional timestamp are filled in lazily through encodeCalled callbacks.
 */
public class SignerInfo implements EncodeListener, ASN1Type {

    static Class attributeClass;

    private static boolean debugMode = false;


    static {
        // set debug mode only, if iaik.DebugCMS is set to true
        debugMode = DebugCMS.getDebugMode() && debugMode;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }

    int version = 1;

    CertificateIdentifier signerIdentifier;
    AlgorithmID digestAlgorithm;
    Attribute[] signedAttributes;
    Attribute[] unsignedAttributes;
    AlgorithmID signatureAlgorithm;
    byte[] signatureValue;
    DigestSource signedData;

    PrivateKey signingKey;
    SecurityProvider securityProvider;
    private TimeStampClient timeStampClient;

    /**
     * Without signed attributes, the content digest itself is signed. With them, the DER SET OF
     * the attributes is signed instead. The messageDigest attribute must already hold its value
     * before this runs, or the signature covers an empty digest.
     */
    private void calculateSignature() throws Exception {
        if (this.signedAttributes == null) {
            byte[] digest = signedData.getMessageDigest(digestAlgorithm);
            signatureValue = securityProvider.calculateSignatureFromHash(signatureAlgorithm,
                digestAlgorithm, signingKey, digest);
        } else {
            byte[] encodedSignedAttribs = DerCoder.encode(ASN.createSetOf(signedAttributes, true));
            signatureValue = securityProvider.calculateSignatureFromSignedAttributes(signatureAlgorithm,
                digestAlgorithm, signingKey, encodedSignedAttribs);
        }
    }
    public void requestTimeStamp(TimeStampClient timeStampClient){
        this.timeStampClient = timeStampClient;
    }

    public String toString(boolean verbose) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Version: " + version + "\n");
        stringBuffer.append(signerIdentifier);
        stringBuffer.append("digest_algorithm: " + digestAlgorithm + "\n");
        stringBuffer.append("signature_algorithm: " + signatureAlgorithm +
                          "\n");
        if (signatureValue != null) {
            stringBuffer.append("signature_value: " + signatureValue.length +
                              " Bytes [" + Util.toString(signatureValue, 0, 5) +
                              "...]\n");
        } else {
            stringBuffer.append("signature_value: yet not set\n");
        }
        if (signedAttributes != null) {
            stringBuffer.append("signed_attributes:\n");
            for (int i = 0; i < signedAttributes.length; i++) {
                stringBuffer.append(signedAttributes[i].toString());
            }
        }
        if (unsignedAttributes != null) {
            stringBuffer.append("unsigned_attributes:\n");
            for (int i = 0; i < unsignedAttributes.length; i++) {
                stringBuffer.append(unsignedAttributes[i].toString());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns a string representation of this SignerInfo
     *
     * @return The string representation of this SignerInfo.
     */
    public String toString() {
        return  toString(false);
    }

    /**
     * Returns the unsigned attribute with the specified component object identifier.
     *
     * @param oid The object identified of an unsigned attribute.
     * @return The respective unsigned attribute or <CODE>null</CODE> if the attribute does not exist.
     */
    public Attribute getUnsignedAttribute(ObjectID oid) {
        if (unsignedAttributes == null) {
            return null;
        }

        for (int i=0; i<unsignedAttributes.length; i++) {
            if (unsignedAttributes[i].getType().equals(oid)) {
                return unsignedAttributes[i];
            }
        }
        return null;
    }

    /**
     * Returns the unsigned attributes.
     *
     * @return The unsigned attributes.
     */
    public Attribute[] getUnsignedAttributes() {
        return unsignedAttributes;
    }

    /**
     * Sets the encrypted digest of this SignerInfo.
     *
     * @param encryptedDigest the new encrypted digest
     */
    public void setEncryptedDigest(byte[] encryptedDigest) {
        signatureValue = encryptedDigest;
    }

    /**
     * Returns the encrypted digest of this SignerInfo.
     *
     * @return the encrypted digest.
     */
    public byte[] getSignatureValue() {
        return signatureValue;
    }

    /**
     * Returns the signature algorithm of this SignerInfo.
     *
     * @return The signature algorithm.
     */
    public AlgorithmID getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Returns the signed attribute with the specified component object identifier.
     *
     * @param oid The object identified of a signed attribute.
     * @return The respective signed attribute or <CODE>null</CODE> if the attribute does not exist.
     */
    public Attribute getSignedAttribute(ObjectID oid) {
        if (signedAttributes == null) {
            return null;
        }

        for (int i=0; i<signedAttributes.length; i++) {
            if (signedAttributes[i].getType().equals(oid)) {
                return signedAttributes[i];
            }
        }
        return null;
    }

    /**
     * Returns the signed attributes.
     *
     * @return The signed attributes.
     */
    public Attribute[] getSignedAttributes() {
        return signedAttributes;
    }

    /**
     * Returns the digest algorithm of this SignerInfo.
     *
     * @return The digest algorithm.
     */
    public AlgorithmID getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /**
     * Checks whether the given X.509 certificate is the certificate that was
     * used for signing the hash of the document.
     *
     * @param certificate The certificate to be checked.
     * @return <code>true</code> if the given <code>certificate</code> is
     *     the certificate used for signing the document.
     * @throws  CMSException If the <code>SignerInfo</code> contains already
     *      signed attributes and the check whether the given certificate is not
     *      the actual signer can not be done either because the algorithm
     *      SHA-1, which is used for the identification of the signing
     *      certificate by the <code>SignerInfo</code> is not available in
     *      the JCA.
     */
    public boolean isSignerCertificate(X509Certificate certificate) throws CMSException {
      if(!signerIdentifier.identifiesCert(certificate)){
            return false;
      }
      if(signedAttributes==null){
        return true;
      }
      try {
        SigningCertificate signingCertificate = getSigningCertificateAttribute();
        // no SigningCertificate attribute included -> nothing more to check
        if (signingCertificate == null) {
          return true;
        }
        return signingCertificate.isSignerCertificate(certificate);
      }catch(NoSuchAlgorithmException e){
        throw new CMSException("Cannot check included SigningCertificate attribute: "+
          "Algorithm SHA-1 not supported!");
      }
    }

    /**
     * Returns the CertificateIdentifier of the signer certificate.
     *
     * @return The signer's identifier.
     */
    public CertificateIdentifier getSignerIdentifier() {
        return signerIdentifier;
    }

    /**
     * Returns the version of this SignerInfo.
     *
     * @return The version.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the unsigned attributes of this SignerInfo.
     *
     * @param unsignedAttributes The array of unsigned attributes.
     */
    public void setUnsignedAttributes(Attribute[] unsignedAttributes) {
        this.unsignedAttributes = unsignedAttributes;
    }

    /**
     * Returns the value of the first messageDigest attribute. It throws if there are no signed
     * attributes at all, or if none of them is a messageDigest.
     */
    public byte[] getSignedDigest() throws CMSException {
        if (signedAttributes == null) {
            throw new CMSException("No signed attributes included!");
        }

        for (int i=0; i<signedAttributes.length; i++) {
            if (signedAttributes[i].getType().equals(ObjectID.messageDigest)) {
                return (byte []) signedAttributes[i].getValue()[0].getValue();
            }
        }

        throw new CMSException("Message digest not included in authenticated attributes!");
    }

    /**
     * With signed attributes present, the content digest must first equal the messageDigest
     * attribute, and only then is the signature checked over the encoded attributes. Any failure,
     * including a missing digest, is rethrown as a SignatureException.
     */
    public boolean verifySignature(PublicKey verificationKey) throws InvalidKeyException,
        SignatureException {

        try {
            byte[] digest = signedData.getMessageDigest(digestAlgorithm);
            if (signedAttributes != null) {

                // our Signerinfo contains signedAttributes -> signedAttributes were signed,
                // but hash must be included in signedAttributes!

                if (!CryptoUtils.equalsBlock(digest, getSignedDigest())) {

                    throw new SignatureException("Signature verification error: " +
                        "message hash!");
                }
                return securityProvider.verifySignatureFromSignedAttributes(signatureAlgorithm,
                    digestAlgorithm, verificationKey,
                    DerCoder.encode(ASN.createSetOf(signedAttributes)),
                    signatureValue);
            } else {
                // just correct signature without signedAttributes
                return securityProvider.verifySignatureFromHash(signatureAlgorithm,
                    digestAlgorithm, verificationKey, digest,
                    signatureValue);
            }
        } catch (Exception ex) {
            throw new SignatureException(ex.toString());
        }
    }

    /**
     * Returns the SigningCertificate attribute of this SignerInfo.
     * @return The SigningCertificate attribute.
     */
     public SigningCertificate getSigningCertificateAttribute() throws CMSException {
        SigningCertificate signingCertificate = null;
        Attribute signingCertificateAttr =
          getSignedAttribute(ObjectID.signingCertificate);
        if (signingCertificateAttr != null) {
          try {
            signingCertificate =
              new SigningCertificate(signingCertificateAttr.getValue()[0]);
          } catch(CodingException e){
            throw new CMSException("Error when parsing SigningCertificate attribute: "+
              e.getMessage());
          }
        }
        return signingCertificate;
     }

    /**
     * Sets the signed attributes of this SignerInfo.
     *
     * @param signedAttributes The array of signed attributes.
     */
    public void setSignedAttributes(Attribute[] signedAttributes) {
        this.signedAttributes = signedAttributes;
    }

    /**
     * Callback method which is called while an ASN.1 object is encoded. It is used
     * to dynamically set some components of the objects (i.e. calculate the hashes, ...)
     * when its encoding starts.
     *
     * @param whichObject used to distinguish between objects of the same class
     * which events for which object were associated.
     * @param when used to distinguish between different events for an object
     * @throws CodingException If the encoding process must break because of
     * errors.
     */
    public void encodeCalled(ASN1Object whichObject, int when)
        throws CodingException {
        // Called during DER encoding. Case 1 fills in the messageDigest octet string, case 2 fills
        // in the signature, and case 3 fetches a timestamp token over the signature. The signature
        // is computed once and then reused.
        byte[] tmp;

        try {
            switch (when) {
                case 1:

                    // prepare message digest
                    tmp = signedData.getMessageDigest(digestAlgorithm);
                    whichObject.setValue(tmp);
                    break;
                case 2:
                    if (signatureValue == null) {
                        calculateSignature();
                    }
                    whichObject.setValue(signatureValue);
                    break;
                case 3:
                    if (signatureValue == null) {
                        calculateSignature();
                    }
                    ASN1Object timeStampTokenASN1 = timeStampClient.requestTimeStampToken(signatureValue).toASN1Object();
                    // Copies the token's components into the placeholder SEQUENCE, trimmed to the
                    // actual component count, so that the attribute value holds exactly the
                    // token's fields.
                    whichObject.setValue((ASN1Object[])Util.resizeArray((ASN1Object[])timeStampTokenASN1.getValue(),timeStampTokenASN1.countComponents()));
                    break;
                default:
                    // must never reach here!
            }
        } catch (TimeStampException ex){
            throw new CodingException("Unable to calculate encrypted digest: " + ex.getMessageChain());
        } catch (Exception ex) {
            throw new CodingException("Unable to calculate signature: " + ex.getMessage());
        }
    }

    /**
     * Encoding is not free of side effects. It can append a messageDigest attribute and a
     * timeStampToken attribute to the arrays of this object, so each later encode sees them too;
     * the timestamp attribute is added only while none is present yet.
     */
    public ASN1Object toASN1Object() throws CodingException {
        ConstructedType seq = new SEQUENCE();

        try {
            seq.addComponent(new INTEGER(version));
            seq.addComponent(new SignerRecipientIdentifier(signerIdentifier).toASN1Object());
            seq.addComponent(digestAlgorithm.toASN1Object());

            if (signedAttributes != null && signedAttributes.length > 0) {
                ASN1Object messageDigest = new OCTET_STRING();

                int len = signedAttributes.length;
                boolean hasMessageDigest = false;
                for (int i=0; i<len; i++) {
                    if (signedAttributes[i].getType().equals(ObjectID.messageDigest)) {
                        hasMessageDigest = true;
                        break;
                    }
                }

                // The placeholder OCTET_STRING stays empty until encodeCalled case 1 sets the
                // digest while the encoding runs.
                if (!hasMessageDigest) {
                    messageDigest.addEncodeListener(this, 1);
                    signedAttributes = (Attribute[])Util.resizeArray(signedAttributes, len+1);
                    signedAttributes[len] = new Attribute(ObjectID.messageDigest, new ASN1Object[] {messageDigest});
                }
                // The true argument presumably requests DER sorting. The signature input in
                // calculateSignature is built the same way, so the two byte sequences match.
                ASN1Object tmp = ASN.createSetOf(signedAttributes, true);
                seq.addComponent(new CON_SPEC(0, tmp, true));

            }

            //test, if signature algorithm is DSA or ECDSA -> omit the parameters, otherwise, add it with parameters
            String provName = signatureAlgorithm.getImplementationName();
            // When the implementation name contains "DSA", which covers ECDSA too, the parameters
            // are left out of the algorithm identifier. Any other or unknown name encodes it with
            // parameters.
            if(provName == null || provName.toUpperCase().indexOf("DSA") == -1){
                seq.addComponent(signatureAlgorithm.toASN1Object());
            }else{
                seq.addComponent(signatureAlgorithm.toASN1Object(false));
            }

            OCTET_STRING digest = new OCTET_STRING();
            digest.addEncodeListener(this, 2);
            seq.addComponent(digest);
            if(timeStampClient != null && getUnsignedAttribute(ObjectID.timeStampToken) == null) {
                SEQUENCE timeStampToken = new SEQUENCE();
                timeStampToken.addEncodeListener(this,3);
                int len = 0;
                if(unsignedAttributes != null) {
                   len = unsignedAttributes.length;
                   unsignedAttributes = (Attribute[])Util.resizeArray(unsignedAttributes,len + 1);
                }else {
                    unsignedAttributes = new Attribute[1];
                }
                unsignedAttributes[len] = new Attribute(ObjectID.timeStampToken, new ASN1Object[] {timeStampToken});

            }
            if (unsignedAttributes != null) {
                ASN1Object tmp = ASN.createSetOf(unsignedAttributes);
                seq.addComponent(new CON_SPEC(1, tmp, true));
            }
        } catch (Exception ex) {
            throw new CodingException(ex.toString());
        }
        return seq;
    }

    /**
     * Fields are read by position. The optional [0] signed attributes shift the position of every
     * later field by one, which offset tracks.
     */
    public void decode(ASN1Object asn1Object) throws CodingException {
        try {
            int offset = 0;

            version = ((BigInteger)asn1Object.getComponentAt(0).getValue()).intValue();
            signerIdentifier = new SignerRecipientIdentifier(asn1Object.getComponentAt(1)).
                               getCertificateIdentifier();
            digestAlgorithm = new AlgorithmID(asn1Object.getComponentAt(2));

            ASN1Object tmp = asn1Object.getComponentAt(3);

            // check, if signedAttributes are present
            if (tmp.isA(ASN.CON_SPEC)) {
                // yes, signedAttributes are present -> cast to CON_SPEC and force the
                // implicit SEQUENCE tag before parsing
                ((CON_SPEC)tmp).forceImplicitlyTagged(ASN.SEQUENCE);
                signedAttributes = (Attribute[])ASN.parseSequenceOf(
                    (ASN1Object)tmp.getValue(),
                    (attributeClass == null ?
                     (attributeClass = classForName("iaik.asn1." +
                        "structures.Attribute")) : attributeClass));
                offset++;
            }

            signatureAlgorithm = new AlgorithmID(asn1Object.getComponentAt(3 +
                offset));
            signatureValue = (byte[])asn1Object.getComponentAt(4 + offset).
                             getValue();

            // check, if unsignedAttributes are present
            if (5 + offset < asn1Object.countComponents()) {
                CON_SPEC con = (CON_SPEC)asn1Object.getComponentAt(5 + offset);
                con.forceImplicitlyTagged(ASN.SEQUENCE);
                unsignedAttributes = (Attribute[])ASN.parseSequenceOf(
                    (ASN1Object)con.getValue(),
                    (attributeClass == null ?
                     (attributeClass = classForName("iaik.asn1." +
                        "structures.Attribute")) : attributeClass));
            }
        } catch (Exception ex) {
            throw new CodingException(ex.toString());
        }
    }

    /**
     * Creates a SignerInfo from its ASN.1 representation.
     *
     * @param asn1Object The SignerInfo represented in ASN.1 structure.
     * @throws  CodingException If the object could not be parsed successfully.
     */
    public SignerInfo(ASN1Object asn1Object) throws CodingException {
        this();
        decode(asn1Object);
    }

    /**
     * Creates a new empty SignerInfo with the specified signer certificate,
     * hash algorithm, signing algorithm and private key.
     *
     * @param signerIdentifier The certificate identifer, either
     *   IssuerAndSerialNumber or SubjectKeyIdentifier.
     * @param digestAlgorithm The digest algorithm.
     * @param signatureAlgorithm The signature algorithm.
     * @param signingKey The private key to create the signature.
     */
    public SignerInfo(CertificateIdentifier signerIdentifier,
                      AlgorithmID digestAlgorithm,
                      AlgorithmID signatureAlgorithm,
                      PrivateKey signingKey) {
        this(signerIdentifier, digestAlgorithm, signingKey);
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Creates a new empty SignerInfo with the specified signer certificate,
     * hash algorithm and private key.
     *
     * @param signerIdentifierCert The certificate identifer, either
     *   IssuerAndSerialNumber or SubjectKeyIdentifier.
     * @param digestAlgorithm The digest algorithm.
     * @param signingKey The private key to create the signature.
     */
    public SignerInfo(CertificateIdentifier signerIdentifierCert,
                      AlgorithmID digestAlgorithm,
                      PrivateKey signingKey) {
        // Version 3 goes with SubjectKeyIdentifier and version 1 with IssuerAndSerialNumber. Any
        // other identifier type is rejected.
        this();

        this.signerIdentifier = signerIdentifierCert;

        int keyIdType = signerIdentifierCert.getKeyIdType();

        // 1: SubjectKeyIdentifier, 0: IssuerAndSerialNumber
        if (keyIdType == 1)
            this.version = 3;
        else if (keyIdType != 0)
            throw new IllegalArgumentException("Invalid signerIdentifier! " +
                "Expected SubjectKeyIdentifier or IssuerAndSerialNumber!");

        this.digestAlgorithm = digestAlgorithm;
        this.signingKey = signingKey;
    }

    /**
     * Creates a new, empty SignerInfo object.
     */
    public SignerInfo() {
        // Defaults are SHA-1 and rsaEncryption, and the security provider is fixed at construction
        // time.
        digestAlgorithm = AlgorithmID.sha1;
        signatureAlgorithm = AlgorithmID.rsaEncryption;
        unsignedAttributes = null;
        securityProvider = SecurityProvider.getSecurityProvider();
    }
}
