package com.telsalix.search.exception;

import io.javalin.http.HttpStatus;

import kong.unirest.HttpResponse;

/**
 * Base of the service's exceptions. The message is a key with an optional detail after '^'
 * (for example "hs.badRequest^Unsupported search key: x"); the status is the HTTP answer.
 */
public class HSException extends Exception {

    public HSException(String message) {
        super(message);
    }

    public HSException(Throwable cause) {
        super(cause.getLocalizedMessage(), cause);
    }

    public HttpStatus getStatus() {
        return HttpStatus.INTERNAL_SERVER_ERROR;
    }

    /**
     * Throws when a call to another service did not answer with a 2xx status.
     */
    public static void check(HttpResponse<?> response) throws HSException {
        if (response == null) {
            throw new HSUnavailableException("hs.unavailable^No response");
        }
        if (!response.isSuccess()) {
            throw new HSResourceException("hs.unavailable^" + response.getStatus() + " " + response.getStatusText());
        }
    }
}
