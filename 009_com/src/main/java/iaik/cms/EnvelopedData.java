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
import iaik.asn1.structures.Attribute;
import iaik.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

/**
 * This class implements the Cryptographic Message Syntax "EnvelopedData"-type. <br>
 * EnvelopedData is defined as follows: 
 * <p><pre>
 * EnvelopedData ::= SEQUENCE {
 *       version CMSVersion,
 *       originatorInfo [0] IMPLICIT OriginatorInfo OPTIONAL,
 *       recipientInfos RecipientInfo,
 *       encryptedContentInfo EncryptedContentInfo,
 *       unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL }
 * </pre></p>
 *
 * @see iaik.cms.EnvelopedDataStream
 */
public class EnvelopedData extends EnvelopedDataStream implements Content {
  
// inherits documentation from its supertype.
  public byte[] getEncoded() throws CMSException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      DerCoder.encodeTo(toASN1Object(), out);
      return out.toByteArray();
    } catch (IOException ex) {
      throw new CMSException(ex.getMessage());
    }
  }

// inherits documentation from its supertype.
  protected ASN1Object toASN1Object(int blockSize) throws CMSException {
    // A zero or negative block size falls back to the stored one; a positive result makes the
    // outer SEQUENCE and the content info use indefinite-length block encoding.
    if (blockSize <= 0)
      blockSize = blockSize_;

    // Encoding requires a recipient list; an empty list passes this check and yields an empty SET.
    if (recipientInfos_ == null)
      throw new CMSException("No recipients specified.");
      
    /* encrypt the symmetric key, if present */
    if (symmetricKey_ != null) {
      // Each recipient encrypts the same content key, so the key must already exist; when it is
      // null, as after decoding or the two-argument constructor, recipients are encoded as they
      // stand.
      for (Enumeration elements = recipientInfos_.elements(); 
           elements.hasMoreElements(); ) {
        ((RecipientInfo) elements.nextElement()).encryptKey(symmetricKey_);
      }
    }
    
    encryptedContentInfo_.setBlockSize(blockSize);
    // The SEQUENCE is marked indefinite-length only when blockSize is still positive after the
    // fallback above.
    ConstructedType envelopedData = new SEQUENCE(blockSize > 0);
    try {
      envelopedData.addComponent(new INTEGER(version_));
      /* OriginatorInfo is only added if it is present and not empty */
      if (originatorInfo_ != null && !originatorInfo_.isEmpty())
        envelopedData.addComponent(new CON_SPEC(0, originatorInfo_.toASN1Object(), true));
      // Component order must follow the ASN.1 definition: version, optional [0], recipients,
      // content info, optional [1].
      envelopedData.addComponent(ASN.createSetOf(recipientInfos_));
      envelopedData.addComponent(encryptedContentInfo_.toASN1Object());
    
      // A null or empty attribute array leaves the optional [1] field out entirely instead of
      // encoding an empty SET.
      if (unprotectedAttrs_ != null && unprotectedAttrs_.length > 0) {
        ASN1Object asnUnprotectedAttrs = ASN.createSetOf(unprotectedAttrs_);
        envelopedData.addComponent(new CON_SPEC(1, asnUnprotectedAttrs, true));
      }
    } catch (CodingException ex) {
      throw new CMSException(ex.toString());
    }
    return envelopedData;
  }
  
  /**
   * Returns the content of this EnvelopedData object.
   * 
   * @return the content of this EnvelopedData object.
   */
  public byte[] getContent() {
    // Only valid when encryptedContentInfo_ is an EncryptedContentInfo; any other content info
    // type throws ClassCastException.
    return ((EncryptedContentInfo) encryptedContentInfo_).getContent();
  }
  
// inherits documentation from its super type.
  public void decode(InputStream in) throws CMSParsingException, IOException {
    // The stream is wrapped only when needed, so a caller's DerInputStream is read in place and
    // its position moves past this EnvelopedData.
    if (!(in instanceof DerInputStream))
      in = new DerInputStream(in);
    
    DerInputStream envelopedData = ((DerInputStream) in).readSequence();
    version_ = envelopedData.readInteger().intValue();

    /*  OriginatorInfo is optional; its implicit tag is read as a SEQUENCE (16) */
    if (envelopedData.nextIsContextSpecific()) {
      // The implicit [0] tag replaces the SEQUENCE tag of OriginatorInfo, so the reader is told to
      // treat it as tag 16; any context-specific tag other than 0 at this position is rejected.
      int tag = envelopedData.readContextSpecific(16);
      if (tag != 0)
        throw new CMSParsingException("Invalid OriginatorInfo tag: " + tag);
      originatorInfo_ = new OriginatorInfo(envelopedData);
    } 
    // Recipient infos are read before the content info because the stream is strictly sequential.
    recipientInfos_ = Util.getVector(RecipientInfo.parseRecipientInfos(envelopedData));

    encryptedContentInfo_ = new EncryptedContentInfo();
    encryptedContentInfo_.decode(envelopedData);

    /* unprotected attributes are optional; their implicit tag is read as a SET (17) */
    if (envelopedData.nextIsContextSpecific()) {
      try {
        // Unprotected attributes carry an implicit [1] tag in place of the SET tag, hence 17; a
        // context-specific tag other than 1 here fails the parse.
        int tag = envelopedData.readContextSpecific(17);
        if (tag != 1)
          throw new CMSParsingException("Invalid tag for unprotected attributes: " + tag);  
        ASN1Object attributesASN1 = DerCoder.decode(envelopedData);
        unprotectedAttrs_ = (Attribute[]) 
          ASN.parseSequenceOf(attributesASN1, Attribute.class);
      } catch (CodingException ex) {
        throw new CMSParsingException("Error parsing unprotected attributes: " + ex.getMessage());
      }
    }
  }
  
// inherits documentation from its super type.
  public void decode(ASN1Object object) throws CMSParsingException {
    try {
      // The object is re-encoded to DER and parsed by the stream decoder, so both decode paths
      // share one parser.
      decode(new ByteArrayInputStream(DerCoder.encode(object)));
    } catch (IOException ex) {
      throw new CMSParsingException(ex.getMessage());
    }
  }

  /**
   * Create a new EnvelopedData object by decoding the specified 
   * input. This method decodes an IOStream as 
   * ASN1-DER-encoded EnvelopedData.
   * @param  envDataDer  The input stream
   * @exception IOException
   *    if an I/O error occurs.
   * @exception  CMSParsingException
   *    if any other error occurs.
   */
  public EnvelopedData(InputStream envDataDer) throws IOException, CMSParsingException {
    // This constructor skips this(), so only the fields set by decode are initialized here.
    decode(envDataDer);
    return;
  }

  /**
   * Create a new EnvelopedData object from the specified ASN1Object.
   * @param  envData  The ASN1Object.
   * @exception  CMSParsingException
   *    if any error occurs.
   */
  public EnvelopedData(ASN1Object envData) throws CMSParsingException {
    this();
    decode(envData);
    return;
  }

  /**
   * Create a new EnvelopedData object.
   * 
   * @param recipientInfos An array of one or more 
   * <code>RecipientInfo</code> objects. One for each recipient.
   * @param encryptedContentInfo The <code>EncryptedContentInfo</code>-Object.
   */
  public EnvelopedData(RecipientInfo[] recipientInfos, EncryptedContentInfo encryptedContentInfo) {
    this();
    setRecipientInfos(recipientInfos);
    encryptedContentInfo_ = encryptedContentInfo;
    return;
  }

  /**
   * Create a new EnvelopedData object by specifying the content to be
   * enveloped and the algorithm to encrypt the content with a 
   * randomly generated key. The <code>EnvelopedData</code> object may then either
   * be encoded directly with the method <code>getEncoded</code> or
   * recipients may be added which will then use the generated symmetric
   * key to share it with the recipients.
   * 
   * @param contentType The <code>ObjectID</code> of the content.
   * @param content The unencrypted content.
   * @param algorithm The symmetric key algorithm to use for
   *      encrypting the content.
   * @param keySize the size of the created key
   * @exception  NoSuchAlgorithmException
   *    if the specified algorithm is not implemented.
   */
  public EnvelopedData(ObjectID contentType, byte[] content, AlgorithmID algorithm,
                       int keySize) throws NoSuchAlgorithmException {
    this();
    encryptedContentInfo_ = new EncryptedContentInfo(contentType, content);
    // The returned key is kept so recipients added later can encrypt it when the object is
    // encoded.
    symmetricKey_ = encryptedContentInfo_.setupCipher(algorithm, keySize);
  }
  
  /**
   * Create a new EnvelopedData object by specifying the content to be
   * enveloped and the algorithm to encrypt the content with a 
   * randomly generated key. The <code>EnvelopedData</code> object may then either
   * be encoded directly with the method <code>getEncoded</code> or
   * recipients may be added which will then use the generated symmetric
   * key to share it with the recipients.
   * The content-type will be set to <tt>ObjectID.cms_data</tt>.
   * 
   * @param content The unencrypted content.
   * @param algorithm the symmetric key algorithm to use for encrypting the content
   * @param keySize the size of the created key
   * @exception  NoSuchAlgorithmException
   *    if the specified algorithm is not implemented.
   */
  public EnvelopedData(byte[] content, AlgorithmID algorithm, int keySize)
    throws NoSuchAlgorithmException {
    this(ObjectID.cms_data, content, algorithm, keySize);
    return;
  }

  /**
   * Create a new EnvelopedData object by specifying the content to be
   * enveloped and the algorithm to encrypt the content with a 
   * randomly generated key. The <code>EnvelopedData</code> object may then either
   * be encoded directly with the method <code>getEncoded</code> or
   * recipients may be added which will then use the generated symmetric
   * key to share it with the recipients.
   * 
   * @param contentType The <code>ObjectID</code> of the content.
   * @param content The unencrypted content.
   * @param algorithm The symmetric key algorithm to use for
   *      encrypting the content.
   * @exception  NoSuchAlgorithmException
   *    if the specified algorithm is not implemented.
   */
  public EnvelopedData(ObjectID contentType, byte[] content, AlgorithmID algorithm)
    throws NoSuchAlgorithmException {
    // A key size of -1 leaves the choice of key length to setupCipher.
    this(contentType, content, algorithm, -1);
    return;
  }

  /**
   * Create a new EnvelopedData object by specifying the plain text to be
   * enveloped and the algorithm to encrypt the plain text with a 
   * randomly generated key. <code>EnvelopedData</code> object may then either
   * be encoded directly with the method <code>getEncoded</code> or
   * recipients may be added which will then use the generated symmetric
   * key to share it with the recipients.
   * The content-type will be set to <tt>ObjectID.cms_data</tt>.
   *
   * @param content The unencrypted plain text.
   * @param algorithm The symmetric key algorithm to use for
   *      encrypting the plain text.
   * @exception  NoSuchAlgorithmException
   *    if the specified algorithm is not implemented.
   */
  public EnvelopedData(byte[] content, AlgorithmID algorithm)
    throws NoSuchAlgorithmException {
    this(ObjectID.cms_data, content, algorithm, -1);
    return;
  }

  protected EnvelopedData() {
    super();
    return;
  }

}
