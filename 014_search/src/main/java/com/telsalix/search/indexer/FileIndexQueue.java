/*
 * Keeps one lazily created file queue with Integer.MAX_VALUE capacity, so add in practice never
 * reports it full; the first getInstance call starts its single daemon worker.
 */
package com.telsalix.search.indexer;

/**
 * Indexing tasks for single files and assets, run in order.
 */
public class FileIndexQueue extends DefaultQueue {
    private static FileIndexQueue instance = null;

    public static synchronized FileIndexQueue getInstance() {
        if (instance == null) {
            instance = new FileIndexQueue("FileIndexQueue", Integer.MAX_VALUE);
            instance.startWorker();
        }
        return instance;
    }

    private FileIndexQueue(String name, int capacity) {
        super(name, capacity);
    }
}
