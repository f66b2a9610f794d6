package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.DerCoder;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.StreamCopier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * An implementation of EncryptedContentInfo. This class instantiates an
 * EncryptedContentInfo from a given InputStream or writes an
 * EncryptedContentInfo to a given OutputStream.
 * <p>
 * EncryptedContentInfo ::= SEQUENCE {contentType ContentType,
 * contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 * encryptedContent [0] EXPLICIT EncryptedContent OPTIONAL }
 * <p>
 * EncryptedContent ::= OCTET STRING
 * <p>
 * ContentType ::= OBJECT IDENTIFIER
 * <p>
 * Unlike its base class EncryptedContentInfoStream this class keeps the
 * content in memory as a byte array.
 * 
 * @see iaik.cms.EncryptedData
 */
public class EncryptedContentInfo extends EncryptedContentInfoStream {

    // ---------------------------------------------------------------------//
    // protected member variables //
    // ---------------------------------------------------------------------//

    /**
     * The data embedded in this EncryptedContentInfo. It is replaced by the
     * result of the cipher when the cipher is set up.
     */
    byte content[];

    // -------------------------------------------------------------------//
    //                          public methods                            //
    // -------------------------------------------------------------------//

    /**
     * returns the DER encoded ASN.1 object in a byte array.
     * 
     * @return The DER encoding as byte[].
     * @exception CMSException
     *                if an exception occurs encoding this object.
     */
    public byte[] getEncoded() throws CMSException {
        try {
            // The whole encoding is built in memory, so this is meant only for content that fits
            // in memory.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DerCoder.encodeTo(toASN1Object(), bos);
            return bos.toByteArray();
        }
        catch (IOException ex) {
            throw new CMSException(ex.getMessage());
        }
    }

    /**
     * Returns true if the EncryptedContentInfo has sensible content
     * 
     * @return true if content is set
     */
    public boolean hasContent() {
        // This overrides the base check on inputStream_, because this class keeps its content in
        // the byte array.
        return content != null;
    }

    /**
     * Returns the content of this ContentInfo as a new ByteArrayInputStream that
     * contains the decoded content. May be used to get an InputStream even if
     * <code>decode</code> was called.
     * 
     * @return the content of this ContentInfo as a stream, or <code>null</code>
     *         if there is no content.
     */
    public InputStream getInputStream() {
        byte[] rawContent = getContent();
        if (rawContent != null) {
            // A new stream is made on each call, so unlike the base class this can be called again
            // and even after decoding.
            return new ByteArrayInputStream(rawContent);
        }
        return null;
    }

    /**
     * Returns the non-encoded content of this ContentInfo.
     * 
     * @return the non-encoded content, or <code>null</code> if this
     *         ContentInfo is empty.
     */
    public byte[] getContent() {
        // The array is returned as it is, so changes made by the caller change this object's
        // content.
        return content;
    }

    /**
     * Creates an <code>ASN1Object</code> for this EncryptedContentInfo.
     * Returns a DER encoded byte array or an indefinite length encoded ASN1Object
     * according to the blocksize field!
     * 
     * @return the generated ASN.1 object.
     * @exception CMSException
     *                if an exception occurs creating the ASN.1 object.
     * 
     * @see iaik.cms.EncryptedData#toASN1Object()
     */
    public ASN1Object toASN1Object() throws CMSException {

        if (contentEncryptionAlgorithm_ == null) {
            throw new CMSException("contentEncryptionAlgorithm field not set!");
        }

        // Unlike the base class, only a positive block size gives an indefinite length SEQUENCE;
        // the default -1 gives definite length here.
        SEQUENCE sequence = new SEQUENCE(blockSize_ > 0);
        sequence.addComponent(contentType_);
        sequence.addComponent(contentEncryptionAlgorithm_.toASN1Object());

        // An empty array is treated the same as no content, so the optional encryptedContent field
        // is left out.
        if (content != null && content.length > 0) {
            OCTET_STRING encryptedContentTree = null;
            if (blockSize_ > 0) {
                encryptedContentTree = new OCTET_STRING(new ByteArrayInputStream(content), blockSize_);
            } else { 
                // No cipher is applied here; the content must already have been encrypted by
                // setupCipher, or it is written as it is.
                encryptedContentTree = new OCTET_STRING(content);
            } 
            ASN1Object eContent = new CON_SPEC(0, encryptedContentTree, true);
            sequence.addComponent(eContent);
        }

        return sequence;
    }

    /**
     * Sets up the cipher for decryption and decrypts the content, if any.
     * 
     * @param privateKey
     *            The key used for decryption.
     * @param parameter
     *            The algorithm parameters.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal or decryption fails.
     * @exception NoSuchAlgorithmException
     *                if the cipher required for decrypting is unknown.
     */
    public void setupCipher(Key privateKey, AlgorithmParameters parameter)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        // The base call replaces cipher_; the decryption below uses the cipher made by that call.
        super.setupCipher(privateKey, parameter);
        // The content is decrypted in place with one doFinal call; calling setupCipher a second
        // time would decrypt the plaintext again.
        if (content != null) {
            try {
                // A wrong key often shows up here as a padding failure, which is reported as a
                // parameter exception.
                content = cipher_.doFinal(content);
            }
            catch (BadPaddingException e) {
                throw new InvalidAlgorithmParameterException("Padding error: "
                        + e.toString());
            }
            catch (IllegalBlockSizeException e) {
                throw new InvalidAlgorithmParameterException(
                        "Illegal blocksize: " + e.toString());
            }
        }
    }

    /**
     * Sets up the cipher for decryption and decrypts the content, if any.
     * 
     * @param privateKey
     *            The key used for decryption.
     * @param parameterSpec
     *            The algorithm parameter spec.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal or decryption fails.
     * @exception NoSuchAlgorithmException
     *                if the cipher required for decrypting is unknown.
     */
    public void setupCipher(Key privateKey, AlgorithmParameterSpec parameterSpec)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        super.setupCipher(privateKey, parameterSpec);
        if (content != null) {
            try {
                // Same decryption in place as the AlgorithmParameters overload.
                content = cipher_.doFinal(content);
            }
            catch (BadPaddingException e) {
                throw new InvalidAlgorithmParameterException("Padding error: "
                        + e.toString());
            }
            catch (IllegalBlockSizeException e) {
                throw new InvalidAlgorithmParameterException(
                        "Illegal blocksize: " + e.toString());
            }
        }
    }

    /**
     * Sets up the cipher used for encryption and encrypts the content, if any.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @param encryptionKey
     *            The encryption key.
     * @param algorithmParameter
     *            The encryption algorithm's parameters.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal or encryption fails.
     * @exception InvalidKeyException
     *                if the given key is illegal
     */
    public void setupCipher(AlgorithmID contentEncryptionAlgorithm,
            Key encryptionKey, AlgorithmParameters algorithmParameter)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        super.setupCipher(contentEncryptionAlgorithm, encryptionKey,
                algorithmParameter);
        // The content is encrypted in place, so after this call getContent() returns the
        // ciphertext and the plaintext is no longer held.
        if (cipher_ != null && content != null) {
            try {
                content = cipher_.doFinal(content);
            }
            catch (BadPaddingException e) {
                throw new InvalidAlgorithmParameterException(
                        "Padding error at content encryption: " + e.getMessage());
            }
            catch (IllegalBlockSizeException e) {
                throw new InvalidAlgorithmParameterException(
                        "Illegal block size for content encryption: "
                                + e.getMessage());
            }
        }
    }

    /**
     * Sets up the cipher used for encryption and encrypts the content, if any.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @param encryptionKey
     *            The encryption key.
     * @param algorithmParameterSpec
     *            The encryption algorithm's parameter spec.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal or encryption fails.
     * @exception InvalidKeyException
     *                if the given key is illegal
     */
    public void setupCipher(AlgorithmID contentEncryptionAlgorithm,
            Key encryptionKey, AlgorithmParameterSpec algorithmParameterSpec)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        super.setupCipher(contentEncryptionAlgorithm, encryptionKey,
                algorithmParameterSpec);
        if (cipher_ != null && content != null) {
            try {
                // Same encryption in place as the AlgorithmParameters overload; calling it twice
                // encrypts the ciphertext again.
                content = cipher_.doFinal(content);
            }
            catch (BadPaddingException e) {
                throw new InvalidAlgorithmParameterException(
                        "Padding error at content encryption: " + e.getMessage());
            }
            catch (IllegalBlockSizeException e) {
                throw new InvalidAlgorithmParameterException(
                        "Illegal block size for content encryption: "
                                + e.getMessage());
            }
        }
    }

    // -------------------------------------------------------------------//
    //                          protected methods                         //
    // -------------------------------------------------------------------//

    /**
     * Decodes the pure EncryptedContentInfo and reads the encrypted content
     * into memory.
     * 
     * @param inputStream
     *            input stream containing the encoding of the
     *            EncryptedContentInfo
     */
    protected void decode(InputStream inputStream) throws CMSParsingException, IOException {
        // The base decode sets inputStream_ to a stream over the encrypted OCTET STRING, which is
        // then read fully into memory.
        super.decode(inputStream);
        if (inputStream_ != null) {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            StreamCopier sc = new StreamCopier(inputStream_, ba);
            sc.copyStream();
            // The bytes stored here are still encrypted; they are decrypted only when setupCipher
            // is called.
            content = ba.toByteArray();
        }
    }

    /**
     * @param asn1Object
     *            A tree representing the ASN.1 structure.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     */
    public void decode(ASN1Object asn1Object) throws CMSParsingException {
        if (asn1Object == null) {
            throw new CMSParsingException("Cannot decode a null object!");
        }
        try {
          
            // The tree is encoded again so that the decode path that works on streams can be used
            // for it.
            byte[] encoded = DerCoder.encode(asn1Object);
            if (encoded == null) {
                throw new CMSParsingException("Error parsing ASN.1 object!");
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(encoded);
            decode(bis);
        }
        catch (IOException e) {
            throw new CMSParsingException(e.getMessage());
        }
    }

    // -------------------------------------------------------------------//
    //                              constructors                          //
    // -------------------------------------------------------------------//

    /**
     * Constructs an EncryptedContentInfo from the given input stream.
     * 
     * @param inputStream
     *            The InputStream used for the decoding operation. It must contain
     *            the ASN.1 encoding of an object of type EncryptedContentInfo.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     * @exception IOException
     *                if an exception occurs reading from the InputStream.
     */
    public EncryptedContentInfo(InputStream inputStream)
            throws CMSParsingException, IOException {
        // The implicit super() call runs first and sets the security provider that later cipher
        // setup needs.
        decode(inputStream);
    }

    /**
     * Constructs an EncryptedContentInfo from the given ASN.1 object.
     * 
     * @param asn1Object
     *            The ASN.1 object of type EncryptedContentInfo.
     * @throws CMSParsingException
     *             if an exception occurs parsing the ASN.1 encoded data.
     */
    public EncryptedContentInfo(ASN1Object asn1Object) throws CMSParsingException {
        this();
        decode(asn1Object);
    }

    /**
     * Create a new EncryptedContentInfo with the given content type and content
     * encryption algorithm.
     * 
     * @param contentType
     *            The content type of the EncryptedContentInfo.
     * @param algorithm
     *            The content encryption algorithm identifier.
     */
    public EncryptedContentInfo(ObjectID contentType, AlgorithmID algorithm) {
        this();
        contentType_ = contentType;
        contentEncryptionAlgorithm_ = algorithm;
    }

    /**
     * Create a new EncryptedContentInfo with the given content type and some data
     * that is going to be encrypted (and decrypted if received).
     * 
     * @param contentType
     *            The content type of the EncryptedContentInfo.
     * @param content
     *            The data that is going to be encrypted using the set key.
     */
    public EncryptedContentInfo(ObjectID contentType, byte[] content) {
        this();
        // The array is stored without copying and is later replaced by the ciphertext in
        // setupCipher.
        this.content = content;
        contentType_ = contentType;
    }

    /**
     * Internal method for creating objects of this type specialized for content
     * encryption.
     */
    protected EncryptedContentInfo() {
    }

}
