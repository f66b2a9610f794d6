// Stand-in for the depot client's checked exception.
package com.telsalix.p4java.exception;

public class P4JavaException extends Exception {
    public P4JavaException(String message) { super(message); }
    public P4JavaException(Throwable cause) { super(cause); }
}
