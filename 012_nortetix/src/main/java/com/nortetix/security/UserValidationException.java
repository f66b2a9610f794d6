/*
 * A checked exception for user validation failures that carries only a message.
 */
package com.nortetix.security;

public class UserValidationException extends Exception {
    public UserValidationException(String message) {
        super(message);
    }
}
