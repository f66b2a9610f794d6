/*
 * Holds an IAM access key read from an XML element: key id, optional secret key, user name and
 * status. Other classes in this package construct it from the Credentials or AccessKey element of
 * a response. Only the key id must be present; the other three fields become null when their
 * element is missing.
 */
package com.nortetix.aws.iam;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AccessKey {
    private final String accessKeyId;
    @Nullable
    private final String secretKey;
    private final String userName;
    private final String status;

    AccessKey(Element member) {
        // getElementsByTagName searches all descendants, not only direct children, and item(0)
        // takes the first in document order. A missing AccessKeyId makes item(0) null, and the
        // call then throws NullPointerException.
        accessKeyId = member.getElementsByTagName("AccessKeyId").item(0).getTextContent();
        NodeList elementsByTagName = member.getElementsByTagName("SecretAccessKey");
        // Responses without a SecretAccessKey element leave secretKey null, hence the @Nullable on
        // the field and getter.
        if (elementsByTagName.getLength()==0) {
            secretKey=null;
        } else {
            secretKey = elementsByTagName.item(0).getTextContent();
        }
        NodeList userNameNodeList = member.getElementsByTagName("UserName");
        if (userNameNodeList.getLength()>0) {
            userName = userNameNodeList.item(0).getTextContent();
        } else {
            userName = null;
        }
        NodeList statusNodeList = member.getElementsByTagName("Status");
        if (statusNodeList.getLength()>0) {
            status = statusNodeList.item(0).getTextContent();
        } else {
            status = null;
        }
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    @SuppressWarnings("unused")
    @Nullable
    public String getSecretKey() {
        return secretKey;
    }

    @SuppressWarnings("unused")
    public String getUserName() {
        return userName;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // secretKey is left out of the string, so logging an AccessKey does not print it.
        return "AccessKey{" +
                       "accessKeyId='" + accessKeyId + '\'' +
                       ", userName='" + userName + '\'' +
                       ", status='" + status + '\'' +
                       '}';
    }
}
