/*
 * Serves two POST endpoints that pass a caller's Elasticsearch search body through to the cluster
 * and return the response as a JSON string. Both paths first run the body through the same key
 * allow-list and recursive aggregation check, so a body with a key outside ALLOWED_KEYS or an
 * aggregation type outside ALLOWED_AGGS is rejected before any search is built. The raw path then
 * pulls out the query and wraps it in the caller's permission filter, plus an optional head term.
 * It puts that query back in place of the original and keeps every other body setting. The stats
 * path instead searches the tenant's stats indices and limits each hit's returned source to four
 * fields.
 */
package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.ElasticsearchException;
import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;
import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;
import co.elastic.clients.elasticsearch.core.SearchRequest;
import co.elastic.clients.elasticsearch.core.SearchResponse;
import co.elastic.clients.elasticsearch.core.search.SourceConfig;
import co.elastic.clients.elasticsearch.core.search.SourceFilter;
import co.elastic.clients.json.JsonpMappingException;
import co.elastic.clients.json.JsonpUtils;
import co.elastic.clients.json.jackson.JacksonJsonpMapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.elastic.ElasticPermissionFilter;
import com.telsalix.search.elastic.ElasticSearch;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSQueryException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.security.Role;

import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.Context;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiParam;
import io.javalin.openapi.OpenApiRequestBody;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.openapi.OpenApis;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RawSearchController extends AbstractController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RawSearchController.class);
    /**
     * Top-level body keys a caller may send; validateRawQuery rejects a body holding any other
     * key, e.g. {"query":{...},"script_fields":{...}} fails on script_fields. The stats path
     * narrows this list further before searching.
     */
    private static final Set<String> ALLOWED_KEYS = Set.of(
            "query", "size", "from", "sort", "collapse", "aggs", "aggregations", "_source",
            "highlight", "post_filter", "search_after", "min_score", "track_scores", "track_total_hits",
            "fields", "docvalue_fields", "stored_fields", "explain", "version", "timeout");
    /**
     * Aggregation types accepted at every nesting level by validateAgg. Besides these, an
     * aggregation object may only hold "meta" and nested "aggs" or "aggregations" keys.
     */
    private static final Set<String> ALLOWED_AGGS = Set.of(
            "avg", "cardinality", "composite", "date_histogram", "date_range", "extended_stats",
            "filter", "filters", "histogram", "max", "min", "missing", "multi_terms",
            "percentiles", "range", "stats", "sum", "terms", "top_hits", "value_count");

    @OpenApis({
            @OpenApi(summary = "Get results for raw Elasticsearch query",
                    operationId = "raw1",
                    path = "/search/raw",
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.1", "v1.2", "v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    description = "Gets results using raw Elasticsearch query. " +
                            "Also used by P4 Search web application.<br/>" +
                            "All users, admins, and super users can perform a search.<br/>" +
                            "This API endpoint supports X-Auth-Token and bearer authentication.",
                    queryParams = {@OpenApiParam(name = "head",
                            description = "If 'true' query only the head index, otherwise query all revisions in the main index.")},
                    requestBody = @OpenApiRequestBody(
                            description = "Raw Elasticsearch query. For example: <br/>" +
                                    "<pre>{<br/>" +
                                    "  \"query\":{<br/>" +
                                    "    \"bool\":{<br/>" +
                                    "      \"must\":{<br/>" +
                                    "        \"multi_match\":{<br/>" +
                                    "          \"query\":\"p4\"<br/>" +
                                    "        }<br/>" +
                                    "      },<br/>" +
                                    "      \"filter\":{<br/>" +
                                    "        \"term\":{<br/>" +
                                    "          \"type\":\"change\"<br/>" +
                                    "        }<br/>" +
                                    "      }<br/>" +
                                    "    }<br/>" +
                                    "  },<br/>" +
                                    "  \"size\":15,<br/>" +
                                    "  \"from\":0,<br/>" +
                                    "  \"sort\":[{<br/>" +
                                    "    \"rev\":{<br/>" +
                                    "      \"order\":\"desc\"<br/>" +
                                    "    }<br/>" +
                                    "  }]<br/>" +
                                    "}</pre>",
                            content = {@OpenApiContent(
                                    from = String.class)}),
                    tags = {"Raw search"},
                    responses = {@OpenApiResponse(status = "200",
                                    description = "Returns search results as returned by Elasticsearch. For example:<br/>" +
                                            "<pre>{<br/>" +
                                            "  \"took\": 174,<br/>" +
                                            "  \"timed_out\": false,<br/>" +
                                            "  \"_shards\": {<br/>" +
                                            "    \"failed\": 0.0,<br/>" +
                                            "    \"successful\": 1.0,<br/>" +
                                            "    \"total\": 1.0,<br/>" +
                                            "    \"skipped\": 0.0<br/>" +
                                            "  },<br/>" +
                                            "  \"hits\": {<br/>" +
                                            "    \"total\": {<br/>" +
                                            "      \"relation\": \"eq\",<br/>" +
                                            "      \"value\": 847<br/>" +
                                            "    },<br/>" +
                                            "    \"hits\": [<br/>" +
                                            "      {<br/>" +
                                            "        \"_index\": \"perforce1\",<br/>" +
                                            "        \"_id\": \"change-917081\",<br/>" +
                                            "        \"_score\": null,<br/>" +
                                            "        \"_source\": {<br/>" +
                                            "          \"type\": \"change\",<br/>" +
                                            "          \"change\": 917081,<br/>" +
                                            "          \"date\": 1179756208000,<br/>" +
                                            "          \"client\": \"jdoe-dev\",<br/>" +
                                            "          \"user\": \"jdoe\",<br/>" +
                                            "          \"restricted\": false,<br/>" +
                                            "          \"description\": \"Add P4Perl 3.5943 sources to depot as basis for the first\n" +
                                            "productized version of P4Perl.\n<br/>" +
                                            "          \"depotFile\": \"//depot/main/p4-perl/...\",<br/>" +
                                            "          \"indexDate\": 0<br/>" +
                                            "        },<br/>" +
                                            "        \"sort\": [<br/>" +
                                            "          -9223372036854775808<br/>" +
                                            "        ]<br/>" +
                                            "      }, ......    ],<br/>" +
                                            "    \"max_score\": null<br/>" +
                                            "  },<br/>" +
                                            "  \"terminated_early\": false<br/>" +
                                            "}</pre>"),
                            @OpenApiResponse(status = "401",
                                    content = {@OpenApiContent(from = ReturnModel.class)})}),
            @OpenApi(summary = "Get results from stats index",
                    operationId = "stats1",
                    path = "/search/stats",
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.1", "v1.2", "v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    description = "Gets results using raw Elasticsearch query from stats index.<br/>" +
                            "All users, admins, and super users can perform a search.<br/>" +
                            "This API endpoint supports X-Auth-Token and bearer authentication.",
                    requestBody = @OpenApiRequestBody(
                            description = "Raw Elasticsearch query. For example:<br/>" +
                                    "<pre>{<br/>" +
                                    "  \"query\": {<br/>" +
                                    "    \"match\": {<br/>" +
                                    "      \"event\": \"P4_DOWNLOAD\"<br/>" +
                                    "    }<br/>" +
                                    "  }<br/>" +
                                    "}</pre>",
                            content = {@OpenApiContent(
                                    from = String.class)}),
                    tags = {"Raw search"},
                    responses = {@OpenApiResponse(status = "200",
                                    description = "Returns search results as returned by Elasticsearch. For example:<br/>" +
                                            "<pre>{<br/>" +
                                            "  \"took\": 9,<br/>" +
                                            "  \"timed_out\": false,<br/>" +
                                            "  \"_shards\": {<br/>" +
                                            "    \"failed\": 0.0,<br/>" +
                                            "    \"successful\": 2.0,<br/>" +
                                            "    \"total\": 2.0,<br/>" +
                                            "    \"skipped\": 0.0<br/>" +
                                            "  },<br/>" +
                                            "  \"hits\": {<br/>" +
                                            "    \"total\": {<br/>" +
                                            "      \"relation\": \"eq\",<br/>" +
                                            "      \"value\": 3<br/>" +
                                            "    },<br/>" +
                                            "    \"hits\": [<br/>" +
                                            "      {<br/>" +
                                            "        \"_index\": \"perforce1-stats-2023-03\",<br/>" +
                                            "        \"_id\": \"stats-df24f7a4-7b10-4ffd-9244-269a81e1692f\",<br/>" +
                                            "        \"_score\": 0.2876821,<br/>" +
                                            "        \"_source\": {<br/>" +
                                            "          \"date\": 1678291446701,<br/>" +
                                            "          \"repoType\": \"MAVEN\",<br/>" +
                                            "          \"repoName\": \"sample-maven\",<br/>" +
                                            "          \"event\": \"P4_DOWNLOAD\"<br/>" +
                                            "        }<br/>" +
                                            "      }, .... <br/>" +
                                            "    ],<br/>" +
                                            "    \"max_score\": 0.2876821<br/>" +
                                            "  }<br/>" +
                                            "}</pre>"),
                            @OpenApiResponse(status = "401",
                                    content = {@OpenApiContent(from = ReturnModel.class)})})})
    public static void routes() {
        LOGGER.info("Loading RawSearchController.");
        // Both routes sit under any v1 minor version, e.g. api/v1.4/search/raw, and share the same
        // role requirement.
        ApiBuilder.path("api/v1.{minor}/search", () -> {
            ApiBuilder.post("raw", RawSearchController::raw, Role.USER_PLUS());
            ApiBuilder.post("stats", RawSearchController::stats, Role.USER_PLUS());
        });
    }

    /**
     * @param ctx context
     * @throws HSException
     * @throws HSQueryException
     */
    public static void raw(Context ctx) throws HSException, HSQueryException {
        // Failures are mapped onto the service's own exceptions: I/O and P4Java errors become
        // HSException, errors reported by Elasticsearch become HSRequestException, and query
        // errors are rewrapped as HSQueryException.
        try {
            String hits = rawElasticSearch(ctx);
            ctx.json(hits);
        } catch (IOException | P4JavaException e) {
            throw new HSException(e);
        } catch (ElasticsearchException e) {
            throw new HSRequestException(e);
        } catch (HSQueryException qe) {
            throw new HSQueryException(qe);
        }
    }

    /**
     * @param ctx context
     * @throws HSException
     */
    public static void stats(Context ctx) throws HSException {
        // Unlike raw, a HSQueryException here is reported as HSRequestException, the same as an
        // Elasticsearch error.
        try {
            String hits = statsElasticSearch(ctx);
            ctx.json(hits);
        } catch (IOException e) {
            throw new HSException(e);
        } catch (ElasticsearchException | HSQueryException e) {
            throw new HSRequestException(e);
        }
    }

    @SuppressWarnings("DuplicatedCode")
    private static String rawElasticSearch(Context ctx) throws JsonpMappingException, HSException, P4JavaException, HSQueryException, IOException {
        String rawQuery = ctx.body();
        // Validation runs on the untouched body before anything else, so a rejected key or
        // aggregation never reaches tenant lookup or Elasticsearch.
        validateRawQuery(rawQuery);
        Tenant tenant = ValidateParams.getTenant(ctx);
        String headStr = ctx.queryParam("head");
        // Only a case-insensitive "true" turns on head filtering; a missing parameter or any other
        // value, such as "1", searches all revisions.
        boolean head = "true".equalsIgnoreCase(headStr);
        var tempRequestBuilder = new SearchRequest.Builder();
        // This first request is built only to read the parsed query back out; it is never sent.
        tempRequestBuilder.withJson(IOUtils.toInputStream(rawQuery, StandardCharsets.UTF_8));
        SearchRequest tempRequest = tempRequestBuilder.build();
        Query queryPart = tempRequest.query();
        // A body with no "query" key, such as {"size":10}, is refused here because the permission
        // filter needs a query to wrap.
        if (queryPart == null)
            throw new HSRequestException("No query found");
        // The client's Query.toString() renders as a "Query: " label followed by the query JSON;
        // taking the text after that label yields the bare JSON string the permission filter
        // takes.
        String jsonQueryStr = StringUtils.substringAfter(queryPart.toString(), "Query: ");
        ElasticPermissionFilter permissionFilter = getPermissions(ctx);
        // The filter receives the tenant and the query JSON and returns a bool builder that is not
        // yet built, so further clauses can still be added below.
        BoolQuery.Builder queryWithFilters = permissionFilter.filter(tenant, jsonQueryStr);

        // Add head filter (only latest revision) if specified
        if (head) {
            // The head term goes in as a must clause, so a hit has to match both the
            // permission-filtered query and head == true.
            Query headTerm = QueryBuilders.term(t -> t.field("head").value(true));
            queryWithFilters.must(headTerm);
        }

        BoolQuery finalInnerQuery = queryWithFilters.build();
        // The search is JSON but it an HTTP POST So all parameter including query, size, from, and sort must be in JSON
        // body. As such, we will be using the builder. However, the permissions must still be added. The final product
        // ends up being, the builder is used for all but the Query param. The Query param uses the provided query
        // injected with the permission filter.
        var searchRequestBuilder = new SearchRequest.Builder();
        // The body is parsed a second time into a fresh builder so size, from, sort, aggregations
        // and the other allowed keys carry over; the query set next replaces the one parsed from
        // the body.
        searchRequestBuilder.withJson(IOUtils.toInputStream(rawQuery, StandardCharsets.UTF_8));
        // Use the final query after the filtering
        searchRequestBuilder.query(finalInnerQuery._toQuery());
        // The tenant's trackTotalHits value overrides anything in the body for both settings: with
        // a value of 10000, hits.total counts at most 10000 and each shard stops collecting after
        // 10000 documents.
        int trackTotalHits = SystemConfigurations.tenant(ctx).getTrackTotalHits();
        searchRequestBuilder.trackTotalHits(t -> t.count(trackTotalHits));
        searchRequestBuilder.terminateAfter((long) trackTotalHits);
        ElasticSearch es = new ElasticSearch(tenant);
        SearchResponse<Object> results = es.search(searchRequestBuilder);
        // The response is turned back into a JSON string with a Jackson mapper, keeping
        // Elasticsearch's own response shape.
        return JsonpUtils.toJsonString(results, new JacksonJsonpMapper());
    }

    /**
     * Checks structure only: the body must parse as JSON, be an object, use only allowed keys and
     * carry only allowed aggregation types; the values under query, sort and the other keys are
     * not inspected here.
     */
    private static void validateRawQuery(String rawQuery) throws HSRequestException {
        JsonElement root;
        try {
            // Malformed JSON surfaces as a request error carrying the Gson parse exception.
            root = JsonParser.parseString(rawQuery);
        } catch (JsonParseException e) {
            throw new HSRequestException(e);
        }
        // A top-level array, string or number, e.g. [1,2], is refused.
        if (!root.isJsonObject()) {
            throw badRequest("Request body must be a JSON object");
        }

        var body = root.getAsJsonObject();
        for (String key : body.keySet()) {
            if (!ALLOWED_KEYS.contains(key)) {
                throw badRequest("Unsupported search key: " + key);
            }
        }
        // Both spellings are checked because either key may appear in the body; an absent key
        // gives null and is skipped.
        validateAggs(body.get("aggs"));
        validateAggs(body.get("aggregations"));
    }

    /**
     * Walks an aggregations map whose keys are caller-chosen names and whose values are
     * aggregation objects. Gson returns JsonNull, not null, for an explicit "aggs": null, so that
     * case fails the object check below instead of returning early.
     */
    private static void validateAggs(JsonElement aggs) throws HSRequestException {
        if (aggs == null) {
            return;
        }
        if (!aggs.isJsonObject()) {
            throw badRequest("Invalid aggregations");
        }
        for (var agg : aggs.getAsJsonObject().entrySet()) {
            validateAgg(agg.getKey(), agg.getValue());
        }
    }

    /**
     * Checks every key inside one named aggregation and recurses into sub-aggregations. Example:
     * {"by_user":{"terms":{"field":"user.keyword"},"aggs":{"size_avg":{"avg":{"field":"fileSize"}}}}}
     * passes, since terms and avg are allowed and aggs recurses; replacing avg with
     * scripted_metric fails with that type name. Only key names are checked, not the settings
     * inside terms or avg.
     */
    private static void validateAgg(String name, JsonElement agg) throws HSRequestException {
        if (!agg.isJsonObject()) {
            throw badRequest("Invalid aggregation: " + name);
        }
        for (var entry : agg.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            if ("aggs".equals(key) || "aggregations".equals(key)) {
                validateAggs(entry.getValue());
            } else if (!"meta".equals(key) && !ALLOWED_AGGS.contains(key)) {
                throw badRequest("Unsupported aggregation type: " + key);
            }
        }
    }

    private static HSRequestException badRequest(String detail) {
        // The detail is appended after a fixed message key and a "^" separator, e.g.
        // badRequest("Invalid aggregations") yields "hs.badRequest^Invalid aggregations".
        return new HSRequestException("hs.badRequest^" + detail);
    }

    private static String statsElasticSearch(Context ctx) throws IOException, HSQueryException, HSException {
        String rawQuery = ctx.body();
        // The shared allow-list runs first; the loop below then refuses four more keys on this
        // endpoint only.
        validateRawQuery(rawQuery);
        // Only the _source fields set below may be returned, so other field retrieval is refused.
        for (String key : JsonParser.parseString(rawQuery).getAsJsonObject().keySet()) {
            // Parsing again cannot fail here, because validateRawQuery has already confirmed the
            // body is a JSON object.
            if (Set.of("fields", "docvalue_fields", "stored_fields", "highlight").contains(key)) {
                throw badRequest("Unsupported search key: " + key);
            }
        }
        Tenant tenant = ValidateParams.getTenant(ctx);
        SearchRequest.Builder searchRequestBuilder = new SearchRequest.Builder();
        searchRequestBuilder.withJson(IOUtils.toInputStream(rawQuery, StandardCharsets.UTF_8));
        // The source filter is set after the body is loaded, so it replaces any _source setting
        // the caller sent and each hit returns only these four fields.
        String[] includeSource = {"repoName", "date", "repoType", "event"};
        SourceFilter sourceFilter = SourceFilter.of(s -> s.includes(Arrays.asList(includeSource)));
        SourceConfig config = SourceConfig.of(ss -> ss.filter(sourceFilter));
        searchRequestBuilder.source(config);
        String baseIndex = SystemConfigurations.tenant(ctx).getIndex();
        // Searches every index matching the tenant's base index plus "-stats-*", e.g. base
        // "perforce1" gives "perforce1-stats-*".
        String indexPattern = baseIndex + "-stats-*";
        // Apart from the source filter, the query goes out as the caller wrote it; trackTotalHits
        // and terminateAfter are not set on this path.
        ElasticSearch elasticSearch = new ElasticSearch(tenant, indexPattern);
        SearchResponse<Object> results = elasticSearch.search(searchRequestBuilder);
        LOGGER.debug("Results: " + results.toString());
        return JsonpUtils.toJsonString(results, new JacksonJsonpMapper());
    }
}
