/*
 * Thrown by HSException.check when another service answers with a non-2xx status; getStatus maps
 * it to HTTP 503.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSResourceException extends HSException {

    public HSResourceException(String message) {
        super(message);
    }

    public HSResourceException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.SERVICE_UNAVAILABLE;
    }
}
