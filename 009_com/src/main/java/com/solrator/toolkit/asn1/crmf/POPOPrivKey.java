package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;

import java.math.BigInteger;

/**
 * <p>RFC 4211 says
 * <pre>
 *     POPOPrivKey ::= CHOICE {
 *        thisMessage       [0] BIT STRING,         
 *        -- Deprecated
 *        -- possession is proven in this message (which contains the private
 *        -- key itself (encrypted for the CA))
 *        subsequentMessage [1] SubsequentMessage,       
 *        -- possession will be proven in a subsequent message
 *        dhMAC             [2] BIT STRING,         
 *        -- Deprecated
 *        agreeMAC          [3] PKMACValue,
 *        encryptedKey      [4] EnvelopedData }
 * </pre>
 *
 **/
public class POPOPrivKey implements ASN1Type
{
   /**
    * Returns a string representation of this POPOPrivKey, in ASN.1 - like syntax and DER - encoded form.
    * This method uses the {@link iaik.asn1.ASN1#print(ASN1Object) ASN.1 DER - encoding utility}
    * class to print the POPOPrivKey.
    * @return the ASN.1 - like string representation of this POPOPrivKey.
    **/
   public String toString()
   {
      return ASN1.print( toASN1Object() );
   }

   /**
    * Encodes this POPOPrivKey to the corresponding {@link iaik.asn1.ASN1Object ASN1Object}
    * and returns it.
    * @return the ASN1Object corresponding to this, or null for an unknown type
    **/
   public ASN1Object toASN1Object()
   {
      /*
       * POPOPrivKey ::= CHOICE {
       *       thisMessage       [0] BIT STRING,         
       *       -- Deprecated
       *       -- possession is proven in this message (which contains the private
       *       -- key itself (encrypted for the CA))
       *       subsequentMessage [1] SubsequentMessage,       
       *       -- possession will be proven in a subsequent message
       *       dhMAC             [2] BIT STRING,         
       *       -- Deprecated
       *       agreeMAC          [3] PKMACValue,
       *       encryptedKey      [4] EnvelopedData }
       */
      switch (type) {
         // thisMessage and dhMAC share the same encoding, a BIT STRING under their own context
         // tag.
         case thisMessage:
         case dhMAC:
            // The third argument true marks the tag as implicit. decode undoes this with
            // forceImplicitlyTagged.
            return new CON_SPEC( type, new BIT_STRING( (byte[])value ), true);
         case subsequentMessage:
            return new CON_SPEC( type, new INTEGER( ((Integer) value).intValue() ), true);
      }
      // Only tags 0 to 2 are handled. Any other type, including agreeMAC [3] and encryptedKey [4],
      // gives null.
      return null;
   }

   /** 
    * Decodes a given {@link iaik.asn1.ASN1Object ASN1Object} 
    * and sets the components of this POPOPrivKey.
    * @param asn1 the {@link iaik.asn1.ASN1Object ASN1Object} to be decoded.
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public void decode( ASN1Object asn1) throws CodingException
   {
      try {
         CON_SPEC conSpec;
         // get the content as a CON_SPEC
         try {
            conSpec = (CON_SPEC)asn1;
         }
         catch (Exception e) {
            throw new CodingException("must ba a CON_SPEC");
         }
         // get the type
         type = conSpec.getAsnType().getTag();
         switch (type) {
            case thisMessage:
            case dhMAC:
               try {
                  // The tag is implicit, so the universal type has to be forced before the content
                  // can be read as a BIT STRING.
                  conSpec.forceImplicitlyTagged( ASN.BIT_STRING );
                  value = (byte [])( (BIT_STRING)conSpec.getValue() ).getValue();
               }
               catch (Exception e) {
                  throw new CodingException("'" + typeName[ type] + "' must be a BIT_STRING");                  
               }
               break;
            case subsequentMessage:
               try {
                  conSpec.forceImplicitlyTagged( ASN.INTEGER );
                  // The INTEGER is cut down to an int. Values outside the int range wrap silently.
                  value = new Integer( ((BigInteger) ((INTEGER) conSpec.getValue()).getValue()).intValue() );
               }
               catch (Exception e) {
                  throw new CodingException("'" + typeName[ type] + "' must be an INTEGER");                  
               }
               break;
            default:
               // Tags 3 and 4 of the CHOICE are not supported and are rejected here.
               throw new CodingException("invalid type: " + type);
         }
      }
      catch (Exception e) {
         throw new CodingException("POPOPrivKey not coded properly - " + e.getMessage());
      }
   }

   /**
    * Returns the value of this POPOPrivKey.
    * @return the value of this POPOPrivKey
    **/
   public Object getValue() {
      return value;
   }

   /**
    * Returns the type of this POPOPrivKey.
    * @return the type of this POPOPrivKey 
    **/
   public int getType()
   {
      return type;
   }

   /**
    * Constructor for a POPOPrivKey that is not yet initialised.  It can
    * be initialised by decoding it with a call to {@link #decode(ASN1Object) decode}.
    * @param asn1 the ASN1Object to be decoded
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public POPOPrivKey( ASN1Object asn1) throws CodingException
   {
      decode( asn1);
   }

   /**
    * Constructor for a POPOPrivKey. The value and type are checked to be valid.
    * @param type the type of this POPOPrivKey
    * @param value the value
    * @exception IllegalArgumentException
    *            thrown when the type or value are null or invalid.
    **/
   public POPOPrivKey( int type, Object value)
   {
      // check the value
      if (value == null) {
         throw new IllegalArgumentException("POPOPrivKey - 'value' cannot be null");
      }
      // set the type
      this.type = type;
      // check the value
      switch (type) {
         case thisMessage:
         case dhMAC:
            try {
               this.value = (byte[])value;
            }
            catch (Exception e) {
               throw new IllegalArgumentException("POPOPrivKey - for '" + typeName[ type] + "', value must be a byte []");
            }
            break;
         case subsequentMessage:
            try {
               // A value of the wrong class makes the cast throw ClassCastException, which is
               // turned into IllegalArgumentException.
               this.value = (Integer)value;
            }
            catch (Exception e) {
               throw new IllegalArgumentException("POPOPrivKey - for '" + typeName[ type] + "', value must be an Integer");
            }
            break;
         default:
            // The type field is already set before this throw, but the object is never returned to
            // the caller.
            throw new IllegalArgumentException("POPOPrivKey - invalid type: " + type);
      }
   }

   public static final byte thisMessage           = 0;
   public static final byte subsequentMessage     = 1;
   public static final byte dhMAC                 = 2;  
   //
   public static final Integer subsequentMessage_encrCert  = new Integer( 0);  
   public static final Integer subsequentMessage_challengeResp  = new Integer( 1);  
   //
   public static final String [] typeName = new String[] {
      "thisMessage", 
      "subsequentMessage",
      "dhMac"
   };

   private Object value;
   private int type;
}
