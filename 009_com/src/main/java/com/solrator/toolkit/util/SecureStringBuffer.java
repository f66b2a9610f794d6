package com.solrator.toolkit.util;

/**
 * A secret (a password) held as characters that can be wiped once used.
 */
public class SecureStringBuffer {

	private char[] chars;

	public SecureStringBuffer(String value) {
		chars = value.toCharArray();
	}

	public SecureStringBuffer(SecureStringBuffer other) {
		chars = other.chars.clone();
	}

	public int length() {
		return chars.length;
	}

	/** Overwrites the characters; the buffer is empty afterwards. */
	public void wipe() {
		java.util.Arrays.fill(chars, '\0');
		chars = new char[0];
	}

	@Override
	public String toString() {
		return new String(chars);
	}
}
