/*
 * Holds the ARN and assumed-role id read from an AssumedRoleUser XML element. Instances compare
 * and hash by those two strings.
 */
package com.nortetix.aws.iam;

import com.nortetix.xml.DomUtils;

import java.util.Objects;

import org.w3c.dom.Element;

public class AssumedRoleUser {
    private final String arn;
    private final String assumedRoleId;

    public AssumedRoleUser(Element user) {
        arn = DomUtils.getChildText(user, "Arn");
        assumedRoleId = DomUtils.getChildText(user, "AssumedRoleId");
    }

    @Override
    public boolean equals(Object o) {
        // getClass is compared exactly, so a subclass instance never equals an AssumedRoleUser
        // even with the same fields.
        if (this==o) return true;
        if (o==null || getClass()!=o.getClass()) return false;
        AssumedRoleUser that = (AssumedRoleUser) o;
        // Objects.equals makes null fields compare equal to null, for example when an element was
        // missing from the XML.
        return Objects.equals(arn, that.arn) && Objects.equals(assumedRoleId,
                                                               that.assumedRoleId);
    }

    @Override
    public int hashCode() {
        // The same two fields are hashed, keeping hashCode consistent with equals.
        return Objects.hash(arn, assumedRoleId);
    }

    @Override
    public String toString() {
        return "AssumedRoleUser{" +
                       "arn='" + arn + '\'' +
                       ", assumedRoleId='" + assumedRoleId + '\'' +
                       '}';
    }
}
