package com.telsalix.search.indexer;

/**
 * The state of one task and when it last changed.
 */
public class IndexStats {
    public enum STATE { QUEUED, RUNNING, COMPLETED, FAILED }

    private final String id;
    private STATE state = STATE.QUEUED;
    private long updated = System.currentTimeMillis();

    public IndexStats(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public STATE getState() { return state; }
    public long getUpdated() { return updated; }

    public void setState(STATE state) {
        this.state = state;
        this.updated = System.currentTimeMillis();
    }
}
