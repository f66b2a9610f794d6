/*
 * Marks a request error as the caller's fault: getStatus answers HTTP 400, the same status as
 * HSQueryException.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSRequestException extends HSException {

    public HSRequestException(String message) {
        super(message);
    }

    public HSRequestException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.BAD_REQUEST;
    }
}
