/*
 * A login failure type that carries only a message, passed to its parent.
 */
package com.nortetix.security;

public class NoUserAccessObjects extends LoginFailedException {
    public NoUserAccessObjects(String message) {
        super(message);
    }
}
