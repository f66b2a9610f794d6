package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An implementation of ContentInfo. This class instantiates a ContentInfo from
 * a given InputStream or writes a ContentInfo to a given OutputStream.
 * <p>
 * EncapsulatedContentInfoStream ::= SEQUENCE {eContentType ContentType,
 * eContent [0] EXPLICIT OCTET STRING }
 * <p>
 * This class introduces the ability to write the encapsulated content directly
 * to a given stream. Thus even very big contents may be processed w/o keeping
 * them in memory all the time.
 */
public class EncapsulatedContentInfoStream {

    // ---------------------------------------------------------------------//
    // protected member variables //
    // ---------------------------------------------------------------------//

    /**
     * Identifier for the type of the data embedded in this
     * EncapsulatedContentInfo.
     */
    protected ObjectID contentType_;

    /**
     * The data embedded in this EncapsulatedContentInfo. In order to handle big
     * data efficiently this field is an InputStream. It is either the original
     * stream this object was instantiated with or it may internally contain a
     * stream consisting of the encoding of the content of this
     * EncapsulatedContentInfo or the content itself.
     */
    protected InputStream contentData_;

    /**
     * The block size used for the encoding of the eContent field if encoded as
     * indefinite length OCTET STRING
     */
    protected int blockSize_ = -1;

    /**
     * Returns a string representation of this EncapsulatedContentInfo.
     * 
     * @param debugOutput
     *            If true details. Otherwise only the contentType is shown.
     * @return A string representation of this EncapsulatedContentInfo.
     */
    public String toString(boolean debugOutput) {
        // contentType_ must be non-null here; an object made with a null content type throws a
        // NullPointerException on this line.
        StringBuffer buf = new StringBuffer();
        buf.append("ContentType: " + contentType_.getName() + " {\n");
        if (contentData_ != null) {
            try {
                // available() reports only what can be read without blocking, not the total
                // content length, so this count can be smaller than the content.
                buf.append(contentData_.available() + " bytes available from input stream ");
            } catch (IOException ex) {
                // stream is corrupt
            }
            // Only the stream object itself is appended, so the content is not read here and the
            // stream stays unconsumed.
            if (debugOutput) { // might be a big stream
                buf.append(contentData_);
            }
        } else {
            buf.append("no content!");
        }

        return buf.toString();
    }

    /**
     * Returns a string representation of this EncapsulatedContentInfo.
     * 
     * @return A string representation of the content type.
     */
    public String toString() {
        return toString(false);
    }

    /**
     * Returns the Content-Type of this structure.
     * 
     * @return The Content-type.
     */
    public ObjectID getContentType() {
        return contentType_;
    }

    /**
     * Returns the content of this ContentInfo as a stream. Be warned that you
     * can get exactly one stream of this object!
     * 
     * @return the content of this ContentInfo as a stream.
     */
    public InputStream getContentInputStream() {
        // The same stream instance is returned each time, so once a caller reads it, later callers
        // and toASN1Object see only what is left.
        return contentData_;
    }

    /**
     * Returns true if the EncapsulatedContentInfo has sensible content
     * 
     * @return True if the EncapsulatedContentInfo has sensible content
     */
    public boolean hasContent() {
        return (contentData_ != null);
    }

    /**
     * Sets the block size used for the encoding of the eContent field if encoded
     * as indefinite length OCTET STRING
     *
     * @param blockSize_ the block size to set.
     */
    public void setBlockSize(int blockSize_) {
        // -1 (the default) and negative values give an indefinite length encoding with the whole
        // content in one OCTET STRING; 0 gives definite length DER; a positive value splits the
        // content into OCTET STRINGs of at most that many bytes.
        this.blockSize_ = blockSize_;
    }

    /**
     * Writes the ASN.1 encoding of this object to the given OutputStream. The
     * result is an encoding of an ASN.1 object of type EncapsulatedContentInfo.
     * <p>
     * Note that the content data is read from its stream while encoding.
     * 
     * @param outputStream
     *            The OutputStream used for the encoding operation.
     * @exception CMSException
     *                if an exception occurs creating this ASN.1 object.
     * @exception IOException
     *                if an exception occurs writing the encoded object to the
     *                OutputStream.
     */
    public void writeTo(OutputStream outputStream) throws CMSException, IOException {
        DerCoder.encodeTo(toASN1Object(), outputStream);
    }

    /**
     * Creates an ASN.1 object that holds all the contents of this object. This
     * is an object of type EncapsulatedContentInfo according to the ASN.1
     * syntax definition above.
     * <p>
     * Note that the content data is read from its stream while encoding.
     * 
     * @return An <code>ASN1Object</code> object that holds all the contents
     *         of this EncapsulatedContentInfo.
     * @exception CMSException
     *                if the content type is not set.
     */
    public ASN1Object toASN1Object() throws CMSException {

        if (contentType_ == null) {
            throw new CMSException(
                    "Cannot create ASN.1 object. At least the content type must be set!");
        }

        // The outer SEQUENCE is indefinite length for every block size except 0, so the default -1
        // also gives an indefinite length SEQUENCE.
        SEQUENCE sequence = new SEQUENCE(blockSize_ != 0); // blocksize==0 means: use DER
        sequence.addComponent(contentType_);

        // With no content the eContent field is left out and the result holds only the content
        // type.
        if (contentData_ != null) {
            OCTET_STRING contentTree;
            if (blockSize_ > 0) {
                // The content stream is consumed while encoding, so this object can be encoded
                // only once.
                contentTree = new OCTET_STRING(contentData_, blockSize_);
            }
            else {
                contentTree = new OCTET_STRING(contentData_);
            } 
            ASN1Object eContent = new CON_SPEC(0, contentTree);
            // The [0] wrapper must follow the same length rule as the outer SEQUENCE so that a
            // block size of 0 gives pure DER throughout.
            eContent.setIndefiniteLength(blockSize_ != 0);   // blocksize==0 means: use DER
            sequence.addComponent(eContent);
        }
        return sequence;
    }

    // -------------------------------------------------------------------//
    //                          protected methods                         //
    // -------------------------------------------------------------------//

    /**
     * Decodes the given stream holding the encoding of an ASN.1 object of type
     * EncapsulatedContentInfo.
     * 
     * @param inputStream
     *            The stream used for the decoding operation.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     * @exception IOException
     *                if an exception occurs reading from the InputStream.
     */
    protected void decode(DerInputStream inputStream) throws CMSParsingException, IOException {

        DerInputStream sequenceStream = inputStream.readSequence();

        contentType_ = sequenceStream.readObjectID();

        // nextTag() returning -1 means the SEQUENCE has no more elements, so the optional eContent
        // is absent.
        if (sequenceStream.nextTag() == -1) {
            // there is no content!
            contentData_ = null;
            return;
        }

        DerInputStream dis = sequenceStream.readContextSpecific();

        // tag 4: OCTET STRING
        if (dis.nextTag() == 4) {
            // The returned stream reads the OCTET STRING from the underlying input and is not
            // buffered, so the content must be read before anything that follows it in the outer
            // stream.
            contentData_ = dis.readOctetString(); // this stream has the
            // encoded content
        }
        else {
            // Any tag other than 4 inside [0] is rejected, so only a plain OCTET STRING is
            // accepted as eContent.
            throw new CMSParsingException("Next tag no OCTET STRING!");
        }
    }

    // -------------------------------------------------------------------//
    //                              constructors                          //
    // -------------------------------------------------------------------//

    /**
     * Constructs an EncapsulatedContentInfoStream from the given input stream
     * that decodes a given stream holding the encoding of an ASN.1 object of
     * type EncapsulatedContentInfo.
     * 
     * @param inputStream
     *            The InputStream used for the decoding operation. It must
     *            contain the ASN.1 encoding of an object of type
     *            EncapsulatedContentInfo.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     * @exception IOException
     *                if an exception occurs reading from the InputStream.
     */
    public EncapsulatedContentInfoStream(InputStream inputStream) throws CMSParsingException, IOException {
        this();

        // An existing DerInputStream is reused so that its read position is kept; wrapping it
        // again would lose that position.
        if (inputStream instanceof DerInputStream) {
            decode((DerInputStream) inputStream);
        }
        else {
            decode(new DerInputStream(inputStream));
        }
    }

    /**
     * Create a new EncapsulatedContentInfoStream with the given content type.
     * 
     * @param contentType
     *            The content type of this EncapsulatedContentInfoStream.
     */
    public EncapsulatedContentInfoStream(ObjectID contentType) {
        this();
        contentType_ = contentType;
        contentData_ = null;
    }

    /**
     * Create a new EncapsulatedContentInfoStream with the given content data
     * stream and content type.
     * <p>
     * This constructor may be used for big content that shall not gain the
     * memory.
     * 
     * @param data
     *            The input stream that holds the content data of this
     *            EncapsulatedContentInfoStream.
     * @param contentType
     *            The content type of this EncapsulatedContentInfoStream.
     */
    public EncapsulatedContentInfoStream(InputStream data, ObjectID contentType) {
        this();
        contentType_ = contentType;
        contentData_ = data;
    }
    
    /**
     * Internal method for creating objects of this type suitable for decoding.
     */
    protected EncapsulatedContentInfoStream() {

    }

}
