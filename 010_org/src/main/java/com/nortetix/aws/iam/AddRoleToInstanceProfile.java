/*
 * Adds an existing IAM role to an instance profile. The constructor fills the IAM query
 * parameters, and call sends them with retries and checks the response. Nothing is returned; the
 * result is only examined through the two validate calls.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class AddRoleToInstanceProfile extends IamRequest {
    public AddRoleToInstanceProfile(@NotNull Signer signer, @NotNull String roleName, @NotNull String instanceProfileName) {
        super(signer);
        setQueryParam("Action", "AddRoleToInstanceProfile");
        setQueryParam("InstanceProfileName",instanceProfileName);
        setQueryParam("RoleName", roleName);
    }

    /**
     * IamRequest's validate runs on the result before the result's own validate.
     */
    public void call() throws IOException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();
    }
}
