/*
 * A login failure that also carries a UserAccess, stored at construction and returned unchanged by
 * getUserAccess.
 */
package com.nortetix.security;

public class PasswordExpiredException extends LoginFailedException {
    private UserAccess whichUserAccess;

    public PasswordExpiredException(String message, UserAccess whichUserAccess) {
        super(message);
        this.whichUserAccess = whichUserAccess;
    }

    public UserAccess getUserAccess() {
        return whichUserAccess;
    }
}
