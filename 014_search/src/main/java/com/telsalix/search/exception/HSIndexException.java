/*
 * Reports an indexing failure as HTTP 500; the Throwable constructor takes the cause's localized
 * message as its own.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSIndexException extends HSException {

    public HSIndexException(String message) {
        super(message);
    }

    public HSIndexException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.INTERNAL_SERVER_ERROR;
    }
}
