/*
 * Fetches one version of a managed policy, identified by the policy ARN plus a version id. It
 * returns the first PolicyVersion element of the reply as a PolicyVersion.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class GetPolicyVersionRequest extends IamRequest {

  public GetPolicyVersionRequest(@NotNull Signer signer, @NotNull String policyArn, @NotNull String versionId) {
    super(signer);
    setQueryParam("Action", "GetPolicyVersion");
    setQueryParam("PolicyArn", policyArn);
    setQueryParam("VersionId", versionId);
  }

  public PolicyVersion call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    // If the reply has no PolicyVersion element, item(0) gives null and that null is passed to the
    // constructor.
    Element policyVersion = (Element)awsResult.getDocument().getElementsByTagName("PolicyVersion").item(0);
    return new PolicyVersion(policyVersion);
  }
}
