/*
 * Holds one instance profile read from an XML element, including Role objects built from the
 * elements under its first Roles element. Every field is final, set in the package-private
 * constructor and only read through getters.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InstanceProfile {

  private final String instanceProfileId;
  private final String instanceProfileName;
  private final String path;
  private final String arn;
  private final Date createDate;
  private final List<Role> roles;

  InstanceProfile(Element xml) {
    instanceProfileId = DomUtils.getChildText(xml, "InstanceProfileId");
    instanceProfileName = DomUtils.getChildText(xml, "InstanceProfileName");
    path = DomUtils.getChildText(xml, "Path");
    arn = DomUtils.getChildText(xml, "Arn", false);
    createDate = Signer.parseDateTime(DomUtils.getChildText(xml, "CreateDate", false));

    // Roles is searched among all descendants. A profile element without one makes item(0) null,
    // and the constructor then throws NullPointerException.
    NodeList nodeList = xml.getElementsByTagName("Roles").item(0).getChildNodes();
    roles = new ArrayList<>(nodeList.getLength());
    // Child nodes include the whitespace text between elements, so only Element nodes become
    // roles, and the list's initial capacity is an upper bound. For example, two member elements
    // on separate lines give five child nodes and two roles.
    for (int n = 0; n < nodeList.getLength(); n++) {
      Node node = nodeList.item(n);
      if (node instanceof Element)
        roles.add(new Role((Element)node));
    }
  }


  public String getInstanceProfileId() {
    return instanceProfileId;
  }

  public String getInstanceProfileName() {
    return instanceProfileName;
  }

  public String getPath() {
    return path;
  }

  public String getArn() {
    return arn;
  }

  public Date getCreateDate() {
    return createDate;
  }

  /**
   * Returns the internal list itself, so a caller's changes to it show in this object.
   */
  public List<Role> getRoles() {
    return roles;
  }


  @Override
  public String toString() {
    return "InstanceProfile{" +
           "instanceProfileId='" + instanceProfileId + '\'' +
           ", instanceProfileName='" + instanceProfileName + '\'' +
           ", path='" + path + '\'' +
           ", arn='" + arn + '\'' +
           ", createDate=" + createDate +
           ", roles=" + roles +
           '}';
  }
}
