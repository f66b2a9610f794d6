package com.telsalix.search.model;

/**
 * A status code with its message, as reported by a depot extension.
 */
public class StatusModel extends DefaultModel {
    private final int code;
    private final String message;

    public StatusModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
