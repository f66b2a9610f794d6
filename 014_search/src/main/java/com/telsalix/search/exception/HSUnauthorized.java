/*
 * Marks a caller that is not authenticated; getStatus maps it to HTTP 401, as opposed to 403 for
 * HSForbidden.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSUnauthorized extends HSException {

    public HSUnauthorized(String message) {
        super(message);
    }

    public HSUnauthorized(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.UNAUTHORIZED;
    }
}
