package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused", "EnhancedSwitchMigration"})
public class PutObjectLockConfigurationRequest extends S3BucketRequest<PutObjectLockConfigurationRequest> {
    public enum Mode {
        governance, compliance
    }

    // Boxed so that null means unset and the element is left out of the XML.
    private Integer days;
    private Integer years;
    private Mode mode;

    public PutObjectLockConfigurationRequest(Signer signer, boolean ssl, String bucketName) {
        super(signer, ssl, bucketName, "object-lock");
    }

    /**
     * Convenience method to add the x-amz-bucket-object-lock-token header
     *
     * @param lockToken object lock token for the bucket
     * @return this
     */
    public PutObjectLockConfigurationRequest setLockToken(String lockToken) {
        setRequestProperty("x-amz-bucket-object-lock-token", lockToken);
        return this;
    }

    /**
     * Adds the Days element.  You may not use both setDays and setYears, only one of them.
     * <Days>integer</Days>
     * period    Specifies the default retention period that you want to apply to new objects placed in the specified bucket. Also Days or Years must be specified.    Type: Integer
     * <p>
     * Valid values: non-zero integer greater than zero.
     * <p>
     * Ancestor: DefaultRetention    Required: No
     *
     * @param days
     * @return this
     */
    public PutObjectLockConfigurationRequest setDays(int days) {
        // Days and years rule each other out; whichever is set first wins and the other setter
        // throws.
        if (null != years)
            throw new IllegalStateException("You cannot set both days and years, pick one or the other");
        // The value is not checked here, so zero or a negative number is sent as is.
        this.days = days;
        return this;
    }

    /**
     * <Mode>string</Mode>
     * mode    The default Object Lock retention mode that you want to apply to new objects placed in the specified bucket.    Type: String    Valid Values: GOVERNANCE | COMPLIANCE    Ancestor: DefaultRetention    Required: Yes
     *
     * @param mode GOVERNANCE | COMPLIANCE
     * @return this
     */
    public PutObjectLockConfigurationRequest setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The period in years that you want to apply to the default retention period for objects placed in this bucket. Also Days or Years must be specified.
     * <p>
     * Type: Integer
     * <p>
     * Valid values: non-zero integer greater than zero.
     * <p>
     * Ancestor: DefaultRetention
     * <p>
     * Required: No
     *
     * @param years positive integer
     * @return this
     */
    public PutObjectLockConfigurationRequest setYears(int years) {
        if (null != days)
            throw new IllegalStateException("You cannot set both days and years, pick one or the other");
        this.years = years;
        return this;
    }

    public AwsResult call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        return awsResult;
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        // Always sends ObjectLockEnabled and a DefaultRetention rule, even when neither days,
        // years nor mode is set.
        String payload = "<ObjectLockConfiguration xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><ObjectLockEnabled>Enabled</ObjectLockEnabled><Rule><DefaultRetention>";
        if (null != days)
            payload += "<Days>" + days + "</Days>";
        if (null != mode)
            payload += "<Mode>" + mode.toString().toUpperCase() + "</Mode>";
        if (null != years)
            payload += "<Years>" + years + "</Years>";
        payload += "</DefaultRetention></Rule></ObjectLockConfiguration>";

        // No response body is expected; error responses are read raw.
        return defaultSend(-1, "PUT", ResponseStyle.none, ResponseStyle.raw, payload.getBytes(StandardCharsets.UTF_8), "text/xml");
    }
}
