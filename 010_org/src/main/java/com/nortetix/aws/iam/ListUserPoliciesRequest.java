/*
 * Fetches the names of the inline policies held by one IAM user. The constructor sets the
 * ListUserPolicies action and the user name. call() sends the query with retry, validates the
 * reply, and returns the text of each member under PolicyNames, in document order.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.xml.DomUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ListUserPoliciesRequest extends IamRequest {

  public ListUserPoliciesRequest(Signer signer, String username) {
    super(signer);
    setQueryParam("Action", "ListUserPolicies");
    setQueryParam("UserName", username);
  }

  /** Returns the names of the user's inline policies. */
  public List<String> call() throws IOException {
    AwsResult result = sendWithRetry();
    validate(result);
    result.validate();

    Node root = result.getDocument().getElementsByTagName("PolicyNames").item(0);
    Iterable<Element> policies = DomUtils.getChildElements(root, "member");

    List<String> ret = new LinkedList<>();
    for (Element policy : policies) {
      // The member's whole text content is taken as the policy name, with no trimming.
      ret.add(policy.getTextContent());
    }

    return ret;
  }

}
