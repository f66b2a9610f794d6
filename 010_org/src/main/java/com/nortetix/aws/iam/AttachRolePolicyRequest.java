/*
 * Attaches a managed policy to an IAM role through the AttachRolePolicy action. It uses the same
 * construct, send-with-retry and double-validate sequence as the other IamRequest subclasses.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class AttachRolePolicyRequest extends IamRequest {

    public AttachRolePolicyRequest(@NotNull Signer signer, @NotNull String roleName, @NotNull String policyArn) {
        super(signer);
        setQueryParam("Action", "AttachRolePolicy");
        setQueryParam("RoleName",roleName);
        setQueryParam("PolicyArn", policyArn);
    }


    /**
     * No value is returned; success means sendWithRetry and both validate calls completed without
     * throwing.
     */
    public void call() throws IOException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();
    }
}
