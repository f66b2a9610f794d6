/*
 * Holds one IAM managed policy read from a reply element; the package-private constructor sets
 * every field once, and the getters only return them. Text values come from the named child
 * elements through DomUtils. The attachment count is parsed as an integer, and both dates go
 * through Signer.parseDateTime. nameToArn builds a policy ARN from an account id and a name
 * without sending any request.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.util.Date;

import org.w3c.dom.Element;

/** An IAM Policy instance. */
public class Policy {

  private final String policyName;
  private final String defaultVersionId;
  private final String policyId;
  private final String path;
  private final String arn;
  private final Integer attachmentCount;
  private final Date createDate;
  private final Date updateDate;

  /**
   * Unlike in User, the count and both dates are parsed with no null check, so those three
   * children must be present and well-formed for construction to succeed.
   */
  Policy(Element xml) {
    this.policyName = DomUtils.getChildText(xml, "PolicyName");
    this.defaultVersionId = DomUtils.getChildText(xml, "DefaultVersionId");
    this.policyId = DomUtils.getChildText(xml, "PolicyId");
    this.path = DomUtils.getChildText(xml, "Path");
    this.arn = DomUtils.getChildText(xml, "Arn");
    // Integer.valueOf throws NumberFormatException unless the text is a decimal integer; for
    // example, "3" gives 3.
    this.attachmentCount = Integer.valueOf(DomUtils.getChildText(xml, "AttachmentCount"));
    this.createDate = Signer.parseDateTime(DomUtils.getChildText(xml, "CreateDate"));
    this.updateDate = Signer.parseDateTime(DomUtils.getChildText(xml, "UpdateDate"));
  }

  public String getPolicyName() {
    return policyName;
  }

  public String getDefaultVersionId() {
    return defaultVersionId;
  }

  public String getPolicyId() {
    return policyId;
  }

  public String getPath() {
    return path;
  }

  public String getArn() {
    return arn;
  }

  public Integer getAttachmentCount() {
    return attachmentCount;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public Date getUpdateDate() {
    return updateDate;
  }

  @Override
  public String toString() {
    return "Policy{" +
        "policyName='" + policyName + '\'' +
        ", defaultVersionId='" + defaultVersionId + '\'' +
        ", policyId='" + policyId + '\'' +
        ", path='" + path + '\'' +
        ", arn='" + arn + '\'' +
        ", attachmentCount=" + attachmentCount +
        ", createDate=" + createDate +
        ", updateDate=" + updateDate +
        '}';
  }

  /**
   * Example: account 123456789012 and name ReadOnly give
   * arn:aws:iam::123456789012:policy/ReadOnly; no path segment or escaping is added.
   */
  public static String nameToArn(String awsAccountId, String policyName) {
    return "arn:aws:iam::" + awsAccountId + ":policy/" + policyName;
  }

}
