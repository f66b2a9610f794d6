/*
 * Probes a tenant's Elasticsearch cluster once, when constructed, by asking the client for cluster
 * info. Success records the reported version, and any exception becomes a FAIL status carrying its
 * message.
 */
package com.telsalix.search.configuration;

import com.telsalix.search.elastic.ElasticRestClient;

/**
 * Whether a tenant's Elasticsearch cluster answers, and its version.
 */
public class ElasticStatus extends ServiceStatus {

    public ElasticStatus(Tenant tenant) {
        try {
            String version = ElasticRestClient.getEsClient(tenant).info().version().number();
            set(STATUS.SUCCESS, "Elasticsearch " + version);
        } catch (Exception e) {
            set(STATUS.FAIL, e.getLocalizedMessage());
        }
    }
}
