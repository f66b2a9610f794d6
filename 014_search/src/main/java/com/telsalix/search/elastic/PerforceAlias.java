package com.telsalix.search.elastic;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;

/**
 * The alias a tenant's index documents are written to and searched through.
 */
public class PerforceAlias {
    private final String name;

    public PerforceAlias(Tenant tenant) throws HSException {
        this.name = "alias-" + SystemConfigurations.tenant(tenant).getIndex();
    }

    public String getName() {
        return name;
    }
}
