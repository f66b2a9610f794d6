package com.nortetix.security;

/** A user could not be logged in. */
public class LoginFailedException extends Exception {
	public LoginFailedException(String message) {
		super(message);
	}
}
