package iaik.cms;

import iaik.DebugCMS;
import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents CMS Data. This class is used for streamed CMS
 * processing, therefore the InputStream holding the date is
 * only accessable once.
 *
 */
public class DataStream implements ContentStream {

  /**
   * The data as InputStream.
   */
  InputStream inputStream;

  /**
   * The blocksize used when encoding the encapsulatedContentInfo.
   */
  int blockSize = -1;

  /**
   * The debug mode.
   */
  private static boolean debugEnabled = false;

  static {
    // Because of the AND with the initial false, debugging stays off whatever DebugCMS reports.
    debugEnabled = DebugCMS.getDebugMode() && debugEnabled;
  }

  /**
   * Returns a string representation of this Content.
   *
   * @param detailed If this parameter is set to true the contents of this
   * object is also written to the returned String.
   *
   * @return The string representation of this Content.
   */
  public String toString(boolean detailed) {
    StringBuffer buf = new StringBuffer();

    if (this.inputStream != null) {
      try {
        // available() is only an estimate and can be lower than the total length still to come.
        buf.append(inputStream.available()+" bytes available from input stream ");
      }
      catch (IOException ex) {} // unable to determine availability

      if (detailed) {
        buf.append(this.inputStream);
      }
    }
	else
      buf.append("no content!");

    return buf.toString();
  } // toString

  /**
   * Returns a string representation of this Content.
   *
   * @return A string representation of this Content.
   */
  public String toString() {
    return this.toString(false);
  } // toString

  /**
   * Writes this CMS object to the specified output stream.
   *
   * @param outStream The OutputStream this CMS object is to be written to.
   *
   * @exception IOException If an I/O error occurs.
   * @exception CMSException if the CMS-Object cannot be encoded, e.g. some
   * required data is missing.
   */
  public void writeTo(OutputStream outStream) throws IOException, CMSException {
    DerCoder.encodeTo(this.toASN1Object(), outStream);
  } // writeTo

  /**
   * Returns the ASN.1 representation of Data.
   *
   * @return The ASN.1 representation of this Data.
   *
   * @exception CMSException if the Data cannot be encoded, e.g. content missing.
   */
  public ASN1Object toASN1Object() throws CMSException {
    // A positive block size gives a constructed, indefinite-length OCTET STRING split into chunks
    // of that size; otherwise the default encoding is used.
    if (this.blockSize > 0)
      return new OCTET_STRING(this.inputStream, this.blockSize);
    // The stream is consumed while encoding, so a DataStream can be encoded only once.
    return new OCTET_STRING(this.inputStream);
  } // toASN1Object

  /**
   * Returns the data as InputStream.
   *
   * @return The data as InputStream.
   */
  public InputStream getInputStream() {
    return this.inputStream;
  } // getInputStream

  /**
   * Returns the content type of the Data which is id-data.
   *
   * @return The content type of the Data - id-data.
   */
  public ObjectID getContentType() {
    return ObjectID.cms_data;
  } // getContentType

  /**
   * Returns the blocksize necessary for encoding indefinitely. This value
   * is passed to the asn1Object when encoding this Object.
   *
   * @return The blocksize for indefinitely encoding the object.
   */
  public int getBlockSize() {
    return this.blockSize;
  } // getBlockSize

  /**
   * Sets the blocksize necessary for encoding indefinitely. This value
   * is passed to the asn1Object when encoding this Object.
   *
   * @param blockSize The blocksize for indefinitely encoding the object.
   */
  public void setBlockSize(int blockSize) {
    this.blockSize = blockSize;
  } // setBlockSize

  /**
   * Decodes the CMS-Object from the given input stream.
   *
   * @param in The InputStream containing the CMS-Object encoding.
   *
   * @exception CMSParsingException if an error occurs parsing the ASN.1 encoded
   * data.
   * @exception IOException if an IO error occurs.
   */
  public void decode(InputStream in) throws CMSParsingException, IOException {
    if (in == null)
      throw new IOException("Cannot decode a null object!");

    DerInputStream derIn;

    if (in instanceof DerInputStream)
      derIn = (DerInputStream) in;
    else
      derIn = new DerInputStream(in);

    // 4 is the universal tag of an OCTET STRING
    if (derIn.nextTag() == 4)
      this.inputStream = derIn.readOctetString();
    else
      throw new IOException("Next tag no OCTET STRING!");    
    
  } // decode


  /**
   * Creates a Data out of the contents of the given input stream.
   *
   * @param in The input stream containing the Data to read in.
   *
   * @exception CMSParsingException if an IOException occurs.
   * @exception IOException If parsing error occurs.
   */
  public DataStream(InputStream in) throws CMSParsingException, IOException {
    this();
    this.decode(in);
  } // DataStream

  /**
   * Creates a new Data object from the given InputStream with the given
   * blocksize.
   *
   * @param inputStream The InputStream carried in this object.
   * @param blockSize The blocksize to be used when encoding this object. Used
   * to determine the blocksize when encoding this object indefinitely. Values
   * not greater than 0 are ignored.
   */
  public DataStream(InputStream inputStream, int blockSize) {
    this();

    this.inputStream = inputStream;
    // Values that are not positive leave blockSize at -1, which selects the default encoding in
    // toASN1Object.
    if (blockSize > 0)
      this.blockSize = blockSize;
  } // DataStream

  /**
   * Creates an empty Data.
   */
  protected DataStream() {
    super();
  } // DataStream

} // DataStream
