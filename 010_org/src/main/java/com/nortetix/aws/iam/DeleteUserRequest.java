/*
 * Sends an IAM DeleteUser call for one user name. call() sends with retries, runs both validation
 * steps and returns nothing.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteUserRequest extends IamRequest {

  public DeleteUserRequest(Signer signer, String username) {
    super(signer);
    setQueryParam("Action", "DeleteUser");
    setQueryParam("UserName", username);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
