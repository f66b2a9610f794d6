package com.solrator.toolkit.asn1.tsp;

import iaik.asn1.ASN;
import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 *	This class represents a RFC3161 Accuracy object.
 *  <pre>
 *    Accuracy ::= SEQUENCE {
 *       seconds     INTEGER              OPTIONAL,
 *       millis  [0] INTEGER (1..999)     OPTIONAL,
 *       micros  [1] INTEGER (1..999)     OPTIONAL
 *    }
 *  </pre>
 *
 * 	@see ASN1Type
 *  
 */
public class Accuracy implements ASN1Type {
	
    // private attributes
    private BigInteger seconds;
    /**
     * The range 1..999 from the ASN.1 definition is not checked by the setters, the int
     * constructor or decode, so any value is encoded as given.
     */
    private BigInteger millis;
    private BigInteger micros;	
	
    // used for class encoding/decoding
	private static final byte ONE = 1;
	/**
	 * Context-specific tag numbers: ZERO marks millis and ONE marks micros, both on encode and as
	 * switch labels in decode.
	 */
	private static final byte ZERO = 0;

	/**
	 * Returns a human readable (BER text like) representation of this object.
	 *
	 * @return A human readable (BER text like) representation of this object.
	 * @see ASN1
	 */
	public String toString() {
		return ASN1.print(toASN1Object());
     }
	
	/**
	 * Returns an ASN.1 object representing this RFC3161 Accuracy object in its
	 * DER-encoding format.
	 *
	 * @return The ASN.1 representation of this object.
	 * @see ConstructedType
	 */
	public ASN1Object toASN1Object() {
        // create a new SEQUENCE
        ConstructedType seq = new SEQUENCE();

		// Add each present component of Accuracy
        if (this.seconds != null) {
			seq.addComponent(new INTEGER(this.seconds));
        }
        if (this.millis != null) {
			// Explicit tagging is requested on encode, while decode forces implicit INTEGER
			// tagging; a change here must be matched in decode.
			seq.addComponent(new CON_SPEC(ZERO, new INTEGER(this.millis), true));
        }
        if (this.micros != null) {
			seq.addComponent(new CON_SPEC(ONE, new INTEGER(this.micros), true));
        }
        
        return seq;
    }
	
	/**
	 * Decodes the given ASN.1 object to construct a new instance of this RFC3161 
	 * Accuracy object.
	 *
	 * @param obj The ASN.1 representation of this object.
	 *
	 * @exception IllegalArgumentException if <code>obj</code> is <code>null</code>.
	 * @exception CodingException if the object is not properly DER encoded or is 
	 *			  invalid.
	 * @see ASN1
	 */
	public void decode(ASN1Object obj) throws CodingException {
		if (obj == null) {
	       	throw new IllegalArgumentException("'obj' cannot be null");
		}

		// reset this object for decoding
		this.seconds = null;
		// Fields are cleared first, so a failed decode leaves the object partly filled rather than
		// with its old values.
		this.millis = null;
		this.micros = null;
		
		// Any failure inside, including the more specific CodingExceptions, is rethrown with the
		// "Accuracy decode error" prefix, so callers only ever see a CodingException.
		try {
			// cast the structure into a sequence object
			SEQUENCE seq;
			try {
				seq = (SEQUENCE)obj;
			}
			catch (Exception e) {
	        	throw new CodingException("must be a SEQUENCE");
			}
	
			// test that there is no more than 3 components in the structure
			int count = seq.countComponents();
			// With three optional fields each allowed once, more than three components cannot be
			// valid.
			if (count > 3) {
	    		throw new CodingException("too many components");
			}
	
			// test for and decode optional components		
			for (int i = 0; i < count; i++) {
		        ASN1Object opt = seq.getComponentAt(i);
		        
		        // Components are matched by type and tag rather than by position, so any order is
		        // accepted; duplicates are rejected below.
		        if (opt.isA(ASN.INTEGER)) {
					// test that an integer has not already been found
		            if (this.seconds != null) {
		            	throw new CodingException("structure contains multiple 'seconds' components");
					}
					
					// decode it for the optional 'seconds' integer
					try {
						this.seconds = (BigInteger)((INTEGER)opt).getValue();
					}
					catch (Exception e) {
						throw new CodingException("'seconds' must be an INTEGER");
					}
		        }
		        else if (opt.isA(ASN.CON_SPEC)) {
					CON_SPEC con;
					try {
						con = (CON_SPEC)opt;
					}
			        catch (Exception e) {
			        	throw new CodingException("tagged optional components must be a CON_SPECs");
					}
	
					// check the tagged components
					int tag = con.getAsnType().getTag();
					switch (tag) {
						case ZERO:
							if (this.millis != null) {
			    				throw new CodingException("structure contains multiple 'millis' components");
							}
							// decode it for the optional 'millis' integer
							try {
								// The tagged value is reread as an INTEGER before it is extracted,
								// so the cast below does not meet an unparsed context-specific
								// value.
								con.forceImplicitlyTagged(ASN.INTEGER);
						        this.millis = (BigInteger)((INTEGER)con.getValue()).getValue();
							}
							catch (Exception e) {
					        	throw new CodingException("'millis' must be an INTEGER");
							}
						break;
						case ONE: 
							if (this.micros != null) {
			    				throw new CodingException("structure contains multiple 'micros' components");
							}
							// decode it for the optional 'micros' integer
							try {
								con.forceImplicitlyTagged(ASN.INTEGER);
						        this.micros = (BigInteger)((INTEGER)con.getValue()).getValue();
							}
							catch (Exception e) {
					        	throw new CodingException("'micros' must be an INTEGER");
							}
					    break;
					    default:
			    			// Only tags 0 and 1 are defined; any other tag rejects the whole
			    			// structure.
			    			throw new CodingException("invalid optional component tag '" + tag + "'");
					}
		        }
		        else {
		        	throw new CodingException("invalid optional component type '" + opt.getAsnType().getName() + "'");
		        }
			}
		}
		catch (Exception e) {
        	throw new CodingException("Accuracy decode error - " + e.getMessage());
		}
	}
    
	/**
	 * Sets the <code>micros</code> field of this Accuracy object.
	 *
	 * @param micros The <code>micros</code> value to be set for this Accuracy object.
	 * @see #getMicros
	 */
    public void setMicros(BigInteger micros) {
        this.micros = micros;
    }

	/**
	 * Sets the <code>millis</code> field of this Accuracy object.
	 *
	 * @param millis The <code>millis</code> value to be set for this Accuracy object.
	 * @see #getMillis
	 */
    public void setMillis(BigInteger millis) {
        this.millis = millis;
    }
	
	/**
	 * Sets the <code>seconds</code> field of this Accuracy object.
	 *
	 * @param seconds The <code>seconds</code> value to be set for this Accuracy object.
	 * @see #getSeconds
	 */
    public void setSeconds(BigInteger seconds) {
        this.seconds = seconds;
    }

	/**
	 * Returns the value of the <code>micros</code> field of this Accuracy object.
	 *
	 * @return The <code>micros</code> value of this Accuracy object.
	 * @see #setMicros
	 */
    public BigInteger getMicros() {
        return micros;
    }

	/**
	 * Returns the value of the <code>millis</code> field of this Accuracy object.
	 *
	 * @return The <code>millis</code> value of this Accuracy object.
	 * @see #setMillis
	 */
    public BigInteger getMillis() {
        return millis;
    }
    
	/**
	 * Returns the value of the <code>seconds</code> field of this Accuracy object.
	 *
	 * @return The <code>seconds</code> value of this Accuracy object.
	 * @see #setSeconds
	 */
    public BigInteger getSeconds() {
        return seconds;
    }
	 
    /**
	 * Constructs a new RFC3161 Accuracy object from its DER encoded form.
	 *
	 * @param obj ASN.1 representation of this object.
	 *
	 * @exception CodingException if the object is not properly DER encoded.
	 * @exception IllegalArgumentException If the argument is null.
	 * @see ASN1
	 */
    public Accuracy(ASN1Object obj) throws CodingException {
        decode(obj);
    }
	
	/**
	 * Constructs a new RFC3161 Accuracy object.
	 *
	 * @param seconds The <code>seconds</code> value for this Accuracy object.
	 * @param millis The <code>millis</code> value for this Accuracy object.
	 * @param micros The <code>micros</code> value for this Accuracy object.
	 */
    public Accuracy(int seconds, int millis, int micros) {
        // Every field is set, so this form always encodes all three components, zeros included;
        // use the no-argument constructor and setters to leave a field out.
        this.seconds = BigInteger.valueOf(seconds);        
        this.millis = BigInteger.valueOf(millis); 
        this.micros = BigInteger.valueOf(micros); 
    }

	/**
	 * Constructs a new RFC3161 Accuracy object.
	 * <p>The <code>seconds</code>, <code>millis</code> and <code>micros</code> 
	 * components of this Accuracy object are not set. The fields can be set
	 * individually with the respective set methods.
	 */
    public Accuracy() {
    }
}
