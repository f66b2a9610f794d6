/*
 * Unchecked AWS error that merges explicitly given values with those read from an XML error
 * document and the originating request. Every constructor funnels into the five-argument one, so
 * the same precedence applies throughout: an explicit code and message win over the XML, and a
 * request adds its description and the signer's access key.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.xml.DomUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public class AWSRuntimeException extends RuntimeException {
	private final String accessKey;
	private String message;
	private final String type;
	private final String code;
	private final String requestId;
	private final Integer responseCode;
	
	private final Document parsedXml;
	
	public AWSRuntimeException(String errorMessage) {
		this(errorMessage, null);
	}
	
	public AWSRuntimeException(String errorMessage, Document parsedXml) {
		this(null, null, errorMessage, parsedXml, null);
	}
	
	public AWSRuntimeException(int responseCode, @NotNull Document parsedXml, AwsRequest<?> request) {
		this(responseCode, null, null, parsedXml, request);
	}
	
	public AWSRuntimeException(int responseCode, String code, AwsRequest<?> request) {
		this(responseCode, code, null, request);
	}
	
	public AWSRuntimeException(int responseCode, String code, String errorMessage, AwsRequest<?> request) {
		this(responseCode, code, errorMessage, null, request);
	}
	
	public AWSRuntimeException(@Nullable Integer responseCode, @Nullable String code, @Nullable String errorMessage, @Nullable Document parsedXml, @Nullable AwsRequest<?> request) {
		if (parsedXml == null) {
			this.type = null;
			this.requestId = null;
			this.code = code;
		} else {
			Element xml = parsedXml.getDocumentElement();
			if (code == null) {
				this.code = DomUtils.getRecursiveChildText(xml, "Code");
			} else {
				this.code = code;
			}
			this.type = DomUtils.getRecursiveChildText(xml, "Type");
			this.requestId = DomUtils.getRecursiveChildText(xml, "RequestId");
			if (errorMessage == null) {
				errorMessage = DomUtils.getRecursiveChildText(xml, "Message");
			}
		}
		
		this.responseCode = responseCode;
		this.parsedXml = parsedXml;
		
		if (request == null) {
			this.message = errorMessage;
			accessKey = null;
		} else {
			// With a request, the message always names it: with no message text, for a 403 it
			// becomes "HTTP error code 403 for request " plus the request's toString; otherwise
			// the request text is prefixed, followed by ": ".
			if (errorMessage == null) {
				this.message = "HTTP error code " + responseCode + " for request " + request.toString();
			} else {
				this.message = request.toString() + ": " + errorMessage;
			}
			// The access key is captured from the request's signer when one is set, otherwise it
			// stays null.
			accessKey = (request.getSigner() == null) ? null : request.getSigner().getAccessKey();
		}
	}
	
	public boolean isRetry() {
		// Only the InternalError code counts as retryable in this class.
		return "InternalError".equals(this.code);
	}
	
	@Override
	public String getMessage() {
		// The exact class with XML reports the serialized document; subclasses and XML-free
		// instances return the composed message, which getMessagePlainText always returns.
		if ((this.getClass() == AWSRuntimeException.class) && (parsedXml != null)) {
			return this.getXmlResponse();
		} else {
			return this.message;
		}
	}
	
	public String getMessagePlainText() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getType() {
		return this.type;
	}
	
	public String getCode() {
		return this.code;
	}
	
	public String getRequestId() {
		return this.requestId;
	}
	
	@Nullable public String getXmlResponse() {
		if (parsedXml == null) return null;
		// Serializes the whole document through the DOM Load and Save API, which requires the
		// document's implementation to support DOMImplementationLS.
		DOMImplementationLS domImplementation = (DOMImplementationLS)parsedXml.getImplementation();
		LSSerializer lsSerializer = domImplementation.createLSSerializer();
		return lsSerializer.writeToString(parsedXml);
	}
	
	public Document getParsedXml() {
		return parsedXml;
	}
	
	public int getResponseCode() {
		return this.responseCode;
	}
	
	public String getAccessKey() {
		return accessKey;
	}
}
