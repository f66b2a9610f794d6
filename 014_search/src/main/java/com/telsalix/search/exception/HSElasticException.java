/*
 * Signals a failure in the search engine layer; getStatus reports HTTP 500, the same as the base
 * HSException.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSElasticException extends HSException {

    public HSElasticException(String message) {
        super(message);
    }

    public HSElasticException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.INTERNAL_SERVER_ERROR;
    }
}
