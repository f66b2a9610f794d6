/*
 * Looks up one instance profile by name with an IAM GetInstanceProfile call and builds an
 * InstanceProfile, including its roles, from the reply.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class GetInstanceProfileRequest extends IamRequest {

  public GetInstanceProfileRequest(@NotNull Signer signer, @NotNull String instanceProfileName) {
    super(signer);
    setQueryParam("Action", "GetInstanceProfile");
    setQueryParam("InstanceProfileName", instanceProfileName);
  }

  public InstanceProfile call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    // getElementsByTagName searches the whole document in document order, so the first
    // InstanceProfile element found is the one used.
    Element instanceProfile = (Element)awsResult.getDocument().getElementsByTagName("InstanceProfile").item(0);
    return new InstanceProfile(instanceProfile);
  }
}
