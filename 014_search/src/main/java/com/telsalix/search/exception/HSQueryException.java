/*
 * Marks a query error as the caller's fault: getStatus maps it to HTTP 400 Bad Request rather than
 * 500.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSQueryException extends HSException {

    public HSQueryException(String message) {
        super(message);
    }

    public HSQueryException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.BAD_REQUEST;
    }
}
