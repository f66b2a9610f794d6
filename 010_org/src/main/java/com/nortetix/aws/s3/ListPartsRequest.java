/*
 * Lists the parts already uploaded for one multipart upload and returns the raw XML reply text.
 * The upload is named by its object key plus the uploadId query parameter.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("WeakerAccess")
public class ListPartsRequest extends S3ObjectRequest<ListPartsRequest> {
    public ListPartsRequest(Signer signer, boolean ssl, String bucketName, String uploadKey, String uploadId) {
        super(signer, ssl, bucketName, uploadKey);
        // uploadId is sent as a query parameter on every attempt, and the upload key serves as the
        // object key of the request path.
        setQueryParam("uploadId", uploadId);
    }
    public String call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        return awsResult.getResponseAsString();
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        // The result is downloaded here, so call can read the whole body with getResponseAsString
        // after validation.
        return super.defaultSend(-1, "GET", ResponseStyle.xml, ResponseStyle.xml, null, null).download();
    }
}
