/*
 * Fetches a single object, or only its headers when head is set, and wraps the open connection in
 * an S3ObjectResult. _send picks HEAD or GET. When a HEAD fails and headDetailedErrors is on, it
 * repeats the request as a GET so an XML error body is available, and call's validate then sees
 * that result.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * GET Object.
 */
@SuppressWarnings({"UnusedReturnValue"})
public class GetObjectRequest extends S3ObjectRequest<GetObjectRequest> {
    private boolean head = false;
    private static final Logger log = Logger.getLogger(GetObjectRequest.class.getName());
    // Defaults to true, so failed HEAD requests cost a second, GET, round trip to obtain the error
    // details.
    private boolean headDetailedErrors = true;

    public GetObjectRequest(Signer signer, boolean secure, String bucketName, String key) {
        super(signer, secure, bucketName, key);
    }

    public S3ObjectResult call() throws IOException, NoSuchKeyException {
        if (head) {
            // HEAD calls log at FINER and GET calls at FINE, so header probes stay out of
            // FINE-level logs.
            if (log.isLoggable(Level.FINER)) log.finer("GetObjectRequest( head: " + head + "; key: " + getKey() + " )");
        } else {
            if (log.isLoggable(Level.FINE)) log.fine("GetObjectRequest( head: " + head + "; key: " + getKey() + " )");
        }
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        // The connection is passed on unread; the returned result owns the response stream.
        return new S3ObjectResult(getUrl(), awsResult.getUrlConnection(), getKey(), null);
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    protected GetObjectRequest setRequestProperty(String key, String value) {
        super.setRequestProperty(key, value);
        return this;
    }

    /**
     * Issues a HEAD instead of a get.
     * Defaults to false.
     *
     * @param head
     * @return this
     */
    public GetObjectRequest setHead(boolean head) {
        this.head = head;
        return this;
    }

    public GetObjectRequest setHeadDetailedErrors(boolean headDetailedErrors) {
        this.headDetailedErrors = headDetailedErrors;
        return this;
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        // A HEAD response carries no body, so no response body is expected for it, while a GET
        // keeps the raw body for the caller.
        AwsResult result = defaultSend(-1, head ? "HEAD" : "GET", head ? ResponseStyle.none : ResponseStyle.raw, ResponseStyle.xml, null, null);
        if (this.head) {
            try {
                result.validate();
            } catch (AWSRuntimeException e) {
                if (this.head && headDetailedErrors) {
                    // do a real GET to find out what went wrong
                    AwsResult realRequest = defaultSend(-1, "GET", ResponseStyle.raw, ResponseStyle.xml, null, null);
                    // The GET's downloaded result replaces the HEAD result, so the caller's
                    // validation reports the error from the GET's response.
                    return realRequest.download();
                }
                return result;
            }
        }
        return result;
    }
}
