/*
 * Builds a policy from a free set of attributes, either empty or copied from another policy, and
 * describes it by listing each attribute type. Adding an attribute stores it in a HashMap under
 * its type, and the inherited typed getters read from that map. ASN.1 encoding returns null and
 * decoding does nothing, so this policy is never serialized through those methods.
 */
package com.solrator.toolkit.x509.policies;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Attribute;

import java.util.HashMap;
import java.util.Iterator;

// Policy made of an arbitrary set of attributes, keyed by attribute type.
class UserDefinedPolicy extends PolicyBase {

    // package-private methods
    void addAttribute(Attribute newAttribute) {
        // Keyed by type, so adding a second attribute of the same type replaces the first.
        attributes.put(newAttribute.getType(), newAttribute);
    }

    public String toString() {
        StringBuffer report = new StringBuffer();

        report.append("User Defined Policy:\n");

        report.append("Attributes: " + attributes.size() + "\n");

        int i = 0;
        // Numbering starts at 0 and follows HashMap iteration order, which need not match the
        // order attributes were added.
        for (Iterator iter = attributes.keySet().iterator(); iter.hasNext();) {
            ObjectID attributeOid = (ObjectID) iter.next();
            report.append("Attribute " + i++ + ": " + attributeOid + "\n");
        }

        return report.toString();
    }

    public ASN1Object toASN1Object() {
        // Returns null instead of an encoding, and decode below ignores its input.
        return null;
    }

    public void decode(ASN1Object asn1) {
    }

    // package-private constructors
    UserDefinedPolicy() {
        this.attributes = new HashMap();
    }

    UserDefinedPolicy(PolicyBase policyBase) {
        // A fresh map is filled with the source's attributes, so later additions here do not
        // change the source's map, though the Attribute objects themselves are shared.
        this.attributes = new HashMap();
        for (Iterator itr = policyBase.getAttributeValues().iterator(); itr
                .hasNext();) {
            Attribute attr = (Attribute) itr.next();
            this.attributes.put(attr.getType(), attr);
        }
    }
}
