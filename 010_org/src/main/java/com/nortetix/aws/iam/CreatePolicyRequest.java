/*
 * Builds an IAM CreatePolicy call from a name and a policy document. The optional setters add Path
 * and Description and return this same request, so they can be chained before call().
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class CreatePolicyRequest extends IamRequest {

  public CreatePolicyRequest(@NotNull Signer signer, @NotNull String policyName, @NotNull String policyDocument) {
    super(signer);
    setPostParam("Action", "CreatePolicy");
    setQueryParam("PolicyName", policyName);
    setPostParam("PolicyDocument", policyDocument);
  }

  public CreatePolicyRequest setPath(String path) {
    setQueryParam("Path", path);
    return this;
  }

  public CreatePolicyRequest setDescription(String description) {
    setQueryParam("Description", description);
    return this;
  }

  /**
   * Sends the request and runs the entity-exists check, then the result's own validation. Only
   * after both does it read the first Policy element found anywhere in the reply.
   */
  public Policy call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    Element policyElement = (Element)awsResult.getDocument().getElementsByTagName("Policy").item(0);
    return new Policy(policyElement);
  }
}
