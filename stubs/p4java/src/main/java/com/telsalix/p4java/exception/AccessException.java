// Stand-in for the depot client's access-denied exception.
package com.telsalix.p4java.exception;

public class AccessException extends P4JavaException {
    public AccessException(String message) { super(message); }
}
