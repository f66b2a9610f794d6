/*
 * Names each work queue the indexer and preview renderer use and pairs it with that queue's
 * singleton instance. Request strings are resolved to a queue by display name. Each getInstance
 * call runs once, when the enum class is first initialised.
 */
package com.telsalix.search.indexer;

import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.preview.MayaRenderQueue;
import com.telsalix.search.preview.RenderQueue;
import com.telsalix.search.preview.ZBrushQueue;

import org.apache.commons.lang3.StringUtils;

public enum QueueID {

    INDEX_QUEUE("IndexQueue", ChangeIndexQueue.getInstance()),
    FILE_INDEX_QUEUE("FileIndexQueue", FileIndexQueue.getInstance()),
    BG_INDEX_QUEUE("BackgroundIndexQueue", BackgroundChangeIndexQueue.getInstance()),
    BG_FILE_INDEX_QUEUE("BackgroundFileIndexQueue", BackgroundFileIndexQueue.getInstance()),
    RENDER_QUEUE("RenderQueue", RenderQueue.getInstance()),
    RENDER_QUEUE_MAYA("MayaRenderQueue", MayaRenderQueue.getInstance()),
    ZBRUSH_QUEUE("ZBrushQueue", ZBrushQueue.getInstance());

    private final String name;
    private final DefaultQueue queue;

    QueueID(String name, DefaultQueue queue) {
        this.name = name;
        this.queue = queue;
    }

    public String getName() {
        return name;
    }

    public DefaultQueue getQueue() {
        return queue;
    }

    /**
     * Matching ignores case but needs the whole name. "renderqueue" resolves to RENDER_QUEUE,
     * while "Render" or a null or empty string throws HSRequestException.
     */
    public static QueueID parse(String queue) throws HSRequestException {
        if (StringUtils.isEmpty(queue)) {
            throw new HSRequestException("Queue not defined.");
        }

        for (QueueID q : values()) {
            if (queue.equalsIgnoreCase(q.getName())) {
                return q;
            }
        }

        throw new HSRequestException("Unknown queue: " + queue);
    }

    /**
     * Returns the display name, not the constant name. For example, BG_INDEX_QUEUE prints as
     * BackgroundIndexQueue, which parse accepts back.
     */
    @Override
    public String toString() {
        return name;
    }
}
