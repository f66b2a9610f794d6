/*
 * Sends an IAM DeleteUserPolicy call that removes the named policy from the named user. call()
 * returns nothing, so a failure shows only as an exception from sending or validation.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteUserPolicyRequest extends IamRequest {

  public DeleteUserPolicyRequest(Signer signer, String username, String policyName) {
    super(signer);
    setQueryParam("Action", "DeleteUserPolicy");
    setQueryParam("UserName", username);
    setQueryParam("PolicyName", policyName);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
