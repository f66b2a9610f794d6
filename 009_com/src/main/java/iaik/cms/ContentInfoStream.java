package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a ContentInfo as a defined in RFC2630, but only the content type
 * and the content as InputStream are decoded. If the decoded content is needed
 * it must be done explicitly calling the getContent() method. The decoding is
 * than done from the encoded InputStream.
 *
 */
public class ContentInfoStream {


  static Class contentStreamClass;
  static Class encryptedDataStreamClass;


  static Class envelopedDataStreamClass;

  static Class signedDataStreamClass;


  static Class digestedDataStreamClass;


  static Class dataStreamClass;


  static {
    registry = new ObjectRegistry();
    // Streaming counterparts are registered under the same OIDs as in ContentInfo, but in a
    // separate registry.
    register(ObjectID.cms_data, (dataStreamClass != null ? dataStreamClass :
                                 (dataStreamClass = loadClass("iaik.cms.DataStream"))));
    register(ObjectID.cms_digestedData, (digestedDataStreamClass != null ? digestedDataStreamClass :
                                         (digestedDataStreamClass = loadClass("iaik.cms.DigestedDataStream"))));
    register(ObjectID.cms_signedData, (signedDataStreamClass != null ? signedDataStreamClass :
                                       (signedDataStreamClass = loadClass("iaik.cms.SignedDataStream"))));
    register(ObjectID.cms_envelopedData, (envelopedDataStreamClass != null ? envelopedDataStreamClass :
                                          (envelopedDataStreamClass = loadClass("iaik.cms.EnvelopedDataStream"))));
    register(ObjectID.cms_encryptedData, (encryptedDataStreamClass != null ? encryptedDataStreamClass :
                                          (encryptedDataStreamClass = loadClass("iaik.cms.EncryptedDataStream"))));

  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Holds the still-undecoded [0] content; it can be read only once, because it reads forward
   * only.
   */
  DerInputStream encodedStream;

  /**
   * The content type.
   */
  ObjectID contentType;

  /**
   * The content.
   */
  ContentStream content;

  private static ObjectRegistry registry; // made by the static block above, before it registers

  /**
   * Flag if the contentInputStream is already hold by a content.
   */
  boolean contentConsumed = false;

  /**
   * Returns a string representation of this ContentInfo.
   *
   * @param veryVerbose If this parameter is set to true the contents
   * of the ContentInfoStream is also written to the returned String.
   *
   * @return a string representation of this ContentInfoStream.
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
   * Returns a string representation of this ContentInfoStream.
   *
   * @return a string representation of this ContentInfoStream.
   */
  public String toString() {
    return this.toString(false);
  } // toString

  /**
   * Sets the content to be enclosed in this ContentInfoStream.
   *
   * @param content The content to be sent.
   */
  public void setContent(ContentStream content) {
    this.contentType = content.getContentType();
    this.content = content;
  } // setContent

  /**
   * Returns the content type of this ContentInfoStream.
   *
   * @return The content type of this ContentInfoStream.
   */
  public ObjectID getContentType() {
    return this.contentType;
  } // getContentType

  /**
   * Returns the contentInputStream of this ContentInfoStream.
   *
   * @return The stream holding the encoded content.
   */
  public InputStream getContentInputStream() {
    // The caller now owns the raw stream, so toASN1Object will not try to decode it again.
    this.contentConsumed = true;
    return this.encodedStream;
  } // getContentInputStream

   /**
   * Returns the content of this ContentInfoStream.
   * Note, that the encoded content of this ContentInfoStream is consumed. A new
   * encoded stream of the returned content can be obtained using toASN1Object().
   *
   * @return The content of this ContentInfoStream.
   * @exception CMSParsingException Thrown if the encoded content from the
   * inputstream can not be parsed.
   * @exception IOException Thrown if an IO error occurs parsing the content.
   */
  public ContentStream getContent() throws CMSParsingException, IOException {
    // Decodes lazily on first access, reading encodedStream; later calls return the cached
    // content.
    if (this.content != null)
      return this.content;

    decodeContent();
    return this.content;
  } // getContent

  /**
   * Write this data ContentInfoStream to the specified output stream.
   *
   * @param outStream The OutputStream this ContentInfoStream is to be written to.
   * @exception CMSException if this ContentInfoStream is incomplete (content missing).
   * @exception IOException if an I/O error occurs.
   */
  public void writeTo(OutputStream outStream) throws CMSException, IOException {
    DerCoder.encodeTo(this.toASN1Object(), outStream);
  } // writeTo

  /**
   * Returns the ASN.1 representation of ContentInfoStream.
   *
   * @return The ASN.1 representation of this ContentInfoStream.
   * @exception CMSException if the ContentInfoStream cannot be encoded, e.g. content missing.
   */
  public ASN1Object toASN1Object() throws CMSException {
    if (this.contentType == null) {
      throw new CMSException("Cannot create ASN.1 object. " +
                             "At least the content type must be set!");
    }
    // Encoding defaults to indefinite length; only a content with block size exactly 0 gives
    // definite length. The default -1 counts as indefinite here, unlike in ContentInfo.
    boolean indefinite = true;
    if (content != null)
      indefinite = content.getBlockSize() != 0;

    ConstructedType asn1Object = new SEQUENCE(indefinite);

    asn1Object.addComponent(this.contentType);

    // An encoded stream that has not been read yet is decoded now so it can be re-encoded; once it
    // has been handed out through getContentInputStream, content stays null and the exception
    // below is thrown.
    if (!this.contentConsumed) {
      try {
        decodeContent();
      }
      catch (IOException ioEx) {
        throw new CMSException(ioEx.getMessage());
      }
    }

    if (this.content != null) {
      CON_SPEC content = new CON_SPEC(0, this.content.toASN1Object());
      content.setIndefiniteLength(indefinite);
      asn1Object.addComponent(content);
    } else {
      throw new CMSException("CMS ContentInfo with empty" +
                             " content not allowed!");
    }

    return asn1Object;
  } // toASN1Object


  /**
   * Decodes the content.
   *
   * @exception CMSParsingException if an error occurs parsing the ASN.1 encoded
   * Content.
   */
  private void decodeContent() throws CMSParsingException, IOException {
    // A ContentInfoStream built from a ContentStream has no encodedStream, so nothing is decoded
    // and content stays as it was set.
    if (this.encodedStream != null) {
      try {
        this.content = create(this.contentType);
      }
      catch (CMSException ex) {
        throw new CMSParsingException(ex.getMessage());
      }
      this.content.decode(this.encodedStream);
      // Marks the stream as consumed, so it is never decoded a second time.
      this.contentConsumed = true;
    }
  } // decodeContent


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
    // but do not try to decode
    this.encodedStream = derIn.readContextSpecific();
  } // decode

  /**
   * Creates a ContentInfo out of the contents of the given input stream.
   *
   * @param in The input stream containing the ContentInfo to read in.
   *
   * @exception CMSParsingException If a parsing error occurs decoding this object.
   * @exception IOException If a parsing error occurs decoding this object.
   */
  public ContentInfoStream(InputStream in)
    throws CMSParsingException, IOException {

    this();
    if (in instanceof DerInputStream)
      decode((DerInputStream)in);
    else
      decode(new DerInputStream(in));
  } // ContentInfoStream

  /**
   * Constructs a new ContentInfoStream object with the given Content.
   *
   * @param content The content to be included in the ContentInfo Stream.
   */
  public ContentInfoStream(ContentStream content) {
    this();
    this.contentType = content.getContentType();
    this.content = content;
  } // ContentInfoStream

  /**
   * Empty constructor.
   */
  private ContentInfoStream() {} // ContentInfoStream


  public static void register(ObjectID oid, Class cls) {
    registry.register(contentStreamClass != null ? contentStreamClass :
                      (contentStreamClass = loadClass("iaik.cms.ContentStream")), oid, cls);
  }

  public static ContentStream create(ObjectID oid, InputStream inStream) throws CMSParsingException, IOException {
    try {
      ContentStream result = create(oid);
      // The input stream is left unchecked for null; the decode implementation decides how to
      // handle it.
      result.decode(inStream);
      return result;
    } catch (CMSException ex) {
      throw new CMSParsingException(ex.getMessage());
    }
  }

  public static ContentStream create(ObjectID oid) throws CMSException {
    try {
      return (ContentStream) registry.create(contentStreamClass != null ? contentStreamClass :
                                             (contentStreamClass = loadClass("iaik.cms.ContentStream")), oid,
                                             false);
    } catch (InstantiationException ex) {
      throw new CMSException("No CMS type registered for the given object ID!");
    }
  }

} // ContentInfoStream
