/*
 * Checked exception for SES error responses, built from an ErrorResponse element in a result
 * document.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsResult;
import com.nortetix.xml.DomUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SESException extends AWSException {
	/**
	 * These fields hide the base class's own type and code, so getType and getCode return values
	 * set only by the four-argument constructor, and null after the other two.
	 */
	private String type;
	private String code;
	
	public SESException(int responseCode, Document parsedXml) {
		super(responseCode, parsedXml);
	}
	
	public SESException(String errorMessage, Document parsedXml) {
		super(errorMessage, parsedXml);
	}
	
	public SESException(String errorMessage, String type, String code, Document parsedXml) {
		super(errorMessage, parsedXml);
		this.type = type;
		this.code = code;
	}
	
	public static void check(AwsResult awsResult) throws SESException {
		// Only the first ErrorResponse and its first Error are read, and an Error child is
		// expected to be present.
		Iterator<Element> errors = DomUtils.getChildElements(awsResult.getDocument(), "ErrorResponse").iterator();
		if (errors.hasNext()) {
			Element errorResponse = errors.next();
			Element error = DomUtils.getChildElements(errorResponse, "Error").iterator().next();
			throw new SESException(DomUtils.getChildText(error, "Message"), DomUtils.getChildText(error, "Type"), DomUtils.getChildText(error, "Code"), awsResult.getDocument());
		}
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public String getCode() {
		return code;
	}
	
	@Override
	public String toString() {
		return "SESException{" +
			"type='" + type + '\'' +
			", code='" + code + '\'' +
			"} " + super.toString();
	}
}
