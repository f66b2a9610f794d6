package iaik.cms;

import com.solrator.toolkit.security.crypto.CipherInputStream;

import iaik.DebugCMS;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.InternalErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * An implementation of EncryptedContentInfo. This class instantiates an
 * EncryptedContentInfo from a given InputStream or writes an
 * EncryptedContentInfo to a given OutputStream.
 * 
 * <p>
 * EncryptedContentInfo ::= SEQUENCE {contentType ContentType,
 * contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 * encryptedContent [0] EXPLICIT EncryptedContent OPTIONAL }
 * </p><p>
 * EncryptedContent ::= OCTET STRING
 * </p><p>
 * ContentType ::= OBJECT IDENTIFIER
 * </p>
 * <p>
 * The content is handled as a stream, so big contents need not be kept in
 * memory.
 * </p>
 * 
 * @see iaik.cms.EncryptedData
 */
public class EncryptedContentInfoStream {

    // ---------------------------------------------------------------------//
    // protected member variables //
    // ---------------------------------------------------------------------//
    
    private static boolean debugMode = false;

    /** The security provider used to create ciphers, parameters and keys */
    protected SecurityProvider securityProvider_;

    /**
     * Identifier for the type of the data embedded in this
     * EncryptedContentInfoStream.
     */
    protected ObjectID contentType_;

    /**
     * Algorithm identifier of the algorithm used to encrypt the content of this
     * EncryptedData object.
     */
    protected AlgorithmID contentEncryptionAlgorithm_;

    /**
     * The InputStream to encrypt while reading this object. This field contains
     * the stream from which the content that shall be encrypted may be read.
     */
    protected InputStream inputStream_;

    /** used for encryption and decryption */
    protected Cipher cipher_;

    /**
     * The block size used for the encoding of the eContent field if encoded as
     * indefinite length OCTET STRING
     */
    protected int blockSize_ = -1;

    // -------------------------------------------------------------------//
    //                          public methods                            //
    // -------------------------------------------------------------------//

    /**
     * Returns a string representation of this EncryptedContentInfoStream.
     * 
     * @return A string representation of this EncryptedContentInfoStream.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        // contentType_ must be non-null here; a null content type throws a NullPointerException on
        // this line.
        buff.append("ContentType: " + contentType_.getName() + "\n");
        buff.append("contentEncryptionAlgorithm: " + contentEncryptionAlgorithm_
                + "\n");
        return buff.toString();
    }

    /**
     * Returns true if the EncryptedContentInfoStream has sensible content
     * 
     * @return true if a content stream is set
     */
    public boolean hasContent() {
        return inputStream_ != null;
    }

    /**
     * Returns the content of this EncryptedContentInfoStream as a stream.
     * 
     * @return the content of this EncryptedContentInfoStream as a stream.
     * @exception InternalErrorException
     *                when reading this Stream but the cipher is yet not
     *                initialized.
     */
    public InputStream getInputStream() {
        // getInputStream throws if no cipher has been set up, so setupCipher must be called before
        // reading the content.
        if (cipher_ == null) {
            throw new InternalErrorException("Cipher yet not initialized!");
        }
        else if (inputStream_ != null) {
            // A new CipherInputStream is made on each call, but each one wraps the same
            // inputStream_, so only the first reader gets the full content.
            return new CipherInputStream(inputStream_, cipher_);
        }
        else {
            return null;
        }
    }

    /**
     * Returns the content-encryption algorithm of this
     * EncryptedContentInfoStream.
     * 
     * @return the contentEncryptionAlgorithm_.
     */
    public AlgorithmID getContentEncryptionAlgorithm() {
        return contentEncryptionAlgorithm_;
    }

    /**
     * Returns the content type of this structure.
     * 
     * @return the contentType_.
     */
    public ObjectID getContentType() {
        return contentType_;
    }

    /**
     * Writes the ASN.1 encoding of this object to the given OutputStream. The
     * result is an encoding of an ASN.1 object of type EncryptedContentInfo.
     * 
     * @param outputStream
     *            The OutputStream used for the encoding operation.
     * @exception CMSException
     *                if an exception occurs creating this ASN.1 object.
     * @exception IOException
     *                if an exception occurs writting the encoded object to the
     *                OutputStream.
     */
    public void writeTo(OutputStream outputStream) throws CMSException, IOException {
        DerCoder.encodeTo(toASN1Object(), outputStream);
    }

    /**
     * Creates an <code>ASN1Object</code> for this EncryptedContentInfoStream.
     * The fields have to be set correctly. Otherwise an exception is thrown.
     * If a cipher is set, the content stream is wrapped to be encrypted while
     * it is read.
     * 
     * @return the generated <code>ASN1Object</code>.
     * @exception CMSException
     *                if an exception occurs creating this ASN.1 object.
     * 
     * @see iaik.cms.EncryptedData#toASN1Object()        
     */
    public ASN1Object toASN1Object() throws CMSException {
        if (contentType_ == null) {
            throw new CMSException("contentType field not set!");
        }
        else if (contentEncryptionAlgorithm_ == null) {
            throw new CMSException("contentEncryptionAlgorithm field not set!");
        }

        // The SEQUENCE is definite length only when the block size is 0; the default -1 gives
        // indefinite length.
        SEQUENCE sequence = new SEQUENCE(blockSize_ != 0); // blocksize==0 means: use DER
        sequence.addComponent(contentType_);
        sequence.addComponent(contentEncryptionAlgorithm_.toASN1Object());

        try {
            if (inputStream_ != null) {
                OCTET_STRING encryptedContentTree = null;
                if (blockSize_ > 0) {
                    if (cipher_ != null) {
                        // inputStream_ itself is replaced by the encrypting wrapper, so calling
                        // toASN1Object a second time would wrap it and encrypt it again.
                        inputStream_ = new CipherInputStream(inputStream_, cipher_, blockSize_ );
                    }
                    encryptedContentTree = new OCTET_STRING(inputStream_, blockSize_);
                } else {
                    if (cipher_ != null) {
                        // 1024 is only the buffer size used for reading through the cipher; the
                        // output is still one OCTET STRING.
                        inputStream_ = new CipherInputStream(inputStream_, cipher_, 1024);
                    }
                    encryptedContentTree = new OCTET_STRING(inputStream_);
                } 
                
                // The final argument makes the [0] tag implicit, so the OCTET STRING tag is
                // replaced by [0]; decode must read it the same way.
                ASN1Object eContent = new CON_SPEC(0, encryptedContentTree, true);
                
                sequence.addComponent(eContent);
            }
        }
        catch (Exception e) {
            // Any failure while building the tree is rethrown as a CMSException and only its
            // message is kept.
            throw new CMSException(e.getMessage());
        }

        return sequence;
    }

    /**
     * Returns the block size used for the encoding of the encryptedContent
     * field if encoded as indefinite length OCTET STRING
     *
     * @return the blockSize_
     */
    public int getBlockSize() {
        return blockSize_;
    }

    /**
     * Sets the block size used for the encoding of the eContent field if encoded
     * as indefinite length OCTET STRING
     *
     * @param blockSize_ the block size to set.
     */
    public void setBlockSize(int blockSize_) {
        this.blockSize_ = blockSize_;
    }

    /**
     * Sets up the cipher for decryption, using the algorithm parameters of the
     * content encryption algorithm if they can be obtained.
     * 
     * @param privateKey
     *            The key used for decryption.
     * @exception CMSException
     *                if the algorithm parameters are wrong
     * @exception InvalidKeyException
     *                if the key is illegal.
     * @exception NoSuchAlgorithmException
     *                if the cipher required for decrypting is unknown.
     */
    public void setupCipher(Key privateKey) 
        throws CMSException, InvalidKeyException, NoSuchAlgorithmException {
        AlgorithmParameters params = null; 
        try {
            // If no parameters can be obtained from the algorithm ID, params stays null and the
            // cipher is made without parameters.
            params = securityProvider_.getAlgorithmParameters(contentEncryptionAlgorithm_);
        } catch(Exception ex) {
            // continue without parameters
        }  
        
        try {
            setupCipher(privateKey, params);
        }
        catch (InvalidAlgorithmParameterException e) {
            // The cause of the failure is dropped and only a fixed message is given.
            throw new CMSException("Wrong algorithm parameter!");
        }
    }

    /**
     * Sets up the cipher for decryption.
     * 
     * @param privateKey
     *            The key used for decryption.
     * @param parameter
     *            The algorithm parameters.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal.
     * @exception InvalidKeyException
     *                if the key is illegal.
     * @exception NoSuchAlgorithmException
     *                if the cipher required for decrypting is unknown.
     */
    public void setupCipher(Key privateKey, AlgorithmParameters parameter)
        throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        // contentEncryptionAlgorithm_ must already be set, which decoding does; a null value
        // leaves it to the provider to handle.
        cipher_ = securityProvider_.getCipher(contentEncryptionAlgorithm_,
            Cipher.DECRYPT_MODE, privateKey, parameter);
    }

    /**
     * Sets up the cipher for decryption.
     * 
     * @param privateKey
     *            The key used for decryption.
     * @param parameterSpec
     *            The algorithm parameter spec.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal.
     * @exception InvalidKeyException
     *                if the key is illegal.
     * @exception NoSuchAlgorithmException
     *                if the cipher required for decrypting is unknown.
     */
    public void setupCipher(Key privateKey, AlgorithmParameterSpec parameterSpec)
        throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        cipher_ = securityProvider_.getCipher(contentEncryptionAlgorithm_,
            Cipher.DECRYPT_MODE, privateKey, parameterSpec);
    }

    /**
     * Generates a SecretKey for the given content encryption algorithm of
     * specified keysize and automatically sets up the cipher.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @param keysize_
     *            key length in bits.
     * @return the generated key
     * @exception NoSuchAlgorithmException
     *                if the algorithm is unknown.
     */
    public SecretKey setupCipher(AlgorithmID contentEncryptionAlgorithm,
        int keysize_) throws NoSuchAlgorithmException {
        // A key size of -1 is passed on to the provider; the overload below relies on this to get
        // the provider's default key size.
        SecretKey secretKey = securityProvider_.getKeyGenerator(contentEncryptionAlgorithm,
            keysize_).generateKey();
        try {
            setupCipher(contentEncryptionAlgorithm, secretKey,
                (AlgorithmParameterSpec) null);
            return secretKey;
        }
        catch (InvalidKeyException e) {
            // we just generated the Key ourselves but it was invalid! Internal
            // error!
            throw new InternalErrorException("Internal Key problem.");
        }
        catch (InvalidAlgorithmParameterException e) {
            // The spec passed is always null, so a parameter error here counts as an internal
            // error and not as a caller error.
            throw new InternalErrorException(
                "We don't set an AlgorithmParameter.");
        }
    }

    /**
     * Generates a SecretKey for the given content encryption algorithm of
     * standard keysize and automatically sets up the cipher.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @return the generated key
     * @exception NoSuchAlgorithmException
     *                if the algorithm is unknown.
     */
    public SecretKey setupCipher(AlgorithmID contentEncryptionAlgorithm)
        throws NoSuchAlgorithmException {
        return (SecretKey) setupCipher(contentEncryptionAlgorithm, -1);
    }

    /**
     * Sets up the cipher used for encryption.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @param encryptionKey
     *            The encryption key.
     * @param algorithmParameterSpec
     *            A algorithm parameter spec.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal.
     * @exception InvalidKeyException
     *                if the given key is illegal
     */
    public void setupCipher(AlgorithmID contentEncryptionAlgorithm,
        Key encryptionKey, AlgorithmParameterSpec algorithmParameterSpec)
        throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        // A copy of the algorithm ID is stored, so changes made later by the provider, such as
        // adding an IV, do not reach the caller's object.
        this.contentEncryptionAlgorithm_ = (AlgorithmID) contentEncryptionAlgorithm
            .clone();
        this.cipher_ = securityProvider_.getCipher(contentEncryptionAlgorithm_,
            Cipher.ENCRYPT_MODE, encryptionKey, algorithmParameterSpec);
    }

    /**
     * Sets up the cipher used for encryption.
     * 
     * @param contentEncryptionAlgorithm
     *            The algorithm identifier used for content encryption.
     * @param encryptionKey
     *            The encryption key.
     * @param algorithmParameters
     *            The algorithm parameters.
     * @exception InvalidAlgorithmParameterException
     *                if the parameters are illegal.
     * @exception InvalidKeyException
     *                if the given key is illegal
     */
    public void setupCipher(AlgorithmID contentEncryptionAlgorithm,
        Key encryptionKey, AlgorithmParameters algorithmParameters)
        throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {
        this.contentEncryptionAlgorithm_ = (AlgorithmID) contentEncryptionAlgorithm
            .clone();
        this.cipher_ = securityProvider_.getCipher(contentEncryptionAlgorithm_,
            Cipher.ENCRYPT_MODE, encryptionKey, algorithmParameters);
    }

    // -------------------------------------------------------------------//
    //                          protected methods                         //
    // -------------------------------------------------------------------//

    /**
     * Decodes the pure EncryptedContentInfoStream.
     * 
     * @param inputStream
     *            input stream containing the encoding of the
     *            EncryptedContentInfoStream
     */
    protected void decode(InputStream inputStream) throws CMSParsingException,
    IOException {
        DerInputStream sequence;
        if (inputStream instanceof DerInputStream) {
            sequence = ((DerInputStream) inputStream).readSequence();
        }
        else {
            sequence = new DerInputStream(inputStream).readSequence();
        }

        contentType_ = sequence.readObjectID();

        // The AlgorithmID constructor reads the next element from the sequence stream, so it must
        // come right after the content type.
        contentEncryptionAlgorithm_ = new AlgorithmID(sequence);

        if (sequence.nextTag() == -1) {
            // there is no additional content!
            return;
        }

        // read the encoded encrypted content - implicitly tagged OCTET STRING (tag 4)
        if (sequence.readContextSpecific(4) != 0) {
            throw new IOException("Error parsing encrypted content!");
        }

        // This stream reads the ciphertext from the underlying input and is not buffered; nothing
        // after this field is read.
        inputStream_ = sequence.readOctetString();
    }

    // -------------------------------------------------------------------//
    //                              constructors                          //
    // -------------------------------------------------------------------//

    /**
     * Constructs an EncryptedContentInfoStream from the given input stream.
     * 
     * @param inputStream
     *            The InputStream used for the decoding operation. It must
     *            contain the ASN.1 encoding of an object of type
     *            EncryptedContentInfo.
     * @exception CMSParsingException
     *                if an exception occurs parsing the ASN.1 encoded data.
     * @exception IOException
     *                if an exception occurs reading from the InputStream.
     */
    public EncryptedContentInfoStream(InputStream inputStream)
        throws CMSParsingException, IOException {
        this();
        decode(inputStream);
    }

    /**
     * Create a new EncryptedContentInfoStream with the given content type and
     * content encryption algorithm.
     * 
     * @param contentType
     *            The content type of the EncryptedContentInfoStream.
     * @param contentEncryptionAlgorithm
     *            The content encryption algorithm identifier.
     */

    public EncryptedContentInfoStream(ObjectID contentType,
        AlgorithmID contentEncryptionAlgorithm) {
        this();
        contentType_ = contentType;
        contentEncryptionAlgorithm_ = contentEncryptionAlgorithm;
    }

    /**
     * Create a new EncryptedContentInfoStream with the given content type and
     * some data that is going to be encrypted (and decrypted if received).
     * 
     * @param contentType
     *            The content type of the EncryptedContentInfoStream.
     * @param content
     *            The stream holding the data that is going to be encrypted
     */
    public EncryptedContentInfoStream(ObjectID contentType,
        InputStream content) {
        this();
        inputStream_ = content;
        contentType_ = contentType;
    }

    /**
     * Internal method for creating objects of this type suitable for content
     * encryption.
     */
    protected EncryptedContentInfoStream() {
        // Every constructor calls this one, so securityProvider_ is always set before any
        // setupCipher call.
        securityProvider_ = SecurityProvider.getSecurityProvider();        
    }

    static {
        // debug mode is only on if both the global debug mode and the local flag are set
        debugMode = DebugCMS.getDebugMode() && debugMode;
    }
        
}
