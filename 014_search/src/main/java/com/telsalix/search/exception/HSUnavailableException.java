/*
 * Thrown by HSException.check when another service gives no response at all; getStatus maps it to
 * HTTP 503.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSUnavailableException extends HSException {

    public HSUnavailableException(String message) {
        super(message);
    }

    public HSUnavailableException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.SERVICE_UNAVAILABLE;
    }
}
