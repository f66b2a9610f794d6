/*
 * Output stream filter that Base64-encodes each byte written to it and passes the characters to
 * the wrapped stream, with a line separator after every 64 characters. Both write methods feed
 * encodeBytes. It stages input in a 1024-byte buffer and emits four characters for each complete
 * three-byte group. Zero to two leftover bytes stay at the buffer's front between calls. flush
 * encodes that tail with padding and then flushes the wrapped stream, so calling it before the
 * data ends puts padding mid-output. FilterOutputStream.close also calls flush.
 */
package es.cylenia.core.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends FilterOutputStream
{
  public Base64OutputStream(OutputStream out)
  {
    super(out);
    // Staging area; its size caps how many input bytes one pass of the outer loop copies.
    this.buffer = new byte[1024];
    this.bufferLimit = -1;
    this.pendingCount = 0;

    this.lineState = 0;
    this.singleByte = new byte[] { 0 };
  }
  void encodeBytes(byte[] bytes, int firstindex, int size) throws IOException{
    int inputIndex       = firstindex;
    int numSegments      = size;

    while (numSegments > 0)  {
      // Takes only as many new bytes as fit after the carried-over ones, so carried plus new never
      // exceeds 1024.
      bufferLimit         = Math.min(1024 - pendingCount, numSegments);

      System.arraycopy(bytes, inputIndex, buffer, pendingCount, bufferLimit);
      numSegments        -= bufferLimit;
      inputIndex         += bufferLimit;
      // From here bufferLimit counts every valid byte in the buffer, carried and new, and
      // pendingCount is reused as the read position.
      bufferLimit        += pendingCount;
      pendingCount        = 0;

      // Only complete groups are encoded: writing 5 bytes to an empty stream encodes bytes 0..2
      // into four characters and stops with pendingCount 3 and two bytes unread.
      while (pendingCount + 3 <= bufferLimit)
      {
        int sextet1         = firstSextet(buffer, pendingCount);
        int sextet2         = secondSextet(buffer, pendingCount);
        int sextet3         = thirdSextet(buffer, pendingCount);
        int sextet4         = fourthSextet(buffer, pendingCount);

        // lineState counts the characters of the current line; the line break
        // is inserted once it reaches 64 characters
        switch (lineState) {
          case 61:
            out.write(alphabet[sextet1]);
            out.write(alphabet[sextet2]);
            out.write(alphabet[sextet3]);
            out.write(lineSeparator);
            out.write(alphabet[sextet4]);
            lineState = 1;

            break;
          case 62:
            out.write(alphabet[sextet1]);
            out.write(alphabet[sextet2]);
            out.write(lineSeparator);
            out.write(alphabet[sextet3]);
            out.write(alphabet[sextet4]);
            lineState = 2;

            break;
          case 63:
            out.write(alphabet[sextet1]);
            out.write(lineSeparator);
            out.write(alphabet[sextet2]);
            out.write(alphabet[sextet3]);
            out.write(alphabet[sextet4]);
            lineState = 3;

            break;
          // lineState starts at 0 and otherwise moves in steps of 4, so a full line reaches
          // exactly 64 and the separator goes before the next group.
          case 64:
            out.write(lineSeparator);
            out.write(alphabet[sextet1]);
            out.write(alphabet[sextet2]);
            out.write(alphabet[sextet3]);
            out.write(alphabet[sextet4]);
            lineState = 4;

            break;
          default:
            out.write(alphabet[sextet1]);
            out.write(alphabet[sextet2]);
            out.write(alphabet[sextet3]);
            out.write(alphabet[sextet4]);
            lineState += 4;
        }

        pendingCount += 3;
      }

      // Moves the leftover bytes to the front and zeroes the rest of the first three slots, so
      // flush never reads stale bytes. In the 5-byte example, bytes 3 and 4 land in slots 0 and 1,
      // slot 2 becomes 0, and pendingCount ends at 2.
      for (int k = 0; k < 3; k++) {
        buffer[k] = (k >= bufferLimit - pendingCount ? 0 : buffer[(pendingCount + k)]);
      }
      pendingCount = bufferLimit - pendingCount;
    }
  }

@Override
public synchronized void flush() throws IOException
  {
    // One leftover byte yields two characters plus two padding bytes; two leftover bytes yield
    // three characters plus one; zero writes nothing. lineState is not advanced by this tail.
    switch (pendingCount)
    {
    case 1:
      out.write(alphabet[firstSextet(buffer, 0)]);
      out.write(alphabet[secondSextet(buffer, 0)]);
      out.write(61);
      out.write(61);
      break;
    case 2:
      out.write(alphabet[firstSextet(buffer, 0)]);
      out.write(alphabet[secondSextet(buffer, 0)]);
      out.write(alphabet[thirdSextet(buffer, 0)]);
      out.write(61);
    }

    // Clearing the count makes a repeated flush add no more output.
    pendingCount = 0;
    out.flush();
  }

  @Override
  public synchronized void write(byte[] bytes, int firstindex, int numUnencodedBytes)
    throws IOException
  {
    encodeBytes(bytes, firstindex, numUnencodedBytes);
  }

  @Override
  public synchronized void write(int byteAsInt)
    throws IOException
  {
    // The method's synchronization stops concurrent callers from overwriting this shared one-byte
    // array.
    singleByte[0] = (byte)byteAsInt;
    encodeBytes(singleByte, 0, 1);
  }
  private final int firstSextet(byte[] bytes, int index)
  {
    // Masking before shifting drops the sign extension of negative bytes: byte -1 gives 0xFC >> 2
    // = 63.
    return (bytes[index] & 0xFC) >> 2;
  }

  private final int secondSextet(byte[] bytes, int index)
  {
    // Low 2 bits of the first byte become the high bits and the top 4 bits of the next byte the
    // low bits; bytes 0xFF, 0x00 give (3 << 4) | 0 = 48.
    return ((bytes[index] & 0x3) << 4 | 
    		(bytes[((index + 1))] & 0xF0) >>> 4);
  }

  private final int thirdSextet(byte[] bytes, int index)
  {
    return ((bytes[(index + 1)] & 0xF) << 2 | 
    		(bytes[((index + 2))] & 0xC0) >>> 6);
  }

  private static final int fourthSextet(byte[] bytes, int index)
  {
    return (bytes[(index + 2)] & 0x3F);
  }

  private static final byte[] lineSeparator = { 13, 10 };
  /**
   * Indexed by a sextet value from 0 to 63.
   */
  static final byte[] alphabet = {     65, 66, 67, 68, 69, 70, 71, 
               72, 73, 74, 75, 76, 77, 78, 79, 
               80, 81, 82, 83, 84, 85, 86, 
               87, 88, 89, 90, 97, 98, 99, 
               100, 101, 102, 103, 104, 105, 106, 107, 
               108, 109, 110, 111, 112, 113, 114, 115, 
               116, 117, 118, 119, 120, 121, 122, 48, 
               49, 50, 51, 52, 53, 54, 55, 
               56, 57, 43, 47, 61 };
  private transient int lineState;
  /**
   * Between calls, the number of leftover input bytes (0..2) held at the buffer's front.
   */
  private transient int pendingCount;
  private transient int bufferLimit;
  private transient byte[] buffer;
  private byte[] singleByte;
}
