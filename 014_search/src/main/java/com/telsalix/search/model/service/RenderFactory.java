/*
 * Wraps one LocalRenderService built for the tenant at construction. get exposes it, and render
 * passes each request straight to it and returns its queued flag.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.RenderRequestModel;
import com.telsalix.search.model.service.local.LocalRenderService;

/**
 * The render service of a tenant: the local render queue that workers poll.
 */
public class RenderFactory extends ServiceFactory {
    private final IRenderModel model;

    public RenderFactory(Tenant tenant) throws HSException {
        super(tenant);
        model = new LocalRenderService(tenant);
    }

    @Override
    public IRenderModel get() {
        return model;
    }

    public boolean render(RenderRequestModel request) {
        return model.render(request);
    }
}
