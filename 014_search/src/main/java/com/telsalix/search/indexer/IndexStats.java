package com.telsalix.search.indexer;

/**
 * The state of one task.
 */
public class IndexStats {
    public enum STATE { QUEUED, RUNNING, COMPLETED, FAILED }

    private final String id;
    private STATE state = STATE.QUEUED;

    public IndexStats(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public STATE getState() { return state; }

    public void setState(STATE state) {
        this.state = state;
    }
}
