/*
 * Pairs an ASN.1 Name with an optional display string, both read-only once built; the no-argument
 * constructor leaves both null.
 */
package com.solrator.toolkit.x509.policies;

import iaik.asn1.structures.Name;

public class SearchBase {

    // private fields
    private String friendlyName = null;
    private Name name = null;

    // public methods
    public String getFriendlyName() { return friendlyName; }
    public Name getName() { return name; }

    // public constructors
    public SearchBase(Name inName, String inFriendlyName) {
        name = inName;
        friendlyName = inFriendlyName;
    }

    public SearchBase() {
        this.friendlyName = null;
    }
}
