package com.solrator.toolkit.asn1.tsp;

import com.solrator.toolkit.asn1.cmpv1.PKIStatusInfo;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;

/**
 * TimeStampResp
 *
 * From <a href='http://www.ietf.org/rfc/rfc3161.txt'>rfc3161.txt</a>
 * <pre>
 * TimeStampResp ::= SEQUENCE  {
 *     status                  PKIStatusInfo,
 *     timeStampToken          TimeStampToken                     OPTIONAL  }
 *</pre>
 *
 */
public class TimeStampResp implements ASN1Type {

    private PKIStatusInfo status;
    private TimeStampToken timeStampToken;


    public String toString ()
    {
        try {
            return ASN1.print (toASN1Object ());
        }

        catch (Exception e) {
            return e.toString();
        }
    }


    /** 
     * Create this object's ASN.1 representation.
     *
     * @return the ASN.1 value in an ASN1Object
     * @exception CodingException on error
     */
    public ASN1Object toASN1Object ()
       throws CodingException  {

        ConstructedType seq = new SEQUENCE();

        // status is mandatory and never null once constructed or decoded. The token is written
        // only when one is present.
        seq.addComponent(status.toASN1Object());
        if (timeStampToken != null) {
            seq.addComponent(timeStampToken.toASN1Object());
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

        if (asn1 == null) 
        {
            throw new IllegalArgumentException("'obj' cannot be null");
        }

        // Only the optional token is reset. A successful decode always replaces status, because
        // status is the required first component.
        timeStampToken = null;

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


            // Check that it has the correct number of components (1..2).

            int noComponents = seq.countComponents();
            // status is required and timeStampToken is optional, giving 1..2 components.
            if (noComponents < 1 )
            {
                throw new CodingException("not enough components");
            }
            if (noComponents > 2) 
            {
                throw new CodingException("too many components");
            }

            // Get the required components.
            int index = 0;

            //        status         PKIStatusInfo,

            PKIStatusInfo statusTemp = null;

            try {
                // The first component is always the status, whatever the second holds.
                statusTemp = new PKIStatusInfo(seq.getComponentAt(index++));
            }
            catch (Exception e) {
                throw new CodingException("'status': " + e.getMessage());
            }

            setStatus(statusTemp);

            // Get any extra.
            //      timeStampToken          TimeStampToken       OPTIONAL  }

            if (noComponents > 1) {
                try {
                    timeStampToken = TimeStampToken.newInstance(seq.getComponentAt(index++));
                }
                catch (Exception e) {
                    // This also catches the ClassNotFoundException raised when the CMS token class
                    // cannot be loaded, so it too leaves decode as a CodingException.
                    throw new CodingException("'timeStampToken: " + e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            throw new CodingException("TimeStampResp decode error - " + e.getMessage());
        }
    }


    /**
     * Passing null drops the token from the encoding.
     */
    public void setTimeStampToken(TimeStampToken timeStampToken)
    {
        this.timeStampToken = timeStampToken;
    }


    /**
     * status has no public setter, so it can only be set here, and never to null.
     */
    private void setStatus(PKIStatusInfo status)
    {
        if (status == null) {
            throw new IllegalArgumentException("'status' cannot be null");
        }
        this.status = status;
    }


    public TimeStampToken getTimeStampToken()
    {
        return timeStampToken;
    }


    public PKIStatusInfo getStatus()
    {
        return status;
    }


    public TimeStampResp (ASN1Object asn1)
       throws CodingException {

        decode (asn1);
    }


    /**
     * Constructor with the only mandatory component.
     *
     * @param status the status info
     */
    public TimeStampResp (PKIStatusInfo status)
       throws IllegalArgumentException {

        setStatus(status);
    }
}
