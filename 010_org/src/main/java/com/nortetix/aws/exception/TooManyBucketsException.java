/*
 * Maps an AWS error response with code TooManyBuckets to a runtime exception. The static check
 * throws only for that code and otherwise returns without effect.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;

import org.w3c.dom.Document;

public class TooManyBucketsException extends AWSRuntimeException {
    public TooManyBucketsException(int responseCode, final Document parsedXml, AwsRequest<?> request) {
        super(responseCode, parsedXml, request);
    }

    public static void check(AwsResult r, AwsRequest<?> request) {
        if ("TooManyBuckets".equals(r.getErrorCode())) {
            throw new TooManyBucketsException(r.getHttpStatusCode(), r.getDocument(), request);
        }
    }
}
