/*
 * Exception for the BucketAlreadyOwnedByYou error code; check throws it with the result's status
 * and document and otherwise returns normally, leaving other codes to other checks.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;

import org.w3c.dom.Document;

public class BucketAlreadyOwnedByYouException extends AWSRuntimeException {
	public BucketAlreadyOwnedByYouException(int responseCode, Document parsedXml, AwsRequest<?> request) {
		super(responseCode, parsedXml, request);
	}
	
	public static void check(AwsResult awsResult, AwsRequest<?> request) {
		if ("BucketAlreadyOwnedByYou".equals(awsResult.getErrorCode())) {
			throw new BucketAlreadyOwnedByYouException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
		}
	}
}
