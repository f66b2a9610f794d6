/*
 * Looks up readable messages for numeric error codes from a properties resource beside the class,
 * reloading that resource on every call.
 */
package com.nortetix.fm;

import com.nortetix.infrastructure.ClassUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ErrorCodes {

    public static String getMessage(int errorCode) {
        Properties properties = new Properties();
        try (InputStream stream = ClassUtils.getResourceAsStreamOrThrow(ErrorCodes.class, "ErrorCodes.properties")) {
            properties.load(stream);
            // Keys take the form error.<code>; for code 42 with no entry, the result is "Unknown
            // error 42".
            return String.valueOf(properties.getOrDefault("error." + errorCode, "Unknown error " + errorCode));
        } catch (IOException e) {
            throw new RuntimeException("Could not read ErrorCodes.properties stream");
        }
    }

    public static String getCodeAndMessage(int errorCode) {
        return errorCode +": " + getMessage(errorCode);
    }

}
