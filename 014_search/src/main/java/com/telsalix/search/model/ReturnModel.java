/*
 * Builds the JSON reply for a Javalin context. Each helper sets the HTTP status and writes a body
 * holding the same status, a message key and optional data.
 */
package com.telsalix.search.model;

import io.javalin.http.Context;
import io.javalin.http.HttpStatus;

/**
 * The JSON envelope of every non-search answer: the HTTP status, a message key (with detail after
 * '^') and the data.
 */
public class ReturnModel {
    private final int status;
    private final String message;
    private final Object data;

    public ReturnModel(HttpStatus status, String message, Object data) {
        // Stored as the numeric code, so the body carries, for example, 404 and not the enum name.
        this.status = status.getCode();
        this.message = message;
        this.data = data;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public Object getData() { return data; }

    /**
     * Sets the status on the context and builds the body from that same status, so the response
     * code and the body's status always match.
     */
    private static void send(HttpStatus status, String message, Object data, Context ctx) {
        ctx.status(status).json(new ReturnModel(status, message, data));
    }

    public static void ok(Context ctx) {
        send(HttpStatus.OK, "OK", null, ctx);
    }

    public static void ok(Object data, Context ctx) {
        send(HttpStatus.OK, "OK", data, ctx);
    }

    /**
     * Unlike the other helpers, this one writes no body: a 204 answer carries no envelope.
     */
    public static void noContent(Context ctx) {
        ctx.status(HttpStatus.NO_CONTENT);
    }

    public static void error(String message, Context ctx) {
        send(HttpStatus.INTERNAL_SERVER_ERROR, message, null, ctx);
    }

    public static void error(HttpStatus status, String message, Context ctx) {
        send(status, message, null, ctx);
    }

    public static void forbidden(String message, Context ctx) {
        send(HttpStatus.FORBIDDEN, message, null, ctx);
    }

    public static void preconditionFailed(String message, Context ctx) {
        send(HttpStatus.PRECONDITION_FAILED, message, null, ctx);
    }
}
