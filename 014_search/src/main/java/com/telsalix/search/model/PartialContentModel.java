package com.telsalix.search.model;

import com.telsalix.search.configuration.Tenant;

/**
 * A depot file revision whose content is sent to a service separately from the indexing pass.
 */
public class PartialContentModel extends TenantModel {
    private final String depotFile;
    private final int rev;

    public PartialContentModel(Tenant tenant, String depotFile, int rev) {
        super(tenant);
        this.depotFile = depotFile;
        this.rev = rev;
    }

    public String getDepotFile() { return depotFile; }
    public int getRev() { return rev; }
}
