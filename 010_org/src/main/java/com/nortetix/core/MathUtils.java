package com.nortetix.core;

public class MathUtils {
	/**
	 * Rounds the given double to the specified number of places.
	 */
	public static double round(double number, int decimals) {
		// e.g. round(2.346, 2): factor 100, Math.round(234.6) = 235, result 2.35. Negative
		// decimals round to tens, hundreds and so on.
		final double decimalFactor = Math.pow(10.0, decimals);
		return (double) Math.round(number * decimalFactor) / decimalFactor;
	}
}
