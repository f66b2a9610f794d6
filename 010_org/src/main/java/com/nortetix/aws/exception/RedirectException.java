/*
 * Turns redirect responses into a RedirectException that records the target endpoint named in the
 * XML body.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.xml.DomUtils;

import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;

/**
 * Thrown for 3xx responses (other than 304); carries the endpoint hostname the service redirects to, when one is given.
 */
public class RedirectException extends AWSRuntimeException {
	private static final Logger log = Logger.getLogger(RedirectException.class.getName());
	
	private final String hostname;
	
	public RedirectException(int responseCode, String code, String errorMessage, String redirectHostname, @Nullable Document parsedXml, AwsRequest<?> request) {
		super(responseCode, code, errorMessage, parsedXml, request);
		this.hostname = redirectHostname;
	}
	
	public RedirectException(int responseCode, String code, AwsRequest<?> request) {
		this(responseCode, code, null, null, null, request);
	}
	
	public String getHostname() {
		return hostname;
	}
	
	public static void check(AwsResult result, AwsRequest<?> request) {
		int statusCode = result.getHttpStatusCode();
		
		// 304 Not Modified is excluded because it is a cache response, not a redirect.
		if (statusCode >= 300 && statusCode < 400 && statusCode != 304) {
			if (result.getDocument() == null) {
				log.warning(result.getUrlConnection().getHeaderFields().toString());
				log.warning(result.getResponseAsString());
				// Without a body, the code is the literal "code" and the message is null, so the
				// base class builds "HTTP error code 301 for request …" for a 301, and the
				// hostname stays null.
				throw new RedirectException(statusCode, "code", request);
			} else {
				log.warning(DomUtils.dumpXml(result.getDocument().getDocumentElement()));
				String rawMessage = DomUtils.getChildText(result.getDocument().getDocumentElement(), "Message", false);
				String endpoint = DomUtils.getChildText(result.getDocument().getDocumentElement(), "Endpoint", false);
				// The endpoint is appended to the message and also kept as the hostname; a missing
				// Endpoint element shows as "Endpoint: null".
				String message = rawMessage + " / Endpoint: " + endpoint;
				throw new RedirectException(statusCode, result.getErrorCode(), message, endpoint, result.getDocument(), request);
			}
		}
	}
}
