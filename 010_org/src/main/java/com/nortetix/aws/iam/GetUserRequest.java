/*
 * Fetches an IAM user with a GetUser call and returns the first User element under the reply's
 * root as a User.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class GetUserRequest extends IamRequest {

  public GetUserRequest(@NotNull Signer signer, @Nullable String username) {
    super(signer);
    setQueryParam("Action", "GetUser");
    // With no UserName, IAM describes the user whose credentials signed the request.
    if (username != null)
      setQueryParam("UserName", username);
  }

  public User call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();

    return new User((Element)awsResult.getDocument().getDocumentElement().getElementsByTagName("User").item(0));
  }
}
