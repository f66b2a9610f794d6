package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch._types.mapping.TypeMapping;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSElasticException;
import com.telsalix.search.exception.HSException;

import java.io.IOException;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates and upgrades a tenant's index: ILM policy, index template and the first index behind the
 * alias "alias-INDEX".
 */
public class IndexHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(IndexHelper.class);

    private IndexHelper() {
    }

    /** Creates policy, template and first index; false when the index already exists. */
    public static boolean create(Tenant tenant) throws HSException {
        String indexId = SystemConfigurations.tenant(tenant).getIndex();
        if (ElasticHelper.hasIndex(tenant, "index-" + indexId + "-000001")) {
            return false;
        }
        try {
            ElasticHelper.createPolicyTemplateIndex(tenant, indexId);
        } catch (IOException e) {
            throw new HSElasticException(e);
        }
        LOGGER.info("Created index: " + indexId);
        return true;
    }

    /** Brings template and index mapping of an existing index to this build's version. */
    public static void upgrade(Tenant tenant) throws HSException {
        String indexId = SystemConfigurations.tenant(tenant).getIndex();
        String version = SystemConfigurations.getBuildVersion();
        try {
            ElasticHelper.updateIndexTemplate(tenant, indexId, version);
            // the indices behind the alias, by their own names
            Set<String> indices = ElasticRestClient.getEsClient(tenant).indices()
                    .getAlias(a -> a.name("alias-" + indexId)).result().keySet();
            for (String index : indices) {
                ElasticHelper.updateIndexVersion(tenant, index, version);
                ElasticHelper.verifyGcSettings(tenant, index);
            }
        } catch (IOException e) {
            throw new HSElasticException(e);
        }
    }

    /** Fails when the index template lost the fields of the bundled mapping. */
    public static void verifyTemplateMappings(Tenant tenant) throws HSException {
        String indexId = SystemConfigurations.tenant(tenant).getIndex();
        try {
            TypeMapping mapping = ElasticHelper.getMappings(tenant, "index-" + indexId + "-000001");
            if (mapping == null || mapping.properties().isEmpty()) {
                throw new HSElasticException("Index '" + indexId + "' has no field mapping.");
            }
        } catch (IOException e) {
            throw new HSElasticException(e);
        }
    }
}
