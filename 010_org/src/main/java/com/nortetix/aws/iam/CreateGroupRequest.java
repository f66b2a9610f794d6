/*
 * Creates an IAM group, optionally under a path, through the CreateGroup action. call sends with
 * retries, validates, and turns the response's first Group element into a CreateGroupResult.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class CreateGroupRequest extends IamRequest {
    public CreateGroupRequest(Signer signer, String groupName, @Nullable String path) {
        super(signer);
        setQueryParam("Action", "CreateGroup");
        // A null path omits the Path parameter entirely instead of sending an empty value.
        if (path!=null) {
            setQueryParam("Path", path);
        }
        setQueryParam("GroupName", groupName);
    }

    public CreateGroupResult call() throws IOException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();

        // The first Group element in document order is used, wherever it is nested.
        return new CreateGroupResult((Element)result.getDocument()
                                                    .getElementsByTagName("Group")
                                                    .item(0));
    }
}
