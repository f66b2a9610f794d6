package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.InternalErrorException;
import iaik.utils.StreamCopier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

/**
 * CMS SignedData kept in memory: the whole content is held in the content field, so encoding,
 * decoding and digesting work on one byte array rather than on a stream.
 */
public class SignedData extends SignedDataStream implements Content {
    static Class algorithmIdClass;

    private EncapsulatedContentInfo contentInfo;
    byte[] content;

    /**
     * Resolves a class by name for the parseSequenceOf call in decode. A missing class is rethrown
     * as NoClassDefFoundError, which is unchecked, so callers declare nothing for it.
     */
    static Class loadClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException clse) {
            throw new NoClassDefFoundError(clse.getMessage());
        }
    }

    /**
     * Builds a readable dump of the SignedData. With verbose set, every SignerInfo is printed in
     * full; otherwise only the number of signers is shown.
     */
    public String toString(boolean verbose) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Version: " + version_ + "\n");
        AlgorithmID[] digestAlgs = digests.getDigestAlgorithms();
        if (digestAlgs.length > 0) {
            stringBuffer.append("digestAlgorithms: ");
            for (int i = 0; i < digestAlgs.length; i++) {
                stringBuffer.append((digestAlgs[i]).getName() + ",");
            }
            // Drops the trailing comma left by the loop. Reaching this line requires at least one
            // algorithm, so the length is always at least one here.
            stringBuffer.setLength(stringBuffer.length() - 1);
            stringBuffer.append("\n");
        }
        if (contentInfo == null) {
            stringBuffer.append("EncapsulatedContentInfo: yet not set\n");
        } else {
            stringBuffer.append("EncapsulatedContentInfo: {\n" +
                            contentInfo.toString(verbose));
            stringBuffer.append("\n}\n");
        }

        if (certSet_ != null) {
            stringBuffer.append("certificates: \n" + certSet_);
        }

        if (crls_ != null) {
            stringBuffer.append("crls: " + crls_.length + "\n");
        }

        if (verbose) {
            int counter = 1;
            for (Enumeration enumeration = signerInfos_.elements(); enumeration.hasMoreElements();) {
                stringBuffer.append("signerInfo " + counter + ": {\n");
                stringBuffer.append(((SignerInfo)enumeration.nextElement()).
                                  toString(true) +
                                  "}");
                counter++;
            }

        } else {
            stringBuffer.append("signerInfos: " + signerInfos_.size() + "\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Returns this SignedData object in encoded (binary) form as byte array.
     *
     * @return the DER encoded SignedData
     * @exception CMSException if this object has not been properly initialized.
     */
    public byte[] getEncoded() throws CMSException {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DerCoder.encodeTo(toASN1Object(), bout);
            return bout.toByteArray();
        } catch (IOException ioe) {
            throw new CMSException(ioe.getMessage());
        }
    }

    /**
     * A negative blockSize falls back to blockSize_. Any positive size makes the outer SEQUENCE
     * constructed with indefinite length, and the same size is passed on to the embedded content.
     */
    protected ASN1Object toASN1Object(int blockSize) throws CMSException {
        if (blockSize < 0) {
            blockSize = blockSize_;
        }

        if (signerInfos_ == null) {
            throw new CMSException("No SignerInfo specified!");
        }

        // The content is embedded only in mode 1 and only when content exists. Any other mode, or
        // null content, produces an EncapsulatedContentInfo carrying just the type, as for a
        // detached signature.
        if (mode_ == 1 && content != null) {
            contentInfo = new EncapsulatedContentInfo(content, contentType_);
            contentInfo.setBlockSize(blockSize);
        } else {
            contentInfo = new EncapsulatedContentInfo(contentType_);
        }

        // Components are added in the SignedData field order: version, digestAlgorithms,
        // encapContentInfo, [0] certificates, [1] crls, signerInfos. Decoding reads them back in
        // this same order, so the order must not change.
        ConstructedType seq = new SEQUENCE(blockSize > 0);

        try {
            seq.addComponent(new INTEGER(version_));
            seq.addComponent(ASN.createSetOf(digests.getDigestAlgorithms()));
            seq.addComponent(contentInfo.toASN1Object());

            // An empty certificate set is left out entirely rather than encoded as an empty [0].
            // CRLs are only tested for null, so an empty CRL array is still encoded.
            if (certSet_ != null && !certSet_.isEmpty()) {
                seq.addComponent(new CON_SPEC(0, certSet_.toASN1Object(), true));
            }

            if (crls_ != null) {
                ASN1Object crlsObj = ASN.createSetOf(crls_);
                seq.addComponent(new CON_SPEC(1, crlsObj, true));
            }

            seq.addComponent(ASN.createSetOf(signerInfos_));
        } catch (CodingException ce) {
            throw new CMSException(ce.toString());
        }
        return seq;
    }

    /**
     * Returns the content of this instance.
     *
     * @return the content.
     */
    public byte[] getContent() {
        return content;
    }

    public InputStream getInputStream() {
        if (content == null) {
            return null;
        }

        return new ByteArrayInputStream(content);
    }

    /**
     * Reads the whole stream into content right away, since later digesting and encoding both need
     * the bytes again. A read failure becomes an unchecked InternalErrorException, and a null
     * stream leaves content as it was.
     */
    public void setInputStream(InputStream signedData) {
        this.inputStream_ = signedData;
        if (signedData != null) {
            // cache the stream as content is needed in many methods
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                StreamCopier streamCopier = new StreamCopier(inputStream_, baos);
                streamCopier.copyStream();
                content = baos.toByteArray();
                setupMessageDigests();
            } catch (Exception ex) {
                throw new InternalErrorException("Error reading from stream!", ex);
            }
        }
    }

    /**
     * Decodes a CMS SignedData from DER encoded stream.
     *
     * @param  in The stream holding the DER encoded SignedData.
     * @exception CMSParsingException If the stream could not be parsed successfully.
     */
    public void decode(InputStream in) throws CMSParsingException, IOException {
        // Wraps a plain stream so that it can be read with readSequence. A stream that is already
        // a DerInputStream is used as it is.
        if (!(in instanceof DerInputStream)) {
            in = new DerInputStream(in);
        }

        thisObject_ = ((DerInputStream)in).readSequence();
        version_ = thisObject_.readInteger().intValue();

        try {
            // The digestAlgorithms SET follows version. The AlgorithmID class is looked up lazily
            // and cached in algorithmIdClass.
            digests.setDigestAlgorithms((AlgorithmID[]) ASN.parseSequenceOf(
                                     DerCoder.decode(thisObject_),
                                     (algorithmIdClass == null ?
                                      (algorithmIdClass = loadClass(
                    "iaik.asn1.structures.AlgorithmID")) :
                                      algorithmIdClass)));
        } catch (CodingException ce) {
            throw new IOException("Error parsing digest algorithms!");
        }

        contentInfo = new EncapsulatedContentInfo(thisObject_);
        contentType_ = contentInfo.getContentType();

        // With no embedded content this is a detached signature: mode_ becomes 2 and no digests
        // are computed, because there is no data to hash yet.
        if (!contentInfo.hasContent()) {
            // detached signature, signed data parsed completely
            mode_ = 2;
            notifyEOF();
            return;
        }

        // signature not detached -> set content and digest
        content = contentInfo.getContent();

        // Digests are computed here for every declared algorithm, so that signer verification can
        // look them up later by algorithm.
        try {
            setupMessageDigests();
        } catch (NoSuchAlgorithmException nae) {
            throw new CMSParsingException(nae.getMessage());
        }

        notifyEOF();
    }

    /**
     * Decodes a CMS SignedData from its ASN.1 representation.
     *
     * @param  asn1Object The SignedData represented as ASN.1 object.
     * @exception CMSParsingException If the object could not be parsed successfully.
     */
    public void decode(ASN1Object asn1Object) throws CMSParsingException {
        // Re-encodes the object to DER and parses that through the stream decoder, so both decode
        // paths share the same parsing logic.
        try {
            decode(new ByteArrayInputStream(DerCoder.encode(asn1Object)));
        } catch (IOException ioe) {
            throw new CMSParsingException(ioe.getMessage());
        }
    }

    /**
     * Set up message digests.
     */
    protected void setupMessageDigests() throws NoSuchAlgorithmException {
        digests.computeDigests(content);
    }

    /**
     * Adds a SignerInfo to this SignedData.
     *
     * @param signerInfo The SignerInfo to be added.
     * @throws java.security.NoSuchAlgorithmException If the algorithm of the signer info
     *                                                is not supported by the installed security provider.
     */
    public void addSignerInfo(SignerInfo signerInfo) throws NoSuchAlgorithmException {
        // Links the signer back to this object so that its encode callbacks can fetch digests from
        // it. The digest is computed only when no digest for that algorithm is stored yet. A v3
        // signer, which uses SubjectKeyIdentifier, raises the SignedData version to 3.
        signerInfo.signedData = this;
        AlgorithmID signerDigestAlg = signerInfo.getDigestAlgorithm();

        if (!digests.containsDigest(signerDigestAlg)) {
            SecurityProvider provider = SecurityProvider.getSecurityProvider();
            byte[] digest = ((provider.getMessageDigest(
                    signerDigestAlg)).digest(content));
            digests.putDigest(signerDigestAlg, digest);
        }

        signerInfos_.addElement(signerInfo);
        if (signerInfo.getVersion() == 3) {
            version_ = 3;
        }
    }

    /**
     * Constructs a SignedData from the given content.
     *
     * @param content The data to sign.
     * @param digestAlgorithms The digest algorithms used for signing.
     * @throws java.security.NoSuchAlgorithmException If one of the digest algorithms
     *                                                is not supported by the installed security provider.
     */
    public SignedData(byte[] content,
                      AlgorithmID[] digestAlgorithms)
        throws NoSuchAlgorithmException {
        // Mode 2 means the content will not be embedded when encoding. Digests are computed right
        // away, so an algorithm that is not supported fails in this constructor.
        this();
        this.content = content;
        mode_ = 2;
        this.digests.setDigestAlgorithms(digestAlgorithms);
        setupMessageDigests();
    }

    /**
     * Constructs a SignedData from its ASN.1 representation.
     *
     * @param asn1Object The SignedData as ASN.1 object.
     * @exception CMSParsingException If the structure could not be parsed successfully.
     */
    public SignedData(ASN1Object asn1Object) throws CMSParsingException {
        this();
        decode(asn1Object);
    }

    public SignedData(byte[] content, ObjectID contentType, int mode) {
        this();
        this.content = content;
        this.mode_ = mode;
        this.contentType_ = contentType;
        // Any content type other than id-data forces version 3. Version 3 is never lowered again
        // afterwards.
        if (!this.contentType_.equals(ObjectID.cms_data)) {
            version_ = 3;
        }
    }

    public SignedData(byte[] content, int mode) {
        this();
        this.content = content;
        this.mode_ = mode;
        this.contentType_ = ObjectID.cms_data;
    }

    public SignedData(InputStream signedData) throws IOException,
        CMSParsingException {
        super(signedData);
    }

    public SignedData(ObjectID contentType) {
        super(contentType);
    }

    /**
     * Default constructor
     */
    protected SignedData() {}
}
