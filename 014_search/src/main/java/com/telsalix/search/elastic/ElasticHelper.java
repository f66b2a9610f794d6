/*
 * Static helpers that manage a tenant's Elasticsearch indices: reading mappings and settings,
 * checking whether an index exists, deleting, aliasing, and setting up rollover with index
 * lifecycle management. Mapping, settings and policy JSON come from readElasticConfig, which
 * prefers a file named by a system property or environment variable and otherwise falls back to a
 * classpath resource. createPolicyTemplateIndex runs its steps in order: policy, then template,
 * then first index, then alias, so the first index already matches the template when it is
 * created. Every call gets its client for the tenant through getClient. The build version is
 * stored in mapping "_meta.version.max"; updateIndexVersion and addVersion write it and
 * extractVersion reads it.
 */
package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch.ElasticsearchClient;
import co.elastic.clients.elasticsearch._types.ElasticsearchException;
import co.elastic.clients.elasticsearch._types.Time;
import co.elastic.clients.elasticsearch._types.mapping.Property;
import co.elastic.clients.elasticsearch._types.mapping.TypeMapping;
import co.elastic.clients.elasticsearch.ilm.ElasticsearchIlmClient;
import co.elastic.clients.elasticsearch.ilm.GetLifecycleResponse;
import co.elastic.clients.elasticsearch.ilm.PutLifecycleRequest;
import co.elastic.clients.elasticsearch.ilm.PutLifecycleResponse;
import co.elastic.clients.elasticsearch.ilm.get_lifecycle.Lifecycle;
import co.elastic.clients.elasticsearch.indices.Alias;
import co.elastic.clients.elasticsearch.indices.CreateIndexRequest;
import co.elastic.clients.elasticsearch.indices.CreateIndexResponse;
import co.elastic.clients.elasticsearch.indices.DeleteIndexRequest;
import co.elastic.clients.elasticsearch.indices.DeleteIndexResponse;
import co.elastic.clients.elasticsearch.indices.ElasticsearchIndicesClient;
import co.elastic.clients.elasticsearch.indices.GetIndexResponse;
import co.elastic.clients.elasticsearch.indices.GetIndexTemplateResponse;
import co.elastic.clients.elasticsearch.indices.GetIndicesSettingsResponse;
import co.elastic.clients.elasticsearch.indices.GetMappingResponse;
import co.elastic.clients.elasticsearch.indices.IndexSettings;
import co.elastic.clients.elasticsearch.indices.IndexState;
import co.elastic.clients.elasticsearch.indices.PutIndexTemplateRequest;
import co.elastic.clients.elasticsearch.indices.PutIndexTemplateResponse;
import co.elastic.clients.elasticsearch.indices.PutIndicesSettingsRequest;
import co.elastic.clients.elasticsearch.indices.PutIndicesSettingsResponse;
import co.elastic.clients.elasticsearch.indices.PutMappingRequest;
import co.elastic.clients.elasticsearch.indices.UpdateAliasesResponse;
import co.elastic.clients.elasticsearch.indices.get_mapping.IndexMappingRecord;
import co.elastic.clients.elasticsearch.indices.update_aliases.Action;
import co.elastic.clients.json.JsonData;
import co.elastic.clients.json.JsonpUtils;
import co.elastic.clients.json.jackson.JacksonJsonpMapper;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSElasticException;
import com.telsalix.search.exception.HSException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.artifact.versioning.ComparableVersion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElasticHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(ElasticHelper.class);
    /**
     * Threshold used by addExcludeSourceVectors; ComparableVersion compares segment by segment, so
     * "9.1" counts as equal to this and "9.2.0" as above it.
     */
    private static final ComparableVersion EXCLUDE_SOURCE_VECTORS_MIN = new ComparableVersion("9.1.0");

    private static ElasticsearchClient getClient(Tenant tenant) throws HSException {
        return ElasticRestClient.getEsClient(tenant);
    }

    /**
     * The response is keyed by concrete index name, so this looks up exactly the name passed in;
     * it expects a concrete index, not an alias.
     */
    public static TypeMapping getMappings(Tenant tenant, String index) throws IOException, HSException {
        ElasticsearchClient esClient = getClient(tenant);

        GetMappingResponse getMappingResponse = esClient.indices().getMapping(mrb -> mrb.index(index));

        IndexMappingRecord indexMappings = getMappingResponse.get(index);
        return indexMappings.mappings();
    }

    /**
     * Expects the meta entry shaped as written by addVersion and updateIndexVersion, e.g.
     * {"version": {"max": "1.4.0"}} returns "1.4.0"; a mapping without a "version" key returns an
     * empty string.
     */
    public static String extractVersion(Map<String, JsonData> meta) {
        JsonData version = meta.get("version");
        if (version == null) { return ""; }
        return version.toJson().asJsonObject().getString("max");
    }

    /**
     * Best effort: every failure, including a missing index, is only logged as a warning, so
     * callers get no signal that the delete did not happen.
     */
    public static void deleteIndex(Tenant tenant, String index) { 
        try {
            DeleteIndexRequest delRequest = DeleteIndexRequest.of(d -> d.index(index));
            DeleteIndexResponse response = ElasticHelper.getClient(tenant).indices().delete(delRequest);
            LOGGER.info("Deleted index: " + index + ". Response: " + response.toString());
        } 
        catch (Exception e) { 
            LOGGER.warn("Unable to delete index: " + index + ". Reason: " + e.getMessage());
        }
    }

    /**
     * Turns any failure into false, including connection or client errors that indexExists
     * rethrows, so false means "missing or could not check".
     */
    public static boolean hasIndex(Tenant tenant, String index) {
        try {
            return indexExists(tenant, index);
        } 
        catch(Exception e) {
            LOGGER.warn("Index not found: " + index);
        }
        return false;
    }

    /**
     * Only a 404 counts as "absent"; other Elasticsearch errors propagate. allowNoIndices(false)
     * stops a pattern that matches nothing from returning an empty success, and local(false) reads
     * cluster state from the master. The response is keyed by concrete index names, so passing an
     * alias name yields false.
     */
    private static boolean indexExists(Tenant tenant, String index) throws IOException, HSException {
        try {
            GetIndexResponse response = getClient(tenant).indices().get(g -> g.index(index).allowNoIndices(false).local(false));
            return (response.get(index) != null);
        }
        catch (ElasticsearchException e) {
            if (e.status() == 404) {
                LOGGER.warn("Index not found: " + index);
                return false;
            }
            throw e;
        }
    }

    /**
     * Adds one index to an alias through the update-aliases API. It does nothing when the index
     * does not exist, which also covers an index name that is really an alias.
     */
    public static void addIndexToAlias(Tenant tenant, String indexName, String alias) throws IOException, HSException {
        //POST /_aliases
        //{
        //  "actions" : [
        //    { "add" : { "index" : "test1", "alias" : "alias1" } }
        //  ]
        //}

        if (!indexExists(tenant, indexName)) {
            LOGGER.info("Old index not found. No need to add to alias.");
            return;
        }

        // build the action
        Action action = Action.of(a -> a
            .add(i -> i
                .alias(alias)
                .index(indexName)
            )
        );
        List<Action> actions = new ArrayList<>();
        actions.add(action);

        ElasticsearchClient esClient = getClient(tenant);
        UpdateAliasesResponse response = esClient.indices().updateAliases(u -> u.actions(actions));
        LOGGER.info("UpdateAliasesResponse: " + response.toString());
    }

    /**
     * Resolution order for id: system property first, then an environment variable of the same
     * name. The path is used only if that file exists; otherwise the classpath resource at
     * defaultPath is returned, which is null if there is no such resource. The file is read fully
     * into memory, so the returned stream keeps no file handle open.
     */
    public static InputStream readElasticConfig(String id, String defaultPath) throws IOException {
        String file = System.getProperty(id);
        if (file == null) {
            file = System.getenv(id);
        }
        if ((file != null) && (new File(file).exists())) {
            return new ByteArrayInputStream(Files.readAllBytes(Paths.get(file)));
        }
        return ElasticHelper.class.getClassLoader().getResourceAsStream(defaultPath);
    }

    /**
     * No-op when the index is absent. Otherwise it re-sends the properties from mapping.json
     * together with a new version meta, e.g. version "2.0" gives {"max": "2.0"}. Elasticsearch
     * rejects a property whose type differs from the existing one, and that failure is wrapped in
     * HSElasticException.
     */
    public static void updateIndexVersion(Tenant tenant, String indexName, String version) throws HSElasticException {
        try {
            if (!indexExists(tenant, indexName)) { return; }
        } catch (IOException | HSException | ElasticsearchException e) {
            throw new HSElasticException("Failed to check index: " + e);
        }

        LOGGER.info("Updating version in mapping for '" + indexName + "'...");

        // Uses the same source as getLocalMappings, so an override file given by system property
        // or environment variable also applies here.
        try (InputStream mapping = ElasticHelper.readElasticConfig("com.telsalix.search.mapping", "mapping.json")) {
            TypeMapping typeMappings = TypeMapping.of(b -> b.withJson(mapping));
            JsonData versionJson = JsonData.fromJson("{\"max\": \"" + version + "\"}");
            ElasticsearchClient client = getClient(tenant);
            client.indices().putMapping(new PutMappingRequest.Builder()
                .index(indexName)
                .properties(typeMappings.properties())
                .meta("version", versionJson)
                .build());
        } catch (Exception e) {
            throw new HSElasticException("Failed to update mapping for index: " + e);
        }
    }

    /**
     * Makes the index's gc_deletes match settings.json. The two time values are compared as plain
     * strings, so "60s" against "1m" counts as different and triggers an update. A missing value
     * on the index also triggers an update, and an update that is not acknowledged throws.
     */
    public static void verifyGcSettings(Tenant tenant, String indexName) throws HSException, IOException {
        IndexSettings fileSettings;
        String fileSettingsTime;
        try (InputStream settings = ElasticHelper.readElasticConfig("com.telsalix.search.settings", "settings.json")) {
            fileSettings = IndexSettings.of(b -> b.withJson(settings));
            // A settings.json without gc_deletes makes gcDeletes() null, and the resulting
            // exception is reported as "Unable to read gc_deletes".
            fileSettingsTime = fileSettings.gcDeletes().time();
        } catch (Exception e) {
            throw new HSElasticException("Unable to read gc_deletes in settings.json file."); 
        }
        IndexSettings indexSettings = getSettings(tenant, indexName); 
        boolean upToDate;
        try {
            // Settings read back from the cluster are nested under "index", hence index(). Any
            // null along this chain is caught and treated as "not up to date" instead of an error.
            String indexSettingsTime = indexSettings.index().gcDeletes().time();
            upToDate = fileSettingsTime.equals(indexSettingsTime);    
        } catch (Exception e) {
            upToDate = false;
            LOGGER.info("gc_deletes not defined in index: " + indexName); 
        }
        if (upToDate) { return; }

        if (updateGcSettings(tenant, indexName, fileSettings)) {
            LOGGER.info("Settings updated successfully.");
        } 
        else {
            throw new HSElasticException("Failed to update settings for index: " + indexName);
        }        
    }

    /**
     * Like getMappings, the response is keyed by concrete index name, so indexName must name a
     * real index rather than an alias.
     */
    private static IndexSettings getSettings(Tenant tenant, String indexName) throws HSException, IOException {
        ElasticsearchClient client = getClient(tenant);
        ElasticsearchIndicesClient indices = client.indices();
        GetIndicesSettingsResponse getSettingsResponse = indices.getSettings(mrb -> mrb.index(indexName));
        IndexState settings = getSettingsResponse.get(indexName);
        return settings.settings();
    }

    /**
     * Sends only gc_deletes, so other dynamic settings on the index stay as they are; returns
     * whether the cluster acknowledged the change.
     */
    private static boolean updateGcSettings(Tenant tenant, String indexName, IndexSettings fileSettings) throws IOException, HSException {
        LOGGER.info("Updating gc_deletes for '" + indexName + "'...");
        Time gcDeletes = fileSettings.gcDeletes();
        ElasticsearchClient client = getClient(tenant);
        PutIndicesSettingsResponse settingsResponse = client.indices().putSettings(new PutIndicesSettingsRequest.Builder()
            .index(indexName)
            .settings(IndexSettings.of(s -> s.gcDeletes(gcDeletes)))
            .build());
        return settingsResponse.acknowledged();
    }

    /**
     * Example for indexId "docs": policy "policy-docs", template "template-docs" matching
     * "index-docs-*", first index "index-docs-000001", alias "alias-docs". Validation runs first,
     * so an invalid id sends no requests. The policy and first-index steps skip work that already
     * exists, while the template is overwritten on every run.
     */
    public static void createPolicyTemplateIndex(Tenant tenant, String indexId) throws HSException, IOException {
        LOGGER.info("Creating ILM, template and alias '" + indexId + "'...");

        validateIndexId(indexId);

        // step 1. create policy
        createPolicy(tenant, indexId);

        // step 2: update index template
        String version = SystemConfigurations.getBuildVersion();
        // The template mapping is stamped with this build version, so indices created from it
        // report it through extractVersion.
        updateIndexTemplate(tenant, indexId, version);

        // step 3: create first index
        createFirstIndex(tenant, indexId);

        // step 4: create alias
        addIndexToAlias(tenant, indexId, "alias-" + indexId);
    }

    /**
     * The whole id must consist of lowercase letters, digits, '_', '.' or '-'. The '+' quantifier
     * makes an empty id fail; "docs-v2" passes and "Docs" fails.
     */
    public static void validateIndexId(String indexId) throws HSElasticException {
        String regex = "[a-z0-9_.-]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(indexId);
        if (!matcher.matches()) {
            throw new HSElasticException("Invalid 'index.name'. It must be alphanumeric.");
        }
    }

    /**
     * An existing policy is never replaced with policy.json; only a missing one is created. Any
     * Elasticsearch error on the lookup, a 404 included, falls through to creation, while
     * IOException propagates.
     */
    private static void createPolicy(Tenant tenant, String indexId) throws IOException, HSException {  
        String policyName = "policy-" + indexId;

        // see if policy was already created
        try {
            GetLifecycleResponse exists = getClient(tenant).ilm().getLifecycle(g -> g.name(policyName));
            Lifecycle policy = exists.get(policyName);
            if (policy != null) {
                LOGGER.info("Policy already exists: " + policy);
                return;
            }
        }
        catch(ElasticsearchException e) {
            LOGGER.info("Policy does not exist: " + e.getMessage());
        }

        LOGGER.info("Creating ILM policy: " + policyName);
        try (InputStream policy = ElasticHelper.readElasticConfig("com.telsalix.search.policy", "policy.json")) {
            ElasticsearchIlmClient ilmClient = getClient(tenant).ilm();
            PutLifecycleRequest req = PutLifecycleRequest.of(p -> p
                .name(policyName)
                .withJson(policy));
            PutLifecycleResponse response = ilmClient.putLifecycle(req);
            LOGGER.info("Created policy: " + response.toString());
        }
    }

    /**
     * Rebuilds the template from the existing one, or from the local JSON files when none can be
     * read. Mappings get the embedding fields merged in at EmbeddingMapping.DIMS and then the
     * version meta. Settings get the lifecycle policy, rollover alias and, on new enough clusters,
     * vector exclusion. The PUT overwrites the whole template, and index templates only affect
     * indices created after it.
     */
    public static void updateIndexTemplate(Tenant tenant, String indexId, String version) throws IOException, HSException {
        String templateName = "template-" + indexId;

        TypeMapping templateMappings = getTemplateMappings(tenant, templateName);
        int dims = EmbeddingMapping.DIMS;
        TypeMapping mergedMappings = EmbeddingMapping.merge(templateMappings, dims);
        TypeMapping updatedMappings = addVersion(mergedMappings, version);

        // get setting
        IndexSettings templateSettings = getIndexSettings(tenant, templateName);

        // add lifecycle policy and rollover alias
        IndexSettings settingsWithLifeCycle = addLifeCycle(templateSettings, indexId);

        // skip embedding vectors from _source
        IndexSettings updatedSettings = addExcludeSourceVectors(tenant, settingsWithLifeCycle);

        // Matches the first index from createFirstIndex and every later rollover index, e.g.
        // index-docs-000001, index-docs-000002.
        String indexPattern = "index-" + indexId + "-*";

        PutIndexTemplateRequest templateRequest = PutIndexTemplateRequest.of(t -> t
            .name(templateName)
            .indexPatterns(indexPattern)
            .template(m -> m
                .mappings(updatedMappings)
                .settings(updatedSettings)
            ) 
        );  

        PutIndexTemplateResponse response = ElasticHelper.getClient(tenant).indices().putIndexTemplate(templateRequest);
        LOGGER.info("PutIndexTemplate: " + response.toString());
    }

    /**
     * Adds missing embedding fields to the live indices behind the tenant's index. It tries
     * "alias-<id>" first and, if that yields nothing, the bare index id. Fields that clash in any
     * index are reported and never re-sent. Any failure is wrapped together with the target that
     * was in use at the time.
     */
    public static void reconcileEmbeddingMapping(Tenant tenant) throws HSElasticException {
        String target = "";
        try {
            String indexId = SystemConfigurations.tenant(tenant).getIndex();
            target = "alias-" + indexId;
            // An alias resolves to all its backing indices, so this map can hold one entry per
            // rollover index.
            Map<String, TypeMapping> resolved = getAllResolvedMappings(tenant, target); // discover what the template/rollover actually built
            if (resolved.isEmpty()) {
                target = indexId;
                resolved = getAllResolvedMappings(tenant, target);
            }
            if (resolved.isEmpty()) {
                LOGGER.info("No index to reconcile embedding fields against: " + indexId);
                return;
            }

            int dims = EmbeddingMapping.DIMS;
            // Insertion-ordered, so the logged field list follows discovery order. When several
            // indices lack the same field, the entry from the later index overwrites the earlier
            // one.
            Map<String, Property> absent = new java.util.LinkedHashMap<>();
            java.util.Set<String> clashes = new java.util.LinkedHashSet<>();
            // clashes holds "index.field" labels for the error log, e.g. "index-docs-000002.f".
            // clashed holds just "f", so a field that clashes in one index is withheld from every
            // index.
            java.util.Set<String> clashed = new java.util.LinkedHashSet<>();
            for (java.util.Map.Entry<String, TypeMapping> entry : resolved.entrySet()) {
                absent.putAll(EmbeddingMapping.missing(entry.getValue(), dims));
                for (String clash : EmbeddingMapping.conflicts(entry.getValue(), dims)) {
                    clashes.add(entry.getKey() + "." + clash);
                    clashed.add(clash);
                }
            }
            absent.keySet().removeAll(clashed); // never re-PUT a clashing field; it cannot be changed in place
            if (!clashes.isEmpty()) {
                LOGGER.error("Index '" + target + "' maps " + String.join(", ", clashes) + " with a type or width P4Search does not expect; kNN search on those fields will fail. An existing field cannot be changed in place - reindex is required.");
            }
            if (absent.isEmpty()) {
                LOGGER.info("Embedding fields already present on '" + target + "'.");
                return;
            }

            // Sends only the missing fields; a mapping PUT on an alias applies to every index
            // behind it.
            getClient(tenant).indices().putMapping(new PutMappingRequest.Builder()
                .index(target)
                .properties(absent)
                .build());
            LOGGER.info("Added embedding fields " + String.join(", ", absent.keySet()) + " to '" + target + "' (dims=" + dims + ").");
        } catch (Exception e) {
            throw new HSElasticException("Failed to reconcile embedding fields on '" + target + "': " + e);
        }
    }

    /**
     * Elasticsearch and IO errors give an empty map rather than an exception, which
     * reconcileEmbeddingMapping treats as "try the next target". HSException from getClient still
     * propagates.
     */
    private static Map<String, TypeMapping> getAllResolvedMappings(Tenant tenant, String target) throws HSException {
        Map<String, TypeMapping> mappings = new java.util.LinkedHashMap<>();
        try {
            GetMappingResponse response = getClient(tenant).indices().getMapping(mrb -> mrb.index(target));
            for (java.util.Map.Entry<String, IndexMappingRecord> entry : response.result().entrySet()) {
                mappings.put(entry.getKey(), entry.getValue().mappings());
            }
        } catch (ElasticsearchException | IOException e) {
            LOGGER.info("No mappings for '" + target + "': " + e.getLocalizedMessage());
        }
        return mappings;
    }

    /**
     * Any failure, including a template that is not found or an empty template list (get(0)
     * throws), falls back to mapping.json.
     */
    private static TypeMapping getTemplateMappings(Tenant tenant, String templateName) throws IOException {
        try {
            GetIndexTemplateResponse exists = getClient(tenant).indices().getIndexTemplate(t -> t.name(templateName));
            return exists.indexTemplates().get(0).indexTemplate().template().mappings();
        }
        catch(Exception e) {
            LOGGER.info("Template not found: " + e.getLocalizedMessage());
        }

        // othewise, get template from resources folder
        return getLocalMappings();
    }

    /**
     * Mirrors getTemplateMappings: when the template cannot be read, settings.json is used
     * instead.
     */
    private static IndexSettings getIndexSettings(Tenant tenant, String templateName) throws IOException {
        try {
             GetIndexTemplateResponse exists = getClient(tenant).indices().getIndexTemplate(t -> t.name(templateName));
             return exists.indexTemplates().get(0).indexTemplate().template().settings();
        }
        catch(Exception e) {
            LOGGER.info("Index settings not found: " + e.getLocalizedMessage());
        }

        // otherwise, get settings from resources folder
        return getLocalSettings();
    }

    private static TypeMapping getLocalMappings() throws IOException {
        try (InputStream mapping = ElasticHelper.readElasticConfig("com.telsalix.search.mapping", "mapping.json")) {
            return TypeMapping.of(b -> b.withJson(mapping));
        }
    }

    private static IndexSettings getLocalSettings() throws IOException {
        try (InputStream settings = ElasticHelper.readElasticConfig("com.telsalix.search.settings", "settings.json")) {
            return IndexSettings.of(b -> b.withJson(settings));
        }
    }

    /**
     * Serializes the mapping to JSON and loads it into a fresh builder, since the built object
     * cannot be edited, then sets the "version" meta entry, e.g. "2.0" gives {"max": "2.0"}.
     */
    private static TypeMapping addVersion(TypeMapping typeMappings, String version) {
        JsonData versionJson = JsonData.fromJson("{\"max\": \"" + version + "\"}");
        String json = JsonpUtils.toJsonString(typeMappings, new JacksonJsonpMapper());
        InputStream inputStream = new ByteArrayInputStream(json.getBytes());
        return TypeMapping.of(b -> b.withJson(inputStream).meta("version", versionJson));
    }

    /**
     * Names must match the other steps: for "docs" this gives policy "policy-docs", as created by
     * createPolicy, and rollover alias "alias-docs", as attached by createFirstIndex.
     */
    private static IndexSettings addLifeCycle(IndexSettings indexSettings, String indexId) {
        String policyName = "policy-" + indexId;

        String aliasName = "alias-" + indexId;

        // rebuild the settings from their json and add the lifecycle
        String json = JsonpUtils.toJsonString(indexSettings, new JacksonJsonpMapper());
        InputStream inputStream = new ByteArrayInputStream(json.getBytes());
        return IndexSettings.of(b -> b
            .withJson(inputStream)
            .lifecycle(l -> l
                .name(policyName)
                .rolloverAlias(aliasName)
            )
        );
    }

    /**
     * An unknown version (null) skips the setting, as does any version below 9.1.0, e.g. 9.0.3.
     * With 9.1.0 or later, "mapping.exclude_source_vectors": true is added through the same JSON
     * round trip used by addLifeCycle.
     */
    private static IndexSettings addExcludeSourceVectors(Tenant tenant, IndexSettings indexSettings) {
        // only supported in Elastic 9.1 and later
        ComparableVersion version = ElasticRestClient.getVersion(tenant);
        if ((version != null) && (version.compareTo(EXCLUDE_SOURCE_VECTORS_MIN) >= 0)) {
            String json = JsonpUtils.toJsonString(indexSettings, new JacksonJsonpMapper());
            InputStream inputStream = new ByteArrayInputStream(json.getBytes());
            return IndexSettings.of(b -> b
                .withJson(inputStream)
                .otherSettings("mapping.exclude_source_vectors", JsonData.fromJson("true"))
            );
        }
        LOGGER.info("Skipping mapping.exclude_source_vectors; needs Elastic " + EXCLUDE_SOURCE_VECTORS_MIN + ", got: " + version);
        return indexSettings;
    }

    /**
     * The "-000001" suffix is the number that rollover increments, and marking it as the alias's
     * write index lets writes through "alias-<id>" land here and lets rollover move the alias on.
     * Because hasIndex reports any error as absent, a failed check leads to a create attempt.
     */
    private static void createFirstIndex(Tenant tenant, String indexId) throws IOException, HSException {
        String aliasName = "alias-" + indexId;
        String firstIndex = "index-" + indexId + "-000001";

        // if first index exists then return
        if (hasIndex(tenant, firstIndex)) {
            LOGGER.info("Found first index: " + firstIndex);
            return;
        }

        // otherwise create first index
        CreateIndexRequest createIndexRequest = CreateIndexRequest.of(t -> t
            .index(firstIndex)
            .aliases(aliasName, Alias.of(a -> a.isWriteIndex(true)))
        );

        CreateIndexResponse response = ElasticHelper.getClient(tenant).indices().create(createIndexRequest);
        LOGGER.info("CreateIndex: " + response.toString());
    }
}
