package com.nortetix.shared;

/** Null-safe comparison. */
public class Bool {
	/** True when both are null or a equals b. */
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
