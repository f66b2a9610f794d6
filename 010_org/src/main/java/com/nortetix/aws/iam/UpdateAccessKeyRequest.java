/*
 * Switches an IAM access key to active or inactive. setUserName optionally adds the key's owner
 * and returns this for chaining, so it must be called before call(). call() checks for
 * NoSuchEntityException before the general validation.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.NoSuchEntityException;

import java.io.IOException;

public class UpdateAccessKeyRequest extends IamRequest {

  public enum Status {
    Active, Inactive
  };

  public UpdateAccessKeyRequest(Signer signer, String accessKeyId, Status newStatus) {
    super(signer);
    setQueryParam("Action", "UpdateAccessKey");
    setQueryParam("AccessKeyId", accessKeyId);
    // The enum constant's name becomes the parameter text, so the value is sent exactly as Active
    // or Inactive.
    setQueryParam("Status", newStatus.name());
  }

  public UpdateAccessKeyRequest setUserName(String userName) {
    setQueryParam("UserName", userName);
    return this;
  }

  public void call() throws IOException, NoSuchEntityException {
    AwsResult result = sendWithRetry();
    // Runs first so that a missing entity is reported as its own exception type before the general
    // checks.
    NoSuchEntityException.check(result);

    validate(result);
    result.validate();
  }

}
