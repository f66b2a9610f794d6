/*
 * Lists the managed policies attached to a role with an IAM ListAttachedRolePolicies call. It
 * returns one AttachedPolicy per member element under the first AttachedPolicies element.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class ListAttachedRolePoliciesRequest extends IamRequest {

  public ListAttachedRolePoliciesRequest(@NotNull Signer signer, @NotNull String roleName) {
    super(signer);
    setQueryParam("Action", "ListAttachedRolePolicies");
    setQueryParam("RoleName", roleName);
  }

  public List<AttachedPolicy> call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    // getElementsByTagName only yields Element nodes, so this cast cannot fail; with no match, it
    // casts null.
    Element attachedPolicies = (Element)awsResult.getDocument().getElementsByTagName("AttachedPolicies").item(0);
    Iterable<Element> attachments = DomUtils.getChildElements(attachedPolicies, "member");
    List<AttachedPolicy> policies = new LinkedList<>();
    for (Element attachment : attachments)
      policies.add(new AttachedPolicy(attachment));
    // A new list is built on each call and is empty when no member elements are found.
    return policies;
  }
}
