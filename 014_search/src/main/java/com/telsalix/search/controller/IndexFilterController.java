/*
 * Stores a tenant's index path filter or type filter on that tenant's cached TenantConfiguration,
 * where its getters read them back. For an unknown tenant, SystemConfigurations.tenant throws
 * HSRequestException and nothing is stored.
 */
package com.telsalix.search.controller;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.FilterTypesModel;
import com.telsalix.search.model.IndexFilterModel;

/**
 * Keeps the index path filter and the type filter of each tenant.
 */
public class IndexFilterController extends AbstractController {

    public static void saveIndexFilter(Tenant tenant, IndexFilterModel filter) throws HSException {
        SystemConfigurations.tenant(tenant).setIndexFilter(filter);
    }

    public static void saveTypeFilter(Tenant tenant, FilterTypesModel filter) throws HSException {
        SystemConfigurations.tenant(tenant).setTypeFilter(filter);
    }
}
