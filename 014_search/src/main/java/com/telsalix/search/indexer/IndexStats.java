/*
 * Holds a task's state, starting as QUEUED; the queue worker logs the state that a task's call
 * returns.
 */
package com.telsalix.search.indexer;

/**
 * The state of one task.
 */
public class IndexStats {
    public enum STATE { QUEUED, RUNNING, COMPLETED, FAILED }

    private STATE state = STATE.QUEUED;

    public STATE getState() { return state; }

    public void setState(STATE state) {
        this.state = state;
    }
}
