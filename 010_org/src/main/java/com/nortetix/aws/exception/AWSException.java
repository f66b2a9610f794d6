/*
 * Checked exception carrying an AWS error, either as a plain message or as fields read from a
 * parsed XML error response. The XML constructor pulls Code, Type, Message and RequestId from
 * anywhere under the root; the message-only constructors leave those and the response code null.
 */
package com.nortetix.aws.exception;

import com.nortetix.xml.DomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AWSException extends Exception {
	private String message;
	private final String type;
	private final String code;
	private final String requestId;
	private final Integer responseCode;
	
	private final Document parsedXml;
	
	public AWSException(String errorMessage) {
		this(errorMessage, null);
	}
	
	public AWSException(String errorMessage, Document parsedXml) {
		this.message = errorMessage;
		this.type = null;
		this.code = null;
		this.requestId = null;
		this.responseCode = null;
		
		this.parsedXml = parsedXml;
	}
	
	public AWSException(int responseCode, Document parsedXml) {
		Element xml = parsedXml.getDocumentElement();
		this.code = DomUtils.getRecursiveChildText(xml, "Code");
		this.type = DomUtils.getRecursiveChildText(xml, "Type");
		this.message = DomUtils.getRecursiveChildText(xml, "Message");
		this.requestId = DomUtils.getRecursiveChildText(xml, "RequestId");
		
		this.responseCode = responseCode;
		this.parsedXml = parsedXml;
	}
	
	public boolean shouldRetry() {
		return false;
	}
	
	@Override
	public String getMessage() {
		// Only an instance of exactly this class that has XML reports the whole XML dump;
		// subclasses such as SESException get the stored message even when XML is present.
		if (this.getClass() == AWSException.class && this.parsedXml != null) {
			return this.getXmlResponse();
		} else {
			return this.message;
		}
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
	
	public String getXmlResponse() {
		if (parsedXml == null) {
			return null;
		}
		return DomUtils.dumpXml(parsedXml.getDocumentElement());
	}
	
	public int getResponseCode() {
		return this.responseCode;
	}
}
