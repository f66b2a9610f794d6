package com.nortetix.core;

/** An unchecked exception that only carries a checked one; unwrap it to get the cause. */
public class WrapperException extends RuntimeException {
	public WrapperException(Throwable cause) {
		super(cause);
	}
}
