package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.utils.InternalErrorException;
import iaik.utils.StreamCopier;
import iaik.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Buffered variant: the content is held as a byte array, so it can be encoded more than once and
 * inspected after parsing.
 */
public class EncapsulatedContentInfo extends EncapsulatedContentInfoStream {

    protected EncapsulatedContentInfo() {
    }

/**
 * Create a new EncapsulatedContentInfo from contentInfo stored in the given derContentInfo stream.
 *
 * @param derContentInfo        a DER/BER-encoded EncapsulatedContentInfo to be parsed.
 * @throws CMSParsingException  if the encoding does not represent an EncapsulatedContentInfo
 * @throws IOException          if an I/O error occurs reading from the derContentInfo stream.
 */
  public EncapsulatedContentInfo(InputStream derContentInfo) throws CMSParsingException, IOException {
    if (derContentInfo instanceof DerInputStream) {
      decode((DerInputStream)derContentInfo);
    } else {
      decode(new DerInputStream(derContentInfo));
    }
  }

/**
 * Create a new EncapsulatedContentInfo from the supplied contentInfo ASN.1 object.
 *
 * @param asnObject             the ASN.1 object containing a CMS content info.
 * @throws CMSParsingException  if the ASN1Object does not represent an EncapsulatedContentInfo value.
 */
  public EncapsulatedContentInfo(ASN1Object asnObject) throws CMSParsingException {
    // Round-trips through DER to reuse the stream parser; a read error from a byte array stream is
    // treated as internal.
    ByteArrayInputStream bain = new ByteArrayInputStream(DerCoder.encode(asnObject));
    try {
        decode(new DerInputStream(bain));
    } catch (IOException ex) {
        throw new InternalErrorException("Error form ByteArrayInputStream!", ex);
    }
  }

/**
 * Create a new empty EncapsulatedContentInfo instance with the given contentType.
 *
 * @param contentType         the OID of the contentType to set.
*/
  public EncapsulatedContentInfo(ObjectID contentType) {
    super();
    contentType_ = contentType;
    // A null content makes hasContent false, which marks the data as detached.
    content = null;
  }

  public EncapsulatedContentInfo(byte[] content, ObjectID contentType) {
    super();
    this.content = content;
    contentType_ = contentType;
  }

 byte[] content;

  public String toString(boolean complete) {

    StringBuffer sb = new StringBuffer();
    sb.append("ContentType: " + contentType_.getName() + " {\n");
    if (content != null) {
      sb.append(content.length + " bytes");
      if (complete) {
        // Only the first 15 bytes are shown, followed by "..." when there are more; for example 20
        // bytes prints 15 then "...".
        sb.append(": " + Util.toString(content, 0, Math.min(content.length, 15)));
        if (content.length > 15) {
          sb.append("...");
        }
      }
    } else {
      sb.append("No content!");
    }
    return sb.toString();
  }

  public String toString() {
    return toString(false);
  }

  @Override
public ObjectID getContentType() {
    return contentType_;
  }

/**
 * Return an InputStream from which the enclosed content can be read.
 * @return the InputStream from which the content can be read or null if none is set.
 */
  public InputStream getContentInputStream() {
    if (content == null) {
      return null;
    } else {
      return (new ByteArrayInputStream(content));
    }
  }

  public byte[] getContent() {
    return content;
  }

  public boolean hasContent() {
    return content != null;
  }

/**
 * Encode this EncapsulatedContentInfo value to the outputStream.
 *
 * @param outputStream         the OutputStream to which this value is encoded.
 * @throws IOException         if an I/O error occurs writing to outputStream.
 */
  public void writeTo(OutputStream outputStream) throws CMSException, IOException {
    DerCoder.encodeTo(toASN1Object(), outputStream);
  }

  public byte[] toByteArray() throws CMSException {
    try {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DerCoder.encodeTo(toASN1Object(), bout);
      return bout.toByteArray();
    } catch (IOException ex) {
        throw new CMSException(ex.getMessage());
    }
  }

/**
 * Return an ASN.1 content info structure representing this EncapsulatedContentInfo.
 *
 * @return ASN1Object  the ASN.1 content info structure
 * @throws CMSException if no content type is set.
*/
  @Override
public ASN1Object toASN1Object() throws CMSException {
    if (contentType_ == null) {
        throw new CMSException
            ("Cannot create ASN.1 object. At least the content type must be set!");
    }

    // A fresh stream per call lets the same content be encoded repeatedly; without it the
    // inherited contentData_ would be empty after the first encoding.
    if (content != null) {
      contentData_ = new ByteArrayInputStream(content);
    }

    // A positive block size switches to indefinite-length, chunked OCTET STRING encoding;
    // otherwise one definite-length string is written.
    ConstructedType asn1EncapContentInfo = new SEQUENCE(blockSize_ > 0);
    asn1EncapContentInfo.addComponent(contentType_);
    if (contentData_ != null) {
      OCTET_STRING asn1Data;
      if (blockSize_ > 0) {
          asn1Data = new OCTET_STRING(contentData_, blockSize_);
      } else {
          asn1Data = new OCTET_STRING(contentData_);
      }
      // Content sits in the [0] tagged field and is omitted entirely when detached.
      ASN1Object asn1Content = new CON_SPEC(0, asn1Data);
      asn1Content.setIndefiniteLength(blockSize_ > 0);
        asn1EncapContentInfo.addComponent(asn1Content);
    }
    return asn1EncapContentInfo;
  }

  @Override
protected void decode(DerInputStream dis) throws CMSParsingException,
      IOException {
    super.decode(dis);
    // The parsed stream is drained into the byte array at once, so the whole content is held in
    // memory; an embedded empty content still counts as present.
    if (contentData_ != null) {
      ByteArrayOutputStream cout = new ByteArrayOutputStream();
      StreamCopier sc = new StreamCopier(contentData_, cout);
      sc.copyStream();
      content = cout.toByteArray();
    }
  }
}
