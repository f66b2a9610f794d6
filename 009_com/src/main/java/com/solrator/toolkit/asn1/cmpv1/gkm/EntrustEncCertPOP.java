package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.util.Vector;

/**
 * The ASN.1 defined by Entrust Technologies
 * <pre>
 *      EntrustEncCertPOP ::= SEQUENCE OF EntrustCertHash
 * </pre>
 */
public class EntrustEncCertPOP implements ASN1Type
{
    /**
     * The object identifier for EntrustEncCertPOP
     */
    final static public ObjectID oid = new ObjectID("2.16.840.1.114027.50.13", "entrustEncCertPOP");

    /**
     * Holds EntrustCertHash elements in insertion order; every constructor leaves it non-null, so
     * toASN1Object and getEncCertPOP can read it directly.
     */
    private Vector certHashes;

    public String toString() {
        return ASN1.print(toASN1Object());
    }

    /**
     * Encodes the hashes in list order as a SEQUENCE OF; an empty list gives an empty SEQUENCE,
     * which decode would reject.
     */
    public ASN1Object toASN1Object() {
        SEQUENCE encCertPOP = new SEQUENCE();
        int n = this.certHashes.size();
        for (int i = 0; i < n; i++) {
            encCertPOP.addComponent(((EntrustCertHash) this.certHashes.elementAt(i)).toASN1Object());
        }
        return encCertPOP;
    }

    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) {
            throw new IllegalArgumentException("'obj' cannot be null");
        }
        try {
            SEQUENCE encCertPOP;
            try {
                encCertPOP = (SEQUENCE) obj;
            }
            catch (Exception ex) {
                throw new CodingException("must be a SEQUENCE");
            }

            // An empty SEQUENCE is rejected here, so a decoded object always holds at least one
            // hash.
            int n = encCertPOP.countComponents();
            if (n == 0) {
                throw new CodingException("must contain at least one component");
            }
            this.certHashes = new Vector(n);
            for (int i = 0; i < n; i++) {
                // Any element that does not decode as an EntrustCertHash fails the whole decode.
                this.certHashes.add(new EntrustCertHash(encCertPOP.getComponentAt(i)));
            }
        }
        catch (Exception ex) {
            throw new CodingException("EntrustEncCertPOP decode error - " + ex.getMessage());
        }
    }

    /**
     * Add a cert hash to the set of hashes that prove possession of encryption certificates
     *
     * @param encCertPOP The cert hash to add to this collection
     */
    public void addEncCertPOP(EntrustCertHash encCertPOP) {
        // Null hashes are dropped silently instead of raising an error.
        if (encCertPOP != null) {
            this.certHashes.add(encCertPOP);
        }
    }

    /**
     * Initialize this EntrustEncCertPOP object for the given EntrustCertHash[].
     *
     * @param encCertPOP The collection of cert hashes that prove possession of
     *        encryption certificates
     */
    private void setEncCertPOP(EntrustCertHash[] encCertPOP) {
        // The emptiness check looks at the array length only, so an array holding nothing but
        // nulls passes and leaves the list empty.
        if (encCertPOP == null) {
            throw new IllegalArgumentException("'encCertPOP' cannot be null");
        }

        int n = encCertPOP.length;
        if (n == 0) {
            throw new IllegalArgumentException("'encCertPOP' must contain at least one component");
        }

        this.certHashes = new Vector(n);
        for (int i = 0; i < n; i++) {
            this.addEncCertPOP(encCertPOP[i]);
        }
    }

    /**
     * @return the collection of cert hashes forming this EntrustEncCertPOP object
     */
    public EntrustCertHash[] getEncCertPOP() {
        // Returns a fresh array, so resizing or replacing its slots does not change this object's
        // list.
        EntrustCertHash[] encCertPOP = new EntrustCertHash[this.certHashes.size()];
        return (EntrustCertHash[]) this.certHashes.toArray(encCertPOP);
    }

    /**
     * Constructs an EntrustEncCertPOP by decoding the given ASN.1 object.
     *
     * @param obj the ASN.1 object to decode into an EntrustEncCertPOP object
     */
    public EntrustEncCertPOP(ASN1Object obj) throws CodingException {
        this.decode(obj);
    }

    /**
     * Construct EntrustEncCertPOP from an EntrustCertHash array.
     *
     * @param encCertPOP - the array of EntrustCertHash structures for the
     *        EntrustEncCertPOP construction.
     */
    public EntrustEncCertPOP(EntrustCertHash[] encCertPOP) {
        this.setEncCertPOP(encCertPOP);
    }

    /**
     * Constructs an EntrustEncCertPOP from a single EntrustCertHash
     *
     * @param encCertPOP the first element in the EntrustEncCertPOP set
     */
    public EntrustEncCertPOP(EntrustCertHash encCertPOP) {
        if (encCertPOP == null) {
            throw new IllegalArgumentException("'encCertPOP' cannot be null");
        }

        // Uses the default Vector capacity because more hashes may be added later through
        // addEncCertPOP.
        this.certHashes = new Vector();
        this.certHashes.add(encCertPOP);
    }

}
