package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("unused")
public class PutBucketVersioningRequest extends S3BucketRequest<PutBucketVersioningRequest> {
    private final boolean enabled;

    /**
     * Note: the caller is responsible for ensuring the specified bucketName is valid
     *
     * @param signer     signs requests
     * @param ssl        whether to use SSL to communicate with S3
     * @param bucketName bucket that should have its settings overridden
     * @param enabled    if false suspends versioning.  if true enables it
     */
    public PutBucketVersioningRequest(Signer signer, boolean ssl, String bucketName, boolean enabled) {
        super(signer, ssl, bucketName, "versioning");
        this.enabled = enabled;
    }

    // throws only if it errors
    public AwsResult call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        return awsResult;
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        // Only Enabled or Suspended is sent; versioning cannot be turned back off to its
        // never-enabled state.
        String payload = "<VersioningConfiguration xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Status>" + (
                enabled ? "Enabled" : "Suspended") + "</Status></VersioningConfiguration>";
        // No response body is expected; errors come back raw.
        return defaultSend(-1, "PUT", ResponseStyle.none, ResponseStyle.raw, payload.getBytes(StandardCharsets.UTF_8), "text/xml");
    }
}
