package com.telsalix.search.preview;

import com.telsalix.search.indexer.DefaultQueue;

/**
 * ZBrush export tasks, taken by the workers that export ZBrush files.
 */
public class ZBrushQueue extends DefaultQueue {
    private static ZBrushQueue instance = null;

    public static synchronized ZBrushQueue getInstance() {
        if (instance == null) {
            instance = new ZBrushQueue("ZBrushQueue", Integer.MAX_VALUE);
        }
        return instance;
    }

    private ZBrushQueue(String name, int capacity) {
        super(name, capacity);
    }
}
