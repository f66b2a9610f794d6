/*
 * Serves the P4 Search DSL over HTTP through Javalin: a search endpoint reachable by GET and POST,
 * autocomplete lookup, population and clearing for one DSL term, the configured default query, and
 * a vector-embedding endpoint. A search runs through dsl or dslPost into runDslSearch, which
 * parses the DSL with the ANTLR lexer and parser into a P4QueryListener via buildQueryListener. It
 * then decides which aggregated fields move from the main query into a post filter and adds the
 * caller's permission filter. Sorting, aggregations, paging and a source filter follow, and the
 * search is sent to Elasticsearch with the raw response written back as JSON. The autocomplete
 * handlers resolve the path term with AutoCompleteTerms.parse and delegate to its completer. The
 * handlers share no mutable state; each request builds its own parser, query builders and
 * ElasticSearch client.
 */
package com.telsalix.search.controller;

import static io.javalin.apibuilder.ApiBuilder.delete;
import static io.javalin.apibuilder.ApiBuilder.get;
import static io.javalin.apibuilder.ApiBuilder.path;
import static io.javalin.apibuilder.ApiBuilder.post;
import static io.javalin.apibuilder.ApiBuilder.put;

import co.elastic.clients.elasticsearch._types.SortOptions;
import co.elastic.clients.elasticsearch._types.aggregations.Aggregation;
import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;
import co.elastic.clients.elasticsearch.core.SearchRequest;
import co.elastic.clients.elasticsearch.core.SearchResponse;
import co.elastic.clients.json.JsonpUtils;
import co.elastic.clients.json.jackson.JacksonJsonpMapper;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.dsl.ConfiguredQuery;
import com.telsalix.search.dsl.HSErrorListener;
import com.telsalix.search.dsl.P4QueryListener;
import com.telsalix.search.dsl.QueryLexer;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.VectorQueryParams;
import com.telsalix.search.dsl.autofill.AutoCompleteTerms;
import com.telsalix.search.dsl.autofill.AutoCompleter;
import com.telsalix.search.elastic.ElasticPermissionFilter;
import com.telsalix.search.elastic.ElasticSearch;
import com.telsalix.search.exception.HSElasticException;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.exception.HSUnauthorized;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.model.VectorRequestModel;
import com.telsalix.search.security.Role;

import io.javalin.http.Context;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiParam;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.openapi.OpenApis;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static request handlers plus helpers; routes() must run during server setup for any
 * of them to be reachable.
 */
public class DslSearchController extends AbstractController {

    /**
     * Key of the filter aggregation counting every document the query matches.
     */
    private static final String DOC_COUNT_AGG = "docCount";

    private static final Logger LOGGER = LoggerFactory.getLogger(DslSearchController.class);

    /**
     * These OpenAPI descriptions state behaviour that runDslSearch implements: the post filter and
     * per-facet filtering behind aggregation counts, and skipping terminate_after when sorting or
     * aggregating. Editing either side without the other leaves the published docs wrong.
     */
    @OpenApis({
    @OpenApi(
        summary = "Get results for P4 Search DSL query",
        description = "Gets results using a P4 Search DSL query.<br/>"
            + "All users, admins, and super users can perform a search.<br/>"
            + "This API endpoint supports X-Auth-Token and bearer authentication.",
        operationId = "dsl1",
        path = "/search/dsl",
        security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
        versions = {"v1.3", "v1.4"},
        methods = HttpMethod.GET,
        queryParams = {
            @OpenApiParam(name = "search", description = "The P4 Search DSL query URL encoded"),
            @OpenApiParam(name = "from", description = "Pagination from position", type = Integer.class),
            @OpenApiParam(name = "size", description = "Pagination size", type = Integer.class),
            @OpenApiParam(name = "sort", description = "Result ordering as 'field[:asc|desc]', comma-separated for multiple keys "
                + "(for example 'change:desc,fileName'). Direction defaults to 'asc'. Valid fields: change, date, depotFile, "
                + "fileName, fileSize, fileType, indexDate, rev, user. Omit for relevance ordering. Sorted results are "
                + "tie-broken by document order, so each hit's 'sort' array holds one more element than the number of keys "
                + "requested, and '_score' is null."),
            @OpenApiParam(name = "aggs", description = "Faceted counts as a comma-separated list of aggregation names "
                + "(for example 'modelType,detected'). Valid fields: depotPath, detected, modelType. Omit for no aggregations. "
                + "Each appears under 'aggregations' keyed 'sterms#NAME' (the client requests typed keys, so the response name "
                + "carries the aggregation variant). Counts cover every document matching the query, independently of 'from', "
                + "'size' and 'sort', so bucket counts can exceed 'hits.total.value', which is capped by the configured "
                + "track-total-hits value. Aggregated requests skip 'terminate_after' for the same reason sorted ones do.")},
        tags = {"DSL"},
        responses = {
            @OpenApiResponse(status = "200", description = "Returns search results as returned by Elasticsearch. For example:<br/><pre>"
                + "{<br/>"
                + "  \"took\": 174,<br/>"
                + "  \"timed_out\": false,<br/>"
                + "  \"_shards\": {<br/>"
                + "    \"failed\": 0.0,<br/>"
                + "    \"successful\": 1.0,<br/>"
                + "    \"total\": 1.0,<br/>"
                + "    \"skipped\": 0.0<br/>"
                + "  },<br/>"
                + "  \"hits\": {<br/>"
                + "    \"total\": {<br/>"
                + "      \"relation\": \"eq\",<br/>"
                + "      \"value\": 847<br/>"
                + "    },<br/>"
                + "    \"hits\": [<br/>"
                + "      {<br/>"
                + "        \"_index\": \"perforce1\",<br/>"
                + "        \"_id\": \"change-917081\",<br/>"
                + "        \"_score\": null,<br/>"
                + "        \"_source\": {<br/>"
                + "          \"type\": \"change\",<br/>"
                + "          \"change\": 917081,<br/>"
                + "          \"date\": 1179756208000,<br/>"
                + "          \"client\": \"sam-ws-dev\",<br/>"
                + "          \"user\": \"sam\",<br/>"
                + "          \"restricted\": false,<br/>"
                + "          \"description\": \"Add P4Perl 3.5943 sources to depot as basis for the first\n"
                + "productized version of P4Perl.\n<br/>"
                + "          \"depotFile\": \"//depot/main/p4-perl/...\",<br/>"
                + "          \"indexDate\": 0<br/>"
                + "        },<br/>"
                + "        \"sort\": [<br/>"
                + "          -9223372036854775808<br/>"
                + "        ]<br/>"
                + "      }, ......    ],<br/>"
                + "    \"max_score\": null<br/>"
                + "  },<br/>"
                + "  \"aggregations\": {<br/>"
                + "    \"sterms#modelType\": {<br/>"
                + "      \"doc_count_error_upper_bound\": 0,<br/>"
                + "      \"sum_other_doc_count\": 0,<br/>"
                + "      \"buckets\": [<br/>"
                + "        { \"key\": \"revision\", \"doc_count\": 2009 },<br/>"
                + "        { \"key\": \"content\", \"doc_count\": 1841 },<br/>"
                + "        { \"key\": \"change\", \"doc_count\": 847 }<br/>"
                + "      ]<br/>"
                + "    }<br/>"
                + "  },<br/>"
                + "  \"terminated_early\": false<br/>"
                + "}</pre>"),
            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
            @OpenApiResponse(status = "400", content = @OpenApiContent(from = ReturnModel.class), description = "DSL parsing error, "
                + "Elastic bad requests, or an invalid 'sort' or 'aggs' parameter.")
        }
    ),
    @OpenApi(
        summary = "Get results for a P4 Search DSL query, including vector terms",
        description = "Same as the GET variant, with the same 'search'/'from'/'size'/'sort'/'aggs' query params, but also accepts "
            + "an optional JSON request body carrying the data for the 'vectorText', 'vectorImage' and "
            + "'vectorRevision' terms in the query: {\"vectors\": [{\"id\": \"1\", \"type\": \"vectorImage\", "
            + "\"data\": \"<base64>\"}]}. A term such as 'vectorImage: 1' refers to the entry with that id. "
            + "'data' is a base64 image for 'vectorImage', text for 'vectorText' and a depot path with a revision "
            + "for 'vectorRevision'. Only needed when the query uses one of those terms - they are rejected with a 400 on "
            + "the GET endpoint, which cannot carry a request body. Without a body, or with an empty 'vectors' array, it "
            + "behaves exactly like the GET variant.<br/>"
            + "All users, admins, and super users can perform a search.<br/>"
            + "This API endpoint supports X-Auth-Token and bearer authentication.",
        operationId = "dslPost",
        path = "/search/dsl",
        security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
        versions = {"v1.3", "v1.4"},
        methods = HttpMethod.POST,
        queryParams = {
            @OpenApiParam(name = "search", description = "The P4 Search DSL query URL encoded"),
            @OpenApiParam(name = "from", description = "Pagination from position", type = Integer.class),
            @OpenApiParam(name = "size", description = "Pagination size", type = Integer.class),
            @OpenApiParam(name = "sort", description = "Same as the GET variant"),
            @OpenApiParam(name = "aggs", description = "Same as the GET variant")},
        tags = {"DSL"},
        responses = {
            @OpenApiResponse(status = "200", description = "Returns search results as returned by Elasticsearch - same shape as the GET variant."),
            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
            @OpenApiResponse(status = "400", content = @OpenApiContent(from = ReturnModel.class), description = "DSL parsing error, an "
                + "invalid 'vectors' body, a vector that cannot be embedded, Elastic bad requests, or an invalid 'sort' or "
                + "'aggs' parameter.")
        }
    ),
    @OpenApi(
        summary = "Get autocomplete suggestions for term values",
        description = "Gets a list of suggested values for use with the DSL.<br/>"
            + "All users, admins, and super users can use the autocomplete feature.<br/>"
            + "This API endpoint supports X-Auth-Token and bearer authentication.",
        operationId = "autocomplete",
        path = "/autocomplete/{term}",
        security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
        versions = {"v1.3", "v1.4"},
        methods = HttpMethod.GET,
        queryParams = {
            @OpenApiParam(name = "prefix", description = "DSL value prefix", type = String.class),
            @OpenApiParam(name = "size", description = "Autocomplete list size", type = Integer.class),
            @OpenApiParam(name = "sort", description = "Sort order ('popular' or 'alpha')", type = String.class)},
        tags = {"DSL"},
        pathParams = {
            @OpenApiParam(name = "term", description = "DSL term for autocomplete values. For example, 'user'", required = true)
        },
        responses = {
            @OpenApiResponse(status = "200", content = @OpenApiContent(from = ReturnModel.class), description = "<pre>"
                + "{<br/>"
                + "  \"status\": {<br/>"
                + "    \"code\": 200,<br/>"
                + "    \"message\": \"OK\"<br/>"
                + "  },<br/>"
                + "  \"data\": [<br/>"
                + "    \"Font\",<br/>"
                + "    \"Circle\",<br/>"
                + "    \"Electric blue\",<br/>"
                + "    \"Pattern\",<br/>"
                + "    \"Logo\",<br/>"
                + "    \"Symbol\",<br/>"
                + "    \"Graphics\",<br/>"
                + "    \"Symmetry\",<br/>"
                + "    \"Rectangle\",<br/>"
                + "    \"Brand\"<br/>"
                + "  ]<br/>"
                + "}</pre>"),
            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
            @OpenApiResponse(status = "400", content = @OpenApiContent(from = ReturnModel.class), description = "DSL term error "
                + "or prefix limits.")
        }
    ),
    @OpenApi(
        summary = "Update autocomplete cache",
        description = "Queries Elasticsearch for DSL values and populates cache.<br/>"
            + "All users, admins, and super users can use the autocomplete feature.<br/>"
            + "This API endpoint supports X-Auth-Token and bearer authentication.",
        operationId = "populate",
        path = "/autocomplete/{term}",
        security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
        versions = {"v1.3", "v1.4"},
        methods = HttpMethod.PUT,
        tags = {"DSL"},
        pathParams = {
            @OpenApiParam(name = "term", description = "DSL term for autocomplete values. For example, 'user'", required = true)
        },
        responses = {
            @OpenApiResponse(status = "200", content = @OpenApiContent(from = ReturnModel.class), description = "OK"),
            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
            @OpenApiResponse(status = "400", content = @OpenApiContent(from = ReturnModel.class), description = "DSL term error "
                + "or prefix limits.")
        }
    ),
    @OpenApi(
        summary = "Delete autocomplete cache",
        description = "Deletes all cached DSL values for the specified term.<br/>"
            + "All users, admins, and super users can use the autocomplete feature.<br/>"
            + "This API endpoint supports X-Auth-Token and bearer authentication.",
        operationId = "clear",
        path = "/autocomplete/{term}",
        security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
        versions = {"v1.3", "v1.4"},
        methods = HttpMethod.DELETE,
        tags = {"DSL"},
        pathParams = {
            @OpenApiParam(name = "term", description = "DSL term for autocomplete values. For example, 'user'", required = true)
        },
        responses = {
            @OpenApiResponse(status = "200", description = "OK"),
            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
            @OpenApiResponse(status = "400", content = @OpenApiContent(from = ReturnModel.class), description = "DSL term error or "
                + "prefix limits.")
        }
    )
    })
    public static void routes() {
        LOGGER.info("Loading DslSearchController.");

        // GET and POST on the same path both end in runDslSearch; only POST reads a request body,
        // which is how vector data reaches the query.
        path("api/{ver}/search", () -> {
            get("dsl", DslSearchController::dsl, Role.USER_PLUS());
            post("dsl", DslSearchController::dslPost, Role.USER_PLUS());
        });

        // All three verbs take the DSL term from the path, and each handler resolves it with
        // AutoCompleteTerms.parse.
        path("api/{ver}/autocomplete", () -> {
            get("{term}", DslSearchController::autoComplete, Role.USER_PLUS());
            put("{term}", DslSearchController::populate, Role.USER_PLUS());
            delete("{term}", DslSearchController::clear, Role.USER_PLUS());
        });

        // Read-only endpoint that hands the tenant's configured default query to the web UI,
        // handled by dslQuery.
        path("api/{ver}/dsl/config", () -> {
            get("default-dsl-query", DslSearchController::dslQuery, Role.USER_PLUS());
        });

        // X-Auth-Token only (see Role.X_AUTH).
        path("api/{ver}", () -> {
            // Embeds vectors and returns them without running any search, and is guarded by a
            // different role from the other routes.
            post("embed", DslSearchController::vectors, Role.X_AUTH);
        });
    }

    /**
     * Reads term, prefix, sort and size from the request, resolves the term to its completer, then
     * answers from either the popular or the suggested list. The result is returned wrapped in a
     * ReturnModel.
     */
    public static void autoComplete(Context ctx) throws HSException, P4JavaException {
        // Machine name: for example 'user'.
        String termStr = ValidateParams.getTerm(ctx);

        // Text to suggest against: for example 'ab' if the user entered 'user=ab'.
        String prefixStr = ValidateParams.getPrefix(ctx);

        // Search on either 'popular' or 'alpha'.
        String sortStr = ValidateParams.getSort(ctx);

        // Maximum number of returned suggestions.
        int size = ValidateParams.getSize(ctx);

        // Parse the term into a specific set of operations.
        AutoCompleteTerms term = AutoCompleteTerms.parse(termStr);

        AutoCompleter completer = term.getCompleter();
        // The completer is given the request context before either lookup runs, so it has the
        // request's permissions in hand when it answers.
        completer.setPermission(ctx);
        List<String> list;

        // The literal is the receiver, so a null sort simply compares false and takes the
        // suggested branch. The comparison ignores case, so 'POPULAR' and 'Popular' both select
        // the popular list.
        if ("popular".equalsIgnoreCase(sortStr)) {
            list = completer.getPopular(prefixStr, size);
        } else {
            // Any other sort value gets the suggested list.
            list = completer.getSuggested(prefixStr, size);
        }

        // Replies with the suggestion list in the standard status/data envelope.
        ReturnModel.ok(list, ctx);
    }

    /**
     * Fills the term's autocomplete cache for the tenant named in the request and replies with the
     * count the completer reports. Unlike autoComplete, no permissions are set on the completer
     * here.
     */
    public static void populate(Context ctx) throws HSException, IOException, HSIndexException {

        // Machine name for the DSL term: for example, 'user' or 'file'.
        String termStr = ValidateParams.getTerm(ctx);

        // User specified tenant.
        Tenant tenant = ValidateParams.getTenant(ctx);

        // Parse the term into a specific set of operations.
        AutoCompleteTerms term = AutoCompleteTerms.parse(termStr);

        AutoCompleter completer = term.getCompleter();

        // Run the code to populate the DSL values.
        long total = completer.populate(tenant);

        // The reply body is a single-entry map, for example {"total": 42} when populate reports 42
        // values.
        Map<String, Object> map = new HashMap<>();
        map.put("total", total);

        ReturnModel.ok(map, ctx);
    }

    /**
     * Empties the cache for one term. No tenant is read from the request, and completer.clear()
     * receives no tenant either.
     */
    public static void clear(Context ctx) throws HSRequestException, HSElasticException, IOException, HSIndexException {
        // Machine name for the DSL term. For example, 'user' or 'file'.
        String termStr = ValidateParams.getTerm(ctx);

        // Parse the term into a specific set of operations.
        AutoCompleteTerms term = AutoCompleteTerms.parse(termStr);
        AutoCompleter completer = term.getCompleter();
        // Any Elasticsearch or I/O failure raised by clear propagates to the caller; in that case
        // no OK reply is sent.
        completer.clear();

        ReturnModel.ok(ctx);
    }

    /**
     * The GET handler cannot carry a body, so it always searches with the empty vector model.
     */
    public static void dsl(Context ctx) throws HSException {
        // An empty body means no vector terms - the GET variant has no body at all.
        runDslSearch(ctx, VectorRequestModel.EMPTY);
    }

    public static void dslPost(Context ctx) throws HSException {
        // The body is parsed into a VectorRequestModel before the search starts, so a malformed
        // body fails before any DSL parsing happens.
        runDslSearch(ctx, ValidateParams.getVectorRequestModel(ctx));
    }

    /**
     * Embeds each supplied vector and returns the results, keyed by entry, without searching.
     */
    public static void vectors(Context ctx) throws HSException {

        // The body is parsed the same way as for the POST search, but here it is the whole input
        // and no DSL query is read.
        VectorRequestModel body = ValidateParams.getVectorRequestModel(ctx);
        // At least one vector entry is required.
        if (!body.hasVectors()) {
            // The check comes before embedAll, so an empty or absent 'vectors' array is rejected
            // without any embedding call.
            throw new HSRequestException("Requires at least one entry in 'vectors'.");
        }

        // Each entry is embedded and the resulting float arrays are collected in a map keyed per
        // entry, which becomes the 'vectors' field of the reply.
        Map<String, float[]> vectors = VectorQueryParams.embedAll(ctx, body);

        Map<String, Object> map = new HashMap<>();
        map.put("vectors", vectors);
        ReturnModel.ok(map, ctx);
    }

    /**
     * All request parameters are validated first, so a bad 'sort' or 'aggs' value fails before any
     * parsing or Elasticsearch call. The order of the steps matters. The in-play facet fields must
     * be known before the main query is built, because queryExcluding removes them. Permissions go
     * on the main query, so they constrain hits, aggregations and the post filter alike. The query
     * is built into the request only after the protections are added.
     */
    private static void runDslSearch(Context ctx, VectorRequestModel body) throws HSException {

        // The P4 Search DSL query string.
        String search = ValidateParams.getSearch(ctx);

        // Optional: 'from' (0-based) identifies the position from which to retrieve results.
        int from = ValidateParams.getFrom(ctx);

        // Optional: desired number of returned results.
        int size = ValidateParams.getSize(ctx);

        // Optional 'sort': none means relevance order, with no sort clauses at all.
        List<SortOptions> sortOptions = SortRequestParser.parse(ValidateParams.getSearchSort(ctx));

        // Optional 'aggs': none means no aggregations.
        List<AggRequest> aggRequests = AggRequestParser.parseRequests(ValidateParams.getSearchAggs(ctx));

        // A blank query is not parsed; a plain listener is used instead.
        P4QueryListener listener = search.isBlank() ? new P4QueryListener() : buildQueryListener(search, VectorQueryParams.of(ctx, body));

        // Facet fields whose narrowing moves from the main query to the post filter.
        Set<String> inPlay = facetFieldsInPlay(listener, aggRequests);

        // The main query is the DSL query minus clauses on in-play fields. With nothing in play it
        // is the whole DSL query.
        BoolQuery.Builder queryBuilder = listener.queryExcluding(inPlay);
        // The permission filter is added to the main query, not to the post filter. If it were a
        // post filter, aggregation counts would include documents the caller cannot see.
        addProtections(ctx, queryBuilder);

        SearchRequest.Builder searchRequestBuilder = new SearchRequest.Builder();
        // The builder is built here, so clauses added to queryBuilder after this line would not
        // reach the request.
        searchRequestBuilder.query(queryBuilder.build()._toQuery());

        // Each aggregation by name, in the order the client named them.
        Map<String, Aggregation> aggregations = facetAggregations(listener, aggRequests, inPlay);

        // A post filter is only set when some narrowing was moved out of the main query. Otherwise
        // the main query already narrows the hits.
        if (!inPlay.isEmpty()) {
            // The in-play narrowing, applied after the aggregations so it does not change their counts.
            searchRequestBuilder.postFilter(listener.queryOnly(inPlay).build()._toQuery());
        }

        // Cap for the number of documents to be totaled when returning a total.
        int trackTotalHits = SystemConfigurations.tenant(ctx).getTrackTotalHits();
        // Example: a tenant setting of 10000 makes hits.total exact up to 10000. Beyond that, the
        // relation reported is 'gte'.
        searchRequestBuilder.trackTotalHits(t -> t.count(trackTotalHits));

        // Early termination only when neither sorting nor aggregating, since it truncates the
        // documents that an order or counts have to cover.
        if (sortOptions.isEmpty() && aggregations.isEmpty()) {
            // Elasticsearch applies terminate_after per shard, and it reuses the total-hits cap
            // here. With sorting, the first documents collected are not necessarily the top of the
            // order, and aggregations would count only part of the matches, so both cases skip it.
            searchRequestBuilder.terminateAfter((long) trackTotalHits);
        }
        // Sort clauses are added in the order parsed from the 'sort' parameter, so the first key
        // is the primary order.
        for (SortOptions sortOption : sortOptions) {
            searchRequestBuilder.sort(sortOption);
        }
        // The map keeps insertion order, so aggregations appear in the request in the client's
        // order, with the docCount filter last when facets are in play.
        for (Map.Entry<String, Aggregation> entry : aggregations.entrySet()) {
            searchRequestBuilder.aggregations(entry.getKey(), entry.getValue());
        }

        // Don't return the 'content' field (exclude by default).
        searchRequestBuilder.source(s -> s.filter(f -> f.excludes("content")));
        // Paging values come from ValidateParams. Aggregations are unaffected by them, which is
        // why bucket counts can exceed the page.
        searchRequestBuilder.from(from);
        searchRequestBuilder.size(size);

        try {
            // The tenant lookup is inside the try, but only IOException is caught, so a failure
            // here propagates as the HSException it already is.
            Tenant tenant = ValidateParams.getTenant(ctx);

            // A client is created per request for the tenant, and search sends the assembled
            // builder.
            ElasticSearch es = new ElasticSearch(tenant);
            SearchResponse<Object> results = es.search(searchRequestBuilder);

            // The whole Elasticsearch response, including hits, typed aggregation keys and
            // terminated_early, is serialized to a JSON string and returned unchanged.
            String hits = JsonpUtils.toJsonString(results, new JacksonJsonpMapper());

            ctx.json(hits);
        } catch (IOException e) {
            // Transport failures are logged and rethrown as HSElasticException, so the response is
            // not written.
            LOGGER.error("Elastic IOException: " + e.getLocalizedMessage());
            throw new HSElasticException(e);
        }
    }

    /**
     * The {@code default-dsl-query} setting, for the web UI.
     */
    public static void dslQuery(Context ctx) throws HSException {
        // Reads the tenant's default-dsl-query setting and parses it, so the UI gets the query
        // together with any parse error.
        String value = SystemConfigurations.tenant(ctx).getDefaultDslQuery();
        ConfiguredQuery.Parsed parsed = ConfiguredQuery.parse(value);
        // A parse failure is only logged. The reply is still OK and carries the parsed result,
        // error included, so a bad setting does not break the UI.
        if (parsed.error() != null) {
            // The configured query does not parse; report it so the mistake is visible.
            LOGGER.warn("Default DSL query does not parse, so the web UI starts with no query: '"
                + parsed.query() + "': " + parsed.error());
        }
        ReturnModel.ok(parsed, ctx);
    }

    /**
     * Overload for callers without vector data, passing VectorQueryParams.NONE.
     */
    public static P4QueryListener buildQueryListener(String dsl) throws HSRequestException {
        return buildQueryListener(dsl, VectorQueryParams.NONE);
    }

    /**
     * Builds a fresh lexer, token stream, parser and listener on every call, so nothing is shared
     * between concurrent requests.
     */
    public static P4QueryListener buildQueryListener(String dsl, VectorQueryParams vectorParams) throws HSRequestException {
        try {
            // Tokenize the DSL string with the generated ANTLR lexer.
            QueryLexer lexer = new QueryLexer(CharStreams.fromString(dsl));
            // ANTLR's default console listener is removed, so lexer errors are reported only
            // through HSErrorListener.
            lexer.removeErrorListeners();
            lexer.addErrorListener(HSErrorListener.INSTANCE);

            CommonTokenStream tokens = new CommonTokenStream(lexer);

            QueryParser parser = new QueryParser(tokens);
            // The same replacement on the parser routes syntax errors to HSErrorListener rather
            // than the console.
            parser.removeErrorListeners();
            parser.addErrorListener(HSErrorListener.INSTANCE);

            // The listener is attached as a parse listener, so it receives rule events as the
            // parser works and builds up the query during query().
            P4QueryListener listener = new P4QueryListener(vectorParams);
            parser.addParseListener(listener);

            // Parse the query; the listener collects the built query objects.
            parser.query().enterRule(listener);

            // The listener now holds the parsed query state that runDslSearch reads through
            // fields(), queryExcluding and queryOnly.
            return listener;
        } catch (Exception e) {
            // Every failure during lexing or parsing, including anything thrown from
            // HSErrorListener, is logged and surfaced as HSRequestException, which the endpoint
            // docs list as a 400.
            LOGGER.error("DSL Exception: " + e.getLocalizedMessage());
            throw new HSRequestException(e);
        }
    }

    /**
     * Fields of the query that are also aggregated on.
     *
     * <p>
     * Empty when there are none, or when the listener reports that the query does not narrow without them.
     */
    private static Set<String> facetFieldsInPlay(P4QueryListener listener, List<AggRequest> aggRequests) {

        // Collects the self field of each requested aggregation. Requests whose field has no self
        // field (null) can never be in play.
        Set<String> facetFields = new LinkedHashSet<>();
        for (AggRequest request : aggRequests) {
            String self = request.field().getSelfField();
            if (self != null) {
                facetFields.add(self);
            }
        }

        // Intersects the fields the query narrows on with the aggregated self fields. A
        // LinkedHashSet keeps the listener's field order and drops duplicates.
        Set<String> inPlay = new LinkedHashSet<>(listener.fields());
        inPlay.retainAll(facetFields);

        // If no aggregated field is narrowed, or the listener reports that the query does not
        // narrow without them, the empty set keeps everything in the main query with no post
        // filter.
        if (inPlay.isEmpty() || !listener.narrowsWithout(inPlay)) {
            return Set.of();
        }

        return inPlay;
    }

    /**
     * One aggregation per request, keyed by the alias of the field it names.
     *
     * <p>
     * When facets are in play each aggregation is filtered by the in-play narrowing on the other fields,
     * not its own, and an extra filter aggregation counts the documents under all of the in-play narrowing.
     */
    private static Map<String, Aggregation> facetAggregations(P4QueryListener listener,
                                                              List<AggRequest> aggRequests,
                                                              Set<String> inPlay) {

        // Insertion order follows the 'aggs' parameter. A second request with the same alias
        // replaces the earlier value while keeping its first position.
        Map<String, Aggregation> aggregations = new LinkedHashMap<>();
        // With no aggregations the empty map lets runDslSearch apply terminate_after, provided no
        // sort was requested either.
        if (aggRequests.isEmpty()) {
            return aggregations;
        }

        // Nothing was moved out of the main query, so its own filtering already applies and each
        // aggregation is built plain.
        if (inPlay.isEmpty()) {
            // Nothing narrows a facet field, so each aggregation runs unfiltered.
            for (AggRequest request : aggRequests) {
                aggregations.put(request.field().getAlias(), AggRequestParser.plain(request));
            }
            return aggregations;
        }

        // Each aggregation is wrapped in a filter built from the in-play narrowing on the other
        // fields, so its own field's selection does not shrink its own buckets.
        for (AggRequest request : aggRequests) {
            String alias = request.field().getAlias();

            // Narrowed by the selections on the other facet fields, but not by its own.
            Set<String> others = new LinkedHashSet<>(inPlay);
            // Example: with in-play {modelType, detected}, the modelType aggregation is filtered
            // by detected only. A null self field removes nothing, so all in-play narrowing
            // applies.
            others.remove(request.field().getSelfField());

            aggregations.put(alias, AggRequestParser.filtered(request, listener.queryOnly(others).build()
                ._toQuery()));
        }

        // Counts every document matching the query with all in-play narrowing applied.
        aggregations.put(DOC_COUNT_AGG,
            new Aggregation.Builder().filter(listener.queryOnly(inPlay).build()._toQuery()).build());

        // When facets are in play the map holds one entry per distinct alias plus the docCount
        // filter aggregation. That filter reflects the full narrowing, matching the post-filtered
        // hits but not capped by track-total-hits.
        return aggregations;
    }

    /**
     * Adds the caller's permission clauses for the request's tenant to the main bool query.
     * getPermissions supplies the filter for this request.
     */
    private static void addProtections(Context ctx, BoolQuery.Builder queryBuilder) throws HSUnauthorized {
        try {
            Tenant tenant = ValidateParams.getTenant(ctx);
            ElasticPermissionFilter filter = getPermissions(ctx);
            filter.filterPermissions(tenant, queryBuilder);
        } catch (HSException | P4JavaException e) {
            LOGGER.error("Error adding permission filter: " + e.getLocalizedMessage());
            // Any failure to resolve the tenant or build the permission filter is logged and
            // becomes HSUnauthorized, so the search stops rather than running without the filter.
            throw new HSUnauthorized(e);
        }
    }

}
