/*
 * Holds one IAM role read from a reply element. The constructor copies six child texts into final
 * fields. Only CreateDate is parsed, through Signer.parseDateTime; the rest, including the
 * assume-role policy document, are kept as strings.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.util.Date;

import org.w3c.dom.Element;

/** An IAM Role instance. */
public class Role {

  private final String path;
  private final String arn;
  private final String roleName;
  private final String assumeRolePolicyDocument;
  private final Date createDate;
  private final String roleId;

  /**
   * Unlike those of Policy and User, this constructor is public, so code outside the package can
   * build a Role from an element. CreateDate is parsed without a null check, so the element needs
   * that child.
   */
  public Role(Element xml) {
    this.path = DomUtils.getChildText(xml, "Path");
    this.arn = DomUtils.getChildText(xml, "Arn");
    this.roleName = DomUtils.getChildText(xml, "RoleName");
    this.assumeRolePolicyDocument = DomUtils.getChildText(xml, "AssumeRolePolicyDocument");
    this.createDate = Signer.parseDateTime(DomUtils.getChildText(xml, "CreateDate"));
    this.roleId = DomUtils.getChildText(xml, "RoleId");
  }

  public String getPath() {
    return path;
  }

  public String getArn() {
    return arn;
  }

  public String getRoleName() {
    return roleName;
  }

  public String getAssumeRolePolicyDocument() {
    return assumeRolePolicyDocument;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public String getRoleId() {
    return roleId;
  }

  @Override
  public String toString() {
    return "Role{" +
        "path='" + path + '\'' +
        ", arn='" + arn + '\'' +
        ", roleName='" + roleName + '\'' +
        ", assumeRolePolicyDocument='" + assumeRolePolicyDocument + '\'' +
        ", createDate=" + createDate +
        ", roleId='" + roleId + '\'' +
        '}';
  }

}
