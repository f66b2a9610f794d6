/*
 * Exception for the InvalidParameterValue error code; check throws it, with code, type, message
 * and request ID taken from the result's document, and returns normally for any other code.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;

import org.w3c.dom.Document;

public class InvalidParameterValueException extends AWSRuntimeException {
	public InvalidParameterValueException(int responseCode, Document parsedXml, AwsRequest<?> request) {
		super(responseCode, parsedXml, request);
	}
	
	public static void check(AwsResult awsResult, AwsRequest<?> request) throws InvalidParameterValueException {
		if ("InvalidParameterValue".equals(awsResult.getErrorCode())) {
			throw new InvalidParameterValueException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
		}
	}
}
