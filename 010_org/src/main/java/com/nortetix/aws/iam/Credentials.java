/*
 * Holds temporary credentials read once from the child elements of an XML element. All four values
 * are final, set at construction and only read afterwards.
 */
package com.nortetix.aws.iam;

import com.nortetix.format.UTCTimestampFormat;
import com.nortetix.xml.DomUtils;

import java.util.Date;

import org.w3c.dom.Element;

public class Credentials {
  private final String accessKeyId;
  private final String secretAccessKey;
  private final String sessionToken;
  private final Date expirationDate;

  public Credentials(Element credentials) {
    accessKeyId = DomUtils.getChildText(credentials, "AccessKeyId");
    secretAccessKey = DomUtils.getChildText(credentials, "SecretAccessKey");
    sessionToken = DomUtils.getChildText(credentials, "SessionToken");
    String expirationString = DomUtils.getChildText(credentials, "Expiration");
    // Expiration is kept as a Date, parsed from the element's text with a new UTCTimestampFormat.
    expirationDate = new UTCTimestampFormat().parse(expirationString);
  }

  public String getAccessKeyId() {
    return accessKeyId;
  }

  public String getSecretAccessKey() {
    return secretAccessKey;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public Date getExpirationDate() {
    return expirationDate;
  }


  @Override
  public String toString() {
    // Prints only the key id and the expiry; the secret key and session token are left out of the
    // string.
    return "Credentials{" +
           "accessKeyId='" + accessKeyId + '\'' +
           ", expirationDate=" + expirationDate +
           '}';
  }
}
