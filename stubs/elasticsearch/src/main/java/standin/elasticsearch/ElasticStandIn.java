// Stand-in for an Elasticsearch server: in-memory indices, aliases, templates, ILM policies and the
// search calls the service makes, over HTTP on 127.0.0.1 (default port 9200).
package standin.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import standin.elasticsearch.QueryEngine.Doc;
import standin.elasticsearch.QueryEngine.Hit;

/**
 * Serves part of the Elasticsearch REST API from memory, with all requests handled one at a time
 * under a single lock and nothing persisted. Search work is handed to QueryEngine. Unlike
 * Elasticsearch, writes are visible to searches at once, without a refresh.
 */
public class ElasticStandIn {
    static final String VERSION = "8.19.0";
    private static final ObjectMapper JSON = new ObjectMapper();

    static final class Index {
        final String name;
        ObjectNode mappings = JSON.createObjectNode();
        ObjectNode settings = JSON.createObjectNode();
        final Map<String, Boolean> aliases = new LinkedHashMap<>();
        final Map<String, Doc> docs = new LinkedHashMap<>();
        long version;

        Index(String name) {
            this.name = name;
        }
    }

    private final Map<String, Index> indices = new LinkedHashMap<>();
    private final Map<String, JsonNode> templates = new LinkedHashMap<>();
    private final Map<String, JsonNode> policies = new LinkedHashMap<>();
    private final List<String> plugins;
    private HttpServer server;

    /** Thrown to answer with an Elasticsearch error body. */
    static final class EsError extends RuntimeException {
        final int status;
        final String type;

        EsError(int status, String type, String reason) {
            super(reason);
            this.status = status;
            this.type = type;
        }
    }

    public ElasticStandIn(List<String> plugins) {
        this.plugins = plugins;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9200;
        List<String> plugins = args.length > 1 ? List.of(args[1].split(",")) : List.of();
        new ElasticStandIn(plugins).start("127.0.0.1", port);
        System.out.println("Elasticsearch stand-in listening on 127.0.0.1:" + port);
    }

    public ElasticStandIn start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonNode answer;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonNode body = raw.length == 0 ? null : JSON.readTree(raw);
            if (Boolean.getBoolean("standin.log")) System.out.println(method + " " + ex.getRequestURI() + " " + (body == null ? "" : body));
            List<String> seg = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            synchronized (this) {
                answer = route(method, seg, params, body);
            }
            if ("HEAD".equals(method)) answer = null;
        } catch (EsError e) {
            status = e.status;
            answer = error(e.type, e.getMessage(), e.status);
        } catch (RuntimeException e) {
            status = 400;
            answer = error("illegal_argument_exception", String.valueOf(e.getMessage()), 400);
        }
        byte[] out = answer == null ? new byte[0] : JSON.writeValueAsBytes(answer);
        ex.getResponseHeaders().add("X-Elastic-Product", "Elasticsearch");
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static ObjectNode error(String type, String reason, int status) {
        ObjectNode cause = JSON.createObjectNode().put("type", type).put("reason", reason);
        ObjectNode err = cause.deepCopy();
        err.set("root_cause", JSON.createArrayNode().add(cause));
        ObjectNode node = JSON.createObjectNode();
        node.set("error", err);
        node.put("status", status);
        return node;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String p : query.split("&")) {
            int eq = p.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), StandardCharsets.UTF_8);
            map.put(k, eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonNode route(String method, List<String> seg, Map<String, String> params, JsonNode body) {
        if (seg.isEmpty()) return info();
        String first = seg.get(0);
        switch (first) {
            case "_cluster":
                // Every _cluster path answers with an always-green health body, whereas
                // Elasticsearch serves settings, state and other APIs under _cluster.
                return health();
            case "_cat":
                // Every _cat path returns the plugin list as JSON whatever the format parameter,
                // while Elasticsearch's _cat APIs answer in plain text unless format=json is
                // given.
                return catPlugins();
            case "_ilm":
                // A policy name must be in the path, so GET _ilm/policy without one fails with 400
                // here instead of listing all policies, and DELETE is treated as GET rather than
                // removing the policy.
                return ilm(method, seg.get(2), body);
            case "_index_template":
                return template(method, seg.size() > 1 ? seg.get(1) : "*", body);
            case "_aliases":
                return aliases(body);
            case "_alias":
                return getAlias(seg.get(1));
            case "_search":
                return search(List.copyOf(indices.values()), params, body);
            default:
                break;
        }
        if (seg.size() == 1) {
            switch (method) {
                case "PUT":
                    return createIndex(first, body);
                case "DELETE":
                    for (Index i : resolve(first, true)) indices.remove(i.name);
                    return ack();
                default:
                    return getIndex(first);
            }
        }
        String op = seg.get(1);
        switch (op) {
            case "_mapping":
                return "GET".equals(method) ? getMapping(first) : putMapping(first, body);
            case "_settings":
                return "GET".equals(method) ? getSettings(first) : putSettings(first, body);
            case "_doc":
                return indexDoc(first, seg.size() > 2 ? seg.get(2) : UUID.randomUUID().toString(), (ObjectNode) body, false, false);
            case "_update":
                // Only doc and doc_as_upsert are read from an update body; an upsert document or a
                // script is ignored, so updating a missing document fails with 404 where
                // Elasticsearch would insert the upsert.
                return indexDoc(first, seg.get(2), (ObjectNode) body.get("doc"), true, !body.path("doc_as_upsert").asBoolean(false));
            case "_search":
                return search(resolve(first, false), params, body);
            default:
                throw new EsError(400, "illegal_argument_exception", "no handler for " + method + " " + String.join("/", seg));
        }
    }

    private static ObjectNode ack() {
        return JSON.createObjectNode().put("acknowledged", true);
    }

    private static ObjectNode shards() {
        return JSON.createObjectNode().put("total", 1).put("successful", 1).put("skipped", 0).put("failed", 0);
    }

    private JsonNode info() {
        ObjectNode v = JSON.createObjectNode().put("number", VERSION).put("build_flavor", "default").put("build_type", "tar")
                .put("build_hash", "standin").put("build_date", "2025-01-01T00:00:00Z").put("build_snapshot", false)
                .put("lucene_version", "9.12.0").put("minimum_wire_compatibility_version", "7.17.0")
                .put("minimum_index_compatibility_version", "7.0.0");
        ObjectNode r = JSON.createObjectNode().put("name", "standin").put("cluster_name", "standin").put("cluster_uuid", "standin");
        r.set("version", v);
        r.put("tagline", "standin");
        return r;
    }

    private JsonNode health() {
        return JSON.createObjectNode().put("cluster_name", "standin").put("status", "green").put("timed_out", false)
                .put("number_of_nodes", 1).put("number_of_data_nodes", 1).put("active_primary_shards", indices.size())
                .put("active_shards", indices.size()).put("relocating_shards", 0).put("initializing_shards", 0)
                .put("unassigned_shards", 0).put("unassigned_primary_shards", 0).put("delayed_unassigned_shards", 0)
                .put("number_of_pending_tasks", 0).put("number_of_in_flight_fetch", 0)
                .put("task_max_waiting_in_queue_millis", 0).put("active_shards_percent_as_number", 100.0);
    }

    private JsonNode catPlugins() {
        ArrayNode list = JSON.createArrayNode();
        for (String p : plugins) list.add(JSON.createObjectNode().put("name", "standin").put("component", p).put("version", VERSION));
        return list;
    }

    private JsonNode ilm(String method, String name, JsonNode body) {
        if ("PUT".equals(method)) {
            policies.put(name, body);
            return ack();
        }
        JsonNode policy = policies.get(name);
        if (policy == null) throw new EsError(404, "resource_not_found_exception", "Lifecycle policy not found: " + name);
        ObjectNode entry = JSON.createObjectNode().put("version", 1).put("modified_date", "2025-01-01T00:00:00Z");
        entry.set("policy", policy.get("policy"));
        return JSON.createObjectNode().set(name, entry);
    }

    private JsonNode template(String method, String name, JsonNode body) {
        if ("PUT".equals(method)) {
            templates.put(name, body);
            return ack();
        }
        ArrayNode list = JSON.createArrayNode();
        for (Map.Entry<String, JsonNode> t : templates.entrySet()) {
            if (glob(name).matcher(t.getKey()).matches()) {
                ObjectNode entry = JSON.createObjectNode().put("name", t.getKey());
                ObjectNode tpl = t.getValue().deepCopy();
                if (!tpl.has("composed_of")) tpl.set("composed_of", JSON.createArrayNode());
                entry.set("index_template", tpl);
                list.add(entry);
            }
        }
        if (list.isEmpty()) throw new EsError(404, "resource_not_found_exception", "index template matching [" + name + "] not found");
        return JSON.createObjectNode().set("index_templates", list);
    }

    private JsonNode aliases(JsonNode body) {
        // Only add and remove actions take effect; other actions such as remove_index are skipped
        // without an error.
        for (JsonNode action : body.get("actions")) {
            if (action.has("add")) {
                JsonNode add = action.get("add");
                for (Index i : resolve(add.get("index").asText(), true)) {
                    i.aliases.put(add.get("alias").asText(), add.path("is_write_index").asBoolean(false));
                }
            } else if (action.has("remove")) {
                JsonNode rm = action.get("remove");
                for (Index i : resolve(rm.get("index").asText(), true)) i.aliases.remove(rm.get("alias").asText());
            }
        }
        return ack();
    }

    private JsonNode getAlias(String alias) {
        ObjectNode r = JSON.createObjectNode();
        for (Index i : indices.values()) {
            if (i.aliases.containsKey(alias)) {
                ObjectNode a = JSON.createObjectNode();
                a.set(alias, i.aliases.get(alias) ? JSON.createObjectNode().put("is_write_index", true) : JSON.createObjectNode());
                r.set(i.name, JSON.createObjectNode().set("aliases", a));
            }
        }
        if (r.isEmpty()) throw new EsError(404, "aliases_not_found_exception", "alias [" + alias + "] missing");
        return r;
    }

    private JsonNode createIndex(String name, JsonNode body) {
        if (indices.containsKey(name)) throw new EsError(400, "resource_already_exists_exception", "index [" + name + "] already exists");
        Index index = new Index(name);
        // Every matching template is applied in insertion order, each later one replacing mappings
        // or settings whole. Elasticsearch applies only the single highest-priority matching
        // template and also adds its aliases, which this stub ignores.
        for (JsonNode t : templates.values()) {
            boolean match = false;
            for (JsonNode p : t.path("index_patterns")) match |= glob(p.asText()).matcher(name).matches();
            if (t.path("index_patterns").isTextual()) match |= glob(t.get("index_patterns").asText()).matcher(name).matches();
            if (match) {
                JsonNode tpl = t.path("template");
                if (tpl.has("mappings")) index.mappings = tpl.get("mappings").deepCopy();
                if (tpl.has("settings")) index.settings = flatSettings(tpl.get("settings"));
            }
        }
        if (body != null) {
            if (body.has("mappings")) mergeMapping(index, body.get("mappings"));
            if (body.has("settings")) index.settings.setAll(flatSettings(body.get("settings")));
            if (body.has("aliases")) {
                for (Iterator<Map.Entry<String, JsonNode>> it = body.get("aliases").fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> a = it.next();
                    index.aliases.put(a.getKey(), a.getValue().path("is_write_index").asBoolean(false));
                }
            }
        }
        indices.put(name, index);
        return JSON.createObjectNode().put("acknowledged", true).put("shards_acknowledged", true).put("index", name);
    }

    /** Settings with the "index." level removed ({"index": {...}} and "index.x" keys). */
    private static ObjectNode flatSettings(JsonNode settings) {
        ObjectNode flat = JSON.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = settings.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if ("index".equals(e.getKey()) && e.getValue().isObject()) flat.setAll(flatSettings(e.getValue()));
            else flat.set(e.getKey().startsWith("index.") ? e.getKey().substring(6) : e.getKey(), e.getValue());
        }
        return flat;
    }

    private JsonNode getIndex(String target) {
        ObjectNode r = JSON.createObjectNode();
        for (Index i : resolve(target, true)) {
            ObjectNode state = JSON.createObjectNode();
            ObjectNode aliases = JSON.createObjectNode();
            i.aliases.forEach((a, w) -> aliases.set(a, w ? JSON.createObjectNode().put("is_write_index", true) : JSON.createObjectNode()));
            state.set("aliases", aliases);
            state.set("mappings", i.mappings);
            state.set("settings", settingsOf(i));
            r.set(i.name, state);
        }
        return r;
    }

    private static ObjectNode settingsOf(Index i) {
        ObjectNode index = i.settings.deepCopy();
        // Shard and replica counts, uuid and creation_date are fixed values here rather than the
        // real index's.
        index.put("provided_name", i.name).put("number_of_shards", "1").put("number_of_replicas", "0")
                .put("uuid", "standin-" + i.name).put("creation_date", "0");
        return JSON.createObjectNode().set("index", index);
    }

    private JsonNode getMapping(String target) {
        ObjectNode r = JSON.createObjectNode();
        for (Index i : resolve(target, true)) r.set(i.name, JSON.createObjectNode().set("mappings", i.mappings));
        return r;
    }

    private JsonNode putMapping(String target, JsonNode body) {
        for (Index i : resolve(target, true)) mergeMapping(i, body);
        return ack();
    }

    private static void mergeMapping(Index index, JsonNode mapping) {
        for (Iterator<Map.Entry<String, JsonNode>> it = mapping.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getValue().isObject() && index.mappings.get(e.getKey()) instanceof ObjectNode existing) {
                existing.setAll((ObjectNode) e.getValue());
            } else {
                index.mappings.set(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private JsonNode getSettings(String target) {
        ObjectNode r = JSON.createObjectNode();
        for (Index i : resolve(target, true)) r.set(i.name, JSON.createObjectNode().set("settings", settingsOf(i)));
        return r;
    }

    private JsonNode putSettings(String target, JsonNode body) {
        for (Index i : resolve(target, true)) i.settings.setAll(flatSettings(body));
        return ack();
    }

    private Index writeIndex(String target) {
        Index direct = indices.get(target);
        if (direct != null) return direct;
        for (Index i : indices.values()) if (Boolean.TRUE.equals(i.aliases.get(target))) return i;
        List<Index> holders = indices.values().stream().filter(i -> i.aliases.containsKey(target)).toList();
        if (holders.size() == 1) return holders.get(0);
        // When an alias is held by several indices and none is the write index, this creates a new
        // index named after the alias, where Elasticsearch rejects the write because no write
        // index is defined.
        return createIndexAndGet(target);
    }

    private Index createIndexAndGet(String name) {
        createIndex(name, null);
        return indices.get(name);
    }

    /** Writes a document; partial merges the fields into the stored ones, mustExist refuses a missing one. */
    private JsonNode indexDoc(String target, String id, ObjectNode source, boolean partial, boolean mustExist) {
        Index index = writeIndex(target);
        Doc existing = index.docs.get(id);
        if (mustExist && existing == null) throw new EsError(404, "document_missing_exception", "[" + id + "]: document missing");
        ObjectNode merged = partial && existing != null ? existing.source().deepCopy() : JSON.createObjectNode();
        merged.setAll(source);
        index.docs.put(id, new Doc(index.name, id, merged));
        // _version and _seq_no both come from one counter per index, so they count every write to
        // the index, unlike Elasticsearch's per-document _version.
        index.version++;
        return JSON.createObjectNode().put("_index", index.name).put("_id", id).put("_version", index.version)
                .put("result", existing == null ? "created" : "updated").put("_seq_no", index.version).put("_primary_term", 1)
                .set("_shards", JSON.createObjectNode().put("total", 1).put("successful", 1).put("failed", 0));
    }

    /** Index names, aliases, comma lists and * patterns. */
    private List<Index> resolve(String target, boolean mustExist) {
        Set<Index> out = new LinkedHashSet<>();
        for (String name : target.split(",")) {
            if ("_all".equals(name) || "*".equals(name)) {
                out.addAll(indices.values());
                continue;
            }
            Pattern p = glob(name);
            boolean found = false;
            for (Index i : indices.values()) {
                if (p.matcher(i.name).matches() || i.aliases.keySet().stream().anyMatch(a -> p.matcher(a).matches())) {
                    out.add(i);
                    found = true;
                }
            }
            if (!found && mustExist && !name.contains("*")) {
                throw new EsError(404, "index_not_found_exception", "no such index [" + name + "]");
            }
        }
        return new ArrayList<>(out);
    }

    private static Pattern glob(String glob) {
        return Pattern.compile(Pattern.quote(glob).replace("*", "\\E.*\\Q"));
    }

    private ObjectNode search(List<Index> targets, Map<String, String> params, JsonNode body) {
        long start = System.currentTimeMillis();
        JsonNode req = body == null ? JSON.createObjectNode() : body;
        List<Doc> all = new ArrayList<>();
        for (Index i : targets) all.addAll(i.docs.values());
        JsonNode query = req.get("query");
        List<Hit> matched = new ArrayList<>();
        for (Doc d : all) {
            double s = QueryEngine.score(query, d, all);
            if (!Double.isNaN(s)) matched.add(new Hit(d, s));
        }
        // kNN hits are limited to documents that also match query, with the two scores added;
        // Elasticsearch returns the union of query and kNN matches.
        if (req.has("knn")) {
            List<Hit> knn = new ArrayList<>();
            for (Hit h : matched) {
                double s = QueryEngine.score(JSON.createObjectNode().set("knn", req.get("knn")), h.doc(), all);
                if (!Double.isNaN(s)) knn.add(new Hit(h.doc(), h.score() + s));
            }
            matched = knn;
        }
        ObjectNode result = JSON.createObjectNode();
        result.put("took", System.currentTimeMillis() - start);
        result.put("timed_out", false);
        result.set("_shards", shards());
        JsonNode aggs = req.has("aggs") ? req.get("aggs") : req.get("aggregations");
        List<Doc> matchedDocs = matched.stream().map(Hit::doc).toList();
        if (aggs != null) {
            result.set("aggregations", QueryEngine.aggregations(aggs, matchedDocs, all, "true".equals(params.get("typed_keys"))));
        }
        if (req.has("post_filter")) {
            JsonNode pf = req.get("post_filter");
            matched = matched.stream().filter(h -> !Double.isNaN(QueryEngine.score(pf, h.doc(), all))).toList();
        }
        JsonNode sort = req.get("sort");
        matched = new ArrayList<>(matched);
        matched.sort(QueryEngine.comparator(sort, all));
        int from = req.has("from") ? req.get("from").asInt() : Integer.parseInt(params.getOrDefault("from", "0"));
        int size = req.has("size") ? req.get("size").asInt() : Integer.parseInt(params.getOrDefault("size", "10"));
        long totalCap = Long.MAX_VALUE;
        JsonNode tth = req.get("track_total_hits");
        if (tth == null) totalCap = 10000;
        else if (tth.isNumber()) totalCap = tth.asLong();
        else if (tth.isBoolean() && !tth.asBoolean()) totalCap = -1;
        ObjectNode hits = JSON.createObjectNode();
        if (totalCap >= 0) {
            long total = matched.size();
            hits.set("total", JSON.createObjectNode().put("value", Math.min(total, totalCap)).put("relation", total > totalCap ? "gte" : "eq"));
        }
        ArrayNode list = JSON.createArrayNode();
        double max = Double.NaN;
        for (int i = from; i < Math.min(matched.size(), from + size); i++) {
            Hit h = matched.get(i);
            ObjectNode hit = JSON.createObjectNode().put("_index", h.doc().index()).put("_id", h.doc().id());
            if (sort == null) {
                hit.put("_score", h.score());
                max = Double.isNaN(max) ? h.score() : Math.max(max, h.score());
            } else {
                hit.putNull("_score");
                hit.set("sort", QueryEngine.sortValues(sort, h, all));
            }
            JsonNode src = QueryEngine.filterSource(req.get("_source"), h.doc().source());
            if (src != null) hit.set("_source", src);
            list.add(hit);
        }
        if (Double.isNaN(max)) hits.putNull("max_score");
        else hits.put("max_score", max);
        hits.set("hits", list);
        result.set("hits", hits);
        // terminate_after is not applied; terminated_early is always false.
        if (req.has("terminate_after")) result.put("terminated_early", false);
        return result;
    }
}
