/*
 * Holds the result of a check as a level and a message. Subclasses run their check in the
 * constructor and record the result through set.
 */
package com.telsalix.search.configuration;

/**
 * The outcome of a start-up check of another service.
 */
public abstract class ServiceStatus {
    public enum STATUS { SUCCESS, WARNING, FAIL }

    /**
     * Defaults to FAIL with an empty description, so a subclass that never calls set reports
     * failure.
     */
    private STATUS status = STATUS.FAIL;
    private String description = "";

    protected void set(STATUS status, String description) {
        this.status = status;
        this.description = description;
    }

    public STATUS getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
