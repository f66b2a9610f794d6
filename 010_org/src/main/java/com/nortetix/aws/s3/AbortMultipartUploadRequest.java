/*
 * Cancels a multipart upload. It reuses the signer, SSL flag, bucket and key of the request that
 * created the upload, and passes the uploadId query parameter so the DELETE targets that same
 * upload.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.exception.AWSRuntimeException;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class AbortMultipartUploadRequest extends S3ObjectRequest<AbortMultipartUploadRequest> {

    public AbortMultipartUploadRequest(CreateMultipartUploadResult creationResult) {
        super(creationResult.getRequest().getSigner(),
                creationResult.getRequest().isSsl(),
                creationResult.getRequest().getBucketName(),
                creationResult.getRequest().getKey());
        setQueryParam("uploadId", creationResult.getUploadId());
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        // Sends a DELETE with a null body and content type. call() then runs the result through
        // validate after sendWithRetry.
        return defaultSend(-1, "DELETE", ResponseStyle.none, ResponseStyle.raw, null, null);
    }

    public void call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
    }

}
