// Stand-in for the depot client's unchecked error.
package com.telsalix.p4java.exception;

public class P4JavaError extends Error {
}
