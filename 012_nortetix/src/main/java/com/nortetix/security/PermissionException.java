/*
 * A checked exception that holds a failure message, also used as the exception's own message,
 * together with the parameter it concerns. Both are fixed at construction.
 */
package com.nortetix.security;

public class PermissionException extends Exception {
    private String failureMessage;
    private Object parameter;

    public PermissionException(String failureMessage, Object parameter) {
		super(failureMessage);
        this.failureMessage = failureMessage;
        this.parameter = parameter;
    }

	public String getFailureMessage() {
		return failureMessage;
	}

    public Object getParameter() {
        return parameter;
    }
}
