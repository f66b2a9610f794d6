/*
 * Holds one IAM user read from a reply element; the package-private constructor sets every final
 * field. The strings are copied from the named children. Each date is parsed only when its child
 * text is non-null, so either date may be null. The getters and toString only return the stored
 * values.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.util.Date;

import org.w3c.dom.Element;

/** An IAM User instance. */
public class User {

  private final String userId;
  private final String path;
  private final String userName;
  private final String arn;
  private final Date createDate;
  private final Date passwordLastUsed;

  User(Element xml) {
    this.userId = DomUtils.getChildText(xml, "UserId");
    this.path = DomUtils.getChildText(xml, "Path");
    this.userName = DomUtils.getChildText(xml, "UserName");
    this.arn = DomUtils.getChildText(xml, "Arn");
    String createDateString = DomUtils.getChildText(xml, "CreateDate");
    // A null CreateDate text leaves createDate null instead of reaching parseDateTime;
    // PasswordLastUsed is handled the same way.
    this.createDate = createDateString == null ? null : Signer.parseDateTime(createDateString);
    String passwordLastUsedString = DomUtils.getChildText(xml, "PasswordLastUsed");
    this.passwordLastUsed = passwordLastUsedString == null ? null : Signer.parseDateTime(passwordLastUsedString);
  }

  public String getUserId() {
    return userId;
  }

  public String getPath() {
    return path;
  }

  public String getUserName() {
    return userName;
  }

  public String getArn() {
    return arn;
  }

  public Date getCreateDate() {
    return createDate;
  }

  /**
   * Null when the reply had no PasswordLastUsed text.
   */
  public Date getPasswordLastUsed() {
    return passwordLastUsed;
  }

  @Override
  public String toString() {
    return "User{" +
        "userId='" + userId + '\'' +
        ", path='" + path + '\'' +
        ", userName='" + userName + '\'' +
        ", arn='" + arn + '\'' +
        ", createDate=" + createDate +
        ", passwordLastUsed=" + passwordLastUsed +
        '}';
  }

}
