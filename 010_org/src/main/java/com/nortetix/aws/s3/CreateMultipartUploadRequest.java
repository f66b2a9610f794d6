/*
 * Starts a multipart upload for the bucket and key of a PutObjectRequest. call() turns the XML
 * reply into a CreateMultipartUploadResult, which carries this request and the new uploadId for
 * the later complete and abort requests.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

class CreateMultipartUploadRequest extends S3ObjectRequest<CreateMultipartUploadRequest> {

    public CreateMultipartUploadRequest(PutObjectRequest request) {
        super(request.getSigner(),
                request.isSsl(),
                request.getBucketName(),
                request.getKey());
        // Copies every header of the original put request, so settings carried as headers there
        // are sent when the upload is created.
        getRequestHeaders().putAll(request.getRequestHeaders());
        // The uploads parameter with an empty value marks this POST as creating an upload.
        setQueryParam("uploads", "");
    }

    public CreateMultipartUploadResult call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        return new CreateMultipartUploadResult(this, awsResult);
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException {
        return defaultSend(-1, "POST", ResponseStyle.xml, ResponseStyle.xml, null, null);
    }
}
