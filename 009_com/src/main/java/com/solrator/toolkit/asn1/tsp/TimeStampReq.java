/*
 * Models a time-stamp request, which is a version, a message imprint and four optional fields, and
 * converts it to and from an ASN.1 SEQUENCE. toASN1Object writes version and imprint first, then
 * each non-null optional field in a fixed order. decode reads the two mandatory components by
 * position and sorts the rest by ASN.1 type or context tag, in any order. Instances are built
 * either by decoding or from a message imprint, after which public setters fill the optional
 * fields.
 */
package com.solrator.toolkit.asn1.tsp;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BOOLEAN;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.X509Extensions;

import java.math.BigInteger;

/**
 * Time stamp request.
 *
 * From <a href='http://www.ietf.org/rfc/rfc3161.txt'>rfc3161.txt</a>
 * <pre>
 * TimeStampReq ::= SEQUENCE  {
 *    version                      INTEGER  { v1(1) },
 *    messageImprint               MessageImprint,
 *    --a hash algorithm OID and the hash value of the data to be
 *    --time-stamped
 *    reqPolicy                    OBJECT IDENTIFIER                OPTIONAL
 *    nonce                        INTEGER                          OPTIONAL,
 *    certReq                      BOOLEAN                          DEFAULT FALSE,
 *    extensions              [0]  IMPLICIT Extensions              OPTIONAL }
 *</pre>
 *
 */
public class TimeStampReq implements ASN1Type {

    /**
     * The only version setVersion accepts; decode rejects any other, and the imprint constructor
     * writes it directly.
     */
    private static final int SUPPORTED_VERSION = 1;
    /**
     * The value isCertReq reports when certReq is null.
     */
    private static final boolean DEFAULT_CERT_REQ = false;

    /**
     * Context tag of the implicitly tagged extensions, and the only context tag decode accepts.
     */
    private static final byte EXTENSIONS_TAG = 0;

   /**
    * version and messageImprint are mandatory and are set only by decode or the constructor. The
    * other four fields are null when absent and are left out of the encoding.
    */
   private int version;
   private MessageImprint messageImprint;
   private ObjectID reqPolicy;
   private BigInteger nonce;
   /**
    * Kept as Boolean so that an unset value can be left out of the encoding while an explicit
    * false is still written.
    */
   private Boolean certReq;
   private X509Extensions extensions;

    public String toString ()
    {
         // Prints the encoded structure; an encoding failure is returned as text rather than
         // thrown.
         try {
             return ASN1.print (toASN1Object ());
          }

         catch (CodingException e) {
             return "Unable to create text representation" + e.getMessage();
          }
    }


    /** 
     * Create this object's ASN.1 representation.
     *
     * @return the ASN.1 value in an ASN1Object
     * @exception CodingException on error
     */
    public ASN1Object toASN1Object ()
       throws CodingException {

        // Order must match decode: version and imprint are read by position, so they stay first.
        ConstructedType seq = new SEQUENCE();

        INTEGER tempInt = new INTEGER(version);
        seq.addComponent(tempInt);

        seq.addComponent(messageImprint.toASN1Object());

        // optional components
        if (reqPolicy != null) {
            seq.addComponent(reqPolicy);
        }

        if (nonce != null) {
            BigInteger tempBig = nonce;
            tempInt = new INTEGER(tempBig);
            seq.addComponent(tempInt);
        }

        // An explicit false is encoded; only a null certReq leaves the component out.
        if (certReq != null) {
            BOOLEAN tempBool = new BOOLEAN(certReq.booleanValue());
            seq.addComponent(tempBool);
        }

        if (extensions != null) {
            try {
                // true requests implicit [0] tagging, which replaces the SEQUENCE tag of the
                // extensions; decode reverses it with forceImplicitlyTagged.
                CON_SPEC conSpec = new CON_SPEC(EXTENSIONS_TAG,
                                                extensions.toASN1Object(),
                                                true);
                seq.addComponent(conSpec);
            }
            catch (Exception e) {
                throw new CodingException("Problem encoding extensions: "
                                          + e.toString());
            }        
        }

        return seq;
    }


    /**
     * Decode the ASN.1 representation
     *
     * @param asn1 the ASN.1 representation
     * @exception CodingException on error
     */
    public void decode (ASN1Object asn1)
       throws CodingException {

        // A null argument fails with IllegalArgumentException outside the try, so it is the one
        // input error not converted to a CodingException.
        if (asn1 == null) 
        {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        // intitialise optionals to 'not specified'

        reqPolicy = null;
        // The reset also makes the duplicate checks below work: a field that is non-null inside
        // the loop was set by an earlier component of this same input.
        nonce = null;
        certReq = null;
        extensions = null;

        // Every exception inside, including IllegalArgumentException from the setters, is rethrown
        // as a CodingException with 'TimeStampReq decode error - ' prepended. For example, a
        // one-element SEQUENCE gives 'TimeStampReq decode error - not enough components'.
        try
        {
            SEQUENCE seq;

            // Check that is is a sequence.

            try
            {
                seq = (SEQUENCE)asn1;
            }
            catch (Exception e)
            {
                throw new CodingException("must be a SEQUENCE");
            }

            // Check that it has the correct number of components (2..6).

            int noComponents = seq.countComponents();
            // Two mandatory components plus up to four optional ones. A bare version and imprint,
            // which is 2 components, is the smallest request accepted.
            if (noComponents < 2 )
            {
                throw new CodingException("not enough components");
            }
            if (noComponents > 6) 
            {
                throw new CodingException("too many components");
            }

            // Get the required components.

            int index = 0;

            //       version     INTEGER{ v1(1) },

            int versionTemp;

            try {
                // A non-INTEGER first component throws ClassCastException, which is reported as
                // the message below. intValue narrows the value for setVersion.
                versionTemp = ((BigInteger)((INTEGER)seq.getComponentAt(index++)).getValue()).intValue();
            }
            catch (Exception e)
            {
                throw new CodingException("'version' must be an INTEGER");
            }
            setVersion(versionTemp);

            //       messageImprint MessageImprint

            MessageImprint messageImprintTemp = null;
            try {
                messageImprintTemp = new MessageImprint(seq.getComponentAt(index++));
            }
            catch (Exception e) {
                throw new CodingException("'messageImprint': " + e.getMessage());
            }
            setMessageImprint(messageImprintTemp);

            // Get the optional components

            for (int i = index; i < noComponents ; i++)
            {
                // Optional components are matched by type, so reqPolicy, nonce and certReq may
                // arrive in any order. After the two mandatory reads, the loop starts at index 2.
                ASN1Object comp = seq.getComponentAt(i);

                if (comp.isA(ASN.ObjectID))
                {
                    //          reqPolicy      OBJECT IDENTIFIER,

                    if (reqPolicy != null) {
                        throw new CodingException("structure contains multiple 'reqPolicy' components");
                    }

                    try {
                        reqPolicy = (ObjectID)comp;
                    }
                    catch (Exception e) {
                        throw new CodingException("'reqPolicy' must be an ObjectID");
                    }
                }
                else if (comp.isA(ASN.INTEGER))
                {
                    //          nonce          INTEGER          OPTIONAL,

                    if (nonce != null) {
                        throw new CodingException("structure contains multiple 'nonce' components");
                    }

                    try {
                        // Any INTEGER after the mandatory components is taken as the nonce,
                        // because version was already read by position.
                        nonce = (BigInteger)((INTEGER)comp).getValue();
                    }
                    catch (Exception e) {
                        throw new CodingException("'nonce' must be an INTEGER");
                    }
                }
                else if (comp.isA(ASN.BOOLEAN))
                {
                   //          certReq        BOOLEAN          DEFAULT FALSE,

                    if (certReq != null) {
                        throw new CodingException("structure contains multiple 'certReq' components");
                    }

                    try {
                        certReq = (Boolean)((BOOLEAN)comp).getValue();
                    }
                    catch (Exception e) {
                        throw new CodingException("'nonce' must be a BOOLEAN");
                    }
                }
                else if (comp.isA(ASN.CON_SPEC))
                {
                    // tagged [0] component

                    CON_SPEC tempCon = null;
                    try
                    {
                        tempCon = (CON_SPEC)comp;
                    }
                    catch (Exception e)
                    {
                        throw new CodingException("tagged optional components must be a CON_SPECs");
                    }

                    // Only tag 0 is valid; any other context tag, such as [1], fails in the
                    // default case.
                    int tag = tempCon.getAsnType().getTag();

                    switch(tag)
                    {
                        case EXTENSIONS_TAG:
                            //          extensions     [0] IMPLICIT Extensions  OPTIONAL
                            if (extensions != null) {
                                throw new CodingException("structure contains multiple 'extensions' components");
                            }

                            try {
                                // Implicit tagging hides the inner SEQUENCE type, so it is forced
                                // here before the cast to SEQUENCE.
                                tempCon.forceImplicitlyTagged(ASN.SEQUENCE);
                                X509Extensions ext = new X509Extensions((SEQUENCE)tempCon.getValue());
                                extensions = ext;
                            }
                            catch (Exception e) {
                                throw new CodingException("'extensions': " + e.getMessage());
                            }
                            continue;
                        default:
                            throw new CodingException("invalid optional component tag '" + tag + "'");
                    }
                }
                else
                {
                    // Any other type stops decoding, and the message carries its ASN.1 type name.
                    throw new CodingException("invalid optional component type '" + comp.getAsnType().getName() + "'");
                }
            }
        }
        catch (Exception e)
        {
            throw new CodingException("TimeStampReq decode error - " + e.getMessage());
        }
    }


    public void addExtension(V3Extension newExtension)
       throws X509ExtensionException {

        // A null extension is ignored. Otherwise the container is created on first use, so a
        // request with nothing added encodes no extensions.
        if (newExtension == null) {
            return;
        }

        if (this.extensions == null) {
            this.extensions = new X509Extensions();
        }

        this.extensions.addExtension(newExtension);
    }


    public void setExtensions(X509Extensions exts)
    {
        this.extensions = exts;
    }


    public void setCertReq(Boolean certReq)
    {
        this.certReq = certReq;
    }


    public void setNonce(BigInteger nonce)
    {
        this.nonce = nonce;
    }


    public void setReqPolicy(ObjectID reqPolicy)
    {
        this.reqPolicy = reqPolicy;
    }


    private void setMessageImprint(MessageImprint messageImprint)
    {
        if (messageImprint == null) {
            throw new IllegalArgumentException("'messageImprint' cannot be null");
        }
        this.messageImprint = messageImprint;
    }


    private void setVersion(int version)
    {
        if (version != SUPPORTED_VERSION) {
            throw new IllegalArgumentException("Invalid version; found "+version+", supported "+SUPPORTED_VERSION);
        }
        this.version = version;
    }


    public V3Extension getExtension(ObjectID oid)
       throws X509ExtensionInitException  {

        // Returns null when no extensions exist instead of delegating the lookup.
        if (extensions == null) {
            return null;
        }

        return extensions.getExtension(oid);
    }


    public X509Extensions getExtensions()
    {
        return extensions;
    }


    public boolean isCertReq()
    {
        // A null certReq, whether unset or absent from the decoded input, reads as
        // DEFAULT_CERT_REQ.
        if (certReq != null) {
            return certReq.booleanValue();
        }
        return DEFAULT_CERT_REQ;
    }


    public BigInteger getNonce()
    {
        return nonce;
    }


    public ObjectID getReqPolicy()
    {
        return reqPolicy;
    }


    public MessageImprint getMessageImprint()
    {
        return messageImprint;
    }


    public int getVersion()
    {
        return version;
    }


    public TimeStampReq(ASN1Object asn1)
       throws CodingException  {

        // All state comes from decode; invalid input makes construction fail with CodingException.
        decode(asn1);
    }


    /**
     * Constructor with the only mandatory component.
     *
     * @param messageImprint the message imprint
     */
    public TimeStampReq(MessageImprint messageImprint)
    {
        // Assigned directly because the constant is valid; setMessageImprint then rejects a null
        // imprint with IllegalArgumentException.
        this.version =  SUPPORTED_VERSION;
        setMessageImprint(messageImprint);
    }
}
