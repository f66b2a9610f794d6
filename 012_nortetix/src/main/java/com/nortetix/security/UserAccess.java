/*
 * Account contract: passwordEmailAddress, getting and setting the encoded password, and a
 * validateLogin that may throw.
 */
package com.nortetix.security;

public interface UserAccess {

    public String passwordEmailAddress();

    public String encodedPassword();

    public void setEncodedPassword(String encodedPassword);

    public void validateLogin() throws PasswordExpiredException, LoginFailedException;
}
