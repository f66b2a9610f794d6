/*
 * Maps an AWS error response with code SignatureDoesNotMatch to a dedicated runtime exception.
 * Callers pass a result to check, which throws for that code and returns normally otherwise.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;

import org.w3c.dom.Document;

public class SignatureDoesNotMatchException extends AWSRuntimeException {
    public SignatureDoesNotMatchException(int responseCode, final Document parsedXml, AwsRequest<?> request) {
        super(responseCode, parsedXml, request);
    }

    /**
     * The exception carries the HTTP status, parsed document and originating request for the
     * superclass.
     */
    public static void check(AwsResult r, AwsRequest<?> request) throws SignatureDoesNotMatchException {
        if ("SignatureDoesNotMatch".equals(r.getErrorCode())) {
            throw new SignatureDoesNotMatchException(r.getHttpStatusCode(), r.getDocument(), request);
        }
    }
}
