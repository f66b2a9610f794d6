/*
 * Deletes one object, named by bucket and key, with a bodyless DELETE sent through sendWithRetry
 * and checked with validate. call() declares NoSuchKeyException alongside IOException, so callers
 * can catch a missing key separately.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;

public class DeleteObjectRequest extends S3ObjectRequest<DeleteObjectRequest> {


    public DeleteObjectRequest(Signer signer, boolean ssl, String bucketName, String key) throws IOException {
        super(signer, ssl, bucketName, key);
    }

    public void call() throws IOException, NoSuchKeyException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        return defaultSend(-1, "DELETE", ResponseStyle.none, ResponseStyle.raw, null, null);
    }

}
