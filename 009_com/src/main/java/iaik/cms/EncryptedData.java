package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Attribute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class represents the EncryptedData content type.
 * 
 * ASN.1 syntax: EncryptedData ::= SEQUENCE {version INTEGER(0),
 * encryptedContentInfo EncryptedContentInfo, unprotectedAttrs [1] IMPLICIT SET
 * of Attribute}
 * 
 */
public class EncryptedData extends EncryptedDataStream implements Content {

    /**
     * returns the DER encoded ASN.1 object in a byte array.
     * 
     * @return The DER encoding as byte[].
     * @exception CMSException
     *                if an exception occurs encoding this object.
     */
    public byte[] getEncoded() throws CMSException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DerCoder.encodeTo(toASN1Object(), bos);
            return bos.toByteArray();
        } catch (IOException ex) {
            throw new CMSException(ex.getMessage());
        }
    }

    /**
     * Gets the <code>EncryptedData</code> encoded as
     * <code>ASN1Object</code>.
     * 
     * @param blockSize
     *            The maximum number of byte given to one OCTET STRING in the
     *            encoding of the encrypted content. If not positive, the
     *            block size of this object is used. A positive block size
     *            gives an indefinite length encoding.
     * @return the <code>ASN1Object</code> representation.
     * @exception CMSException
     *                if an exception occurs encoding this object.
     */
    protected ASN1Object toASN1Object(int blockSize) throws CMSException {

        // A block size of 0 or below means use this object's own block size; 0 cannot be asked for
        // through this argument.
        if (blockSize <= 0) {
            blockSize = blockSize_;
        }

        if (blockSize > 0) {
            // The block size is passed to the content info only when it is positive; otherwise the
            // content info keeps its own setting, which may still give indefinite length.
            encryptedContentInfo_.setBlockSize(blockSize);
        }

        // The outer SEQUENCE is indefinite only for a positive block size, while the inner content
        // info follows its own rule.
        SEQUENCE sequence = new SEQUENCE(blockSize > 0); // indefinite length only
                                                         // for a positive block size
        sequence.addComponent(new INTEGER(version_));
        sequence.addComponent(encryptedContentInfo_.toASN1Object());

        try {
            // is set?
            if (unprotectedAttrs_ != null && unprotectedAttrs_.length > 0) {

                ASN1Object asn1 = ASN
                        .createSetOf(unprotectedAttrs_);
                sequence.addComponent(new CON_SPEC(1, asn1, true));
            }
            return sequence;

        } catch (Exception ex) {
            throw new CMSException("Error encoding unprotected attributes: "
                    + ex.getMessage());
        }
    }

    /**
     * Gets the decoded content from the
     * <code>EncryptedContentInfo</code> class.
     * 
     * @return the decoded content.
     */
    public byte[] getContent() {
        // This cast fails with a ClassCastException if encryptedContentInfo_ is only an
        // EncryptedContentInfoStream; decode and the constructors here always set an
        // EncryptedContentInfo.
        return ((EncryptedContentInfo) encryptedContentInfo_).getContent();
    }

    /**
     * Decodes the given <code>InputStream</code> holding the encoding of an
     * ASN.1 object of type EncryptedData.
     * 
     * @param inputStream
     *            The InputStream used for the decoding operation. It must
     *            contain the ASN.1 encoding of an object of type EncryptedData.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     * @exception IOException
     *                if an exception occurs reading from the InputStream
     */
    public void decode(InputStream inputStream) throws CMSParsingException,
            IOException {

        DerInputStream derInputStream;

        if (inputStream instanceof DerInputStream) {
            derInputStream = (DerInputStream) inputStream;
        } else {
            derInputStream = new DerInputStream(inputStream);
        }

        DerInputStream encryptedDataStream = derInputStream.readSequence();

        version_ = encryptedDataStream.readInteger().intValue();

        encryptedContentInfo_ = new EncryptedContentInfo();
        // Using the in-memory subclass means the whole encrypted content is read here, before the
        // optional attributes that follow it.
        encryptedContentInfo_.decode(encryptedDataStream);

        // try to read attributes, if present
        if (encryptedDataStream.nextIsContextSpecific()) {
            try {

                // implicitly tagged SET (tag 17)
                int t = encryptedDataStream
                        .readContextSpecific(17);
                // The unprotected attributes must use tag [1]; any other context-specific tag is
                // rejected.
                if (t != 1) {
                    throw new CMSParsingException(
                            "Invalid tag for unprotected attributes: " + t);
                }
                ASN1Object encodedAttrs = DerCoder.decode(encryptedDataStream);
                unprotectedAttrs_ = (Attribute[]) ASN
                        .parseSequenceOf(encodedAttrs, Attribute.class);
            } catch (CodingException ex) {
                throw new CMSParsingException(
                        "Error parsing unprotected attributes: "
                                + ex.getMessage());
            }
        }
    }

    /**
     * Decodes the given <code>ASN1Object</code> that holds the encoding of
     * an ASN.1 object of type EncryptedData.
     * 
     * @param asn1Object
     *            tree that holds the encoding of an ASN.1 object of type
     *            EncryptedData.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     */
    public void decode(ASN1Object asn1Object) throws CMSParsingException {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(DerCoder
                    .encode(asn1Object));
            // A null result from encode is not checked here; any failure becomes a
            // CMSParsingException with its message only.
            decode(bis);
        } catch (Exception e) {
            throw new CMSParsingException(e.getMessage());
        }
    }

    /**
     * Constructs an <code>EncryptedData</code> object by reading it
     * from the given <code>InputStream</code>.
     * 
     * @param inputStream
     *            the stream that holds the DER encoded EncryptedData.
     * @throws CMSParsingException
     *             if some error occurs parsing the encoded EncryptedData.
     * @throws IOException
     *             if some error occurs reading from the stream.
     */
    public EncryptedData(InputStream inputStream) throws CMSParsingException,
            IOException {
        super();

        decode(inputStream);
    }

    /**
     * Constructs an <code>EncryptedData</code> object by decoding
     * the given <code>ASN1Object</code>.
     * 
     * @param asn1Object
     *            the ASN.1 representation of the EncryptedData.
     * @throws CMSParsingException
     *             if some error occurs parsing the encoded EncryptedData.
     */
    public EncryptedData(ASN1Object asn1Object) throws CMSParsingException {
        super();

        decode(asn1Object);
    }

    /**
     * Constructs an EncryptedData object from the given content type and data.
     * 
     * @param contentType
     *            the content type of the data.
     * @param data
     *            the data to be encrypted.
     */
    public EncryptedData(ObjectID contentType, byte data[]) {
        this();

        // The data is stored as it is and stays plaintext until a cipher is set up on the content
        // info.
        encryptedContentInfo_ = new EncryptedContentInfo(contentType, data);
    }

    /**
     * Constructs an EncryptedData object from the data, using the content type
     * <code>ObjectID.cms_data</code>.
     * 
     * @param data
     *            the data to be encrypted.
     */
    public EncryptedData(byte data[]) {
        this(ObjectID.cms_data, data);
    }

    /**
     * Constructs an <code>EncryptedData</code> object from the given
     * <code>EncryptedContentInfo</code>.
     * 
     * @param encryptedContentInfo
     *            the content that is to be encrypted.
     */
    public EncryptedData(EncryptedContentInfo encryptedContentInfo) {
        this();

        encryptedContentInfo_ = encryptedContentInfo;
    }

    /**
     * Internal method for creating objects of this type specialized to content
     * encryption.
     */
    protected EncryptedData() {
        super();
    }
}
