/*
 * Exception for AWS access-denied and invalid-credential responses, plus the check that maps an
 * AwsResult to it. check tests the error code first, then falls back to the HTTP 403 status. When
 * the XML message reports an expired signature, it throws a ServerClockMismatchException instead,
 * and results matching none of these cases pass through. The constructor also compares the
 * canonical request AWS echoes back with the one this library signed, logging when they differ.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.shared.StringUtils;
import com.nortetix.xml.DomUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AccessDeniedException extends AWSRuntimeException {
	private static final Logger log = Logger.getLogger(AccessDeniedException.class.getName());
	
	public AccessDeniedException(int responseCode, @Nullable String errorCode, String errorMessage, @Nullable Document parsedXml, AwsRequest<?> request) {
		// Appends the signer's access key to the message, so the request and its signer must be
		// non-null here.
		super(responseCode, errorCode, errorMessage + " / accessKey " + request.getSigner().getAccessKey(), parsedXml, request);
		
		// some errors have a canonical request returned from AWS that we can compare against the request the library generated
		if (parsedXml != null) {
			Iterator<Element> iterator = DomUtils.getChildElements(parsedXml.getDocumentElement(), "CanonicalRequest").iterator();
			if (iterator.hasNext()) {
				String awsCanonicalRequest = iterator.next().getTextContent();
				String nortetixCanonicalRequest = Optional.ofNullable(request.getSigningResult()).map(signingResult -> signingResult.canonicalString).orElse("");
				
				// A warning is logged only when both strings are non-empty and differ; a missing
				// signing result yields an empty local string and skips the comparison.
				if (!com.nortetix.shared.StringUtils.isEmpty(nortetixCanonicalRequest) && !com.nortetix.shared.StringUtils.isEmpty(awsCanonicalRequest) && !nortetixCanonicalRequest.equals(awsCanonicalRequest)) {
					log.log(Level.WARNING, "Canonical requests do not match.\nAWS-generated request: " + awsCanonicalRequest + "\nExamplesoft-generated request: " + nortetixCanonicalRequest);
				}
			} else if ("AccessDenied".equals(errorCode)) {
				log.log(Level.WARNING, "No canonical request was returned by AWS, so there is no way to compare the requests. Raw result:\n" + DomUtils.dumpXml(parsedXml.getDocumentElement()));
			}
		}
	}
	
	private AccessDeniedException(int responseCode, String errorMessage, AwsRequest<?> request) {
		this(responseCode, null, errorMessage, null, request);
	}
	
	public static void check(@NotNull AwsResult awsResult, AwsRequest<?> request) {
		AWSRuntimeException exception = null;
		if ("AccessDenied".equals(awsResult.getErrorCode()) || "InvalidAccessKeyId".equals(awsResult.getErrorCode())) {
			// For these two codes the code itself doubles as the message text.
			exception = new AccessDeniedException(awsResult.getHttpStatusCode(), awsResult.getErrorCode(), awsResult.getErrorCode(), awsResult.getDocument(), request);
		} else if ("The security token included in the request is invalid.".equals(awsResult.getErrorCode())) {
			// This error text arrives as the error code and is mapped to the InvalidAccessKeyId
			// code, keeping the text as the message.
			exception = new AccessDeniedException(awsResult.getHttpStatusCode(), "InvalidAccessKeyId", awsResult.getErrorCode(), awsResult.getDocument(), request);
		} else if (awsResult.getHttpStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) { // regular old 403
			String file = awsResult.getUrlConnection().getURL().getFile();
			if (awsResult.getDocument() == null) {
				String message = awsResult.getResponseAsString();
				if (com.nortetix.shared.StringUtils.isEmpty(message)) {
					// An empty body falls back to the URL path and query without its leading
					// slash, so "/bucket/key" becomes "bucket/key"; an empty path yields an empty
					// message.
					message = com.nortetix.shared.StringUtils.isEmpty(file) ? "" : file.substring(1);
				}
				exception = new AccessDeniedException(awsResult.getHttpStatusCode(), message, request);
			} else {
				String message = DomUtils.getRecursiveChildText(awsResult.getDocument().getDocumentElement(), "Message");
				
				if (awsResult.getErrorStyle() == ResponseStyle.xml && awsResult.getDocument() != null && message != null && message.toLowerCase().contains("signature expired")) {
					// an expired signature points to a clock difference between this machine and the server
					exception = new ServerClockMismatchException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
				}
				
				if (exception == null) {
					exception = new AccessDeniedException(HttpURLConnection.HTTP_FORBIDDEN, awsResult.getErrorCode(), message, awsResult.getDocument(), request);
				}
			}
		}
		// Results that match no case leave exception null, and the method returns normally.
		if (exception != null) {
			throw exception;
		}
	}
}
