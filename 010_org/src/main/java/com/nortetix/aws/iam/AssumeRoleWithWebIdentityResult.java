/*
 * Reads an AssumeRoleWithWebIdentity XML response into immutable fields: identity details, an
 * access key, an expiration date, issuer, audience and provider. Most values come from
 * getElementsByTagName, which searches the whole subtree and takes the first match. Issuer and
 * Audience are instead read as direct children of the Credentials element. A missing element
 * looked up through item(0) makes the constructor throw NullPointerException.
 */
package com.nortetix.aws.iam;

import com.nortetix.format.UTCTimestampFormat;
import com.nortetix.xml.DomUtils;

import java.util.Date;
import java.util.logging.Logger;

import org.w3c.dom.Element;

@SuppressWarnings("unused")
public class AssumeRoleWithWebIdentityResult {

    private static final Logger log = Logger.getLogger(AssumeRoleResult.class.getName());

    private final String sessionToken;
    private final String subject;
    private final String roleArn;
    private final String assumedRoleId;
    private final Date expiration;
    private final String issuer;
    private final String audience;
    private final AccessKey accessKey;
    private final String provider;

    AssumeRoleWithWebIdentityResult(Element dom) {
        // Each search covers every descendant of dom. So "Arn" returns the first Arn element in
        // document order wherever it is nested.
        subject = dom.getElementsByTagName("SubjectFromWebIdentityToken").item(0).getTextContent();
        roleArn = dom.getElementsByTagName("Arn").item(0).getTextContent();
        assumedRoleId = dom.getElementsByTagName("AssumedRoleId").item(0).getTextContent();
        sessionToken = dom.getElementsByTagName("SessionToken").item(0).getTextContent();

        // The Credentials element is reused below, both for the access key and for the expiration
        // lookup.
        Element credentials = (Element) dom.getElementsByTagName("Credentials").item(0);

        // AccessKey reads AccessKeyId and SecretAccessKey from Credentials. Its UserName and
        // Status become null unless those elements appear somewhere under Credentials.
        accessKey = new AccessKey(credentials);

        String expiration = credentials.getElementsByTagName("Expiration").item(0).getTextContent();
        // The expiration text is converted to a Date by UTCTimestampFormat.
        this.expiration = new UTCTimestampFormat().parse(expiration);

        // getChildText looks only at direct children of Credentials. For the absent case,
        // ServerClockMismatchException treats a null return as "missing".
        issuer = DomUtils.getChildText(credentials, "Issuer");
        audience = DomUtils.getChildText(credentials, "Audience");
        // Provider is searched across the whole response, not just under Credentials.
        provider = dom.getElementsByTagName("Provider").item(0).getTextContent();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSubject() {
        return subject;
    }

    public String getRoleArn() {
        return roleArn;
    }

    public String getAssumedRoleId() {
        return assumedRoleId;
    }

    public AccessKey getAccessKey() {
        return accessKey;
    }

    public Date getExpiration() {
        return expiration;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getAudience() {
        return audience;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "RoleResult{" +
                       "sessionToken='" + sessionToken + '\'' +
                       ", subject='" + subject + '\'' +
                       ", roleArn='" + roleArn + '\'' +
                       ", assumedRoleId='" + assumedRoleId + '\'' +
                       ", expiration=" + expiration +
                       ", issuer='" + issuer + '\'' +
                       ", audience='" + audience + '\'' +
                       ", accessKey=" + accessKey +
                       ", provider='" + provider + '\'' +
                       '}';
    }
}
