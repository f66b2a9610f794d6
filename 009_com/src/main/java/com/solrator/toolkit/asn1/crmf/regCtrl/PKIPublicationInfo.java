/*
 * Represents the publication-info registration control: a type-and-value pair whose value is a
 * SEQUENCE of an action INTEGER, followed by a SEQUENCE of SinglePubInfo only when entries exist.
 * The fields action and pubInfos are the source data. encodeValue rebuilds m_value from them, and
 * each constructor and addPubInfo call it after changing them, so the encoding stays in step.
 * decode fills the same fields from a received pair.
 */
package com.solrator.toolkit.asn1.crmf.regCtrl;

import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;
import java.util.Vector;

public class PKIPublicationInfo extends AttributeTypeAndValue implements ASN1Type
{
    /**
     * This holds SinglePubInfo entries. Every constructor and decode create it, so it is not null
     * once construction starts.
     */
    private Vector pubInfos;
    private int action;

    /* Values for the action field */
    public final static byte action_pleasePublish = 1;
    public final static byte action_dontPublish = 0;

    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.3");

    
    private ASN1Object encodeValue()
    {
        ConstructedType sequence = new SEQUENCE();

        sequence.addComponent(new INTEGER(action));

        // An empty list omits the second component entirely rather than writing an empty SEQUENCE,
        // which decode would reject.
        int numPubInfos = pubInfos.size();

        if (numPubInfos > 0) {
            ConstructedType sequenceOfSinglePubInfo = new SEQUENCE();

            for(int i = 0; i < numPubInfos; i++) {
                sequenceOfSinglePubInfo.addComponent(((SinglePubInfo) pubInfos.elementAt(i)).toASN1Object());
            }
            sequence.addComponent(sequenceOfSinglePubInfo);
        }

        return sequence;
    }
    
    /** Produces a String representation of the PKIPublicationInfo.
    * @return The String representation of the PKIPublicationInfo. */
    public String toString() 
    {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the PKIPublicationInfo.
    * @return the represented ASN1Object. */
    public ASN1Object toASN1Object()
    {
        ConstructedType asn1Obj;
        
        asn1Obj = new SEQUENCE();
        asn1Obj.addComponent(m_type);
        asn1Obj.addComponent(this.getValue());
        
        return asn1Obj;
    }
    
    public void decode(ASN1Object asn1Obj) throws CodingException
    {
        // The list is reset before anything else so a decode starts from an empty list.
        pubInfos = new Vector();
                
        super.decode(asn1Obj);
        try
        {
            SEQUENCE s;
            int numComponents;
            int currentComponent = 0;
             
            try {
                s = (SEQUENCE)m_value;
            } catch (Exception e) {
                throw new CodingException("PKIPublicationInfo must be a SEQUENCE");
            }
            
            numComponents = s.countComponents();
   
            // Only the action is mandatory, so one or two components are accepted.
            if (numComponents > 2) throw new CodingException("too many components");
   
            if (numComponents < 1) throw new CodingException("not enough components");
            
            /* action */
            try {
                // The INTEGER is narrowed with intValue, so a value beyond int range wraps instead
                // of failing.
                action = ((BigInteger)((INTEGER)s.getComponentAt(currentComponent++)).getValue()).intValue();
            } catch (Exception e) {
                throw new CodingException("'action' must be an INTEGER");
            }

            if (numComponents > currentComponent) {
                // Entries alongside action 0 are rejected; with action 1 or any other number they
                // are accepted.
                if (action == action_dontPublish)
                    throw new CodingException(
                                              "'pubInfos' cannot be present if action is 'dontPublish'");
                  
                /* pubInfos */
                SEQUENCE p;
                try {
                    p = (SEQUENCE)s.getComponentAt(currentComponent++);
                } catch (Exception e) {
                    throw new CodingException(
                                              "'pubInfos' must be a SEQUENCE");
                }
          
                int pNumComponents = p.countComponents();

                // An empty pubInfos SEQUENCE is refused, matching the encoder, which never writes
                // one.
                if (pNumComponents < 1)
                    throw new CodingException("'pubInfos' must contain at least one element");
                
                try {
                    for (int i = 0; i < pNumComponents; i++) {
                        pubInfos.addElement(new SinglePubInfo(p.getComponentAt(i)));
                    }
                } catch (Exception e) {
                    throw new CodingException(
                                              "'pubInfos': " + e.getMessage());

                }
            }
        } catch (Exception e) { 
            throw new CodingException(
                                      "PKIPublicationInfo decode error - " 
                                      + e.getMessage());
        }
    }
    
    /** Add a pubInfo to the Vector of pubInfos.
     * @param pubInfo  The pubInfo to be added to the Vector */
    public void addPubInfo(SinglePubInfo pubInfo)
    {
        // A null entry is ignored and leaves action and the encoding unchanged.
        if (pubInfo == null) return;

        // Adding any entry forces the action to pleasePublish. An object built with false and then
        // given one entry encodes as SEQUENCE { INTEGER 1, SEQUENCE { entry } }.
        action = action_pleasePublish;
        pubInfos.addElement(pubInfo);
        // Re-encoding after every addition keeps m_value in step with the list.
        m_value = encodeValue();
    }

    /** Return an array of pubInfos */
    public SinglePubInfo[] getPubInfos()
    {
        // Copies the entries into a new array of exactly the list size; with no entries the result
        // has length 0, not null.
        SinglePubInfo[] aPubInfo = new SinglePubInfo[pubInfos.size()];
        return (SinglePubInfo[]) pubInfos.toArray(aPubInfo);
    }

    /** Return an action */
    public int getAction()
    {
        return action; 
    }
    
    /** Constructs a new PKIPublicationInfo by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public PKIPublicationInfo(ASN1Object asn1Obj) 
    throws CodingException
    {
        decode(asn1Obj);
    }

    public PKIPublicationInfo(boolean pleasePublish)
    {       
        if (pleasePublish)
            this.action = action_pleasePublish;
        else this.action = action_dontPublish;
            
        pubInfos = new Vector();

        this.m_type = oid;
        this.m_value = encodeValue();
    }

    public PKIPublicationInfo(int action)
    {       
        // The action is stored as given, without being checked against the two constants, and is
        // encoded as is.
        this.action = action;
        pubInfos = new Vector();
        
        this.m_type = oid;
        this.m_value = encodeValue();
    }

}
