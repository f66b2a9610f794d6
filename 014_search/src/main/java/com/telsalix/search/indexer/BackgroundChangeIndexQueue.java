package com.telsalix.search.indexer;

/**
 * Change indexing of a background (re)scan, run after nothing else waits on it.
 */
public class BackgroundChangeIndexQueue extends DefaultQueue {
    private static BackgroundChangeIndexQueue instance = null;

    public static synchronized BackgroundChangeIndexQueue getInstance() {
        if (instance == null) {
            instance = new BackgroundChangeIndexQueue("BackgroundChangeIndexQueue", Integer.MAX_VALUE);
            instance.startWorker();
        }
        return instance;
    }

    private BackgroundChangeIndexQueue(String name, int capacity) {
        super(name, capacity);
    }
}
