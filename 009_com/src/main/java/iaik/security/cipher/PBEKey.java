/*
 * Holds a password as a PBE secret key in RAW format; the char array is kept by reference, and
 * getEncoded casts each char to one byte.
 */
package iaik.security.cipher;

import javax.crypto.spec.PBEKeySpec;

public class PBEKey implements javax.crypto.SecretKey {
  private char[] password;

  public String getFormat() {
    return "RAW";
  }

  public String getAlgorithm() {
    return "PBE";
  }

  public char[] getKey() {
    return password;
  }

  public byte[] getEncoded() {
    byte[] key = new byte[password.length];

    for (int i = 0; i < password.length; i++)
      key[i] = (byte) password[i];

    return key;
  }

  public PBEKey(char[] password) {
    this.password = password;
  }

  public PBEKey(PBEKeySpec keySpec) {
    this.password = keySpec.getPassword();
  }

  public PBEKey(String password) {
    this.password = password.toCharArray();
  }
}
