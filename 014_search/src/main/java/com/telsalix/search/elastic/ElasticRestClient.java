/*
 * Keeps one Elasticsearch client per tenant in a static map; getInstance builds it on first
 * request from the shared cluster URL and the tenant's credentials. getEsClient hands the
 * underlying client to callers. isHealthy and getVersion log problems and return false or null,
 * while hasPlugin turns failures into HSElasticException.
 */
package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch.ElasticsearchClient;
import co.elastic.clients.elasticsearch._types.HealthStatus;
import co.elastic.clients.json.jackson.JacksonJsonpMapper;
import co.elastic.clients.transport.rest_client.RestClientTransport;

import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSElasticException;
import com.telsalix.search.exception.HSException;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHeader;
import org.apache.maven.artifact.versioning.ComparableVersion;
import org.elasticsearch.client.RestClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One Elasticsearch client per tenant, on the configured cluster URL.
 */
public class ElasticRestClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(ElasticRestClient.class);
    /** The permission filter plugin the cluster needs when results are filtered by protections. */
    public static final String FILTER_PLUGIN = "p4search-filter";

    /**
     * Filled only by getInstance and never emptied, so a tenant's client lasts as long as the
     * class is loaded.
     */
    private static final Map<Tenant, ElasticRestClient> CLIENTS = new ConcurrentHashMap<>();

    private final ElasticsearchClient client;

    private ElasticRestClient(Tenant tenant) throws HSException {
        URL url = ElasticSearch.getElasticUrl();
        HttpHost host = new HttpHost(url.getHost(), url.getPort(), url.getProtocol());
        String auth = ElasticSearch.getElasticAuthorisation(tenant);
        // With no credentials, no Authorization header is sent; otherwise the Basic value is
        // attached to every request as a default header.
        Header[] headers = auth == null ? new Header[0] : new Header[]{new BasicHeader("Authorization", auth)};
        RestClient restClient = RestClient.builder(host).setDefaultHeaders(headers).build();
        client = new ElasticsearchClient(new RestClientTransport(restClient, new JacksonJsonpMapper()));
    }

    /**
     * Synchronized because the get and the put are separate steps; without the lock, two threads
     * could each build a client for the same tenant.
     */
    public static synchronized ElasticRestClient getInstance(Tenant tenant) throws HSException {
        ElasticRestClient instance = CLIENTS.get(tenant);
        if (instance == null) {
            instance = new ElasticRestClient(tenant);
            CLIENTS.put(tenant, instance);
        }
        return instance;
    }

    public static ElasticsearchClient getEsClient(Tenant tenant) throws HSException {
        return getInstance(tenant).client;
    }

    /** True when the cluster answers with a green or yellow health. */
    public static boolean isHealthy(Tenant tenant) {
        try {
            HealthStatus status = getEsClient(tenant).cluster().health().status();
            // Yellow (replicas unassigned) counts as healthy; red, or any exception on the way,
            // gives false.
            return status == HealthStatus.Green || status == HealthStatus.Yellow;
        } catch (Exception e) {
            LOGGER.warn("Elastic health check failed: " + e.getLocalizedMessage());
            return false;
        }
    }

    /** The cluster's version, or null when it can't be read. */
    public static ComparableVersion getVersion(Tenant tenant) {
        try {
            // ComparableVersion lets callers compare the reported version number against another
            // one part by part rather than as plain text.
            return new ComparableVersion(getEsClient(tenant).info().version().number());
        } catch (Exception e) {
            LOGGER.warn("Elastic version unknown: " + e.getLocalizedMessage());
            return null;
        }
    }

    /** True when the cluster has the permission filter plugin installed. */
    public boolean hasPlugin() throws HSElasticException {
        try {
            // The plugin listing has one entry per node and plugin, so anyMatch is true as soon as
            // any node reports the filter plugin.
            return client.cat().plugins().valueBody().stream()
                    .anyMatch(p -> FILTER_PLUGIN.equals(p.component()));
        } catch (Exception e) {
            throw new HSElasticException(e);
        }
    }
}
