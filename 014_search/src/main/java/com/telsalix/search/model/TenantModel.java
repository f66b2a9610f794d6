package com.telsalix.search.model;

import com.telsalix.search.configuration.Tenant;

/**
 * Base of the models that work for one tenant.
 */
public abstract class TenantModel {
    private final transient Tenant tenant;

    protected TenantModel(Tenant tenant) {
        this.tenant = tenant;
    }

    public Tenant getTenant() {
        return tenant;
    }
}
