/*
 * Fetches a bucket's policy subresource with a GET and returns the response body as a string once
 * validate has passed. No error code is mapped to an empty result here, so any failure raised by
 * sendWithRetry or validate reaches the caller.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class GetBucketPolicyRequest extends S3BucketRequest<GetBucketPolicyRequest> {

    public GetBucketPolicyRequest(Signer signer, boolean ssl, String bucketName) {
        super(signer, ssl, bucketName, "policy");
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException {
        return defaultSend(-1, "GET", ResponseStyle.json, ResponseStyle.raw, null, null);
    }

    public String call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        return awsResult.getResponseAsString();
    }
}
