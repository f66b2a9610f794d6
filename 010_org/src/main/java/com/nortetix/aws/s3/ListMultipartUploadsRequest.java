/*
 * Lists the in-progress multipart uploads of a bucket and returns the service's XML reply as an
 * unparsed string.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class ListMultipartUploadsRequest extends S3BucketRequest<ListMultipartUploadsRequest> {

    public ListMultipartUploadsRequest(Signer signer, boolean ssl, String bucketName) {
        super(signer, ssl, bucketName, null);
        // The empty-valued uploads query parameter selects the uploads listing instead of an
        // object listing.
        setQueryParam("uploads", "");
    }

    public String call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        awsResult.validate();
        return awsResult.getResponseAsString();
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        // The result is downloaded inside _send, before call validates it and reads it as a
        // string.
        return super.defaultSend(-1, "GET", ResponseStyle.xml, ResponseStyle.xml, null, null).download();
    }
}
