package com.telsalix.search.model.service;

import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.model.TenantModel;

/**
 * Picks the configured service client of one kind for a tenant.
 */
public abstract class ServiceFactory extends TenantModel {

    protected ServiceFactory(Tenant tenant) {
        super(tenant);
    }

    /** The configured client, or null when none is configured. */
    public abstract IServiceModel get();
}
