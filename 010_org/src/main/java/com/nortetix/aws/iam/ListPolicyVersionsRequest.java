/*
 * Queries IAM for the versions of one policy, identified by its ARN. The constructor sets the
 * query. call() sends it with retry, validates the reply, and maps each member child of the
 * reply's Versions element to a PolicyVersion, keeping document order.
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

public class ListPolicyVersionsRequest extends IamRequest {

  public ListPolicyVersionsRequest(@NotNull Signer signer, @NotNull String policyArn) {
    super(signer);
    setQueryParam("Action", "ListPolicyVersions");
    setQueryParam("PolicyArn", policyArn);
  }

  /** Returns the versions listed in the response's Versions element. */
  public List<PolicyVersion> call() throws IOException {
    AwsResult result = sendWithRetry();
    validate(result);
    result.validate();

    // Only the first Versions element is used, and only its direct member children are read.
    Element root = (Element)result.getDocument().getElementsByTagName("Versions").item(0);
    Iterable<Element> versions = DomUtils.getChildElements(root, "member");

    List<PolicyVersion> ret = new LinkedList<>();
    for (Element version : versions) {
      ret.add(new PolicyVersion(version));
    }

    return ret;
  }

}
