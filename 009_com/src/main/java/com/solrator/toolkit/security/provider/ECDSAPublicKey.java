package com.solrator.toolkit.security.provider;

import com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.ECPoint;
import com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.ECPointFactory;

import iaik.asn1.ASN1Object;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;

/**
 * The X.509-compatible public key class for ECDSA. Can be used to hold a ECDSA public key and its domain
 * parameter (curve, base point, order) in one data structure. <BR>
 * It extends the PublicKeyInfo class and thereby supports X.509 encoding.
 */
public class ECDSAPublicKey extends iaik.x509.PublicKeyInfo implements java.security.spec.KeySpec,
                                                               java.io.Serializable
{

  /**
   * Algorithm identifier placed in the AlgorithmID by the two-argument constructor; the curve
   * parameters travel as its parameter.
   */
  public final static ObjectID EC_PUBLIC_KEY = (ObjectID) new ObjectID("1.2.840.10045.2.1");

  /**
   * Holds the public key itself.
   */
  private ECPoint point;

  /** returns the public point of the key */
  public com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.ECPoint getECPublicPoint()
  {
    return this.point;
  }

  /** returns the parameters of keys */
  public com.solrator.toolkit.security.provider.ECParameters getECParameters()
   throws iaik.asn1.CodingException
  {
    // Parameters are re-read from the stored AlgorithmID on every call, so each call builds a new
    // ECParameters, including a named-curve lookup when the parameter is an OID.
    return new ECParameters((ASN1Object)
                            ((AlgorithmID) public_key_algorithm).getParameter());
  }

  /**
   * Returns the algorithm name.
   * 
   * @return the algorithm name ("ECDSA").
   */
  public java.lang.String getAlgorithm()
  {
    return new String("ECDSA");
  }

  /** returns the encoding of the public point */
  public byte[] encode()
  {
    // Returns the bare octets of the point's OCTET STRING, not its ASN.1 wrapper; decode wraps
    // them again before parsing.
    return (byte[])((OCTET_STRING) this.point.toASN1Object()).getValue();
  }

  /** parses the encoding of the public point on the curve of the key's parameters */
  public void decode(byte[] bytes)
   throws java.security.InvalidKeyException
  {
    try {
      // The curve comes from the AlgorithmID, so public_key_algorithm must already be set before
      // decode runs.
      this.point = ECPointFactory.
        getInstance(new OCTET_STRING(bytes),
                    this.getECParameters().getCurve());
    } catch (iaik.asn1.CodingException e) {
      throw new java.security.InvalidKeyException(e.getMessage());
    }
  }

  /** Constructs a public key from an input stream holding the ASN.1 encoding */
  public ECDSAPublicKey(java.io.InputStream is)
   throws java.io.IOException, java.security.InvalidKeyException
  {
    super(is);
  }

  /** Constructs a public key from a byte array holding the ASN.1 encoding */
  public ECDSAPublicKey(byte[] bytes)
   throws java.security.InvalidKeyException
  {
    super(bytes);
  }

  /** Constructs a public key from a ASN1Object */
  public ECDSAPublicKey(ASN1Object obj)
   throws java.security.InvalidKeyException
  {
    super(obj);
  }
    
  /**
   * Constructor of ECDSAPublicKey.
   * @param params the parameters of the public/private key
   *               (:= EC, base point, order)
   * @param point the public point
   */
  public ECDSAPublicKey(ECParameters params, ECPoint point)
  {
    // Algorithm and point are both set before createPublicKeyInfo, so the structure it builds
    // reflects this key.
    this.public_key_algorithm = new AlgorithmID(ECDSAPublicKey.EC_PUBLIC_KEY,
                                                params.toASN1Object());
    this.point = point;
    this.createPublicKeyInfo();
  }

}
