/*
 * Creates an S3 bucket with a PUT. The fluent setters add optional headers for the canned ACL,
 * location and object lock before call(). _send sends a CreateBucketConfiguration body naming the
 * request's region, except when that region is us-east-1, where it sends no body. call() checks
 * the result for the too-many-buckets and already-owned cases before general validation.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Region;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.BucketAlreadyOwnedByYouException;
import com.nortetix.aws.exception.TooManyBucketsException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CreateBucketRequest extends S3BucketRequest<CreateBucketRequest> {

    public CreateBucketRequest(Signer signer, String bucketName, boolean ssl) {
        super(signer, ssl, bucketName, null);
    }

    // Sets the canned ACL sent in the x-amz-acl header
    public CreateBucketRequest setAclName(String aclName) {
        setRequestProperty("x-amz-acl", aclName);
        return this;
    }

    // Sends the bucket location as a LocationConstraint request header
    public CreateBucketRequest setBucketLocation(String bucketLocation) {
        setRequestProperty("LocationConstraint", bucketLocation);
        return this;
    }

    public void call() throws IOException, TooManyBucketsException, BucketAlreadyOwnedByYouException {
        AwsResult awsResult = sendWithRetry();
        // These checks run before awsResult.validate(), so the two cases reach the caller as their
        // declared exception types.
        TooManyBucketsException.check(awsResult, this);
        BucketAlreadyOwnedByYouException.check(awsResult, this);
        awsResult.validate();
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {
        final byte[] bytes;
        // Compared by reference to Region.usEast1. Only that region leaves bytes null.
        if (getRegion() == Region.usEast1) {
            // us-east-1 (northern virginia), the default location for buckets
            bytes = null;
        } else {
            // Must specify a non-default location.
            String regionCode = getRegion().code;
            // Example: a region whose code is X produces
            // <LocationConstraint>X</LocationConstraint> inside the configuration element.
            String request = "<CreateBucketConfiguration xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><LocationConstraint>" + regionCode + "</LocationConstraint></CreateBucketConfiguration >";
            bytes = request.getBytes(StandardCharsets.UTF_8);
        }
        return defaultSend(
                -1,
                "PUT",
                ResponseStyle.none,
                ResponseStyle.xml,
                bytes,
                "text/xml"
        );
    }

    /**
     * The flag is sent as the text true or false in the object lock header.
     */
    public CreateBucketRequest setLockEnabled(boolean lockEnabled) {
        setRequestProperty("x-amz-bucket-object-lock-enabled", String.valueOf(lockEnabled));
        return this;
    }

}
