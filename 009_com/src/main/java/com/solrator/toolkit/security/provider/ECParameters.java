package com.solrator.toolkit.security.provider;

import com.solrator.toolkit.security.arithmetic.fields.Field;
import com.solrator.toolkit.security.arithmetic.fields.FieldFactory;
import com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.ECPoint;
import com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.ECPointFactory;
import com.solrator.toolkit.security.arithmetic.groups.ellipticCurve.EllipticCurve;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * Holds the parameters of an Elliptic Curve Cryptosystem, namely the elliptic curve group
 * (:= curve), a basepoint (:= base), the order of the base point (:= order), and an
 * (optional) cofactor.  It also holds (optionally) an object identifier of a named curve, if the
 * parameters belong to a named curve; this object identifier is set to null, otherwise.<BR> All
 * this parameters can be retrieved from it and this class can be stored also as an ASN1Object.
 */
public class ECParameters implements java.security.spec.AlgorithmParameterSpec
{

  private EllipticCurve curve;

  private ECPoint base;

  private BigInteger order;

  private BigInteger cofactor = null;
    
  private ObjectID namedCurve = null;

  private Field field;

  /**
   * Only checks that order times base is the point at infinity; any multiple of the base's true
   * order, such as twice it, also passes, and the cofactor is never checked.
   */
  private boolean isValid()
  {
    return this.base.multiply(this.order).isPointAtInfinity() ? true : false;
  }
    
  public String toString()
  {
    String st = new String();
    st += "ECParameter is given by \n";
    st += "Version is " + getVersion() + "\n";
    st += "Elliptic Curve is\n" + this.curve.toString() + "\n";
    st += "Base is " + this.base.toString() + "\n";
    st += "Order is " + this.order.toString(16) + "\n";
    if (this.cofactor == null) {
      st += "No Cofactor given\n";
    } else {
      st += "Cofactor  is " + this.cofactor.toString(16) + "\n";
    }
    if (this.namedCurve == null) {
      st += "No Named Curve OID given\n";
    } else {
      st += "Named Curve " + namedCurve.toString() + "\n";
    }
    return st;
  }
  
  /** returns the cofactor of this EC (can be null) */
  public BigInteger getCofactor()
  {
    return this.cofactor;
  }

  /** returns the order of the base point */
  public BigInteger getOrder()
  {
    return this.order;
  }
    
  /** returns the basepoint of this EC */
  public ECPoint getBase()
  {
    return this.base;
  }

  /**
   * Returns the name of the curve and its parameters, if stored in this object, null otherwise. Can be
   * also used to output this name, by calling toString ().
   */
  public ObjectID getNamedCurve()
  {
    return this.namedCurve;
  }

  /**
   * sets the name of the curve and its parameters; can be also set to null, to indicate that the EC
   * parameters do not belong to a named EC.
   */
  public void setNamedCurve(ObjectID oid)
  {
    this.namedCurve = oid;
  }
    
  /** returns the used elliptic curve */
  public EllipticCurve getCurve()
  {
    return this.curve;
  }
    
  /** returns the underlying finite field */
  public Field getField()
  {
    return this.field;
  }
    

  /** only version 1 is supported */
  public int getVersion()
  {
    // Written as the first component of the explicit encoding.
    return 0x01;
  }
    

  /**
   * A named curve is encoded as its OID alone; otherwise as SEQUENCE { version, field, curve,
   * base, order [, cofactor] }, the same order the ASN.1 constructor reads back.
   */
  public ASN1Object toASN1Object()
  {
    if (this.getNamedCurve() == null) {
      ConstructedType asn1Obj = new SEQUENCE();
      asn1Obj.addComponent(new INTEGER(getVersion()));
      asn1Obj.addComponent(this.field.toASN1Object());
      asn1Obj.addComponent(this.curve.toASN1Object());
      asn1Obj.addComponent(this.base.toASN1Object());
      asn1Obj.addComponent(new INTEGER(this.order));
      if (this.cofactor != null) {
        asn1Obj.addComponent(new INTEGER(this.cofactor));
      }
      return asn1Obj;
    }
    // The OID is written even when it was set through setNamedCurve without matching the stored
    // curve.
    return this.getNamedCurve();
  }
    

  /**
   * Constructor of ECParameter. Can insert ASN.1 encoded parameters or the object identifier of the
   * parameters (if EC standardardized names). The parameters of the EC are contained in the returned
   * objects.
   * 
   * @param asn1Parameter the ECParameter as a ASN1Object
   * @exception iaik.asn1.CodingException if the given ASN1Object could not be parsed as the parameters of
   *            an EC, or the parsed EC is not well defined (as a ASN1Object)
   */
  public ECParameters(ASN1Object asn1Parameter)
   throws iaik.asn1.CodingException
  {
    this.namedCurve = null;

    // A named curve copies every value from NamedCurveFactory and does not call isValid.
    if (asn1Parameter.isA(ASN.ObjectID)) {
      ObjectID oid = (ObjectID) asn1Parameter;
      ECParameters params = NamedCurveFactory.getInstance(oid);
      if (params == null) {
        throw new iaik.asn1.CodingException("Don't know this named curve.");
      }
      this.field = params.getField();
      this.curve = params.getCurve();
      this.base = params.getBase();
      this.order = params.getOrder();
      this.cofactor = params.getCofactor();
      this.namedCurve = oid;
      return;
    } else if (asn1Parameter.isA(ASN.SEQUENCE)) {
      this.namedCurve = null;
      SEQUENCE p = (SEQUENCE) asn1Parameter;
      // Sized for the optional cofactor; with five components params[5] stays null, which the
      // count < 6 test below guards.
      ASN1Object[] params = new ASN1Object[6];

      int count = p.countComponents();
      if (count < 5 || count > 6) {
        throw new iaik.asn1.CodingException("This illformed ASN1Object can't be parsed as a ECParameter object.");
      }
      for (int i = 0; i < count; i++) {
        params[i] = (ASN1Object) p.getComponentAt(i);
      }
            
      // Only the INTEGER slots are type-checked here; field, curve and base are left to the
      // parsers they are handed to.
      if (params[0].isA(ASN.INTEGER) && params[4].isA(ASN.INTEGER)
          && (count < 6 || params[5].isA(ASN.INTEGER))) {
        // The version must equal one; any other value is rejected, matching getVersion.
        if (((BigInteger) ((INTEGER) params[0]).getValue()).compareTo(EntrustRawECDSA.ONE) != 0) {
          throw new iaik.asn1.CodingException("Support only version 1 of ECParameters. Sorry ...");
        }
        // Order matters: the curve is built over the field, and the base point on the curve.
        this.field = FieldFactory.getInstance(params[1]);
        this.curve = new EllipticCurve(params[2], this.field);
        this.base = ECPointFactory.getInstance(params[3], this.curve);
        this.order = (BigInteger) ((INTEGER) params[4]).getValue();
        if (p.countComponents() == 6) {
          this.cofactor = (BigInteger) ((INTEGER) params[5]).getValue();
        } else {
          this.cofactor = null;
        }
        /* test if parameters fulfill properties of the parameters of an EC */
        if (this.isValid() == false) {
          throw new iaik.asn1.CodingException("The ASN1Object inserted for "
                                              + "generating EC parameters "
                                              + "could be parsed, but the "
                                              + "parsed values (curve, base "
                                              + "point, order) are not "
                                              + "well defined.");
        }
        return;
      }
      throw new iaik.asn1.CodingException("This illformed ASN1Object can't be parsed as a ECParameter object.");
    }
    throw new iaik.asn1.CodingException("Illformed ASN1Object inserted " +
                                        "for generating EC parameters. Sorry ...");
  }
    

  /**
   * Constructor of ECParameter. The parameters of the EC are
   * contained in the returned objects.
   * 
   * @param base the basepoint of the EC
   * @param order the order of the basepoint
   * @param cofactor the cofactor or null, if no cofactor is given
   * @exception IllegalArgumentException if the given parameters are not the parameters of an EC (order
   *            not order of basepoint)
   */
  public ECParameters(ECPoint base, BigInteger order,
                      java.math.BigInteger cofactor)
   throws java.lang.IllegalArgumentException
  {
    // Curve and field are taken from the base point itself; namedCurve stays null, so this object
    // encodes in explicit form.
    this.namedCurve = null;

    this.curve = base.getCurve();
    this.field = this.curve.getField();
    this.base = base;
    this.order = order;
    this.cofactor = cofactor;
    /* test if parameters fulfill properties of the parameters of an EC */
    this.namedCurve = null;
    if (this.isValid() == false) {
      throw new IllegalArgumentException("The input value order and base " +
                                         "do not match.");
    }
  }
}
