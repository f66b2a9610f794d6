/*
 * Holds one publication entry: a method number and an optional location name. Unlike the control
 * classes, it is not a type-and-value pair. toASN1Object builds a fresh SEQUENCE { INTEGER
 * pubMethod, optional GeneralName } from the fields on each call, and decode reads the same layout
 * back, so the two fields are the only state.
 */
package com.solrator.toolkit.asn1.crmf.regCtrl;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.GeneralName;

import java.math.BigInteger;

public class SinglePubInfo implements ASN1Type
{
    private int pubMethod;
    private GeneralName pubLocation;

    /**
     * Method numbers run from 0 to 3, but neither the constructor nor decode restricts pubMethod
     * to them.
     */
    public final static byte pubMethod_x500 = 1;
    public final static byte pubMethod_web = 2;
    public final static byte pubMethod_ldap = 3;
    public final static byte pubMethod_dontCare = 0;

    /** Produces a String representation of the SinglePubInfo.
    * @return The String representation of the SinglePubInfo. */
    public String toString() {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the SinglePubInfo.
    * @return the represented ASN1Object. */
    public ASN1Object toASN1Object() {
        ConstructedType singlePubInfo = new SEQUENCE();

        singlePubInfo.addComponent(new INTEGER(pubMethod));
        // A location that fails to encode is dropped without error, giving a one-component
        // SEQUENCE; setPubLocation test-encodes its argument so a stored location is one that
        // encoded when set.
        if (pubLocation != null) {
            try {
                singlePubInfo.addComponent(pubLocation.toASN1Object());
            } catch (Exception e) {
                /* encoding errors of the pubLocation are ignored */
            }    
        }

        return singlePubInfo;
    }
  
    public void decode(ASN1Object asn1Obj) 
    throws CodingException
    {
        try {
            SEQUENCE s;
            int numComponents;
            int currentComponent = 0;
            
            try {
                s = (SEQUENCE)asn1Obj;
            } catch (Exception e) {
                throw new CodingException("SinglePubInfo must be a SEQUENCE");
            }

            numComponents = s.countComponents();
            
            // The method is mandatory and the location optional, so only one or two components
            // pass.
            if (numComponents > 2) throw new CodingException("too many components");

            if (numComponents < 1) throw new CodingException("not enough components");

            /* pubMethod */
            try {
                // The INTEGER is narrowed with intValue, so an out-of-range number wraps rather
                // than failing.
                pubMethod = ((BigInteger)((INTEGER)s.getComponentAt(currentComponent++)).getValue()).intValue();
            } catch (Exception e) {
                throw new CodingException("'pubMethod' must be an INTEGER");
            }

            // A second component, when present, is always parsed as the location.
            if (numComponents > currentComponent) {
                /* pubLocation */
                try {
                    pubLocation = new GeneralName(s.getComponentAt(currentComponent++));
                } catch (Exception e) {
                    throw new CodingException(
                                              "'pubLocation': " + e.getMessage());
                }
            }
        } catch (Exception e) { 
            // Every inner failure is wrapped with this prefix. Inside PKIPublicationInfo decode,
            // the "'pubInfos': " and outer prefixes are added in front of it.
            throw new CodingException(
                                      "SinglePubInfo decode error - " 
                                      + e.getMessage());
        }
    }
    
    /** Set the pubLocation.
     * @param pubLocation  The pubLocation */
    public void setPubLocation(GeneralName pubLocation)
    {
        try {
            // Trial encoding validates the name before it is kept. A null argument also throws
            // inside the try, so it too ends as IllegalArgumentException.
            pubLocation.toASN1Object();
        } catch (Exception e) {
            throw new IllegalArgumentException(
              "SinglePubInfo - invalid 'pubLocation': " + e.getMessage());
        }
    
        this.pubLocation = pubLocation;
    }
    
    /** Return the pubLocation */
    public GeneralName getPubLocation()
    {
        return pubLocation; 
    }
    
    /** Return the pubMethod */
    public int getPubMethod()
    {
        return pubMethod; 
    }
    
    /** Constructs a new SinglePubInfo by de-serializing the ASN1 object.
     * @param asn1Obj The ASN1Object which is to be de-serialized. 
     * @exception CodingException */
    public SinglePubInfo(ASN1Object asn1Obj) 
    throws CodingException
    {
        decode(asn1Obj);
    }
    
    /**
     * Builds an entry with no location; setPubLocation can add one afterwards.
     */
    public SinglePubInfo(int pubMethod)
    {
        this.pubMethod = pubMethod;
    }
}
