package iaik.cms;

import iaik.asn1.structures.AlgorithmID;

import java.security.NoSuchAlgorithmException;

/**
 * Implemented by classes that can provide a message digest for a given digest AlgorithmID.
 * 
 */
interface MessageDigestProvider {

  /**
   * Returns the message digest for the digest algorithm specified in algorithmID.
   * 
   * @param algorithmID
   *          The digest algorithmID.
   * @exception NoSuchAlgorithmException
   *              If the specified algorithmID is not supported.
   */
  public byte[] getMessageDigest(AlgorithmID algorithmID) throws NoSuchAlgorithmException;

}
