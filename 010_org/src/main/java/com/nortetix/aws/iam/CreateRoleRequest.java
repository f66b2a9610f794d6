/*
 * Sends an IAM CreateRole call whose trust policy is fixed in the constructor. call() returns
 * nothing, so success shows only as the absence of an exception.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateRoleRequest extends IamRequest {

  public CreateRoleRequest(@NotNull Signer signer, @NotNull String roleName, @Nullable String path) {
    super(signer);
    setQueryParam("Action", "CreateRole");
    setQueryParam("RoleName", roleName);
    if (path != null)
      setQueryParam("Path", path);
    // Trust policy that lets the EC2 service assume the role; every role created through this
    // class gets this same document.
    String assumeRolePolicyDocument =
      "{\"Version\":\"2012-10-17\",\"Statement\":[{\"Effect\":\"Allow\",\"Principal\":{\"Service\":[\"ec2.amazonaws.com\"]}," +
      "\"Action\":[\"sts:AssumeRole\"]}]}";
    setPostParam("AssumeRolePolicyDocument", assumeRolePolicyDocument);
  }

  public void call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
  }
}
