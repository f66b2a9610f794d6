package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.NoSuchEntityException;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public class GetRoleRequest extends IamRequest {
  public GetRoleRequest(@NotNull Signer signer, @NotNull String roleName) {
    super(signer);
    setQueryParam("Action", "GetRole");
    setQueryParam("RoleName", roleName);
  }

  /**
   * Throws {@link NoSuchEntityException} if role does not exist.
   * @return Role object
   * @throws NoSuchEntityException If the role does not exist.
   * @throws IOException If there's an IO problem during send or receive.
   */
  public Role call() throws IOException, NoSuchEntityException {
    AwsResult awsResult = sendWithRetry();
    // Runs before the generic checks so a missing role surfaces as NoSuchEntityException rather
    // than a general failure.
    NoSuchEntityException.check(awsResult);
    validate(awsResult);
    awsResult.validate();
    // Takes the first Role element in the response document.
    Element xml = (Element)awsResult.getDocument().getElementsByTagName("Role").item(0);
    return new Role(xml);
  }
}
