/*
 * Splits a Basic Authorization header value into {username, password}. The text after the first
 * space is Base64-decoded and split at its first colon, so a password may contain colons. A null
 * header, no space, or no colon in the decoded text leaves both elements null, and a decode error
 * becomes a RuntimeException.
 */
package com.nortetix.io;

import java.io.IOException;

import sun.misc.BASE64Decoder;

public class HttpUtils {

    public static String[] getAuthInfo(String authHeader) {
        String username = null;
        String password = null;
        if (authHeader != null && authHeader.indexOf(' ') != -1) {
            authHeader = authHeader.substring(authHeader.indexOf(' ') + 1);
            try {
                authHeader = new String(new BASE64Decoder().decodeBuffer(authHeader));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            int index = authHeader.indexOf(':');
            if (index != -1) {
                username = authHeader.substring(0, index);
                password = authHeader.substring(index + 1);
            }

        }
        return new String[]{username, password};
    }
}
