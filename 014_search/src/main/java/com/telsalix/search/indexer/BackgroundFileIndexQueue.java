/*
 * Keeps one lazily created background file queue with Integer.MAX_VALUE capacity; the synchronized
 * getter starts its single daemon worker once, on the first call.
 */
package com.telsalix.search.indexer;

/**
 * File indexing of a background (re)scan.
 */
public class BackgroundFileIndexQueue extends DefaultQueue {
    private static BackgroundFileIndexQueue instance = null;

    public static synchronized BackgroundFileIndexQueue getInstance() {
        if (instance == null) {
            instance = new BackgroundFileIndexQueue("BackgroundFileIndexQueue", Integer.MAX_VALUE);
            instance.startWorker();
        }
        return instance;
    }

    private BackgroundFileIndexQueue(String name, int capacity) {
        super(name, capacity);
    }
}
