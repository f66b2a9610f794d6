package iaik.cms;

import iaik.DebugCMS;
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
import iaik.asn1.structures.Attribute;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.SecretKey;

/**
 * Implementation of the EnvelopedData type.
 * 
 */
public class EnvelopedDataStream implements ContentStream {
    /**
     * Both class caches are filled lazily on first use by getRecipientInfos() and decode(), so
     * they stay null until one of those runs.
     */
    static Class recipientInfoClass;
    static Class attributeClass;

    /**
     * Unprotected attributes.
     */
    protected Attribute[] unprotectedAttrs_;

    /**
     * Version of the structure.
     */
    protected int version_;

    /**
     * The block size for writing data.
     * For more information see interface description of method writeTo().
     */
    protected int blockSize_;
    
    /**
     * SecretKey that is encrypted using the public key of all recipients.
     */
    protected SecretKey symmetricKey_;

    /**
     * Encrypted content.
     */
    protected EncryptedContentInfoStream encryptedContentInfo_;
    
    /**
     * RecipientInfos for the recipients.
     */
    protected Vector recipientInfos_;
    
    /**
     * Originator info (optional).
     */
    protected OriginatorInfo originatorInfo_;
    
    /**
     * The debug mode.
     */
    private static boolean debugMode = false;

    static {
        // The AND with the field keeps debug output off, because the field starts false, whatever
        // DebugCMS returns.
        debugMode = DebugCMS.getDebugMode() && debugMode;
    }

    /**
     * Get the <code>Class</code> object associated with the class
     * or interface with the given string name. It calles 
     * <code>Class.forName(className)</code>.
     *
     * @param className	The fully qualified name of the desired class.
     * @return			The <code>Class</code> object for the class 
     *					with the specified name.
     */
    static Class loadClass(String className) {
        // This turns a missing class into a NoClassDefFoundError, so callers need no checked
        // exception for a class that ships in the same library.
        try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
    }

    /**
     * Tostring with boolean indicating to give extensive info.
     * 
     * @param optionalInfos if true print the RecipientInfo also.
     */
    public String toString(boolean optionalInfos) {
        // When recipientInfos_ or encryptedContentInfo_ is null this throws a
        // NullPointerException, so call it only on a fully built or decoded instance.
        StringBuffer sb = new StringBuffer();
        sb.append("Version: "+version_+"\n");
        
        // An empty OriginatorInfo is left out here, matching toASN1Object(), which does not encode
        // it either.
        if (originatorInfo_ != null && !originatorInfo_.isEmpty()) {
            sb.append("originatorInfo: "+originatorInfo_+"\n");    
        }
        if (optionalInfos) {
            for (int i=0; i<recipientInfos_.size(); i++) {
                sb.append("\nRecipientInfo "+(i+1)+":{\n");
                sb.append(((RecipientInfo)recipientInfos_.elementAt(i)).toString());
                sb.append("\n}");
            }
        } else {
            sb.append("RecipientInfos: "+recipientInfos_.size()+"\n");    
        }
        
        sb.append("\nEncryptedContentInfo: {\n");
        sb.append(encryptedContentInfo_.toString());
        sb.append("}");
        
        if (unprotectedAttrs_ != null) {
            sb.append("unprotected attributes:\n");
            
            for (int i=0; i<unprotectedAttrs_.length; i++) {
                sb.append(unprotectedAttrs_[i].toString());
            }
        }
        
        return sb.toString();    
    }
    
    /**
     * ToString.
     */
    public String toString() {
        return toString(false);
    }

    /**
     * Encodes the DER representation and writes it directly
     * to an output stream.
     *
     * @param out	the output stream to write to.
     * @param blockSize the size of block to be read from the input 
     *					stream in one step and transmitted to the
     *					underlying output stream. This is an 
     *					approximate size only. The real size depend
     *					on the type of underlying stream block chiper. 
     * @see		DerCoder
     * @exception IOException	if an I/O related error occurred.
     */
    public void writeTo(OutputStream out, int blockSize) throws IOException {
        try {
            DerCoder.encodeTo(toASN1Object(blockSize), out);
        } catch (CMSException ex) { 
            throw new IOException(ex.toString()); 
        }
    }

    /**
	 * Encodes the DER representation and writes it directly
	 * to an output stream.
	 *
	 * @param out	the output stream to write to.
	 * @see		DerCoder
	 * @exception IOException	if an I/O related error occurred.
     */
    public void writeTo(OutputStream out) throws IOException {
        try {
            DerCoder.encodeTo(toASN1Object(), out);
        } catch (CMSException ex) { 
            throw new IOException(ex.toString()); 
        }
    }

    /**
     * Encode this EnvelopedData into the DER representation
     * with the contained encrypted content read from the underlying input
     * stream.
     *
     * @param blockSize the size of block to be read from the input 
     *					stream in one step and transmitted to the
     *					underlying output stream. This is an 
     *					approximate size only. The real size depend
     *					on the type of underlying stream block chiper. 
     * @return the ASN.1 presentation structure of the EnvelopedData.
     * @see ASN1Object
     */
    protected ASN1Object toASN1Object(int blockSize) throws CMSException {
        // Zero or a negative value falls back to blockSize_. As blockSize_ starts at -1, an unset
        // block size reaches the content info and SEQUENCE as -1.
        if (blockSize <= 0)   
            blockSize = blockSize_;
 
        // The default constructor always creates the vector, so this check fails only if a
        // subclass has cleared the field.
        if (recipientInfos_ == null) 
            throw new CMSException("No recipients specified.");
        
        try { 
            // encrypt content encryption key for all recipients
            // with their public keys
            if (symmetricKey_ != null) {
                // Every call encrypts the content encryption key again for each recipient. The key
                // therefore has to be held here, and is non-null only for instances built from
                // plaintext data. Decoded instances skip this step.
                Enumeration en = recipientInfos_.elements();
                while (en.hasMoreElements()) {
                    ((RecipientInfo)en.nextElement()).encryptKey(symmetricKey_);
                }
            }
            
            // set the block size of the encrypted content
            encryptedContentInfo_.setBlockSize(blockSize);
            
            // build CMS EnvelopedData
            // the EnvelopedData basic type
            ConstructedType enveloped_data = new SEQUENCE(blockSize != 0);
            // add the version Number
            enveloped_data.addComponent(new INTEGER(version_));
                
            // add originatorInfo if available
            if (originatorInfo_ != null && !originatorInfo_.isEmpty())
                enveloped_data.addComponent(new CON_SPEC(0, originatorInfo_.toASN1Object(), true));
            
            // add a sequence of recipientInfos
            enveloped_data.addComponent(RecipientInfo.encodeSequence(recipientInfos_));
                
            // add encryptedContentInfo
            enveloped_data.addComponent(encryptedContentInfo_.toASN1Object());
            
            // Attributes are encoded as [1] only when the array has entries. A null or empty array
            // produces no field, so decoding gives back null.
            if (unprotectedAttrs_ != null && unprotectedAttrs_.length > 0) {
                ASN1Object unprotectedAttrs = ASN.createSetOf(unprotectedAttrs_);
                enveloped_data.addComponent(new CON_SPEC(1, unprotectedAttrs, true));
            }
            
            return enveloped_data;
        } catch (CodingException ex) { throw new CMSException(ex.toString()); }
    }

    /**
     * Encode this EnvelopedData into the DER representation
     * with the contained encrypted content read from the 
     * underlying input stream.
     *
     * @return the ASN.1 presentation structure of the EnvelopedData.
     * @see ASN1Object
     * @see iaik.asn1.ASN1Object
     */
    public ASN1Object toASN1Object() throws CMSException {
        // -1 means that the block size set through setBlockSize is used.
        return toASN1Object(-1);
    }

    /**
     * Return an unprotected attribute with the given oid.
     *
     * @return the found attribute, or <CODE>null</CODE> if no
     *				attribute was found with the given oid.
     */
    public Attribute getUnprotectedAttribute(ObjectID oid) {
        // Returns the first attribute whose type matches, so duplicates after it are never
        // reached.
        if (unprotectedAttrs_ == null) return null;
        for (int i=0; i<unprotectedAttrs_.length; i++) {
            if (unprotectedAttrs_[i].getType().equals(oid))
                return unprotectedAttrs_[i];
        }
        return null;
    }

    /**
     * Returns the unprotected attributes of
     * this EnvelopedData or <CODE>null</CODE> if
     * no attributes are available.
     */
    public Attribute[] getUnprotectedAttributes() {
        return unprotectedAttrs_;
    }
    
    /**
     * Returns the encrypted content info of
     * this EnvelopedData
     */
    public EncryptedContentInfoStream getEncryptedContentInfo() {
        return encryptedContentInfo_;
    }
    
    /**
     * Method that tries to find a RecipientInfo that is for 
     * the given keyIdentifier for retrieve the secret symetric key 
     * from this structure.
     * 
     * @param keyIdentifier the identifier.
     * @return the found RecipientInfo, or <CODE>null</CODE> if no matching
     *		   RecipientInfo was found;
     */
    public RecipientInfo getRecipientInfo(KeyIdentifier keyIdentifier) {
        // Recipients are searched in insertion order, and the first match wins.
        Enumeration en = recipientInfos_.elements();
        RecipientInfo recipientInfo;
        while (en.hasMoreElements()) {
            recipientInfo = (RecipientInfo)en.nextElement();
            if (recipientInfo.isRecipientInfoFor(keyIdentifier))
                return recipientInfo;
        }
        return null;
    }
    
    /**
     * Method that tries to find a RecipientInfo in this structure
     * that is for the given cert for retrieve the secret symetric key 
     * from this structure.
     * 
     * @param cert
     * @return the found RecipientInfo, or <CODE>null</CODE> if no matching
     *		   cert was found;
     */
    public RecipientInfo getRecipientInfo(X509Certificate cert) {
        Enumeration en = recipientInfos_.elements();
        RecipientInfo recipientInfo;
        while (en.hasMoreElements()) {
            recipientInfo = (RecipientInfo)en.nextElement();
            // isRecipientInfoFor(cert) returns a CertificateIdentifier and not a boolean; a
            // non-null result means the recipient matches.
            if (recipientInfo.isRecipientInfoFor(cert) != null)
                return recipientInfo;
        }
        return null;
    }
    
    /**
     * Get the RecipientInfos in this EnvelopedData instance.
     *
     * @return the RecipientInfos in this EnvelopedData instance.
     */
    public RecipientInfo[] getRecipientInfos() {
        // The class is loaded by name on first call and cached in the static field. Concurrent
        // first calls may each load it, which yields the same Class object.
        return (RecipientInfo[])Util.toArray(recipientInfos_, 
            (recipientInfoClass == null) ?
            recipientInfoClass = loadClass("iaik.cms.RecipientInfo") : recipientInfoClass);
    }
    
    /**
     * Get the originator info.
     * 
     * @return originator info, or <CODE>null</CODE> no
     *		   originator info is available.
     */
    public OriginatorInfo getOriginatorInfo() {
        return originatorInfo_;
    }

    /**
     * Get the version number.
     *
     * @return the version number.
     */
    public int getVersion() {
        return version_;
    }

    /**
     * Get the enveloped data InputStream.
     *
     * @return InputStream for reading the decrypted content data.
     */
    public InputStream getInputStream() {
        // This gives decrypted data only after one of the setupCipher methods has installed the
        // content encryption key.
        return encryptedContentInfo_.getInputStream();
    }

    /**
     * Setup the data encryption chipher with the given
     * content encryption key.
     * 
     * @param key
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws CMSException
     */
    public void setupCipher(Key key)
        throws InvalidKeyException, NoSuchAlgorithmException, CMSException
    {
        encryptedContentInfo_.setupCipher(key);
    }
    
    /**
     * Setup the data encryption chipher with the key 
     * that is encrypted in the RecipientInfo that is for
     * the recipient's certificate <CODE>cert</CODE>.
     * 
     * @param recipientKey
     * @param cert
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws CMSException
     */
    public void setupCipher(Key recipientKey, X509Certificate cert)
        throws InvalidKeyException, NoSuchAlgorithmException, CMSException
    {
        // This overload does a linear scan. It is needed because decryptKey needs the
        // CertificateIdentifier that matched as well as the RecipientInfo.
        Key contentEncryptionKey;
        
        RecipientInfo recipientInfo = null;
        //get the encrypted content encryption key from the recipientInfo
        CertificateIdentifier certID = null;
        Enumeration en = recipientInfos_.elements();
        while (en.hasMoreElements()) {
            recipientInfo = (RecipientInfo)en.nextElement();
            
            certID = recipientInfo.isRecipientInfoFor(cert);
            if (certID != null)
                break;
        }
        
        // The test is on certID and not on recipientInfo, because recipientInfo still holds the
        // last element visited when nothing matched.
        if (certID == null)
            throw new CMSException("No recipient for the given recipient identifier included!");
               
        //decrypt the key
        contentEncryptionKey = recipientInfo.decryptKey(recipientKey, certID);
        
        setupCipher(contentEncryptionKey);
    }

    /**
     * Setup the data encryption chipher with the key 
     * that is encrypted in the RecipientInfo that is for
     * the recipient's identifier keyIdentifier.
     * 
     * @param recipientKey	key of the recipient.
     * @param keyIdentifier	identifier for the recipientKey.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws CMSException
     */
    public void setupCipher(Key recipientKey, KeyIdentifier keyIdentifier)
        throws InvalidKeyException, NoSuchAlgorithmException, CMSException {
        
        // A null result means no RecipientInfo matched the identifier; this is reported as a
        // CMSException.
        RecipientInfo recipientInfo = getRecipientInfo(keyIdentifier);
        if (recipientInfo == null)
            throw new CMSException("No recipient for the given recipient identifier included!");

        // now try to decrypt the content encryption key from the recipientInfo
        Key contentEncryptionKey = recipientInfo.decryptKey(recipientKey, keyIdentifier);
        
        // setup content encryption cipher with decrypted key
        setupCipher(contentEncryptionKey);
    }
    
    /**
     * Setup the data encryption chipher with the key 
     * that is at the <CODE>index</CODE> position of the RecipientInfos
     * of this structure
     * with the recipient's key <CODE>recipientKey</CODE>.
     * 
     * @param recipientKey
     * @param index
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws CMSException
     */
    public void setupCipher(Key recipientKey, int index)
        throws InvalidKeyException, NoSuchAlgorithmException, CMSException    
    {
        // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from Vector and not a
        // CMSException.
        RecipientInfo recipientInfo = 
            (RecipientInfo)recipientInfos_.elementAt(index);
        
        //decrypt the key
        Key contentEncryptionKey = recipientInfo.decryptKey(recipientKey);
 
        //now setup content encryption cipher with decrypted key
        setupCipher(contentEncryptionKey);
    }
    
    /**
     * Get block size. -- 0 means: chunk transfer
     * with indefinite block length encoding.
     */
    public int getBlockSize() {
        return blockSize_;
    }
    
    /**
     * Set block size. -- 0 means: chunk transfer
     * with indefinite block length encoding.
     *
     * @param blockSize the size of block to be read from the input 
     *					stream in one step and transmitted to the
     *					underlying output stream. This is an 
     *					approximate size only. The real size depend
     *					on the type of underlying stream block chiper. 
     */
    public void setBlockSize(int blockSize) {
        // The value is stored unchecked. toASN1Object treats 0 or less as "use this field", and 0
        // also selects indefinite-length encoding.
        blockSize_ = blockSize;
    }
    
    /**
     * Sets the unprotected attributes.
     * 
     * @param unprotectedAttrs the array of unprotected attributes.
     */
    public void setUnprotectedAttributes(Attribute[] unprotectedAttrs) {
        // The version is raised to 2 even when the argument is null or empty, although no
        // attributes are encoded in that case.
        unprotectedAttrs_ = unprotectedAttrs;
        version_ = 2;
    }
    
    /**
     * Add a RecipientInfo.
     * 
     * @param recipientInfo the RecipientInfo to be added.
     */
    public void addRecipientInfo(RecipientInfo recipientInfo) {
        recipientInfos_.addElement(recipientInfo);
        
        // Any RecipientInfo with a non-zero version raises the structure version to 2. Removing
        // recipients later never lowers it again.
        if (recipientInfo.getVersion() > 0)
            version_ = 2;
    }
    
    /**
     * Sets the RecipientInfos.
     * This will replace all already registered RecipientInfos.
     * 
     * @param recipientInfos the new RecipientInfos to be set.
     */
    public void setRecipientInfos(RecipientInfo[] recipientInfos) {
        // Clears first so that earlier recipients do not remain. A null array throws only after
        // the clear, which leaves the list empty.
        recipientInfos_.removeAllElements();
        
        for (int i=0; i<recipientInfos.length; i++) {
            // Elements go through addRecipientInfo so that each one's version can raise version_.
            addRecipientInfo(recipientInfos[i]);
        }
    }
    
    /**
     * Sets the OriginatorInfo.
     * This will replace any already registered OriginatorInfo.
     * 
     * @param originatorInfo originator info to be added.
     */
    public void setOriginatorInfo(OriginatorInfo originatorInfo) {
        originatorInfo_ = originatorInfo;
        // Setting any originator info, even null, forces version 2.
        version_ = 2;
    }

    /**
     * Get the OID of the structures content type.
     * 
     * @return the OID of the structures content type.
     */
    public ObjectID getContentType() { 
        return ObjectID.cms_envelopedData; 
    }

    /**
     * Decode the given data and store the decoded values in this object. 
     * 
     * @param in    InputStream that contains the DER encoded EnvelopedData.
     */
    public void decode(InputStream in)
        throws CMSParsingException, IOException {
        
        // Plain streams are wrapped so that sequence and context-specific tags can be read. An
        // existing DerInputStream is used as it is, so its read position carries over.
        if (!(in instanceof DerInputStream)) in = new DerInputStream(in);
        DerInputStream envelopeddata = ((DerInputStream)in).readSequence();
        // read and check version number
        version_ = envelopeddata.readInteger().intValue();
        
        // try to parse optional originator info
        if (envelopeddata.nextIsContextSpecific()) {
            // A context-specific tag right after the version can only be originatorInfo [0]. Any
            // other tag number is rejected.
            int id = envelopeddata.readContextSpecific(16);
            if (id != 0)
                throw new CMSParsingException("Invalid OriginatorInfo tag: " + id);
            originatorInfo_ = new OriginatorInfo(envelopeddata);
        }
        
        // now parse sequence of at least one recipientInfo        
        recipientInfos_ = Util.getVector(RecipientInfo.parseRecipientInfos(envelopeddata));

        // The encrypted content is read from the same stream, so the content is not buffered here.
        // Content-info parsing must come before the trailing attributes.
        encryptedContentInfo_ = new EncryptedContentInfoStream(envelopeddata);
        // Only [1] unprotectedAttrs may follow the encrypted content; this is checked next.
        if (envelopeddata.nextIsContextSpecific()) {
            try {
	            // decode unprotected attributes
	            int id = envelopeddata.readContextSpecific(17);
	            if (id != 1)
	               throw new CMSParsingException("Invalid tag for unprotected attributes: " + id);
	            unprotectedAttrs_ = (Attribute[])ASN.parseSequenceOf(DerCoder.decode(envelopeddata),
	                (attributeClass == null) ?
	                attributeClass = loadClass("iaik.asn1.structures.Attribute") : attributeClass);
            } catch (CodingException ex) {
        	    throw new CMSParsingException("Error parsing unprotected attributes: " + ex.getMessage());
            }
        }
    }

    /**
     * Constructor that takes an input stream and tries
     * to decode a CMS CHOICE EnvelopedData instance from it.
     *
     * @param in    InputStream that contains the DER encoded EnvelopedData.
     */
    public EnvelopedDataStream(InputStream in) throws IOException, CMSParsingException {
        // this() sets up the empty recipient vector and the defaults that decode then overwrites.
        this();
        decode(in);
    }
    
    /**
     * Constructor that takes an array of RecipientInfos and an
     * EncryptedContentInfoStream and builds your EnvelopedDataStream instance.
     * Note that the given RecipientInfos must be already initialized.
     * 
     * @param recipientInfos
     * @param encryptedContentInfo
     */
    public EnvelopedDataStream(RecipientInfo[] recipientInfos, 
        EncryptedContentInfoStream encryptedContentInfo) {
        // this() must run first, because setRecipientInfos clears and fills the vector that it
        // creates.
        this();
        setRecipientInfos(recipientInfos);
        encryptedContentInfo_ = encryptedContentInfo;
    }

    /**
     * Constructor that takes the data value and the encryption algorithm
     * to create an EnvelopedData instance.
     *
     * @param data	content to be enveloped.
     * @param algorithm	the encryption algorithm with which to encrypt
     * 						the content.
     * @param keyLength the key length if applicable. If not required it
     * 				    will be ignored.
     *
     * @exception NoSuchAlgorithmException	If the encryption algorithm is not
     *					supported by the used security providers.
     */
    public EnvelopedDataStream(InputStream data,
        AlgorithmID algorithm, int keyLength) throws NoSuchAlgorithmException {
        // Plain data is tagged with the cms_data content type.
        this(ObjectID.cms_data, data, algorithm, keyLength);
    }

    /**
     * Constructor that takes the data value and the encryption algorithm
     * to create an EnvelopedData instance.
     *
     * @param contentType the OID of the content type to be enveloped.
     * @param data	content to be enveloped.
     * @param algorithm	the encryption algorithm with which to encrypt
     * 						the content.
     * @param keyLength the key length if applicable. If not required it
     * 				    will be ignored.
     *
     * @exception NoSuchAlgorithmException	If the encryption algorithm is not
     *					supported by the used security providers.
     */
    public EnvelopedDataStream(ObjectID contentType, InputStream data,
            AlgorithmID algorithm, int keyLength) throws NoSuchAlgorithmException
    {
        this();
        // setupCipher creates the content encryption key and returns it. It is kept so that
        // toASN1Object can wrap it for each recipient later.
        encryptedContentInfo_ = new EncryptedContentInfoStream(contentType, data);
        symmetricKey_ = encryptedContentInfo_.setupCipher(algorithm, keyLength);
    }

    /**
     * Constructor that takes the data value and the encryption algorithm
     * to create an EnvelopedData instance.
     *
     * @param data	content to be enveloped.
     * @param algorithm	the encryption algorithm with which to encrypt
     * 						the content.
     *
     * @exception NoSuchAlgorithmException	If the encryption algorithm is not
     *					supported by the used security providers.
     */
    public EnvelopedDataStream(InputStream data, AlgorithmID algorithm)
        throws NoSuchAlgorithmException {
        // A key length of -1 leaves the key length to the algorithm.
        this(ObjectID.cms_data, data, algorithm, -1);
    }

    /**
     * Constructor that takes the data value and the encryption algorithm
     * to create an EnvelopedData instance.
     *
     * @param contentType the OID of the content type to be enveloped.
     * @param data	content to be enveloped.
     * @param algorithm	the encryption algorithm with wich to encrypt
     * 						the content.
     *
     * @exception NoSuchAlgorithmException	If the encryption algorithm is not
     *					supported by the used security providers.
     */
    public EnvelopedDataStream(ObjectID contentType, InputStream data, AlgorithmID algorithm)
        throws NoSuchAlgorithmException
    {
        this(contentType, data, algorithm, -1);
    }
    
    /**
     * Default constructor.
     */
    protected EnvelopedDataStream() {
        // Starts at version 0. Later setters only raise it to 2.
        version_ = 0;
        recipientInfos_ = new Vector();
        // -1 marks "not set". toASN1Object then passes it on unchanged.
        blockSize_ = -1;
    }

}
