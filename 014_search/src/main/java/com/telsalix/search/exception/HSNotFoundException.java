/*
 * Reports that a requested resource does not exist; getStatus maps it to HTTP 404 for the caller.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSNotFoundException extends HSException {

    public HSNotFoundException(String message) {
        super(message);
    }

    public HSNotFoundException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.NOT_FOUND;
    }
}
