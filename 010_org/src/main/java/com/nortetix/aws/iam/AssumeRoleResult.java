/*
 * Parses an AssumeRole XML response into its credentials and assumed-role user. The constructor
 * walks down from the root element to AssumeRoleResult, then reads its AssumedRoleUser and
 * Credentials children. Each lookup takes the first matching direct child.
 */
package com.nortetix.aws.iam;

import com.nortetix.xml.DomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AssumeRoleResult {
    private final Credentials credentials;
    private final AssumedRoleUser assumedRoleUser;

    AssumeRoleResult(Document doc) {
        Element assumeRoleResponse = doc.getDocumentElement();
        // The code requires the AssumeRoleResult child to exist, because iterator().next() is
        // called without a hasNext check.
        Element assumeRoleResult = (Element) DomUtils.getChildElements(assumeRoleResponse,
                                                             "AssumeRoleResult").iterator().next();
        assumedRoleUser = new AssumedRoleUser((Element) DomUtils.getChildElements(assumeRoleResult,
                                                                        "AssumedRoleUser")
                                                      .iterator().next());
        credentials = new Credentials((Element) DomUtils.getChildElements(assumeRoleResult,
                                                                "Credentials").iterator().next());
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public AssumedRoleUser getAssumedRoleUser() {
        return assumedRoleUser;
    }

    @Override
    public String toString() {
        // Only the credentials appear in the string; assumedRoleUser is left out.
        return "AssumeRoleResult{" +
                       "credentials=" + credentials +
                       '}';
    }
}
