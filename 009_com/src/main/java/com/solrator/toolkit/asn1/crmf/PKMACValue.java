package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.structures.AlgorithmID;
import com.solrator.toolkit.security.spec.PasswordBasedMacParameterSpec;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

/**
 * <p>RFC 4211 says
 * <pre>
 *   PKMACValue ::= SEQUENCE {
 *       algId  AlgorithmIdentifier,
 *       -- algorithm value shall be PasswordBasedMac 1.2.840.113533.7.66.13
 *       -- parameter value is PBMParameter
 *       value  BIT STRING }
 * </pre>
 *
 **/
public class PKMACValue implements ASN1Type
{
   /**
    * Returns a string representation of this PKMACValue, in ASN.1 - like syntax and DER - encoded form.
    * This method uses the {@link iaik.asn1.ASN1#print(ASN1Object) ASN.1 DER - encoding utility}
    * class to print the PKMACValue.
    * @return the ASN.1 - like string representation of this PKMACValue.
    **/
   public String toString()
   {
      // Printing calls toASN1Object, so an instance made but never decoded fails here, because
      // algId is still null.
      return ASN1.print( toASN1Object() );
   }

   /**
    * Encodes this PKMACValue to the corresponding {@link iaik.asn1.ASN1Object ASN1Object}
    * @return the ASN1Object corresponding to this
    **/
   public ASN1Object toASN1Object() {
      /*
      * PKMACValue ::= SEQUENCE {
      *    algId  AlgorithmIdentifier,
      *    -- algorithm value shall be PasswordBasedMac 1.2.840.113533.7.66.13
      *    -- parameter value is PBMParameter
      *    value  BIT STRING }
      */
      // create a default SEQUENCE
      ConstructedType sequence = new SEQUENCE();
      // encode the algId
      sequence.addComponent( algId.toASN1Object() );
      // encode the value
      sequence.addComponent( new BIT_STRING( value ) );
      // The order is fixed by the schema: algId first, then value. decode reads the components
      // back by position.
      return sequence;
   }

   /** 
    * Decodes a given {@link iaik.asn1.ASN1Object ASN1Object} 
    * and sets the components of this PKMACValue.
    * @param asn1 the {@link iaik.asn1.ASN1Object ASN1Object} to be decoded.
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public void decode( ASN1Object asn1) throws CodingException {
      // Every failure inside is wrapped again by the outer catch, so the message seen by callers
      // gets the "PKMACValue not coded properly" prefix.
      try {
         int index = 0;
         SEQUENCE sequence;
         // get the content as a SEQUENCE
         try {
            sequence = (SEQUENCE)asn1;
         }
         catch (Exception e) {
            throw new CodingException("must ba a SEQUENCE");
         }
         int countComponents = sequence.countComponents();
         // count the number of components
         if (countComponents < 2) {
            throw new CodingException("not enough components");
         }
         if (countComponents > 2) {
            throw new CodingException("too many components");
         }
         // get the algId 
         // PBMParameter  ::= SEQUENCE {
         //       salt                OCTET STRING,
         //       -- note:  implementations MAY wish to limit acceptable sizes
         //       -- of this string to values appropriate for their environment
         //       -- in order to reduce the risk of denial-of-service attacks
         //       owf                 AlgorithmIdentifier,
         //       -- AlgId for a One-Way Function (SHA-1 recommended)
         //       iterationCount      INTEGER,
         //       -- number of times the OWF is applied
         //       -- note:  implementations MAY wish to limit acceptable sizes
         //       -- of this integer to values appropriate for their environment
         //       -- in order to reduce the risk of denial-of-service attacks
         //       mac                 AlgorithmIdentifier
         //       -- the MAC AlgId (e.g., DES-MAC, Triple-DES-MAC [PKCS11],
         //    }   -- or HMAC [HMAC, RFC2202])
         // 
         //    id-PasswordBasedMac OBJECT IDENTIFIER ::= { 
         //       iso(1) member-body(2) us(840) nt(113533) nsn(7) 
         //       algorithms(66) 13 }
         try {
            // index starts at 0, so algId is always read from the first component.
            algId = new AlgorithmID( sequence.getComponentAt( index++ ) );
         }
         catch (Exception e) {
            throw new CodingException("'algId': " + e.getMessage());
         }
         // Only the PasswordBasedMac OID is accepted. A well-formed AlgorithmIdentifier with any
         // other algorithm is rejected.
         if (!algId.getAlgorithm().equals( passwordBasedMacOID)) {
            throw new CodingException("'algId' must have a PasswordBasedMAC algorithm value");
         }
         try {
            // The spec is built only to check that the parameters parse as a PBMParameter, and the
            // result is thrown away. algId is already set before this check, so a failed decode
            // can leave a half-updated object.
            new PasswordBasedMacParameterSpec( algId.getParameters() );
         }
         catch (Exception e) {
            throw new CodingException("'algId' must have a PBMParameter parameter value: " + e.getMessage());
         }
         // get the value
         try {
            // Only the bytes of the BIT STRING are kept. A count of unused bits, if any, is not
            // stored here.
            value = (byte [])(( BIT_STRING )sequence.getComponentAt( index++ )).getValue();
         }
         catch (Exception e) {
            throw new CodingException("'iterationCount' must be an BIT_STRING"); 
         }
      }
      catch (Exception e) {
         throw new CodingException("PKMACValue not coded properly - " + e.getMessage());
      }
   }

   /**
    * Returns the value of this PKMACValue, a byte [].
    * @return the value of this PKMACValue
    **/
   public byte [] getValue() {
      return value;
   }

   /**
    * Returns the algId of this PKMACValue.
    * @return the algId of this PKMACValue
    **/
   public AlgorithmID getAlgId() {
      return algId;
   }

   /**
    * Constructor for a PKMACValue that is not yet initialised.  It can
    * be initialised by decoding it with a call to {@link #decode(ASN1Object) decode}.
    * @param asn1 the ASN1Object to be decoded
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public PKMACValue( ASN1Object asn1) throws CodingException
   {
      // Decoding is the only initialisation on this path. An exception means the object never
      // becomes usable.
      decode( asn1);
   }

   /**
    * Constructor for a PKMACValue. The value and algId are checked to be valid.
    * @param algId the password-based MAC algorithm identifier
    * @param value the value
    * @exception IllegalArgumentException
    *            thrown when the algId or value are null or invalid.
    **/
   public PKMACValue( AlgorithmID algId, byte [] value)
   {
      // check the algId
      if (algId == null) {
         throw new IllegalArgumentException("PKMACValue - 'algId' cannot be null");
      }
      // check the value
      if (value == null) {
         throw new IllegalArgumentException("PKMACValue - 'value' cannot be null");
      }
      // The same OID and parameter checks as in decode, so built and decoded instances follow the
      // same rules.
      if (!algId.getAlgorithm().equals( passwordBasedMacOID)) {
         throw new IllegalArgumentException("PKMACValue - 'algId' must have a PasswordBasedMAC algorithm value");
      }
      // check the algId param
      try {
         new PasswordBasedMacParameterSpec( algId.getParameters() );
      }
      catch (Exception e) {
         throw new IllegalArgumentException("PKMACValue - 'algId' must have a PBMParameter parameter value: " + e.getMessage());
      }
      // The array is stored as given, without a copy, so later changes by the caller show up in
      // the encoding.
      this.algId = algId;
      this.value = value;
   }

   /**
    * This is the RFC 4211 id-PasswordBasedMac identifier, and both the constructor and decode
    * compare against it.
    */
   public static final ObjectID passwordBasedMacOID = new ObjectID( "1.2.840.113533.7.66.13", "passwordBasedMac" );

   private AlgorithmID algId;
   private byte [] value;
}
