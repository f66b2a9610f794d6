/*
 * Keeps one lazily created change queue; the synchronized getter builds it on the first call and
 * starts its one worker thread, so tasks run in the order they were added.
 */
package com.telsalix.search.indexer;

/**
 * Indexing tasks for submitted changes, run in order.
 */
public class ChangeIndexQueue extends DefaultQueue {
    private static ChangeIndexQueue instance = null;

    public static synchronized ChangeIndexQueue getInstance() {
        if (instance == null) {
            instance = new ChangeIndexQueue("ChangeIndexQueue", Integer.MAX_VALUE);
            instance.startWorker();
        }
        return instance;
    }

    private ChangeIndexQueue(String name, int capacity) {
        super(name, capacity);
    }
}
