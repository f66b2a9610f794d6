/*
 * Fetches a managed policy by its ARN with an IAM GetPolicy call. It returns the first Policy
 * element of the reply as a Policy, after the entity-exists check and the result's own validation
 * have run.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class GetPolicyRequest extends IamRequest {

  public GetPolicyRequest(@NotNull Signer signer, @NotNull String policyArn) {
    super(signer);
    setQueryParam("Action", "GetPolicy");
    setQueryParam("PolicyArn", policyArn);
  }

  public Policy call() throws IOException {
    AwsResult awsResult = sendWithRetry();
    validate(awsResult);
    awsResult.validate();
    Element policyXml = (Element)awsResult.getDocument().getElementsByTagName("Policy").item(0);
    return new Policy(policyXml);
  }
}
