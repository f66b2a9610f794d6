package com.nortetix.textractor;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The text a JPEG image carries: its comments (COM segments), one a line. */
public class ImageExtractor implements DocumentTextExtractor {
  public String extract(InputStream stream, Properties flagSet) throws IOException {
    DataInputStream in = new DataInputStream(stream);
    if (in.readUnsignedShort() != 0xFFD8) {
      throw new IOException("Not a JPEG image");
    }
    StringBuilder result = new StringBuilder();
    try {
      while (true) {
        int marker = in.readUnsignedShort();
        if (marker == 0xFFD9 || marker == 0xFFDA) {
          break; // end of image, or start of the compressed data: no more metadata
        }
        int length = in.readUnsignedShort() - 2;
        if (length < 0) {
          throw new IOException("Invalid JPEG segment length");
        }
        byte[] segment = new byte[length];
        in.readFully(segment);
        if (marker == 0xFFFE) {
          appendLine(result, new String(segment, StandardCharsets.UTF_8).trim());
        }
      }
    } catch (EOFException e) {
      // a truncated file ends the metadata
    }
    return result.toString();
  }

  private static void appendLine(StringBuilder sb, String text) {
    if (text.length() > 0) {
      if (sb.length() > 0) sb.append('\n');
      sb.append(text);
    }
  }
}
