/*
 * Exception for AWS InternalError responses, with a check that logs the raw XML and throws it.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.xml.DomUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Thrown when AWS reports an InternalError; always marked as retryable.
 */
public class AwsInternalException extends AWSRuntimeException {
	private static final Logger log = Logger.getLogger(AwsInternalException.class.getName());
	
	public AwsInternalException(int responseCode, Document parsedXml, AwsRequest request) {
		super(responseCode, parsedXml, request);
	}
	
	/**
	 * Expects the result to carry a parsed document whenever the code is InternalError, since the
	 * document is dumped for the log before throwing.
	 */
	public static void check(AwsResult awsResult, AwsRequest request) throws AwsInternalException {
		if ("InternalError".equals(awsResult.getErrorCode())) {
			AwsInternalException internalException = new AwsInternalException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
			log.log(Level.WARNING, "Internal Error XML result: " + DomUtils.dumpXml(awsResult.getDocument().getDocumentElement()), internalException);
			throw internalException;
		}
	}
	
	@Override
	public boolean isRetry() {
		return true;
	}
}
