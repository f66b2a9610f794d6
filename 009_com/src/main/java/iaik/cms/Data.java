package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.utils.StreamCopier;
import iaik.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents CMS Data.
 */
public class Data extends DataStream implements Content {

  /**
   * The data byte[].
   */
  byte[] data;

  /**
   * Returns a string representation of this Content.
   *
   * @param detailed If this parameter is set to true the contents of this
   * object is also written to the returned String.
   *
   * @return a string representation of this Content.
   */
  public String toString(boolean detailed) {
    StringBuffer buf = new StringBuffer();

    if (this.data != null) {
      buf.append(this.data.length+" bytes");

      if (detailed) {
        // Shows at most the first 15 bytes; "..." marks that there is more.
        buf.append(": "+Util.toString(this.data, 0, Math.min(this.data.length, 15)));
        if (this.data.length > 15)
          buf.append("...");
      }
    }
	else
      buf.append("No content!");

    return buf.toString();
  } // toString

  /**
   * Returns a byte[] representation (DER-encoding) of the inner data.
   *
   * @return a byte[] representation of the inner data.
   *
   * @exception CMSException if the inner data could not be read or the Data
   * is missing.
   */
  public byte[] getEncoded() throws CMSException {
    try {
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();

      DerCoder.encodeTo(this.toASN1Object(),outStream);
      return outStream.toByteArray();
    }
    catch (IOException ex) {
      throw new CMSException(ex.getMessage());
    }

  } // getEncoded

  /**
   * Returns the ASN.1 representation of Data.
   *
   * @return The ASN.1 representation of this Data.
   *
   * @exception CMSException if the Data cannot be encoded, e.g. content missing.
   */
  public ASN1Object toASN1Object() throws CMSException {
    if (this.data != null) {
      // The byte array is re-wrapped on every call, because the stream-based encoder in the
      // superclass consumes the stream it is given.
      super.inputStream = new ByteArrayInputStream(this.data);
    }
    return super.toASN1Object();
  } // toASN1Object

  /**
   * Returns the data as InputStream.
   *
   * @return the data as InputStream.
   */
  public InputStream getInputStream() {
    if (this.data != null) {
      return new ByteArrayInputStream(this.data);
    }
    // Falls back to the superclass stream only when no byte array is set; that stream can be read
    // once only.
    return super.inputStream;
  } // getInputStream

  /**
   * Returns the data carried by this object.
   *
   * @return the data carried by this object.
   */
  public byte[] getData() {
    return this.data;
  } // getData

  /**
   * Decodes the CMS-Object from the given input stream. A CMS-Object
   * does not encode arbitrarily big content, so the data never should
   * get bigger than some bytes.
   *
   * @param in The InputStream containing the CMS-Object encoding.
   *
   * @exception CMSParsingException if an error occurs parsing the ASN.1 encoded
   * data.
   * @exception IOException If parsing error occurs.
   */
  public void decode(InputStream in) throws CMSParsingException, IOException {
    // The superclass reads the OCTET STRING header and leaves a stream positioned on the value,
    // which is then buffered fully in memory.
    super.decode(in);
    if (super.inputStream != null) {
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();

      StreamCopier copier = new StreamCopier(super.inputStream, outStream);
      copier.copyStream();

      // Buffering lets the data be read many times and encoded again, unlike DataStream.
      this.data = outStream.toByteArray();
    }
  } // decode

  /**
   * Decodes the CMS-Object from the given ASN.1 Object containing the DER encoding
   * of the CMS-Object.
   *
   * @param obj The ASN.1 encoding of the CMS-Object.
   * @exception CMSParsingException if an error occurs parsing the given ASN1Object.
   */
  public void decode(ASN1Object obj) throws CMSParsingException
  {
    if (obj == null)
      throw new CMSParsingException("Cannot decode a null object!");

    // The ASN.1 object is re-encoded to DER and then parsed through the stream-based decode.
    byte[] objBytes = DerCoder.encode(obj);

    if (objBytes == null)
      throw new CMSParsingException("Parsing error!");

    try {
      this.decode(new ByteArrayInputStream(objBytes));
    }
    catch (IOException ioEx) {
      throw new CMSParsingException(ioEx.getMessage());
    } // try
  } // decode

  /**
   * Creates a Data out of the contents of the given input stream.
   *
   * @param in The input stream containing the Data to read in.
   *
   * @exception CMSParsingException if an IOException occurs.
   * @exception IOException If parsing error occurs.
   */
  public Data(InputStream in) throws CMSParsingException, IOException {
    this();
    this.decode(in);
  } // Data

  /**
   * Creates a Data from an ASN.1 Object.
   *
   * @param asn1Object The asn1 object containing the Data.
   *
   * @exception CMSParsingException if parsing error occurs.
   */
  public Data(ASN1Object asn1Object) throws CMSParsingException {
    // Calls no other constructor explicitly, so the fields keep their defaults, with blockSize -1,
    // before decoding.
    this.decode(asn1Object);
  } // Data

  /**
   * Creates a new Data object from the given data with the given blocksize.
   *
   * @param data The data carried in this object.
   * @param blockSize The blocksize to be used when encoding this object.
   */
  public Data(byte[] data, int blockSize) {
    this();

    this.data = data;
    // blockSize is stored as given, even 0 or negative, unlike DataStream's constructor, which
    // ignores values that are not positive.
    this.blockSize = blockSize;
  } // Data

  /**
   * Creates a new Data object from the given byte[].
   *
   * @param data The data carried in this object.
   */
  public Data(byte[] data) {
    this();
    this.data = data;
  } // Data

  /**
   * Creates an empty Data.
   */
  protected Data() {
    super();
  } // Data

} // Data
