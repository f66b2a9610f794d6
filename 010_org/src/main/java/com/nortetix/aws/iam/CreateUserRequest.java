/*
 * Sends an IAM CreateUser call and wraps the first User element of the reply in a
 * CreateUserResult.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class CreateUserRequest extends IamRequest {

  public CreateUserRequest(Signer signer, @Nullable String path, String username) {
    super(signer);
    setQueryParam("Action", "CreateUser");
    setQueryParam("UserName", username);
    // When path is null, Path is left out of the request entirely rather than sent empty.
    if (path != null)
      setQueryParam("Path", path);
  }

  public CreateUserResult call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();

    return new CreateUserResult((Element)awsResult.getDocument().getElementsByTagName("User").item(0));
  }
}
