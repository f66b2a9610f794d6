/*
 * Puts an inline policy on an IAM user. The constructor takes the user name before the policy
 * name, the reverse of PutGroupPolicyRequest. The document travels as a POST parameter.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class PutUserPolicyRequest extends IamRequest {

  public PutUserPolicyRequest(Signer signer, String username, String policyName, String policyDocument) {
    super(signer);
    setQueryParam("Action", "PutUserPolicy");
    setQueryParam("UserName", username);
    setQueryParam("PolicyName", policyName);
    setPostParam("PolicyDocument", policyDocument);
  }

  public void call() throws IOException {
    AwsResult result = sendWithRetry();

    validate(result);
    result.validate();
  }

}
