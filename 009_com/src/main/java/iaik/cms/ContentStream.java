package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface that all content types (EnvelopedData-, SignedData-, ... Stream) have to
 * implement to assure compatibility with the ContentInfoStream class.
 *
 */
public interface ContentStream {

  /**
   * Returns the blocksize necessary for encoding indefinitely. This value
   * is passed to the asn1Object when encoding this Object.
   *
   * @return The blocksize for indefinitely encoding the object.
   */
  int getBlockSize();

  /**
   * Sets the blocksize necessary for encoding indefinitely. This value
   * is passed to the asn1Object when encoding this Object.
   *
   * @param blockSize The blocksize for indefinitely encoding the object.
   */
  void setBlockSize(int blockSize);

  /**
   * Returns a string representation of this Content.
   *
   * @param veryVerbose If this parameter is set to true the contents
   * of the decoded content streams are also written to the returned String.
   *
   * @return a string representation of this Object.
   */
  String toString(boolean veryVerbose);

  /**
   * Returns the ASN.1 representation of this streamed version of the CMS-Object.
   * Note that the inner streams can only be retrieved from the ASN.1 representation,
   * <STRONG>once</STRONG>, as they are only forward directed.
   *
   * @return The ASN.1 representation of this CMS-Object.
   *
   * @exception CMSException if this CMS-Object cannot be encoded, e.g. some
   * required data is missing.
   */
  ASN1Object toASN1Object() throws CMSException;

  /**
   * Decodes the CMS-Object as a streamed version from the given input stream.
   *
   * @param in The InputStream containing the CMS-Object encoding.
   *
   * @exception CMSParsingException if an error occurs parsing the ASN.1 encoded
   * data.
   * @exception IOException if an error occurs reading from the given InputStream.
   */
  void decode(InputStream in) throws CMSParsingException, IOException;

  /**
   * Returns the content type of the Content.
   *
   * @return The content type.
   */
  ObjectID getContentType();

} // ContentStream
