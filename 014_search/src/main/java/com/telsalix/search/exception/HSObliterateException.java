/*
 * getStatus answers HTTP 404, so by status alone it reads the same as HSNotFoundException; the
 * message key tells them apart.
 */
package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

public class HSObliterateException extends HSException {

    public HSObliterateException(String message) {
        super(message);
    }

    public HSObliterateException(Throwable cause) {
        super(cause);
    }

    @Override
    public HttpStatus getStatus() {
        return HttpStatus.NOT_FOUND;
    }
}
