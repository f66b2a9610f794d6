/*
 * Holds the render tasks that general render workers take by polling, as one process-wide queue
 * created on first use.
 */
package com.telsalix.search.preview;

import com.telsalix.search.indexer.DefaultQueue;

/**
 * Render tasks for general render workers, taken by their polls.
 */
public class RenderQueue extends DefaultQueue {
    private static RenderQueue instance = null;

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized RenderQueue getInstance() {
        if (instance == null) {
            instance = new RenderQueue("RenderQueue", Integer.MAX_VALUE);
        }
        return instance;
    }

    private RenderQueue(String name, int capacity) {
        super(name, capacity);
    }
}
