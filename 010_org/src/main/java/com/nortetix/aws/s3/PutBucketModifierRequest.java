/*
 * Sends a caller-supplied XML document as a PUT to a bucket, or to the bucket subresource named by
 * action, and reports success only by not throwing.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

public class PutBucketModifierRequest extends S3BucketRequest<PutBucketModifierRequest> {
    private final String xmlPayload;

    public PutBucketModifierRequest(Signer signer, boolean ssl, String bucketName, @Nullable String action, String xmlPayload) {
        // A null action sends the PUT to the bucket itself.
        super(signer, ssl, bucketName, action);
        this.xmlPayload = xmlPayload;
    }

    // throws only if it errors
    public void call() throws IOException {
        // The result is validated and then dropped; no response body is requested.
        validate(sendWithRetry());
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        // The payload is encoded as UTF-8 and labelled text/xml on every attempt; a null payload
        // fails here.
        return defaultSend(-1, "PUT", ResponseStyle.none, ResponseStyle.xml, xmlPayload.getBytes(StandardCharsets.UTF_8), "text/xml");
    }
}
