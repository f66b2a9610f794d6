/*
 * Holds the signed content of a time-stamp token, which is a version, policy, message imprint,
 * serial number, generation time and five optional fields, and converts it to and from an ASN.1
 * SEQUENCE. toASN1Object writes the mandatory fields by position and then each non-null optional
 * field in a fixed order. decode reads the first five components by position and accepts the
 * optional ones in any order, telling them apart by ASN.1 type or context tag. Objects come from
 * the decoding constructor, or from the mandatory-field constructor followed by the public setters
 * for the optional fields. Mandatory fields have only private setters, so after construction only
 * decode replaces them.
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
import iaik.asn1.GeneralizedTime;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.asn1.structures.GeneralName;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.X509Extensions;

import java.math.BigInteger;
import java.util.Date;

/**
 * Elements of a time stamp token that are protected by the TSA's
 * signature.
 *
 * From <a href='http://www.ietf.org/rfc/rfc3161.txt'>rfc3161.txt</a>
 * <pre>
 * TSTInfo ::= SEQUENCE  {
 *    version        INTEGER  { v1(1) },
 *    policy         OBJECT IDENTIFIER,
 *    messageImprint MessageImprint,
 *      --MUST have the same value as the similar field in
 *      --TimeStampReq
 *    serialNumber   INTEGER,
 *     --Time-Stamping users MUST be ready to accommodate integers
 *     --up to 160 bits.
 *    genTime        GeneralizedTime,
 *    accuracy       Accuracy                 OPTIONAL,
 *    ordering       BOOLEAN             DEFAULT FALSE,
 *    nonce          INTEGER                  OPTIONAL,
 *      --MUST be present if it was in TimeStampReq, in which
 *      --case it MUST have the same value.
 *    tsa            [0] GeneralName OPTIONAL,
 *    extensions     [1] IMPLICIT Extensions  OPTIONAL }
 *
 * and
 *
 * Ordering ::= BOOLEAN
 *
 * Accuracy ::= SEQUENCE {
 *     seconds        INTEGER              OPTIONAL,
 *     millis     [0] INTEGER  (1..999)    OPTIONAL,
 *     micros     [1] INTEGER  (1..999)    OPTIONAL  }
 * </pre>
 *
 */
public class TSTInfo implements ASN1Type {

    /**
     * The only version setVersion accepts; decode rejects any other number, and the
     * mandatory-field constructor writes it directly.
     */
    private static final int SUPPORTED_VERSION = 1;
    /**
     * The value isOrdering reports when ordering is null.
     */
    private static final boolean DEFAULT_ORDERING = false;

    /**
     * Context tag for extensions. They are encoded with implicit tagging, so decode must restore
     * the SEQUENCE type before reading them.
     */
    private static final byte EXTENSIONS_TAG = 1;
    /**
     * Context tag for the TSA name. Unlike extensions, it is wrapped with the two-argument
     * CON_SPEC constructor, without the implicit flag.
     */
    private static final byte TSA_TAG = 0;

    /**
     * version through genTime are mandatory: both constructors and decode fill them, and
     * toASN1Object writes them without null checks.
     */
    private int version;
    private ObjectID policy;
    private MessageImprint messageImprint;
    private BigInteger serialNumber;    // ASN "INTEGER"
    private Date genTime;
    /**
     * Optional fields: each is null when absent, toASN1Object skips the null ones, and decode
     * resets all of them to null before reading.
     */
    private Accuracy accuracy;
    private Boolean ordering;  // null means 'use default'
    private BigInteger nonce;  // ASN "INTEGER"
    private GeneralName tsa;
    private X509Extensions extensions;


    public String toString ()
    {
         // Renders the encoded structure with ASN1.print. An encoding failure becomes the returned
         // text, so toString never throws CodingException.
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

        // Component order matters: decode reads the five mandatory components by position, so they
        // must stay first and in this sequence.
        ConstructedType seq = new SEQUENCE();

        INTEGER tempInt = new INTEGER(version);
        seq.addComponent(tempInt);
        seq.addComponent(policy);
        seq.addComponent(messageImprint.toASN1Object());
        // The same local is reused for the serial number, built from the BigInteger so values
        // wider than an int are kept.
        tempInt = new INTEGER(serialNumber);
        seq.addComponent(tempInt);
        ChoiceOfTime chkTime = new ChoiceOfTime(genTime);
        // Pins the encoding to GeneralizedTime, the only time type decode accepts for genTime.
        chkTime.setEncodingType(ASN.GeneralizedTime);
        seq.addComponent(chkTime.toASN1Object());

        // optional components

        if (accuracy != null) {
            seq.addComponent(accuracy.toASN1Object());
        }

        // ordering is written whenever it was set, even to false, so an explicit false survives a
        // round trip. A null leaves the component out and isOrdering falls back to the default.
        if (ordering != null) {
            BOOLEAN tempBool = new BOOLEAN(ordering.booleanValue());
            seq.addComponent(tempBool);
        }

        if (nonce != null) {
            BigInteger tempBig = nonce;
            tempInt = new INTEGER(tempBig);
            seq.addComponent(tempInt);
        }

        if (tsa != null) {
            try {
                // Wraps the GeneralName in a [0] context tag. Any exception from encoding the name
                // is reported as a CodingException that names 'tsa'.
                CON_SPEC conSpec = new CON_SPEC(TSA_TAG,
                                                tsa.toASN1Object());
                seq.addComponent(conSpec);
            }
            catch (Exception e) {
                throw new CodingException("Problem encoding 'tsa': "
                                          + e.toString());
            }
        }

        if (extensions != null) {
            try {
                // The third argument true requests implicit tagging, so the SEQUENCE tag of the
                // extensions is replaced by [1]; decode undoes this with forceImplicitlyTagged.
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

        // A null argument fails with IllegalArgumentException before the try block, so it is the
        // one input error not turned into a CodingException.
        if (asn1 == null) 
        {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        // Clearing the optionals first lets the duplicate checks below treat any non-null field as
        // already seen in this input, and stops values from an earlier decode on the same object
        // from surviving. Mandatory fields are overwritten as each is read, so a failure partway
        // through leaves the ones already read replaced.
        accuracy = null;
        ordering = null;
        nonce = null;
        tsa = null;
        extensions = null;

        // Every exception thrown inside, including IllegalArgumentException from the private
        // setters, is caught at the end and rethrown as a CodingException with 'TSTInfo decode
        // error - ' prepended. For example, version 2 yields 'TSTInfo decode error - Invalid
        // version; found 2, supported 1'.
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


            // Check that it has the correct number of components (5..10).

            int noComponents = seq.countComponents();
            // The range is five mandatory components plus up to five optional ones. A SEQUENCE of
            // 4 fails here before any field is read; duplicates within the range are caught later
            // in the loop.
            if (noComponents < 5 )
            {
                throw new CodingException("not enough components");
            }
            if (noComponents > 10) 
            {
                throw new CodingException("too many components");
            }

            // Get the required components.

            int index = 0;

            //        version     INTEGER{ v1(1) },

            int versionTemp;
            try 
            {
                // A non-INTEGER component raises ClassCastException, which becomes the message
                // below. intValue then narrows the BigInteger for the check in setVersion.
                versionTemp = ((BigInteger)((INTEGER)seq.getComponentAt(index++)).getValue()).intValue();
            }
            catch (Exception e)
            {
                throw new CodingException("'version' must be an INTEGER");
            }
            setVersion(versionTemp);


            //        policy      OBJECT IDENTIFIER,
            ObjectID policyTemp = null;
            try {
                policyTemp = (ObjectID)seq.getComponentAt(index++);
            }
            catch (Exception e) {
                throw new CodingException("'policy' must be an ObjectID");
            }
            setPolicy(policyTemp);

            //      messageImprint MessageImprint
            //      --MUST have the same value as the similar
            //      --field in TimeStampReq

            MessageImprint messageImprintTemp = null;

            try {
                messageImprintTemp = new MessageImprint(seq.getComponentAt(index++));
            }
            catch (Exception e) {
                throw new CodingException("'messageImprint': " + e.getMessage());
            }
            // Assigned directly: the MessageImprint constructor either returned an object or
            // threw, so the value cannot be null here.
            messageImprint = messageImprintTemp;

            //      serialNumber   INTEGER,
            //      --Time-Stamping users MUST be ready to
            //      --accommodate integers up to 160 bits.

            BigInteger serialNumberTemp = null;
            try {
                serialNumberTemp = (BigInteger)((INTEGER)seq.getComponentAt(index++)).getValue();
            }
            catch (Exception e) {
                throw new CodingException("'serialNumber' must be an INTEGER");
            }
            setSerialNumber(serialNumberTemp);

            //          genTime        GeneralizedTime,

            GeneralizedTime genTimeTemp = null;
            try {
                // Only ClassCastException is converted here; any other exception reaches the outer
                // catch with its own message.
                genTimeTemp = (GeneralizedTime)seq.getComponentAt(index++);
            }
            catch (ClassCastException e) {
                throw new CodingException("'genTime' must be a GeneralizedTime");
            }

            ChoiceOfTime chkTime = null;
            try {
                // ChoiceOfTime serves only to turn the GeneralizedTime into a java.util.Date for
                // setGenTime.
                chkTime = new ChoiceOfTime(genTimeTemp);
            }
            catch (Exception e) {
                throw new CodingException("'genTime': " + e.getMessage());
            }
            setGenTime(chkTime.getDate());

            // Now for the optional components.

            for (int i = index; i < noComponents ; i++)
            {
                // Optional components are recognised by ASN.1 type, not by position, so they may
                // appear in any order. After the five mandatory reads, index is 5, so with 7
                // components this visits positions 5 and 6.
                ASN1Object comp = seq.getComponentAt(i);

                // A SEQUENCE at this point can only be accuracy, because every other optional
                // field has a different type or tag.
                if (comp.isA(ASN.SEQUENCE))
                {
                    //          accuracy       Accuracy                 OPTIONAL,

                    if (accuracy !=null) {
                        throw new CodingException("structure contains multiple 'accuracy' components");
                    }

                    try {
                        accuracy = new Accuracy(comp);
                    }
                    catch(Exception e) {
                        throw new CodingException("'accuracy': " + e.getMessage());
                    }
                }
                else if (comp.isA(ASN.BOOLEAN))
                {
                    //          ordering       BOOLEAN             DEFAULT FALSE,

                    if (ordering !=null) {
                        throw new CodingException("structure contains multiple 'ordering' components");
                    }
                    try {
                        ordering = 
                           (Boolean)((BOOLEAN)comp).getValue();
                    }
                    catch (Exception e) {
                        throw new CodingException("'ordering' must be a BOOLEAN");
                    }
                }
                else if (comp.isA(ASN.INTEGER))
                {
                    //          nonce          INTEGER                  OPTIONAL,
                    //        --MUST be present if it was in TimeStampReq,
                    //      --in which case it MUST have the same value.

                    if (nonce !=null) {
                        throw new CodingException("structure contains multiple 'nonce' components");
                    }
                    try {
                        // Any INTEGER after the mandatory components is the nonce. serialNumber
                        // was already taken by position, so it never reaches this branch.
                        nonce = (BigInteger)((INTEGER)comp).getValue();
                    }
                    catch (Exception e) {
                        throw new CodingException("'nonce' must be an INTEGER");
                    }
                }
                else if (comp.isA(ASN.CON_SPEC))
                {
                    // tagged [0] and [1] components

                    CON_SPEC tempCon = null;
                    try
                    {
                        tempCon = (CON_SPEC)comp;
                    }
                    catch (Exception e)
                    {
                        throw new CodingException("tagged optional components must be a CON_SPECs");
                    }

                    // The context tag number chooses between tsa [0] and extensions [1]; any other
                    // tag is rejected by the default case.
                    int tag = tempCon.getAsnType().getTag();

                    switch(tag)
                    {
                     case TSA_TAG:
                        //          tsa            [0] GeneralName OPTIONAL,
                        if (tsa !=null) {
                            throw new CodingException("structure contains multiple 'tsa' components");
                        }

                        try {
                            // The tagged value is handed straight to GeneralName, matching the
                            // two-argument CON_SPEC used when encoding.
                            GeneralName name = new GeneralName((ASN1Object)tempCon.getValue());
                            tsa = name;
                        }
                        catch (Exception e) {
                            throw new CodingException("'tsa': " + e.getMessage());
                        }
                        // Every case ends in continue or throw, so the switch never falls through
                        // into the next case.
                        continue;
                     case EXTENSIONS_TAG:
                        //          extensions     [1] IMPLICIT Extensions  OPTIONAL
                        if (extensions !=null) {
                            throw new CodingException("structure contains multiple 'extensions' components");
                        }

                        try {
                            // Because the extensions are implicitly tagged, the inner type is not
                            // visible. This reinterprets the content as a SEQUENCE so that the
                            // cast below succeeds.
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
            throw new CodingException("TSTInfo decode error - " + e.getMessage());
        }
    }


    public void addExtension(V3Extension newExtension)
       throws X509ExtensionException {

        // A null extension is ignored instead of creating an empty extensions block.
        if (newExtension == null) {
            return;
        }

        // The container is created on first use, so extensions stays null, and is left out of the
        // encoding, until something is added.
        if (this.extensions == null) {
            this.extensions = new X509Extensions();
        }

        this.extensions.addExtension(newExtension);
    }


    public void setExtensions(X509Extensions exts)
    {
        // Replaces any existing extensions at once; passing null removes them from the encoding.
        this.extensions = exts;
    }


    public void setTsa(GeneralName tsa) 
    {
        this.tsa = tsa;
    }


    public void setNonce(BigInteger nonce) 
    {
        this.nonce = nonce;
    }


    public void setOrdering(Boolean ordering) 
    {
        this.ordering = ordering;
    }


    public void setAccuracy(Accuracy accuracy) 
    {
        this.accuracy = accuracy;
    }


    /**
     * This and the other private mandatory-field setters below reject null with
     * IllegalArgumentException. They are used by decode or by the mandatory-field constructor.
     */
    private void setGenTime(Date genTime) 
       throws IllegalArgumentException {

        if (genTime == null)
        {
            throw new IllegalArgumentException("'genTime' cannot be null");
        }
        this.genTime = genTime;
    }


    private void setSerialNumber(BigInteger serialNumber) 
       throws IllegalArgumentException {

        if (serialNumber == null)
        {
            throw new IllegalArgumentException("'serialNumber' cannot be null");
        }
        this.serialNumber = serialNumber;
    }


    private void setMessageImprint(MessageImprint messageImprint) 
       throws IllegalArgumentException {

        if (messageImprint == null)
        {
            throw new IllegalArgumentException("'messageImprint' cannot be null");
        }
        this.messageImprint = messageImprint;
    }


    private void setPolicy(ObjectID policy) 
       throws IllegalArgumentException {

        if (policy == null)
        {
            throw new IllegalArgumentException("'policy' cannot be null");
        }
        this.policy = policy;
    }


    private void setVersion(int version)
    {
        // Inside decode, this IllegalArgumentException is rewrapped as a CodingException by the
        // outer catch.
        if (version != SUPPORTED_VERSION)
        {
            throw new IllegalArgumentException("Invalid version; found "+version+", supported "+SUPPORTED_VERSION);
        }
        this.version = version;
    }


    public V3Extension getExtension(ObjectID oid)
       throws X509ExtensionInitException  {

        // Returns null when there are no extensions, so callers need not call getExtensions first.
        if (extensions == null) {
            return null;
        }
        return extensions.getExtension(oid);
    }


    public X509Extensions getExtensions()
    {
        return extensions;
    }


    public GeneralName getTsa()
    {
        return tsa;
    }


    public BigInteger getNonce()
    {
        return nonce;
    }


    public boolean isOrdering()
    {
        // A null ordering, whether never set or absent from the decoded input, reads as
        // DEFAULT_ORDERING.
        if (ordering != null) {
            return ordering.booleanValue();
        }
        return DEFAULT_ORDERING;
    }


    public Accuracy getAccuracy()
    {
        return accuracy;
    }


    public Date getGenTime()
    {
        return genTime;
    }


    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }


    public MessageImprint getMessageImprint()
    {
        return messageImprint;
    }


    public ObjectID getPolicy()
    {
        return policy;
    }


    public int getVersion()
    {
        return version;
    }


    public TSTInfo(ASN1Object asn1)
       throws CodingException  {

        // All fields come from decode; bad input makes the constructor itself fail with
        // CodingException.
        decode(asn1);
    }



    /**
     * Constructor for the mandatory fields.
     *
     * @param policy the TSA policy
     * @param messageImprint the message imprint
     * @param serialNumber the serial number
     * @param genTime the time the token was generated
     */
    public TSTInfo(ObjectID policy,
                   MessageImprint messageImprint,
                   BigInteger serialNumber,
                   Date genTime)
    {
        // Assigned directly because the constant already passes the check in setVersion. The
        // setters then throw IllegalArgumentException for any null mandatory argument.
        this.version =  SUPPORTED_VERSION;
        setPolicy(policy);
        setMessageImprint(messageImprint);
        setSerialNumber(serialNumber);
        setGenTime(genTime);
    }
}
