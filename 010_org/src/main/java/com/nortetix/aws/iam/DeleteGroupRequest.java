/*
 * Sends an IAM DeleteGroup call for one group name. call() sends with retries, runs both
 * validation steps and returns nothing.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteGroupRequest extends IamRequest {

  public DeleteGroupRequest(Signer signer, String groupName) {
    super(signer);
    setQueryParam("Action", "DeleteGroup");
    setQueryParam("GroupName", groupName);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
