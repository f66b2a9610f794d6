/*
 * Reports a bad or missing model value, such as a null content type in the filter check, as HTTP
 * 500.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSModelException extends HSException {

    public HSModelException(String message) {
        super(message);
    }

    public HSModelException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.INTERNAL_SERVER_ERROR;
    }
}
