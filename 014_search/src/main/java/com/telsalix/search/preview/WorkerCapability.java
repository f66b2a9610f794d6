/*
 * Maps the lowercase worker type strings to enum constants: parse throws on unknown names, while
 * isValid reports them as false.
 */
package com.telsalix.search.preview;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * enum of worker node types used in the preview system.
 */
public enum WorkerCapability {
	GENERAL("general"),
	MAYA("maya");

	private final String name;

	WorkerCapability(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static WorkerCapability parse(String type) {
		for (WorkerCapability cap : WorkerCapability.values()) {
			// The match is exact and case-sensitive, and null never matches, so parse(null) throws
			// IllegalArgumentException.
			if (cap.name.equals(type)) {
				return cap;
			}
		}
		throw new IllegalArgumentException("Unknown capability: " + type);
	}

	/**
	 * With the two constants in declaration order this gives "general|maya".
	 */
	public static String names() {
		return Arrays.stream(WorkerCapability.values()).map(WorkerCapability::getName).collect(Collectors.joining("|"));
	}

	public static boolean isValid(String type) {
		for (WorkerCapability cap : WorkerCapability.values()) {
			if (cap.name.equals(type)) {
				return true;
			}
		}
		return false;
	}
}
