/*
 * Fetches a bucket's lifecycle subresource with a GET. A successful body is wrapped in an
 * Optional, and one specific error becomes an empty Optional.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

// Gets the lifecycle configuration of a bucket as raw XML
public class GetBucketLifecycleRequest extends S3BucketRequest<GetBucketLifecycleRequest> {

    public GetBucketLifecycleRequest(Signer signer, boolean ssl, String bucketName) {
        super(signer, ssl, bucketName, "lifecycle");
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException {
        return defaultSend(-1, "GET", ResponseStyle.xml, ResponseStyle.xml, null, null);
    }

    public Optional<String> call() throws IOException {
        AwsResult awsResult;
        try {
            awsResult = sendWithRetry();
            validate(awsResult);
        } catch (NoSuchKeyException e) {
            // A missing configuration arrives as a NoSuchKeyException with code
            // NoSuchLifecycleConfiguration and becomes Optional.empty(). A NoSuchKeyException with
            // any other code is rethrown unchanged.
            if ("NoSuchLifecycleConfiguration".equals(e.getCode())) {
                return Optional.empty();
            } else {
                throw e;
            }
        }
        return Optional.of(awsResult.getResponseAsString());
    }
}
