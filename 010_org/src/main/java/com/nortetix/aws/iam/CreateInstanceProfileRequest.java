/*
 * Creates an IAM instance profile with an optional path through the CreateInstanceProfile action.
 * call sends the request with retries and validates it. It then builds an InstanceProfile from the
 * first InstanceProfile element in the response.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class CreateInstanceProfileRequest extends IamRequest {
    public CreateInstanceProfileRequest(@NotNull Signer signer, @NotNull String instanceProfileName,
                                        @Nullable String path) {
        super(signer);

        setQueryParam("Action","CreateInstanceProfile");
        setQueryParam("InstanceProfileName", instanceProfileName);
        // Path is sent only when non-null; otherwise the parameter is left out of the request.
        if (path!=null) {
            setQueryParam("Path",path);
        }
    }

    public InstanceProfile call() throws IOException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();

        // getElementsByTagName searches the whole document, and item(0) is null when no
        // InstanceProfile element exists. That null is passed to InstanceProfile unchanged.
        Element xml = (Element) result.getDocument()
                                      .getElementsByTagName("InstanceProfile")
                                      .item(0);
        return new InstanceProfile(xml);
    }
}
