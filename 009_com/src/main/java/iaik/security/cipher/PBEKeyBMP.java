package iaik.security.cipher;

import javax.crypto.spec.PBEKeySpec;

public class PBEKeyBMP implements javax.crypto.SecretKey {
  private char[] password;

  public String getFormat() {
    return "RAW_BMP";
  }

  public String getAlgorithm() {
    return "PBE";
  }

  public char[] getKey() {
    return password;
  }

  // two bytes per char (big-endian), followed by a two-byte zero terminator
  public static final byte[] getEncoded(char[] pw) {
    // Example: a 3-char password gives (3+1)*2 = 8 bytes, the last two left zero as the
    // terminator.
    byte[] key = new byte[(pw.length + 1) * 2];

    for (int i = 0; i < pw.length; i++) {
      key[2 * i] = (byte) (pw[i] >>> 8);
      // The high byte of each char is written first, then the low byte.
      key[2 * i + 1] = (byte) pw[i];
    }

    return key;
  }

  /**
   * @return byte[] with BMP-representation of password
   */
  public final byte[] getEncoded() {
    return PBEKeyBMP.getEncoded(this.password);
  }

  public PBEKeyBMP(PBEKeySpec keySpec) {
    this.password = keySpec.getPassword();
  }

  public PBEKeyBMP(char[] password) {
    // The array is stored, not copied; getKey returns that same array.
    this.password = password;
  }

  public PBEKeyBMP(String password) {
    this.password = password.toCharArray();
  }
}
