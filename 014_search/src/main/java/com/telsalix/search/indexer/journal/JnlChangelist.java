package com.telsalix.search.indexer.journal;

/**
 * A submitted changelist as read from the depot server's journal: number, time and user.
 */
public class JnlChangelist {
    private final long id;
    private final long time;
    private final String username;

    public JnlChangelist(long id, long time, String username) {
        this.id = id;
        this.time = time;
        this.username = username;
    }

    public long getId() { return id; }
    /** Submit time in epoch milliseconds. */
    public long getTime() { return time; }
    public String getUsername() { return username; }
}
