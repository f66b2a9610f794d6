package iaik.cms;

import iaik.DebugCMS;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.EncodeListener;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.CryptoUtils;
import iaik.utils.EOFListener;
import iaik.utils.NotifyEOFInputStream;
import iaik.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Streaming CMS DigestedData: the digest is computed as content flows through a DigestInputStream,
 * and the digest field is read or written only after the content has been consumed.
 */
public class DigestedDataStream implements EOFListener, EncodeListener, ContentStream {

    public static final int IMPLICIT = 1;

    public static final int EXPLICIT = 2;

    protected DigestedDataStream() {
        // -1 means no block size is set, so definite-length encoding is used unless one is
        // configured.
        blockSize_ = -1;
        mode_ = IMPLICIT;
    }

/**
 * Create a new DigestedData content type with the given content input stream and digest algorithm.
 * This creates a DigestedData in EXPLICIT mode; the digest is computed while the content
 * is read from the input stream.
 *
 * @param contentInput the input stream containing the content data to digest
 * @param digestAlgorithm  the algorithm to be used to compute the digest
 * @throws IOException if the digest algorithm is not supported by the provider.
  */
  public DigestedDataStream(InputStream contentInput, AlgorithmID digestAlgorithm) throws IOException {
    // The null checks come before setupMessageDigest because it wraps inputStream_ at once.
    this();

    if (digestAlgorithm == null) {
      throw new IOException("No digestAlgorithm specified!");
    }
    if (contentInput == null) {
      throw new IOException("No input stream supplied!");
    }

    inputStream_ = contentInput;
    mode_ = EXPLICIT;
    contentType_ = ObjectID.cms_data;
    digestAlgorithm_ = digestAlgorithm;

    try {
      setupMessageDigest(digestAlgorithm_, true);
    } catch (NoSuchAlgorithmException ex) {
        throw new IOException(ex.getMessage());
    }
  }

/**
 * Create a new DigestedDataStream object by decoding an contentInfo encoding supplied as an InputStream.
 * This parses the header information and sets up the MessageDigest. After this call the digest
 * will be computed while reading the content.
 *
 * @param derContentInfo        a rewindable InputStream containing an DER/BER-encoded contentInfo value
 * @throws CMSParsingException  if the encoding does not represent an contentInfo
 * @throws IOException          if an I/O error occurs reading from the given derContentInfo.
 */
  public DigestedDataStream(InputStream derContentInfo) throws CMSParsingException, IOException {
    this();
    decode(derContentInfo);
  }

/**
 * Create a new DigestedDataStream with the given parameters.
 * The DigestedData can only be used for supplying a digest for verification.
 *
 * @param contentType       the optional content type for the DigestedData
 * @param digestAlgorithm   the algorithm used for computing the digest
 * @param digest            the digest already computed for the content.
 */
  public DigestedDataStream(ObjectID  contentType, AlgorithmID digestAlgorithm, byte[] digest) {
    this();
    mode_ = EXPLICIT;
    contentType_ = contentType;
    encapContentInfo_  = new EncapsulatedContentInfoStream(contentType);
    digestAlgorithm_ = digestAlgorithm;
    digestValue = digest;
    if (contentType_ != null && !contentType_.equals(ObjectID.cms_data)) {
      version_ = 2;
    }
  }

/**
 * Create a new DigestedDataStream for a given content type and the supplied input stream.
 * In IMPLICIT mode the content is included in the encoding; in EXPLICIT mode it is not
 * and has to be transmitted separately.
 *
 * @param contentType            the OID specifying the content type.
 * @param contentInput           the input stream containing the content data to digest
 * @param digestAlgorithm        the algorithm to be used to compute the digest
 * @param mode                   the mode EXPLICIT or IMPLICIT for producing an detached CMS.
 * @throws CMSException if the parameters are invalid or the digest algorithm is not supported.
 */
  public DigestedDataStream(ObjectID contentType, InputStream contentInput, AlgorithmID digestAlgorithm, int mode)
    throws CMSException
  {
    this();

    if (digestAlgorithm == null) {
      throw new CMSException("No digestAlgorithm specified!");
    }

    if ((mode != IMPLICIT) && (mode != EXPLICIT)) {
      throw new CMSException("Illegal mode specification: " + mode + "!");
    }

    if (contentInput == null) {
      throw new CMSException("No data input stream specified!");
    }

    contentType_ = contentType;
    mode_ = mode;
    inputStream_ = contentInput;
    // Cloned so the caller's AlgorithmID can change without affecting this object.
    digestAlgorithm_ = (AlgorithmID)digestAlgorithm.clone();

    if (!contentType_.equals(ObjectID.cms_data)) {
      version_ = 2;
    }

    try {
      // The flag is ignored here; it only wraps inputStream_ so reading it feeds the digest.
      setupMessageDigest(digestAlgorithm_, false);
    } catch (NoSuchAlgorithmException ex) {
        throw new CMSException(ex.getMessage());
    }
  }

/**
 * create a new DigestedDataStream with the given content input stream and content type data.
 *
 * @param contentInput       the content input stream to be protected
 * @param digestAlgorithm    the digest algorithm to be used for digest computation
 * @param mode               the mode (IMPLICIT or EXPLICIT)
 * @throws CMSException      if the digest algorithm is not supported by the provider or when an error occurs.
 */
  public DigestedDataStream(InputStream contentInput, AlgorithmID digestAlgorithm, int mode) throws CMSException {
    this(ObjectID.cms_data, contentInput, digestAlgorithm, mode);
  }

  protected int             version_ = 0;
  protected int             mode_;
  protected AlgorithmID     digestAlgorithm_;
  protected ObjectID    contentType_;
  protected InputStream     inputStream_;
  protected EncapsulatedContentInfoStream encapContentInfo_;
  MessageDigest messageDigest;
  byte[] computedDigest;
  byte[] digestValue;
  private static boolean debugMode = false;
  DerInputStream derInput;
  protected int blockSize_;

  static {
    // Debug stays off because the field starts false and is combined with AND.
    debugMode = DebugCMS.getDebugMode() && debugMode;
  }

  public String toString(boolean complete) {
    StringBuffer sb = new StringBuffer();
    sb.append("Version: " + version_ + "\n");
    if (digestAlgorithm_ != null) {
      sb.append("digestAlgorithm: " + digestAlgorithm_.getName());
    }
    sb.append("encapContentInfo: " + encapContentInfo_);
    sb.append("\n");
    sb.append("digest: " + Util.toString(digestValue));
    return sb.toString();
  }

  public String toString() {
    return toString(false);
  }

  protected ASN1Object toASN1Object(int blockSize) throws CMSException{

    if (digestAlgorithm_ == null) {
      throw new CMSException("digestAlgorithm not set!");
    }

    if (blockSize <= 0) {
      blockSize = blockSize_;
    }

    // IMPLICIT builds the encapsulated info from the digesting stream at every call, so the
    // content can only be written once; a second encoding would read an exhausted stream.
    if (mode_ == IMPLICIT) {
      if (messageDigest == null) {
        throw new CMSException("Message Digest not initialized for digest computation!");
      }
      if (inputStream_ == null) {
        throw new CMSException("InputStream not set!");
      }
      encapContentInfo_ = new EncapsulatedContentInfoStream(inputStream_, contentType_);
      encapContentInfo_.setBlockSize(blockSize);
    } else {
      if (encapContentInfo_ == null) {
        encapContentInfo_ = new EncapsulatedContentInfoStream(contentType_);
      }
    }

    // Always indefinite length because the content length may not be known before it is streamed.
    ConstructedType asn1DigestedData = new SEQUENCE(true);

    asn1DigestedData.addComponent(new INTEGER(version_));
    asn1DigestedData.addComponent(digestAlgorithm_.toASN1Object());
    asn1DigestedData.addComponent(encapContentInfo_.toASN1Object());
    if (digestValue != null) {
      asn1DigestedData.addComponent(new OCTET_STRING(digestValue));
    } else {
      // the digest value is filled in when the content has been read during encoding
      ASN1Object encryptedDigest = new OCTET_STRING();
      encryptedDigest.addEncodeListener(this, 1);
        asn1DigestedData.addComponent(encryptedDigest);
    }
    return asn1DigestedData;
  }

  public ASN1Object toASN1Object() throws CMSException{
    return toASN1Object(-1);
  }


  @Override
public ObjectID getContentType() {
    return ObjectID.cms_digestedData;
  }

/**
 * Return the input stream from which the digested content can be read.
 * @return the InputStream from which the content can be read or null if none is set.
 */
  public InputStream getInputStream() {
    return inputStream_;
  }

/**
 * Set the block size to be used for encoding of the digested data (and of the nested content value).
 *
 * @param blockSize  the block size to be used for encoded nested byte[] or -1 to use parser default or no specification.
*/
  public void setBlockSize(int blockSize) {
    blockSize_ = blockSize;
  }

/**
 * Return the block size to be used for encoding of the content specified by this content data.
 *
 * @return int the block size to be used for encoded nested byte[] or -1 to use parser default or no specification.
 */
  public int getBlockSize() {
    return blockSize_;
  }

  public void setDigest(byte[] digest) {
    digestValue = digest;
  }

  public byte[] getDigest() {
    return digestValue;
  }

  public AlgorithmID getDigestAlgorithm() {
    return digestAlgorithm_;
  }

  public int getVersion() {
    return version_;
  }

  public ObjectID getEncapsulatedContentType() {
    return contentType_;
  }

/**
 * Reads a from the given derContentInfo stream and populates this object from the values parsed.
 * After parsing the header information and setting up the MessageDigest, the digest
 * will be computed while reading the content.
 * After passing the end-of-stream of the content, the digest value is parsed from the encoding.
 * If no content is included, the digest value is parsed immediately.
 *
 * @param derContentInfo a DerInputStream/a BerInputStream or an InputStream rewindable via mark/reset.
 *
 * @throws IOException if an I/O error occurs reading from the provided stream.
 *                     if the encoding does not contain a valid contentInfo value.
 *
 */
  public void decode(InputStream derContentInfo) throws CMSParsingException, IOException {
    DerInputStream dis;
    if (derContentInfo instanceof DerInputStream) {
      dis = (DerInputStream)derContentInfo;
    } else {
      dis = new DerInputStream(derContentInfo);
    }
    // The SEQUENCE reader is kept in a field because notifyEOF reads the trailing digest from it
    // later.
    derInput = dis.readSequence();

    version_ = derInput.readInteger().intValue();

    digestAlgorithm_ = new AlgorithmID(derInput);

    encapContentInfo_ = new EncapsulatedContentInfoStream(derInput);
    contentType_ = encapContentInfo_.getContentType();

    // Without content the digest field follows at once, so it is read now.
    if (!encapContentInfo_.hasContent()) {
      mode_ = EXPLICIT;
      notifyEOF();
    } else {
      inputStream_ = encapContentInfo_.getContentInputStream();
      try {
        setupMessageDigest(digestAlgorithm_, true);
        // The EOF notifier wraps the DigestInputStream, so the digest is complete when the
        // listener reads the trailing digest field.
        inputStream_ = new NotifyEOFInputStream(inputStream_);
        ((NotifyEOFInputStream)inputStream_).addEOFListener(this);
      } catch (NoSuchAlgorithmException ex) {
        throw new IOException("No implementation for hash algorithm: " + ex.getMessage());
      }
    }
  }

  void setupMessageDigest(AlgorithmID  digestAlgorithm, boolean setupComputed)
    throws NoSuchAlgorithmException {

    // ignore digestAlgorithm and setupComputed

    try {
      // Uses the field digestAlgorithm_, not the parameter; callers must set the field first.
      messageDigest = digestAlgorithm_.getMessageDigestInstance("Entrust");
    } catch (Exception ex) {
        messageDigest = digestAlgorithm_.getMessageDigestInstance();
    }

    // The wrapper always digests the stream, and the computedDigest path is never taken here, so
    // verify digests lazily.
    inputStream_ =  new DigestInputStream(inputStream_, messageDigest);
  }

/**
 * Verifies the digest value parsed against the digest computed over the content.
 *
 * @throws CMSException if no digest value was parsed or the MessageDigest is not initialized.
 * @return boolean true if the digest values match.
*/
  public boolean verify() throws CMSException {
    if (digestValue == null) {
      throw new CMSException("digest value not parsed from encoding!");
    }

    // A cached digest makes repeated verify calls consistent; MessageDigest.digest resets its
    // state, so calling it twice would give the digest of empty input.
    if (computedDigest != null) {
      return CryptoUtils.equalsBlock(computedDigest, digestValue);
    }
    if (messageDigest == null) {
      throw new CMSException("MessageDigest not initialized for digest computation!");
    }

    // Valid only after the content stream has been read to the end; earlier the digest covers a
    // prefix.
    computedDigest = messageDigest.digest();
    return CryptoUtils.equalsBlock(computedDigest, digestValue);
  }

  public void writeTo(OutputStream os, int blockSize) throws IOException {
    try {
      DerCoder.encodeTo(toASN1Object(blockSize), os);
    } catch (CMSException ex) {
        throw new IOException(ex.toString());
    }
  }

  public void writeTo(OutputStream os) throws IOException {
    try {
      DerCoder.encodeTo(toASN1Object(), os);
    } catch (CMSException ex) {
        throw new IOException(ex.toString());
    }
  }

@Override
  public void notifyEOF() throws IOException{
    // Must run only after the content is fully consumed, because the digest OCTET STRING comes
    // after it in the same sequence.
    digestValue = derInput.readOctetStringByteArray();
  }

  @Override
public void encodeCalled(ASN1Object object, int order) throws CodingException {

     try{
       // A preset digest, as from the digest-only constructor, takes precedence over any computed
       // value.
       if (digestValue != null) {
           object.setValue(digestValue);
     } else {
         if (messageDigest == null)
           throw new CodingException("Message Digest not initialized!");
         // Cached in digestValue so a later getDigest or verify sees the same value.
         digestValue = messageDigest.digest();
           object.setValue(digestValue);
     }
    } catch (Exception e) {
      throw new CodingException("Unable to encrypt digest: " + e.getMessage());
    }
  }

}
