package com.telsalix.search.configuration;

import java.util.Objects;

/**
 * A tenant of the service, selected per request by the X-Tenant-ID header ("default" when absent).
 */
public class Tenant {
    private final String tenantID;

    public Tenant(String tenantID) {
        this.tenantID = tenantID;
    }

    public String getTenantID() {
        return tenantID;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tenant t && Objects.equals(tenantID, t.tenantID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tenantID);
    }

    @Override
    public String toString() {
        return tenantID;
    }
}
