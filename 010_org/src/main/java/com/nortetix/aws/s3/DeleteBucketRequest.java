/*
 * Deletes a bucket with a DELETE request that has no body. call() sends it through sendWithRetry,
 * passes the result to validate, and returns nothing on success.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteBucketRequest extends S3BucketRequest<DeleteBucketRequest> {

    public DeleteBucketRequest(Signer signer, String bucketName, boolean ssl) {
        super(signer, ssl, bucketName, null);
    }

    public void call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        return defaultSend(-1, "DELETE", ResponseStyle.none, ResponseStyle.raw, null, null);
    }
}
