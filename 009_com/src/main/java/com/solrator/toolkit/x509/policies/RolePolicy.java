/*
 * Holds a role id, a policy map SEQUENCE and a default policy DN, set only through the
 * three-argument constructor; the no-argument constructor leaves them null and 0.
 */
package com.solrator.toolkit.x509.policies;

import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Name;

final class RolePolicy {
    private SEQUENCE policyMap = null;
    private Name defaultPolicyDN = null;
    private int roleId = 0;

    public SEQUENCE getPolicyMap() {
        return this.policyMap;
    }

    public Name getDefaultPolicyDN() {
        return this.defaultPolicyDN;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public RolePolicy(int roleId, SEQUENCE policyMap, Name defaultPolicyDN) {
        this.roleId = roleId;
        this.defaultPolicyDN = defaultPolicyDN;
        this.policyMap = policyMap;
    }

    public RolePolicy() {
    }
}
