/*
 * Adds an IAM user to a group through the AddUserToGroup action. The constructor sets the action,
 * user name and group name as query parameters. Then call sends the request with retries and
 * checks the response.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.NoSuchEntityException;

import java.io.IOException;

@SuppressWarnings("unused")
public class AddUserToGroupRequest extends IamRequest {
    public AddUserToGroupRequest(Signer signer, String username, String groupName) {
        super(signer);
        setQueryParam("Action", "AddUserToGroup");
        setQueryParam("UserName", username);
        setQueryParam("GroupName", groupName);
    }

    /**
     * NoSuchEntityException is declared here; returning normally means neither validate call
     * threw.
     */
    public void call() throws IOException, NoSuchEntityException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();
    }

}
