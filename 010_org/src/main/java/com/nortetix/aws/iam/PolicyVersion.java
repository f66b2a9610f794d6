/*
 * Represents one version of an IAM managed policy, built from a member element of a
 * ListPolicyVersions reply. The constructor reads four child elements once into final fields, and
 * the getters and toString only return them.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.util.Date;

import org.w3c.dom.Element;

/** An IAM PolicyVersion instance. */
public class PolicyVersion {

  private final boolean isDefaultVersion;
  private final String versionId;
  private final Date createDate;
  private final String document;

  PolicyVersion(Element xml) {
    // Boolean.valueOf yields true only for the text "true", ignoring case; a null or any other
    // text gives false.
    this.isDefaultVersion = Boolean.valueOf(DomUtils.getChildText(xml, "IsDefaultVersion"));
    this.versionId = DomUtils.getChildText(xml, "VersionId");
    this.createDate = Signer.parseDateTime(DomUtils.getChildText(xml, "CreateDate"));
    // The policy document is kept exactly as getChildText returns it.
    this.document = DomUtils.getChildText(xml, "Document");
  }

  public boolean isDefaultVersion() {
    return isDefaultVersion;
  }

  public String getVersionId() {
    return versionId;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public String getDocument() {
    return document;
  }

  @Override
  public String toString() {
    return "PolicyVersion{" +
        "isDefaultVersion=" + isDefaultVersion +
        ", versionId='" + versionId + '\'' +
        ", createDate=" + createDate +
        ", document='" + document + '\'' +
        '}';
  }

}
