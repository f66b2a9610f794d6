/*
 * Holds the name and ARN of an attached policy, read from a policy XML element. A field is null
 * when its child element is absent.
 */
package com.nortetix.aws.iam;

import com.nortetix.xml.DomUtils;

import org.w3c.dom.Element;

@SuppressWarnings("unused")
public class AttachedPolicy {
    private final String policyName;
    private final String policyArn;

    /**
     * Both values are read as direct children of xml, not from deeper descendants.
     */
    AttachedPolicy(Element xml) {
        policyName = DomUtils.getChildText(xml, "PolicyName");
        policyArn = DomUtils.getChildText(xml, "PolicyArn");
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyArn() {
        return policyArn;
    }

    @Override
    public String toString() {
        return "AttachedPolicy{" +
                       "policyName='" + policyName + '\'' +
                       ", policyArn='" + policyArn + '\'' +
                       '}';
    }
}
