/*
 * Sends an IAM DeleteAccessKey call for one key of one user. call() returns nothing and signals
 * failure only through exceptions from the send or the two validation steps.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteAccessKeyRequest extends IamRequest {

  public DeleteAccessKeyRequest(Signer signer, String username, String accessKeyId) {
    super(signer);
    setQueryParam("Action", "DeleteAccessKey");
    setQueryParam("UserName", username);
    setQueryParam("AccessKeyId", accessKeyId);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
