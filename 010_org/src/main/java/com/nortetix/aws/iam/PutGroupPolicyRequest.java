/*
 * Puts an inline policy on an IAM group. The names travel in the query string and the policy
 * document as a POST parameter. call() sends with retry and validates, returning nothing on
 * success.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class PutGroupPolicyRequest extends IamRequest {

  public PutGroupPolicyRequest(Signer signer, String policyName, String groupName, String policyDocument) {
    super(signer);
    setQueryParam("Action", "PutGroupPolicy");
    setQueryParam("GroupName", groupName);
    setQueryParam("PolicyName", policyName);
    setPostParam("PolicyDocument", policyDocument);
  }

  public void call() throws IOException {
    AwsResult result = sendWithRetry();

    validate(result);
    result.validate();
  }

}
