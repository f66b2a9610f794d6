/*
 * Creates an access key for an IAM user through the CreateAccessKey action. After sending with
 * retries and validating, it wraps the response's AccessKey element in an AccessKey.
 */
package com.nortetix.aws.iam;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.w3c.dom.Element;

public class CreateAccessKeyRequest extends IamRequest {


    public CreateAccessKeyRequest(Signer signer, String username) {
        super(signer);
        setQueryParam("Action", "CreateAccessKey");
        setQueryParam("UserName", username);
    }

    public AccessKey call() throws IOException {
        AwsResult result = sendWithRetry();
        validate(result);
        result.validate();

        // This takes the first AccessKey element anywhere in the document. AccessKey then fills
        // secretKey if a SecretAccessKey element is present under it.
        return new AccessKey((Element)result.getDocument()
                                            .getElementsByTagName("AccessKey")
                                            .item(0));
    }
}
