package com.telsalix.search.preview;

import com.telsalix.search.DefaultTask;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.indexer.IndexStats;
import com.telsalix.search.model.RenderRequestModel;

/**
 * A render request waiting for a worker; the worker renders it and posts the results back
 * through the update routes.
 */
public class RenderTask extends DefaultTask {
    private final RenderRequestModel model;

    public RenderTask(Tenant tenant, RenderRequestModel model) {
        super(tenant, "r:" + model.getId());
        this.model = model;
    }

    public RenderRequestModel getModel() {
        return model;
    }

    /** Rendering happens on the worker; handing the request over completes the task here. */
    @Override
    public IndexStats callTask() {
        return update(IndexStats.STATE.COMPLETED);
    }
}
