package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

/**
 * In-memory variant of DigestedDataStream: the content is held as a byte array, so the digest is
 * computed once at construction or decode time instead of while a stream is read.
 */
public class DigestedData extends DigestedDataStream implements Content {

    protected DigestedData() {}

/**
 * Create a new DigestedData content type with the given content and digest algorithm.
 * This creates a DigestedData in EXPLICIT mode; the digest is computed immediately
 * and kept as the digest value.
 *
 * @param content          the content data to digest
 * @param digestAlgorithm  the algorithm to be used to compute the digest
 * @throws NoSuchAlgorithmException  throws when the digest algorithm is not supported by the provider.
  */
  public DigestedData(byte[] content, AlgorithmID digestAlgorithm) throws NoSuchAlgorithmException {
    this();
    this.content = content;
    mode_ = EXPLICIT;
    contentType_ = ObjectID.cms_data;
    encapContentInfo_  = new EncapsulatedContentInfo(contentType_);
    digestAlgorithm_ = digestAlgorithm;
    // Passing false stores the result in digestValue, which is what toASN1Object encodes.
    setupMessageDigest(digestAlgorithm_, false);
  }


/**
 * Create a new DigestedData object by decoding an contentInfo encoding supplied as an InputStream.
 *
 * @param derContentInfo        a rewindable InputStream containing an DER/BER-encoded contentInfo value
 * @throws CMSParsingException  if the encoding does not represent an contentInfo
 * @throws IOException          if an I/O error occurs reading from the given derContentInfo.
 */
  public DigestedData(InputStream derContentInfo) throws CMSParsingException, IOException {
    this();
    decode(derContentInfo);
  }

/**
 * Create a new DigestedData object from the ASN.1 object representing a CMS DigestedData.
 *
 * @param asn1CMSDigestedData   the ASN1Object representing an CMS DigestedData
 * @throws CMSParsingException  if the ASN1Object does not represent an CMS DigestedData value
 */
  public DigestedData(ASN1Object asn1CMSDigestedData) throws CMSParsingException {
    this();
    decode(asn1CMSDigestedData);
  }

/**
 * Create a new DigestedData with the given parameters.
 * The DigestedData can only be used for supplying a digest for verification.
 *
 * @param contentType       the optional content type for the DigestedData
 * @param digestAlgorithm   the algorithm used for computing the digest
 * @param digest            the digest already computed for the content.
 */
  public DigestedData(ObjectID  contentType, AlgorithmID digestAlgorithm, byte[] digest) {
    this();
    mode_ = EXPLICIT;
    contentType_ = contentType;
    encapContentInfo_  = new EncapsulatedContentInfo(contentType);
    digestAlgorithm_ = digestAlgorithm;
    digestValue = digest;
    // Version 0 only for plain data content; any other encapsulated type forces version 2. A null
    // contentType keeps version 0.
    if (contentType_ != null && !contentType_.equals(ObjectID.cms_data)) {
      version_ = 2;
    }
  }

/**
 * Create a new DigestedData for a given content type.
 * In IMPLICIT mode the content is included in the encoding; in EXPLICIT mode it is not
 * and has to be transmitted separately.
 *
 * @param contentType            the OID specifying the content type.
 * @param content                the content to digest
 * @param digestAlgorithm        the algorithm to be used to compute the digest
 * @param mode                   the mode (IMPLICIT or EXPLICIT)
 * @throws CMSException          if the digest algorithm is not supported by the provider or the mode is invalid.
 */
  public DigestedData(ObjectID contentType, byte[] content, AlgorithmID digestAlgorithm, int mode)
    throws CMSException
  {
    this();

    if (digestAlgorithm == null) {
      throw new CMSException("No digestAlgorithm specified!");
    }

    // Only the two mode constants 1 and 2 are accepted; anything else fails before any state is
    // set.
    if ((mode != IMPLICIT) && (mode != EXPLICIT)) {
      throw new CMSException("Illegal mode specification: " + mode + "!");
    }

    contentType_ = contentType;
    mode_ = mode;
    this.content = content;

    // Runs before the digest is set up, so a null contentType fails with NullPointerException
    // rather than a CMSException.
    if (!contentType_.equals(ObjectID.cms_data)) {
      version_ = 2;
    }

    // IMPLICIT embeds the bytes in the encapsulated content info; EXPLICIT leaves only the type,
    // so the receiver must obtain the content separately.
    if (mode_ == IMPLICIT) {
      encapContentInfo_ = new EncapsulatedContentInfo(content, contentType_);
    } else {
      encapContentInfo_  = new EncapsulatedContentInfo(contentType_);
    }

   // The algorithm is cloned so later changes to the caller's AlgorithmID do not alter this
   // object.
   digestAlgorithm_ = (AlgorithmID)digestAlgorithm.clone();

   try {
      // Passing false writes the result straight into digestValue, which is what toASN1Object
      // encodes; a null content throws here and is rethrown as CMSException.
      setupMessageDigest(digestAlgorithm_, false);
   } catch (NoSuchAlgorithmException ex) {
      throw new CMSException(ex.getMessage());
    }

 }

/**
 * create a new DigestedData with content type data.
 *
 * @param content            the content to be protected
 * @param digestAlgorithm    the digest algorithm to be used for digest computation
 * @param mode               the mode (IMPLICIT or EXPLICIT)
 * @throws CMSException      if the digest algorithm is not supported by the provider or when an error occurs.
 */
  public DigestedData(byte[] content,
                      AlgorithmID digestAlgorithm,
                      int mode) throws CMSException {

    // Plain-data shortcut; the version stays 0.
    this(ObjectID.cms_data, content, digestAlgorithm, mode);

  }

  byte[] content;

  public String toString(boolean complete) {
    StringBuffer sb = new StringBuffer();
    sb.append("Version: " + version_ + "\n");
    if (digestAlgorithm_ != null) {
      sb.append("digestAlgorithm: " + digestAlgorithm_.getName());
    }
    sb.append("ContentInfo: " + encapContentInfo_);
    sb.append("\n");
    sb.append("digest: " + Util.toString(digestValue));
    return sb.toString();
  }


  protected ASN1Object toASN1Object(int blockSize) throws CMSException {

    if (digestAlgorithm_ == null) {
      throw new CMSException("No digest algorithm set!");
    }

    if (encapContentInfo_ == null) {
      throw new CMSException("No content info set!");
    }

    // A non-positive argument falls back to the configured block size; if that is also
    // non-positive (default -1) the encoding uses definite lengths.
    if (blockSize <= 0) {
      blockSize = blockSize_;
    }

    if (blockSize > 0) {
      encapContentInfo_.setBlockSize(blockSize);
    }

    // Indefinite-length SEQUENCE only when a block size is in effect, matching the chunked content
    // encoding.
    ConstructedType asn1DigestedData = new SEQUENCE(blockSize > 0);

    asn1DigestedData.addComponent(new INTEGER(version_));
    asn1DigestedData.addComponent(digestAlgorithm_.toASN1Object());
    asn1DigestedData.addComponent(encapContentInfo_.toASN1Object());
    // Unlike the stream variant, the digest is written directly; there is no encode listener.
    asn1DigestedData.addComponent(new OCTET_STRING(digestValue));
    
    return asn1DigestedData;
  }

  public byte[] getEncoded() throws CMSException {
      try {
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          // Encodes with the block size from blockSize_ because the inherited toASN1Object passes
          // -1.
          DerCoder.encodeTo(toASN1Object(), bout);
          return bout.toByteArray();
      } catch (IOException ex) {
          throw new CMSException(ex.getMessage());
      }
  }

/**
 * Return the content if one is set.
 * @return byte[] the content or null if none is set.
 */
  public byte[] getContent() {
    return content;
  }


/**
 * Return an InputStream from which the content being digested can be read or
 * null if none is set.
 *
 * @return the InputStream from which the content can be read or null if none is set.
 */
  public InputStream getInputStream() {
    if (content == null) {
      return null;
    } else {
      return (new ByteArrayInputStream(content));
    }
  }


/**
 * Reads a from the given derContentInfo stream and populates the contentInfo object from the values parsed.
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

    // Field order follows the CMS DigestedData SEQUENCE: version, digestAlgorithm,
    // encapContentInfo, digest.
    dis = dis.readSequence();
    version_ = dis.readInteger().intValue();
    digestAlgorithm_ = new AlgorithmID(dis);

    encapContentInfo_ = new EncapsulatedContentInfo(dis);
    contentType_ = encapContentInfo_.getContentType();

    // Detached content: mode becomes EXPLICIT and no digest is computed, so verify will throw
    // until a MessageDigest exists.
    if (!encapContentInfo_.hasContent()) {
      mode_ = EXPLICIT;
    } else {
      // With embedded content the digest is computed immediately into computedDigest, so verify
      // only compares the two arrays.
      content = ((EncapsulatedContentInfo)encapContentInfo_).getContent();
      try {
        setupMessageDigest(digestAlgorithm_, true);
      } catch (NoSuchAlgorithmException ex) {
        throw new CMSParsingException(ex.getMessage());
      }
    }
    // Read last because the digest follows the encapsulated content in the encoding; the content
    // was already fully buffered above.
    digestValue = dis.readOctetStringByteArray();
  }

/**
 * Populates this object by decoding the given ASN.1 object.
 * The ASN1Object is DER encoded and then parsed from that encoding.
 *
 * @param asn1DigestedData  the ASN1Object representing the contentInfo.
 *
 */
  public void decode(ASN1Object asn1DigestedData) throws CMSParsingException {

    try {
      // Round-trips through DER so one stream-based parser handles both input forms.
      decode(new ByteArrayInputStream(DerCoder.encode(asn1DigestedData)));
    } catch (IOException ex) {
      throw new CMSParsingException(ex.getMessage());
    }
  }


  /**
   * Overrides the stream version, which wraps an input stream, and digests the byte array in one
   * step instead.
   */
  protected void setupMessageDigest(AlgorithmID digestAlgorithm, boolean setupComputed)
    throws NoSuchAlgorithmException {

    try {
      // The named provider is tried first; any failure there, not only a missing provider, falls
      // back to the default provider lookup.
      messageDigest = digestAlgorithm.getMessageDigestInstance("Entrust");
    } catch (Exception ex) {
        messageDigest = digestAlgorithm.getMessageDigestInstance();
    }

    // Checked after the digest instance is obtained, so a missing content is reported as
    // NoSuchAlgorithmException.
    if (content == null) {
      throw new NoSuchAlgorithmException("No content to digest!");
    }

    messageDigest.update(content);

    if (setupComputed) {
      computedDigest = messageDigest.digest();
    } else {
      digestValue = messageDigest.digest();
    }
  }
}
