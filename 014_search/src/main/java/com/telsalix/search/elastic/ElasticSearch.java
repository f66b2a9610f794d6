package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch.core.SearchRequest;
import co.elastic.clients.elasticsearch.core.SearchResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSElasticException;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.ModelType;
import com.telsalix.search.model.PartialAssetModel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Searches and writes the index of one tenant (its alias "alias-INDEX", or a given index pattern).
 */
public class ElasticSearch {
    private final Tenant tenant;
    private final String index;

    public ElasticSearch(Tenant tenant) throws HSException {
        this(tenant, "alias-" + SystemConfigurations.tenant(tenant).getIndex());
    }

    public ElasticSearch(Tenant tenant, String index) {
        this.tenant = tenant;
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    /** The cluster URL: com.telsalix.p4search.elastic.url, default http://127.0.0.1:9200. */
    public static URL getElasticUrl() throws HSException {
        String url = SystemConfigurations.properties()
                .getProperty(SystemConfigurations.PREFIX + "elastic.url", "http://127.0.0.1:9200");
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new HSElasticException(e);
        }
    }

    /** A basic authorisation header value for the tenant's Elasticsearch user, or null when none is set. */
    public static String getElasticAuthorisation(Tenant tenant) throws HSException {
        var config = SystemConfigurations.tenant(tenant);
        if (config.getElasticUser() == null) {
            return null;
        }
        String pair = config.getElasticUser() + ":" + config.getElasticPassword();
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    public SearchResponse<Object> search(SearchRequest.Builder builder) throws IOException, HSException {
        builder.index(index);
        return ElasticRestClient.getEsClient(tenant).search(builder.build(), Object.class);
    }

    /**
     * Writes the fields of an asset model into the document of that file revision
     * ("asset-//depot/path#rev"), creating it when missing.
     */
    public void updateAssetAttributes(String depotFile, String rev, PartialAssetModel model) throws IOException, HSException {
        String id = ModelType.ASSET.getId() + "-" + depotFile + "#" + rev;
        Map<String, Object> fields = new Gson().fromJson(model.toJson(), new TypeToken<Map<String, Object>>() { }.getType());
        ElasticRestClient.getEsClient(tenant).update(u -> u.index(index).id(id).doc(fields).docAsUpsert(true), Map.class);
    }
}
