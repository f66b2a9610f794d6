/*
 * Serves as the shared base for policy objects that are encoded and decoded as ASN.1 and hold
 * their content as attributes keyed by ObjectID. Subclasses supply the encoding and decoding and
 * assign the attributes map; the typed getters read the first value of an attribute and fall back
 * to a caller default when the attribute is missing or cannot be read. A group of ObjectID
 * constants, built by appending suffixes to two prefix strings, names the attribute types the
 * getters look up. Certificate-style accessors return null here and are meant to be overridden;
 * getAuthorityKeyId builds on getExtensions.
 */
package com.solrator.toolkit.x509.policies;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.BIT_STRING;
import iaik.asn1.BOOLEAN;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.X509Extensions;
import iaik.x509.extensions.AuthorityKeyIdentifier;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

abstract class PolicyBase implements ASN1Type {

    // public ASN1 methods
    public abstract ASN1Object toASN1Object() throws CodingException;

    /**
     * decode fills a subclass from an ASN.1 object and toASN1Object produces one; PolicyBase holds
     * no encoding logic of its own.
     */
    public abstract void decode(ASN1Object asn1) throws CodingException;

    // package-private static fields
    static final String entrustPolicyCertificateType = "entrustPolicyCertificate";

    /**
     * Package-visible type-name strings for other classes in this package; nothing in this class
     * reads them.
     */
    static final String attributeCertificateType = "attributeCertificate";

    // Static strings
    static final String policyRootOidString = "1.2.840.113533.7.77.53";
    
    static final String policyOidPrefix77 = "1.2.840.113533.7.77";
    static final String policyOidPrefix68 = "1.2.840.113533.7.68";
    
    /**
     * The root policy OID is the root string followed by ".1"; the other constants below add their
     * suffix to one of the two prefixes.
     */
    static final ObjectID policyRootOid = new ObjectID(
            policyRootOidString + ".1");
    
    static final ObjectID policyOid22						= new ObjectID(policyOidPrefix77+".22");
    static final ObjectID policyOid24						= new ObjectID(policyOidPrefix77+".24");
    static final ObjectID policyOid23							= new ObjectID(policyOidPrefix77+".23");
    static final ObjectID policyOid21							= new ObjectID(policyOidPrefix77+".21");

    static final ObjectID policyOid49							= new ObjectID(policyOidPrefix77+".49");
    static final ObjectID policyOid52					= new ObjectID(policyOidPrefix77+".52");
    static final ObjectID policyOid50					= new ObjectID(policyOidPrefix77+".50");
    
    
    static final ObjectID policyOid20						= new ObjectID(policyOidPrefix77+".20");

    static final ObjectID policyOid19						= new ObjectID(policyOidPrefix77+".19");
    static final ObjectID policyOid18								= new ObjectID(policyOidPrefix77+".18");
    
    static final ObjectID policyOid17						= new ObjectID(policyOidPrefix77+".17");
    static final ObjectID policyOid16					= new ObjectID(policyOidPrefix77+".16");
    static final ObjectID policyOid15					= new ObjectID(policyOidPrefix77+".15");
    
    static final ObjectID policyOid14						= new ObjectID(policyOidPrefix77+".14");
    
    
    
    static final ObjectID policyOid13							= new ObjectID(policyOidPrefix77+".13");

    static final ObjectID policyOid12								= new ObjectID(policyOidPrefix77+".12");
    static final ObjectID policyOid11							= new ObjectID(policyOidPrefix77+".11");
    static final ObjectID policyOid10						= new ObjectID(policyOidPrefix77+".10");
    static final ObjectID policyOid9					= new ObjectID(policyOidPrefix77+".9");
    static final ObjectID policyOid8					= new ObjectID(policyOidPrefix77+".8");

    static final ObjectID policyOid7						= new ObjectID(policyOidPrefix77+".7");
    static final ObjectID policyOid6					= new ObjectID(policyOidPrefix77+".6");
    static final ObjectID policyOid5							= new ObjectID(policyOidPrefix77+".5");
    
    static final ObjectID policyOid4						= new ObjectID(policyOidPrefix77+".4");
    static final ObjectID policyOid3							= new ObjectID(policyOidPrefix77+".3");
    static final ObjectID policyOid772								= new ObjectID("1.2.840.113533.7.772");
    /**
     * The two password OIDs sit under the 77 prefix with suffixes 1 and 0; getPasswordRules and
     * getPasswordValues look them up.
     */
    static final ObjectID passwordRulesOid				= new ObjectID(policyOidPrefix77+".1");
    static final ObjectID passwordValuesOid								= new ObjectID(policyOidPrefix77+".0");

    
    static final ObjectID policyOid68_30						= new ObjectID(policyOidPrefix68+".30");
    static final ObjectID policyOid68_29						= new ObjectID(policyOidPrefix68+".29");
    static final ObjectID policyOid68_28					= new ObjectID(policyOidPrefix68+".28");
    static final ObjectID policyOid68_27					= new ObjectID(policyOidPrefix68+".27");
    static final ObjectID policyOid68_26						= new ObjectID(policyOidPrefix68+".26");
    static final ObjectID policyOid68_25						= new ObjectID(policyOidPrefix68+".25");
    static final ObjectID policyOid68_24						= new ObjectID(policyOidPrefix68+".24");
    static final ObjectID policyOid68_23							= new ObjectID(policyOidPrefix68+".23");
    static final ObjectID policyOid68_22						= new ObjectID(policyOidPrefix68+".22");
    static final ObjectID policyOid68_21						= new ObjectID(policyOidPrefix68+".21");
    static final ObjectID policyOid68_20						= new ObjectID(policyOidPrefix68+".20");
    static final ObjectID policyOid68_19								= new ObjectID(policyOidPrefix68+".19");
    static final ObjectID policyOid68_18								= new ObjectID(policyOidPrefix68+".18");
    static final ObjectID policyOid68_17						= new ObjectID(policyOidPrefix68+".17");
    static final ObjectID policyOid68_15					= new ObjectID(policyOidPrefix68+".15");
    /**
     * The password rule list uses suffix 16 under the 68 prefix; getPasswordRules indexes into it.
     */
    static final ObjectID passwordRulesListOid					= new ObjectID(policyOidPrefix68+".16");
    static final ObjectID policyOid68_14						= new ObjectID(policyOidPrefix68+".14");
    static final ObjectID policyOid68_13							= new ObjectID(policyOidPrefix68+".13");
    static final ObjectID policyOid68_12								= new ObjectID(policyOidPrefix68+".12");
    static final ObjectID policyOid68_11							= new ObjectID(policyOidPrefix68+".11");
    static final ObjectID policyOid68_10						= new ObjectID(policyOidPrefix68+".10");
    static final ObjectID policyOid68_9					= new ObjectID(policyOidPrefix68+".9");
    static final ObjectID policyOid68_8					= new ObjectID(policyOidPrefix68+".8");
    static final ObjectID policyOid68_7						= new ObjectID(policyOidPrefix68+".7");
    static final ObjectID policyOid68_6					= new ObjectID(policyOidPrefix68+".6");
    static final ObjectID policyOid68_5							= new ObjectID(policyOidPrefix68+".5");
    static final ObjectID policyOid68_4						= new ObjectID(policyOidPrefix68+".4");
    static final ObjectID policyOid68_3							= new ObjectID(policyOidPrefix68+".3");
    static final ObjectID policyOid68_2							= new ObjectID(policyOidPrefix68+".2");
    static final ObjectID policyOid68_1								= new ObjectID(policyOidPrefix68+".1");
    static final ObjectID policyOid68_0							= new ObjectID(policyOidPrefix68+".0");
    

    // package protected methods
    byte[] getEncodedValue() {
        // These accessors return null here; subclasses that carry such data override them.
        return null;
    }

    AlgorithmID getAlgorithm() {
        return null;
    }

    byte[] getFingerprint() {
        return null;
    }

    X509Extensions getExtensions() {
        return null;
    }
    
    AuthorityKeyIdentifier getAuthorityKeyId() {
        // getExtensions returns null in this class, so this yields null unless a subclass
        // overrides getExtensions.
        X509Extensions extensions = getExtensions();
        if (extensions == null) {
             return null;
        }
        V3Extension key = null;
        try {
            // Returns the extension only when it is present and is an AuthorityKeyIdentifier; a
            // missing extension, another type or an init exception all give null.
            key = extensions.getExtension(AuthorityKeyIdentifier.oid);
            if (key != null && key instanceof AuthorityKeyIdentifier) {
                return (AuthorityKeyIdentifier) key;
            }                   
        } catch (X509ExtensionInitException e)  {
            // fall through to return null
        }
        return null;
    }

    Date getNotBefore() {
        return null;
    }

    Date getNotAfter() {
        return null;
    }

    Name getIssuer() {
        return null;
    }

    Name getSubject() {
        return null;
    }

    // Attributes are kept in a map keyed by attribute type.
    
    Collection getAttributeValues() {
        // Precondition: a subclass must assign attributes before any attribute getter runs; both
        // UserDefinedPolicy constructors do.
        return attributes.values();
    }

    Attribute getAttribute(ObjectID key) {
        // The cast means every map value must be an Attribute; the key is the attribute's type
        // OID.
        return (Attribute) attributes.get(key);
    }

    BIT_STRING getBitStringAttribute(ObjectID key, BIT_STRING defaultValue) {
        Attribute attribute = getAttribute(key);
        if (attribute == null) {
            return defaultValue;
        }
        try {
            // Only the first value is read; a cast failure or an empty value array lands in the
            // catch and gives the default.
            BIT_STRING result = (BIT_STRING) attribute.getValue()[0];
            // A BIT_STRING whose byte content is empty is treated like a missing attribute and
            // also gives the default.
            if (result == null || ((byte[]) result.getValue()).length == 0) {
                return defaultValue;                
            }
            return result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    SEQUENCE getSequenceAttribute(ObjectID key, SEQUENCE defaultValue) {
        Attribute attribute = getAttribute(key);

        if (attribute == null) {
            return defaultValue;
        }

        try {
            // Any failure to read the first value as a SEQUENCE gives the caller's default.
            return (SEQUENCE) attribute.getValue()[0];
        } catch (Exception e) {
            return defaultValue;
        }
    }

    int getIntAttribute(ObjectID key, int defaultValue) {
        Attribute attribute = getAttribute(key);

        if (attribute == null) {
            return defaultValue;
        }

        try {
            // BigInteger.intValue keeps only the low 32 bits, so a stored value of 2^32 + 5 comes
            // back as 5 and is not replaced by the default.
            return ((BigInteger) ((INTEGER) attribute.getValue()[0])
                    .getValue()).intValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    boolean getBooleanAttribute(ObjectID key, boolean defaultValue) {
        Attribute attribute = getAttribute(key);

        if (attribute == null) {
            return defaultValue;
        }

        try {
            // A first value that is not a BOOLEAN, or an empty value array, gives the default
            // through the catch.
            return ((Boolean) ((BOOLEAN) attribute.getValue()[0]).getValue()).booleanValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    String getStringAttribute(ObjectID key, String defaultValue) {
        Attribute attribute = getAttribute(key);

        if (attribute == null) {
            return defaultValue;
        }

        // Unlike the other getters there is no catch, so a first value of another type or an empty
        // value array raises an exception to the caller instead of returning the default.
        return ((UTF8String) attribute.getValue()[0]).getValue().toString();
    }

    ASN1Object[] getPasswordValues() throws CodingException {
        Attribute attribute = this.getAttribute(passwordValuesOid);

        if (attribute != null) {
            // Returns every value of the attribute, not just the first, or null when the attribute
            // is absent.
            return attribute.getValue();
        } else {
            return null;
        }
    }
    
    Attribute getPasswordPolicyAttribute() throws CodingException {
        return getAttribute( policyOid68_0 );     
    }
    
    SEQUENCE getPasswordRuleSequence() throws CodingException {        
	    Attribute attribute = this.getPasswordPolicyAttribute();
	    if (attribute != null) {
	        // The rules are the component at index 1 of the policy attribute's first value.
	        return (SEQUENCE) attribute.getValue()[0].getComponentAt(1);
	    } else {
	        // An absent policy attribute yields an empty SEQUENCE rather than null, so callers can
	        // count components without a null check.
	        return new SEQUENCE();
	    }
    }
    
    SEQUENCE getPasswordRules(int ruleType) 
    			throws CodingException {
    	SEQUENCE ruleSeq = null;
    	// ruleType -1 selects the single rules attribute; any other value selects an entry of the
    	// rules list.
    	if (ruleType == -1) {
    		Attribute a = this.getAttribute(PolicyBase.passwordRulesOid);
            if (a != null) {
                ASN1Object[] val = a.getValue();  
                ruleSeq = (SEQUENCE) val[0]; 
            }
    	}
    	else {
	    	// Only 1 and 2 map to their own index; any other value, for example 5 or 0, selects
	    	// index 0.
	    	int rule = 0;
	    	if (ruleType==1) {
				rule = 1;
			}
			else if (ruleType==2) {
				rule = 2;
			}
			
			Attribute a = this.getAttribute(PolicyBase.passwordRulesListOid);
	        if (a != null) {
	            ASN1Object[] val = a.getValue();  
	            // The guard rejects a list that has no component at the index.
	            if (((SEQUENCE)val[0]).countComponents()<=rule) {
	            	// For example, a list with 2 components and a rule index of 2 gives 2 <= 2 and
	            	// throws.
	            	throw new CodingException("Badly encoded password rules");
	            }
	            ruleSeq = (SEQUENCE) ((SEQUENCE)val[0]).getComponentAt(rule); 
	        }
    	}
    	// Null when the selected attribute is absent.
    	return ruleSeq;
    }
    

    String getDescription() {
        return null;
    }

    byte[] getHash() {
        return null;
    }

    // package-private members:
    Map attributes;
}
