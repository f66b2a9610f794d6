/*
 * Exception for errors meaning the entity already exists; check treats EntityAlreadyExists,
 * InvalidGroup.Duplicate and InvalidPermission.Duplicate alike, throwing with the result's status
 * and document, and returns normally for any other code.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;

import org.w3c.dom.Document;

public class EntityAlreadyExistsException extends AWSRuntimeException {
	public EntityAlreadyExistsException(int responseCode, Document parsedXml, AwsRequest<?> request) {
		super(responseCode, parsedXml, request);
	}
	
	public static void check(AwsResult awsResult, AwsRequest<?> request) {
		String errorCode = awsResult.getErrorCode();
		if ("EntityAlreadyExists".equals(errorCode) || "InvalidGroup.Duplicate".equals(errorCode) || "InvalidPermission.Duplicate".equals(errorCode)) {
			throw new EntityAlreadyExistsException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
		}
	}
}
