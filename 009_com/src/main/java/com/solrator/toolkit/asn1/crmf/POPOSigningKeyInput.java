package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.GeneralName;
import iaik.x509.PublicKeyInfo;

import java.security.PublicKey;

/**
 * <p>RFC 4211 says
 * <pre>
 *   POPOSigningKeyInput ::= SEQUENCE {         
 *        authInfo            CHOICE {
 *            sender              [0] GeneralName,
 *            -- used only if an authenticated identity has been
 *            -- established for the sender (e.g., a DN from a
 *            -- previously-issued and currently-valid certificate
 *            publicKeyMAC        PKMACValue },
 *        -- used if no authenticated GeneralName currently exists for
 *        -- the sender; publicKeyMAC contains a password-based MAC
 *        -- on the DER-encoded value of publicKey
 *        publicKey           SubjectPublicKeyInfo }  -- from CertTemplate
 * </pre>
 *
 **/
public class POPOSigningKeyInput implements ASN1Type
{
   /**
    * Returns a string representation of this POPOSigningKeyInput, in ASN.1 - like syntax and DER - encoded form.
    * This method uses the {@link iaik.asn1.ASN1#print(ASN1Object) ASN.1 DER - encoding utility}
    * class to print the POPOSigningKeyInput.
    * @return the ASN.1 - like string representation of this POPOSigningKeyInput.
    **/
   public String toString()
   {
      return ASN1.print( toASN1Object() );
   }

   /**
    * Encodes this POPOSigningKeyInput to the corresponding {@link iaik.asn1.ASN1Object ASN1Object}
    * and returns it. Components that fail to encode are left out.
    * @return the ASN1Object corresponding to this
    **/
   public ASN1Object toASN1Object()
   {
      /*
       * POPOSigningKeyInput ::= SEQUENCE {         
       *       authInfo            CHOICE {
       *           sender              [0] GeneralName,
       *           -- used only if an authenticated identity has been
       *           -- established for the sender (e.g., a DN from a
       *           -- previously-issued and currently-valid certificate
       *           publicKeyMAC        PKMACValue },
       *       -- used if no authenticated GeneralName currently exists for
       *       -- the sender; publicKeyMAC contains a password-based MAC
       *       -- on the DER-encoded value of publicKey
       *       publicKey           SubjectPublicKeyInfo }  -- from CertTemplate
       */
      // create a default SEQUENCE
      ConstructedType sequence = new SEQUENCE();
      // Any exception stops the encoding and is swallowed, so the sequence can come back with
      // fewer than two components and no error.
      try {
         // encode the 'authInfo'
         if (sender != null) {
            // This tag is explicit (there is no true flag), unlike the other CON_SPECs in this
            // package. The GeneralName keeps its own tag inside [0].
            sequence.addComponent( new CON_SPEC( senderTag, sender.toASN1Object() ) );
         }
         else {// publicKeyMAC
            // Used whenever sender is null. If publicKeyMAC is also null, the exception is
            // swallowed by the catch above.
            sequence.addComponent( publicKeyMAC.toASN1Object() );
         }
         // encode the publicKey
         sequence.addComponent( DerCoder.decode( publicKey.getEncoded() ) );
      }
      catch (Exception e) {
      }
      return sequence;
   }

   /** 
    * Decodes a given {@link iaik.asn1.ASN1Object ASN1Object} 
    * and sets the components of this POPOSigningKeyInput.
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
         if (countComponents > 2) {
            throw new CodingException("too many components");
         }
         // get the 'authInfo'
         ASN1Object component = sequence.getComponentAt( index++ );
         // 128 is the context-specific tag class
         if (component.getAsnType().getTagClass() == 128) {
            // the CHOICE is a CON_SPEC
            // get the sender
            try {
               // Reads the content of the explicit [0] wrapper, matching the way the encoder wraps
               // sender.
               sender = new GeneralName( (ASN1Object) (( CON_SPEC )component).getValue() );
            }
            catch (Exception e) {
               throw new CodingException("'sender': " + e.getMessage());
            }
         }
         else {
            // the CHOICE is a SEQUENCE
            // get the publicKeyMAC
            if (!component.isA( ASN.SEQUENCE)) {
               throw new CodingException("authInfo must be either a CON_SPEC or a SEQUENCE");
            }
            try {
               publicKeyMAC = new PKMACValue( component );
            }
            catch (Exception e) {
               throw new CodingException("'publicKeyMAC': " + e.getMessage());
            }
         }
         // get the publicKey
         try {
            // The SubjectPublicKeyInfo is turned into a PublicKey object. Key types that cannot be
            // parsed fail here.
            publicKey = PublicKeyInfo.getPublicKey( sequence.getComponentAt( index++ ) );
         }
         catch (Exception e) {
            throw new CodingException("'publicKey': " + e.getMessage());
         }
      }
      catch (Exception e) {
         throw new CodingException("POPOSigningKeyInput not coded properly - " + e.getMessage());
      }
   }

   /**
    * Returns the publicKey of this POPOSigningKeyInput.
    * @return the publicKey of this POPOSigningKeyInput
    **/
   public PublicKey getPublicKey() {
      return publicKey;
   }

   /**
    * Returns the publicKeyMAC of this POPOSigningKeyInput.
    * @return the publicKeyMAC of this POPOSigningKeyInput
    **/
   public PKMACValue getPublicKeyMAC() {
      return publicKeyMAC;
   }

   /**
    * Returns the sender of this POPOSigningKeyInput.
    * @return the sender of this POPOSigningKeyInput
    **/
   public GeneralName getSender() {
      return sender;
   }

   /**
    * Constructor for a POPOSigningKeyInput that is not yet initialised.  It can
    * be initialised by decoding it with a call to {@link #decode(ASN1Object) decode}.
    * @param asn1 the ASN1Object to be decoded
    * @exception CodingException
    *            thrown when a problem occurs while trying to decode the {@link iaik.asn1.ASN1Object ASN1Object}
    **/
   public POPOSigningKeyInput( ASN1Object asn1) throws CodingException
   {
      decode( asn1);
   }

   /**
    * Constructor for a POPOSigningKeyInput where the POPO uses the publicKeyMAC. 
    * The  publicKeyMAC and publicKey are checked to be valid.
    * @param publicKeyMAC the publicKeyMAC
    * @param publicKey the publicKey
    * @exception IllegalArgumentException
    *            thrown when the publicKeyMAC or publicKey are null or invalid.
    **/
   public POPOSigningKeyInput( PKMACValue publicKeyMAC, PublicKey publicKey)
   {
      // check the publicKeyMAC
      if (publicKeyMAC == null) {
         throw new IllegalArgumentException("POPOSigningKeyInput - 'publicKeyMAC' cannot be null");
      }
      // check the publicKey parameter
      if (publicKey == null) {
         throw new IllegalArgumentException("POPOSigningKeyInput - 'publicKey' cannot be null");
      }
      try {
         // This is a check only: the key must have an encoding that parses as DER. The parse
         // result is thrown away.
         DerCoder.decode( publicKey.getEncoded() );
      }
      catch (Exception e) {
         throw new IllegalArgumentException("POPOSigningKeyInput - invalid 'publicKey': " + e.getMessage());
      }
      this.publicKeyMAC = publicKeyMAC;
      this.publicKey = publicKey;
   }

   /**
    * Constructor for a POPOSigningKeyInput where the POPO uses the sender. 
    * The  sender and publicKey are checked to be valid.
    * @param sender the sender
    * @param publicKey the publicKey
    * @exception IllegalArgumentException
    *            thrown when the sender or publicKey are null or invalid.
    **/
   public POPOSigningKeyInput( GeneralName sender, PublicKey publicKey)
   {
      // check the sender
      if (sender == null) {
         throw new IllegalArgumentException("POPOSigningKeyInput - 'sender' cannot be null");
      }
      // check the publicKey
      if (publicKey == null) {
         throw new IllegalArgumentException("POPOSigningKeyInput - 'publicKey' cannot be null");
      }
      try {
         DerCoder.decode( publicKey.getEncoded() );
      }
      catch (Exception e) {
         throw new IllegalArgumentException("POPOSigningKeyInput - invalid 'publicKey': " + e.getMessage());
      }
      try {
         // Encodes once as a check, so that toASN1Object does not later fail silently on this
         // sender.
         sender.toASN1Object();
      }
      catch (Exception e) {
         throw new IllegalArgumentException("POPOSigningKeyInput - invalid 'sender': " + e.getMessage());
      }
      this.sender = sender;
      this.publicKey = publicKey;
   }

   private static final byte senderTag     = 0;

   /**
    * Exactly one of sender and publicKeyMAC is set by the constructors and by decode.
    */
   private GeneralName sender; // present if authenticated
   private PKMACValue publicKeyMAC; // present if not authenticated
   private PublicKey publicKey; // subject's public key
}
