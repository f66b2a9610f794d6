/*
 * Encodes the bytes written to it as Base64 on the wrapped stream, starting a new CRLF-separated
 * line once 64 characters are on a line. encodeBlocks copies input into a 1024-byte buffer, turns
 * each full 3-byte group into four characters with the sextet helpers and encodeTable, and carries
 * up to two leftover bytes into the next call. flush writes those leftover bytes with '=' padding
 * and then flushes the wrapped stream, so it must run after the last write. The write methods and
 * flush are synchronized because they share the buffer and counters.
 */
package iaik.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This FilterOutputStream encodes data with Base64, breaking lines after 64 characters.
 */
public class Base64OutputStream extends FilterOutputStream {
  
  /**
   * Indexes 0 to 63 map a 6-bit value to its character; the sextet helpers mask their results into
   * that range.
   */
  static final byte[] encodeTable =
    { (byte) 'A',
    (byte) 'B',
    (byte) 'C',
    (byte) 'D',
    (byte) 'E',
    (byte) 'F',
    (byte) 'G',
    (byte) 'H',
    (byte) 'I',
    (byte) 'J',
    (byte) 'K',
    (byte) 'L',
    (byte) 'M',
    (byte) 'N',
    (byte) 'O',
    (byte) 'P',
    (byte) 'Q',
    (byte) 'R',
    (byte) 'S',
    (byte) 'T',
    (byte) 'U',
    (byte) 'V',
    (byte) 'W',
    (byte) 'X',
    (byte) 'Y',
    (byte) 'Z',
    (byte) 'a',
    (byte) 'b',
    (byte) 'c',
    (byte) 'd',
    (byte) 'e',
    (byte) 'f',
    (byte) 'g',
    (byte) 'h',
    (byte) 'i',
    (byte) 'j',
    (byte) 'k',
    (byte) 'l',
    (byte) 'm',
    (byte) 'n',
    (byte) 'o',
    (byte) 'p',
    (byte) 'q',
    (byte) 'r',
    (byte) 's',
    (byte) 't',
    (byte) 'u',
    (byte) 'v',
    (byte) 'w',
    (byte) 'x',
    (byte) 'y',
    (byte) 'z',
    (byte) '0',
    (byte) '1',
    (byte) '2',
    (byte) '3',
    (byte) '4',
    (byte) '5',
    (byte) '6',
    (byte) '7',
    (byte) '8',
    (byte) '9',
    (byte) '+',
    (byte) '/',
    (byte) '='
    };
    
  private byte[] buffer;
  private int bufferEnd;
  /**
   * Between calls, this is the number of leftover bytes (0 to 2) at the start of buffer. Inside
   * the encoding loop it is the offset of the next group.
   */
  private int pendingCount;
  /**
   * This starts at 0 and the default case adds 4, so it reaches 64 after 16 groups. The separator
   * is then written before the 17th group.
   */
  private int lineState;
  private byte[] singleByte = new byte[1];
    
  /**
   * Encodes the given bytes as base64 data to the underlying stream,
   * keeping up to two leftover bytes in the <code>buffer</code>.
   */
  void encodeBlocks(byte[] data, int pos, int len) throws IOException {
    while (len > 0) {
      // Only as much input as fits after the leftovers is copied per pass. For example, with 2
      // leftovers and 5 new bytes, bufferEnd becomes 7, groups at offsets 0 and 3 are encoded, and
      // 1 byte is carried over.
      bufferEnd = Math.min(BUFFER_SIZE - pendingCount, len);
      System.arraycopy(data, pos, buffer, pendingCount, bufferEnd);
      len -= bufferEnd;
      pos += bufferEnd;
      bufferEnd += pendingCount;
 
      pendingCount = 0;
      
      while (pendingCount + 3 <= bufferEnd) {
              
        int firstSextet = firstSextet(buffer, pendingCount);
        int secondSextet = secondSextet(buffer, pendingCount);
        int thirdSextet = thirdSextet(buffer, pendingCount);
        int fourthSextet = fourthSextet(buffer, pendingCount);

        // lineState counts the characters on the current line
        switch (lineState) {
          case 61:
            out.write(encodeTable[firstSextet]);
            out.write(encodeTable[secondSextet]);
            out.write(encodeTable[thirdSextet]);
            out.write(lineSeparator);
            out.write(encodeTable[fourthSextet]);
            lineState = 1;
            break;
          case 62:
            out.write(encodeTable[firstSextet]);
            out.write(encodeTable[secondSextet]);
            out.write(lineSeparator);
            out.write(encodeTable[thirdSextet]);
            out.write(encodeTable[fourthSextet]);
            lineState = 2;
            break;
          case 63:
            out.write(encodeTable[firstSextet]);
            out.write(lineSeparator);
            out.write(encodeTable[secondSextet]);
            out.write(encodeTable[thirdSextet]);
            out.write(encodeTable[fourthSextet]);
            lineState = 3;
            break;
          case 64:
            out.write(lineSeparator);
            out.write(encodeTable[firstSextet]);
            out.write(encodeTable[secondSextet]);
            out.write(encodeTable[thirdSextet]);
            out.write(encodeTable[fourthSextet]);
            lineState = 4;
            break;
          default:
            out.write(encodeTable[firstSextet]);
            out.write(encodeTable[secondSextet]);
            out.write(encodeTable[thirdSextet]);
            out.write(encodeTable[fourthSextet]);
            lineState += 4;
            break;
        }
        
        // Any bytes short of a full group stay for the next pass or for flush.
        pendingCount += 3;
      } 
            
      // copy the unencoded data to the beginning of the buffer
      for (int i = 0; i < 3; i++) 
        buffer[i] = (i < bufferEnd - pendingCount) ?
                    buffer[pendingCount + i] : 0;
      
      // The copy loop above moved the leftover bytes to buffer[0] and zeroed the rest of the first
      // three slots. flush depends on those zero bits when it encodes a partial group.
      pendingCount = bufferEnd - pendingCount;
    }     
  }
  
  /**
   * Writes the leftover bytes to the underlying stream.
   */
  public synchronized void flush() throws IOException {
    
    // With 1 leftover byte, 12 bits give two characters plus "=="; with 2 bytes, 18 bits give
    // three characters plus "=". pendingCount is reset afterwards, so bytes written after a flush
    // start a new group.
    switch (pendingCount) {
      case 1:
        out.write(encodeTable[firstSextet(buffer, 0)]);
        out.write(encodeTable[secondSextet(buffer, 0)]);
        out.write('=');
        out.write('=');
          break;
      case 2:
        out.write(encodeTable[firstSextet(buffer, 0)]);
        out.write(encodeTable[secondSextet(buffer, 0)]);
        out.write(encodeTable[thirdSextet(buffer, 0)]);
        out.write('=');
          break;
    }
        
    pendingCount = 0;
    out.flush();
  }  
    
  public synchronized void write(byte data[], int offset, int length)
  throws IOException {
    encodeBlocks(data, offset, length);
  }
  
  public synchronized void write(int b) throws IOException {
    // The shared one-byte array avoids an allocation per call, and the method's lock protects it.
    singleByte[0] = (byte) b;
    encodeBlocks(singleByte, 0, 1);  
  }
  
  private static final int fourthSextet(byte[] block, int offset) {
    // Bits 5 to 0 of the third byte. For the bytes 'M','a','n', the four helpers give 19, 22, 5
    // and 46, which encode as "TWFu".
    return 0x0000003F & block[offset+2];
  }
  
  private final int thirdSextet(byte[] block, int offset) {
    return ((block[offset+1]) & 0x0f) << 2 | ((block[offset+2]) & 0xc0) >>> 6;
  }
    
  private final int secondSextet(byte[] block, int offset) {
    return ((block[offset]) & 0x3) << 4 | ((block[offset+1]) & 0xf0) >>> 4;
  }
    
  private final int firstSextet(byte[] block, int offset) {
    return 0x0000003F & (
         ( (block[offset]) & 0xfc) >> 2);
  }
   
  /**
   * Creates a new Base64OutputStream
   *
   * @param out the OutputStream this Base64OutputStream writes to.
   */
  public Base64OutputStream(OutputStream out) {
    super(out); 
    buffer = new byte[BUFFER_SIZE];
    // This value is overwritten on the first encodeBlocks call before it is read.
    bufferEnd = -1;
    pendingCount = 0;
    lineState = 0;
  }
  
  private static final byte[] lineSeparator = {'\r', '\n'};

  private static final int BUFFER_SIZE = 1024;
}
