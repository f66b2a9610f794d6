package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.utils.InternalErrorException;
import iaik.utils.TracedInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a ContentInfo as a defined in RFC2630.
 */
public class ContentInfo {



  static Class contentClass;
  static Class encryptedDataClass;


  static Class envelopedDataClass;

  static Class signedDataClass;


  static Class digestedDataClass;


  static Class dataClass;

  static {
    registry = new ObjectRegistry();
    // Binds each content-type OID to the class that create instantiates; the cached Class fields
    // keep each name lookup to a single load.
    register(ObjectID.cms_data, (dataClass != null ? dataClass : (dataClass = loadClass("iaik.cms.Data"))));
    register(ObjectID.cms_digestedData, (digestedDataClass != null ? digestedDataClass :
                                         (digestedDataClass = loadClass("iaik.cms.DigestedData"))));
    register(ObjectID.cms_signedData, (signedDataClass != null ? signedDataClass :
                                        (signedDataClass = loadClass("iaik.cms.SignedData"))));
    register(ObjectID.cms_envelopedData, (envelopedDataClass != null ? envelopedDataClass :
                                         (envelopedDataClass = loadClass("iaik.cms.EnvelopedData"))));

    register(ObjectID.cms_encryptedData, (encryptedDataClass != null ? encryptedDataClass :
                                         (encryptedDataClass = loadClass("iaik.cms.EncryptedData"))));

  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // A missing built-in content class is treated as a linkage error, so class initialization
      // fails rather than leaving the registry partly filled.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The encoded content as traced while decoding.
   */
  byte[] tracedData;

  /**
   * The content type.
   */
  ObjectID contentType;

  /**
   * The content.
   */
  Content content;

  /**
   * The class id -> data object mapping
   */
  private static ObjectRegistry registry; // made by the static block above, before it registers

  /**
   * Returns a string representation of this ContentInfo.
   *
   * @param veryVerbose If this parameter is set to true the contents
   * of the ContentInfo is also written to the returned String.
   *
   * @return a string representation of this ContentInfo.
   */
  public String toString(boolean veryVerbose) {
    StringBuffer buf = new StringBuffer();

    buf.append("ContentType: "+contentType.getName()+" {\n");

    if (this.content == null)
      buf.append("No content!\n");
    else
      buf.append(this.content.toString(veryVerbose)+"\n}");

    return buf.toString();
  } // toString

  /**
   * Returns a string representation of this ContentInfo.
   *
   * @return a string representation of this ContentInfo.
   */
  public String toString() {
    return this.toString(false);
  } // toString

  /**
   * Sets the content to be enclosed in this ContentInfo.
   *
   * @param content The content to be sent.
   */
  public void setContent(Content content) {
    this.contentType = content.getContentType();
    this.content = content;
  } // setContent

  /**
   * Returns the content type of this ContentInfo.
   *
   * @return The content type of this ContentInfo.
   */
  public ObjectID getContentType() {
    return this.contentType;
  } // getContentType

  /**
   * Returns the content input stream of this ContentInfo.
   *
   * @return The contentInputStream of this ContentInfo.
   */
  public InputStream getContentInputStream() {
    if (this.tracedData == null)
      return null;
    return new ByteArrayInputStream(this.tracedData);
  } // getContentInputStream

   /**
   * Returns the content of this ContentInfo.
   *
   * @return The content of this ContentInfo.
   */
  public Content getContent() {
    return this.content;
  } // getContent

  /**
   * Write this data ContentInfo to the specified output stream.
   *
   * @param outStream The OutputStream this ContentInfo is to be written to.
   * @exception CMSException if this ContentInfo is incomplete (content missing).
   * @exception IOException if an I/O error occurs.
   */
  public void writeTo(OutputStream outStream) throws CMSException, IOException {
    DerCoder.encodeTo(this.toASN1Object(), outStream);
  } // writeTo

  /**
   * Returns a byte[] representation (DER-encoding) of the complete
   * ContentInfo.
   *
   * @return a byte[] representation of the complete ContentInfo.
   * @exception CMSException if the ContentInfo cannot be encoded, e.g. content
   * missing.
   */
  public byte[] toByteArray() throws CMSException {
    try {
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();

      DerCoder.encodeTo(this.toASN1Object(), outStream);
      return outStream.toByteArray();
    }
    catch (IOException ex) {
      throw new CMSException(ex.getMessage());
    }
  } // toByteArray

  /**
   * Returns the ASN.1 representation of ContentInfo.
   *
   * @return The ASN.1 representation of this ContentInfo.
   * @exception CMSException if the ContentInfo cannot be encoded, e.g. content missing.
   */
  public ASN1Object toASN1Object() throws CMSException {
    if (this.contentType == null) {
      throw new CMSException("Cannot create ASN.1 object. At least the content type must be set!");
    }
    // The encoding is indefinite-length only when the content reports a positive block size;
    // otherwise it is definite.
    boolean indefinite = content != null ? content.getBlockSize() > 0 : false;
    ConstructedType asn1Object = new SEQUENCE(indefinite);

    asn1Object.addComponent(this.contentType);

    // The SEQUENCE and content type are built before the null check, so a missing content is
    // reported only after that work is done.
    if (this.content != null) {
      CON_SPEC content = new CON_SPEC(0, this.content.toASN1Object());
      content.setIndefiniteLength(indefinite);
      asn1Object.addComponent(content);
    }
    else
      throw new CMSException("CMS ContentInfo with empty content not allowed!");

    return asn1Object;
  } // toASN1Object

  /**
   * Decodes the ContentInfo from the given DerInputStream.
   *
   * @param in The DerInputStream.
   * @exception IOException If a parsing error occurs decoding this object.
   * @exception CMSParsingException If a parsing error occurs decoding this object.
   */
  protected void decode(DerInputStream in)
    throws CMSParsingException, IOException {

    DerInputStream derIn = in.readSequence();

    this.contentType = derIn.readObjectID();

    // read cms content (implicitly tagged with contentType)
    DerInputStream tmpIn = derIn.readContextSpecific();

    try {
      this.content = create(this.contentType);
    }
    catch (CMSException ex) {
      throw new CMSParsingException(ex.getMessage());
    }

    // The stream is traced so the raw encoded content bytes can later be returned by
    // getContentInputStream.
    TracedInputStream tracedIn = new TracedInputStream(tmpIn);
    this.content.decode(tracedIn);
    this.tracedData = tracedIn.getTracedData();

    // no need to read in inner stream -> set next tag to -1
    tmpIn.nextTag();
  } // decode

  /**
   * Creates an ContentInfo out of the contents of the given input stream.
   *
   * @param in The input stream containing the ContentInfo to read in.
   *
   * @exception CMSParsingException If a parsing error occurs decoding this object.
   * @exception IOException If a parsing error occurs decoding this object.
   */
  public ContentInfo(InputStream in)
    throws CMSParsingException, IOException {

    if (in instanceof DerInputStream)
      decode((DerInputStream)in);
    else
      decode(new DerInputStream(in));
  } // ContentInfo

  /**
   * Creates a ContentInfo from an ASN1Object.
   *
   * @param asn1Object The ASN.1 representation of the ContentInfo as a ASN1Object.
   * @exception CMSParsingException if the ASN1Object does not represent a ContentInfo
   * or an error occurs when parsing asn1Object.
   */
  public ContentInfo(ASN1Object asn1Object) throws CMSParsingException {
    // The ASN.1 object is re-encoded to DER and then parsed, so both constructors use the same
    // decode path.
    byte[] objBytes = DerCoder.encode(asn1Object);

    ByteArrayInputStream inStream = new ByteArrayInputStream(objBytes);

    try {
      decode(new DerInputStream(inStream));
    }
    catch (IOException ioEx) {
      // Reading from a byte array should never fail with I/O, so such a failure is reported as an
      // internal error.
      throw new InternalErrorException("Error form ByteArrayInputStream!", ioEx);
    }
  } // ContentInfo

  /**
   * Constructs a new ContentInfo object with the given Content.
   *
   * @param content The content to be included in the ContentInfo.
   */
  public ContentInfo(Content content) {
    this.contentType = content.getContentType();
    this.content = content;
  } // ContentInfo

  /**
   * Empty constructor.
   */
  private ContentInfo() {} // ContentInfo

  public static void register(ObjectID oid, Class cls)
  {
    // The Content interface is passed as the base type, so only classes usable as Content belong
    // in this registry.
    registry.register(contentClass != null ? contentClass : (contentClass = loadClass("iaik.cms.Content")), oid,
                      cls);
  }

  public static Content create(ObjectID oid, ASN1Object obj) throws CMSParsingException {
    try {
      Content result = create(oid);
      result.decode(obj);
      return result;
    } catch (CMSException ex) {
      throw new CMSParsingException(ex.getMessage());
    }
  }

  public static Content create(ObjectID oid) throws CMSException
  {
    try {
      // Creates a new instance for each call; an OID with no registered class causes CMSException.
      return (Content) registry.create(contentClass != null ? contentClass : (contentClass = loadClass
          ("iaik.cms.Content")), oid, false);
    } catch (InstantiationException ex) {
      throw new CMSException("No CMS type registered for the given object ID!");
    }
  }

} // ContentInfo
