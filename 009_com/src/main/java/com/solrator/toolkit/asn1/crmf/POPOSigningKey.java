package com.solrator.toolkit.asn1.crmf;

import com.solrator.toolkit.asn1.structures.AlgorithmID;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;

/**
 * <p>RFC 4211 says
 * <pre>
 *   POPOSigningKey ::= SEQUENCE {
 *        poposkInput         [0] POPOSigningKeyInput OPTIONAL,
 *        algorithmIdentifier     AlgorithmIdentifier,
 *        signature               BIT STRING }
 * </pre>
 *
 **/
public class POPOSigningKey implements ASN1Type
{
   /**
    * Returns a string representation of this POPOSigningKey, in ASN.1 - like syntax and DER - encoded form.
    * This method uses the {@link iaik.asn1.ASN1#print(ASN1Object) ASN.1 DER - encoding utility}
    * class to print the POPOSigningKey.
    * @return the ASN.1 - like string representation of this POPOSigningKey.
    **/
   public String toString()
   {
      // Fails for an instance with no algorithmIdentifier or signature, since toASN1Object reads
      // both.
      return ASN1.print( toASN1Object() );
   }

   /**
    * Encodes this POPOSigningKey to the corresponding {@link iaik.asn1.ASN1Object ASN1Object}
    * and returns it.
    * @return the ASN1Object corresponding to this
    **/
   public ASN1Object toASN1Object()
   {
      /*
       * POPOSigningKey ::= SEQUENCE {
       *       poposkInput         [0] POPOSigningKeyInput OPTIONAL,
       *       algorithmIdentifier     AlgorithmIdentifier,
       *       signature               BIT STRING }
       */
      // create a default SEQUENCE
      ConstructedType sequence = new SEQUENCE();
      // encode the optional poposkInput
      if (poposkInput != null) {
         // The implicit [0] tag replaces the SEQUENCE tag of poposkInput. decode forces it back to
         // SEQUENCE.
         sequence.addComponent( new CON_SPEC( poposkInputTag, poposkInput.toASN1Object(), true) );
      }
      // encode the algorithmIdentifier
      sequence.addComponent( algorithmIdentifier.toASN1Object() );
      // encode the signature
      sequence.addComponent( new BIT_STRING( signature ) );
      return sequence;
   }

   /** 
    * Decodes a given {@link iaik.asn1.ASN1Object ASN1Object} 
    * and sets the components of this POPOSigningKey.
    * @param asn1 the {@link iaik.asn1.ASN1Object ASN1Object} to be decoded.
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public void decode( ASN1Object asn1) throws CodingException {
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
         if (countComponents > 3) {
            throw new CodingException("too many components");
         }
         CON_SPEC conSpec = null;
         // The loop covers only the leading optional components. With 3 components it runs once,
         // with 2 it does not run.
         for ( ; index < countComponents - 2; index++) {
            // get the optional components as CON_SPECs
            try {
               conSpec = (CON_SPEC)sequence.getComponentAt( index );
            }
            catch (Exception e) {
               throw new CodingException("optional components must be CON_SPECs");
            }
            int tag = conSpec.getAsnType().getTag();
            switch (tag) {
               // Only [0] is defined. Any other tag in the optional slot is rejected.
               case poposkInputTag: // [0] POPOSigningKeyInput 
                  try {
                     conSpec.forceImplicitlyTagged( ASN.SEQUENCE );
                     poposkInput = new POPOSigningKeyInput( (ASN1Object) conSpec.getValue() );
                  }
                  catch (Exception e) {
                     throw new CodingException("'poposkInput': " + e.getMessage());
                  }
                  break;
               default: // bad tag
                  throw new CodingException("invalid component tag '" + tag + "'");
            }
         }
         // get the algorithmIdentifier
         try {
            // After the loop, index points at the first required component: 0 or 1, depending on
            // whether poposkInput was present.
            algorithmIdentifier = new AlgorithmID( sequence.getComponentAt( index++ ) );
         }
         catch (Exception e) {
            throw new CodingException("'algorithmIdentifier': " + e.getMessage());
         }
         // get the signature
         try {
            // Only the bytes of the BIT STRING are kept. The unused-bits count is not stored.
            signature = (byte [])(( BIT_STRING )sequence.getComponentAt( index++ )).getValue();
         }
         catch (Exception e) {
            throw new CodingException("'signature' must be a BIT_STRING "); 
         }
      }
      catch (Exception e) {
         throw new CodingException("POPOSigningKey not coded properly - " + e.getMessage());
      }
   }

   /**
    * Returns the signature of this POPOSigningKey, a byte [].
    * @return the signature of this POPOSigningKey
    **/
   public byte [] getSignature() {
      return signature;
   }

   /**
    * Returns the algorithmIdentifier of this POPOSigningKey.
    * @return the algorithmIdentifier of this POPOSigningKey
    **/
   public AlgorithmID getAlgorithmIdentifier() {
      return algorithmIdentifier;
   }

   /**
    * Returns the poposkInput of this POPOSigningKey.
    * @return the poposkInput of this POPOSigningKey
    **/
   public POPOSigningKeyInput getPoposkInput() {
      return poposkInput;
   }
   
   /**
    * Sets the optional poposkInput of this POPOSigningKey.
    * @param poposkInput the new poposkInput
    **/
   public void setPOPOSKInput( POPOSigningKeyInput poposkInput) {
      // Passing null removes the optional component, so it is left out of the next encoding.
      this.poposkInput = poposkInput;
   }
   
   /**
    * Constructor for a POPOSigningKey that is not yet initialised.  It can
    * be initialised by decoding it with a call to {@link #decode(ASN1Object) decode}.
    * @param asn1 the ASN1Object to be decoded
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public POPOSigningKey( ASN1Object asn1) throws CodingException
   {
      decode( asn1);
   }

   /**
    * Constructor for a POPOSigningKey. The signature and algorithmIdentifier are checked to be valid.
    * The optional poposkInput is absent, and may be set using {@link #setPOPOSKInput setPOPOSKInput}.
    * @param algorithmIdentifier the signature algorithm identifier
    * @param signature the signature
    * @exception IllegalArgumentException
    *            thrown when the algorithmIdentifier or signature are null.
    **/
   public POPOSigningKey( AlgorithmID algorithmIdentifier, byte [] signature)
   {
      // check the algorithmIdentifier
      if (algorithmIdentifier == null) {
         throw new IllegalArgumentException("POPOSigningKey - 'algorithmIdentifier' cannot be null");
      }
      // check the signature
      if (signature == null) {
         throw new IllegalArgumentException("POPOSigningKey - 'signature' cannot be null");
      }
      this.algorithmIdentifier = algorithmIdentifier;
      // Only null is checked here. The signature is not verified, and the array is kept without a
      // copy.
      this.signature = signature;
   }

   /**
    * The context tag number for poposkInput, used both when encoding and when decoding.
    */
   private static final byte poposkInputTag = 0;

   private POPOSigningKeyInput poposkInput;// optional 
   private AlgorithmID algorithmIdentifier;
   private byte [] signature;
}
