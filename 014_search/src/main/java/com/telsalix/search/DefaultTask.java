package com.telsalix.search;

import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSResourceException;
import com.telsalix.search.indexer.IndexStats;
import com.telsalix.search.model.TenantModel;

/**
 * Base of the tasks: the tenant, the id and the progress statistics; call runs callTask and
 * records failures.
 */
public abstract class DefaultTask extends TenantModel implements Task {
    /** Work needs at least this much free heap to start. */
    private static final long MIN_FREE_MEMORY = 16L * 1024 * 1024;

    private final String id;
    private final IndexStats stats;

    protected DefaultTask(Tenant tenant, String id) {
        super(tenant);
        this.id = id;
        this.stats = new IndexStats();
    }

    @Override
    public String getID() {
        return id;
    }

    /** The work of the task; returns its final statistics. */
    public abstract IndexStats callTask() throws Exception;

    @Override
    public IndexStats call() throws Exception {
        update(IndexStats.STATE.RUNNING);
        try {
            return callTask();
        } catch (Exception e) {
            update(IndexStats.STATE.FAILED);
            throw e;
        }
    }

    /** Refuses to start while the heap is nearly full. */
    protected void checkResource() throws HSResourceException {
        Runtime rt = Runtime.getRuntime();
        long free = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        if (free < MIN_FREE_MEMORY) {
            throw new HSResourceException("hs.lowMemory^" + free + " bytes free");
        }
    }

    protected IndexStats update(IndexStats.STATE state) {
        stats.setState(state);
        return stats;
    }

    @Override
    public String toString() {
        return id;
    }
}
