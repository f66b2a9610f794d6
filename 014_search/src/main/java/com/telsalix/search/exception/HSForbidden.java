/*
 * Marks a request refused for lack of rights; getStatus maps it to HTTP 403 for the answer.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSForbidden extends HSException {

    public HSForbidden(String message) {
        super(message);
    }

    public HSForbidden(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.FORBIDDEN;
    }
}
