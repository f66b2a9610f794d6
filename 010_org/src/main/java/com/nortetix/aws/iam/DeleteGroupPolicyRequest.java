/*
 * Sends an IAM DeleteGroupPolicy call that removes the named policy from the named group. call()
 * returns nothing and reports failure only through exceptions.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteGroupPolicyRequest extends IamRequest {

  public DeleteGroupPolicyRequest(Signer signer, String groupName, String policyName) {
    super(signer);
    setQueryParam("Action", "DeleteGroupPolicy");
    setQueryParam("GroupName", groupName);
    setQueryParam("PolicyName", policyName);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
