// Stand-in for the Elasticsearch query, sort and aggregation engine: evaluates the query DSL over in-memory documents.
package standin.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates the query DSL against each document in turn, giving NaN for no match and a flat score
 * (1.0 per matching leaf, summed in bool) instead of Elasticsearch's BM25 relevance. Field types
 * are taken from names, such as a ".keyword" suffix, rather than from index mappings.
 */
public class QueryEngine {
    static final JsonNodeFactory F = JsonNodeFactory.instance;

    /** One stored document. */
    public record Doc(String index, String id, ObjectNode source) {
    }

    /** A hit: the document and its score (NaN when it does not match). */
    public record Hit(Doc doc, double score) {
    }

    private QueryEngine() {
    }

    /** The score of the document for the query, or NaN when it does not match. */
    public static double score(JsonNode query, Doc doc, List<Doc> all) {
        if (query == null || query.isEmpty()) return 1.0;
        String type = query.fieldNames().next();
        JsonNode body = query.get(type);
        switch (type) {
            case "match_all":
                return 1.0;
            case "match_none":
                return Double.NaN;
            case "bool":
                return bool(body, doc, all);
            case "term":
                // term compares the whole stored value, so on a text field it does not match a
                // single word the way Elasticsearch's term query does against analysed tokens.
                return fieldQuery(body, (field, spec) -> {
                    JsonNode value = spec.isObject() ? spec.get("value") : spec;
                    boolean ci = spec.isObject() && spec.path("case_insensitive").asBoolean(false);
                    return anyValue(doc, field, v -> equalsValue(v, value, ci, field));
                });
            case "terms": {
                for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!e.getValue().isArray()) continue;
                    for (JsonNode value : e.getValue()) {
                        if (anyValue(doc, e.getKey(), v -> equalsValue(v, value, false, e.getKey()))) return 1.0;
                    }
                    return Double.NaN;
                }
                return Double.NaN;
            }
            case "range":
                // Bounds are compared as numbers when both parse, and otherwise as strings; date
                // math such as now-1d and the format option are not understood.
                return fieldQuery(body, (field, spec) -> anyValue(doc, field, v -> inRange(v, spec)));
            case "exists":
                return anyValue(doc, body.get("field").asText(), v -> !v.isNull() && !(v.isTextual() && v.asText().isEmpty())) ? 1.0 : Double.NaN;
            case "prefix":
                return fieldQuery(body, (field, spec) -> {
                    String value = (spec.isObject() ? spec.get("value") : spec).asText();
                    boolean ci = spec.isObject() && spec.path("case_insensitive").asBoolean(false);
                    // prefix tests the start of the whole value, case-sensitively by default, not
                    // the start of each analysed token of a text field as Elasticsearch does.
                    return anyValue(doc, field, v -> ci ? v.asText().toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT)) : v.asText().startsWith(value));
                });
            case "wildcard":
                return fieldQuery(body, (field, spec) -> {
                    String value = (spec.isObject() ? (spec.has("value") ? spec.get("value") : spec.get("wildcard")) : spec).asText();
                    boolean ci = spec.isObject() && spec.path("case_insensitive").asBoolean(false);
                    Pattern p = glob(value, ci);
                    if (isKeyword(field)) return anyValue(doc, field, v -> p.matcher(v.asText()).matches());
                    return anyValue(doc, field, v -> tokens(v.asText()).stream().anyMatch(t -> p.matcher(t).matches()));
                });
            case "match":
                return fieldQuery(body, (field, spec) -> {
                    String text = (spec.isObject() ? spec.get("query") : spec).asText();
                    boolean and = spec.isObject() && "and".equalsIgnoreCase(spec.path("operator").asText());
                    // The minimum_should_match, fuzziness and analyzer options of match are
                    // ignored.
                    return matchText(doc, field, text, and);
                });
            case "match_phrase":
                return fieldQuery(body, (field, spec) -> phrase(doc, field, (spec.isObject() ? spec.get("query") : spec).asText(), false));
            case "match_phrase_prefix":
                return fieldQuery(body, (field, spec) -> phrase(doc, field, (spec.isObject() ? spec.get("query") : spec).asText(), true));
            case "multi_match": {
                String text = body.get("query").asText();
                List<String> fields = new ArrayList<>();
                if (body.has("fields")) body.get("fields").forEach(f -> fields.add(f.asText().replaceAll("\\^.*$", "")));
                else doc.source().fieldNames().forEachRemaining(fields::add);
                boolean phrase = "phrase".equals(body.path("type").asText());
                for (String field : fields) {
                    if (phrase ? phrase(doc, field, text, false) : matchText(doc, field, text, false)) return 1.0;
                }
                return Double.NaN;
            }
            case "ids": {
                for (JsonNode id : body.get("values")) if (id.asText().equals(doc.id())) return 1.0;
                return Double.NaN;
            }
            case "knn":
                return knn(body, doc, all);
            default:
                throw new IllegalArgumentException("query type [" + type + "] not supported by the stand-in");
        }
    }

    private interface FieldTest {
        boolean test(String field, JsonNode spec);
    }

    private static double fieldQuery(JsonNode body, FieldTest test) {
        for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if ("boost".equals(e.getKey()) || "_name".equals(e.getKey())) continue;
            return test.test(e.getKey(), e.getValue()) ? 1.0 : Double.NaN;
        }
        return Double.NaN;
    }

    private static List<JsonNode> clauses(JsonNode node) {
        List<JsonNode> list = new ArrayList<>();
        if (node == null) return list;
        if (node.isArray()) node.forEach(list::add);
        else list.add(node);
        return list;
    }

    private static double bool(JsonNode body, Doc doc, List<Doc> all) {
        double score = 0;
        for (JsonNode q : clauses(body.get("must"))) {
            double s = score(q, doc, all);
            if (Double.isNaN(s)) return Double.NaN;
            score += s;
        }
        for (JsonNode q : clauses(body.get("filter"))) {
            if (Double.isNaN(score(q, doc, all))) return Double.NaN;
        }
        for (JsonNode q : clauses(body.get("must_not"))) {
            if (!Double.isNaN(score(q, doc, all))) return Double.NaN;
        }
        List<JsonNode> should = clauses(body.get("should"));
        int matched = 0;
        for (JsonNode q : should) {
            double s = score(q, doc, all);
            if (!Double.isNaN(s)) {
                matched++;
                score += s;
            }
        }
        boolean onlyShould = clauses(body.get("must")).isEmpty() && clauses(body.get("filter")).isEmpty();
        int min = body.has("minimum_should_match") ? minimumShouldMatch(body.get("minimum_should_match").asText(), should.size())
                : (onlyShould && !should.isEmpty() ? 1 : 0);
        if (matched < min) return Double.NaN;
        // A bool with only filter clauses still scores 1.0 here, where Elasticsearch gives such
        // matches a score of 0.
        return Math.max(score, 1.0);
    }

    private static int minimumShouldMatch(String value, int count) {
        if (value.endsWith("%")) return (int) Math.floor(count * Integer.parseInt(value.replace("%", "")) / 100.0);
        int n = Integer.parseInt(value);
        return n < 0 ? count + n : n;
    }

    /** Cosine similarity; hits are the k nearest documents at or above the similarity cutoff. */
    private static double knn(JsonNode body, Doc doc, List<Doc> all) {
        String field = body.get("field").asText();
        double[] q = vector(body.get("query_vector"));
        int k = body.path("k").asInt(10);
        // num_candidates and the knn filter are not read, and the k nearest are counted over every
        // document of the searched indices.
        double min = body.has("similarity") ? body.get("similarity").asDouble() : -1;
        double own = cosine(q, vector(value(doc.source(), field)));
        if (Double.isNaN(own) || own < min) return Double.NaN;
        int better = 0;
        for (Doc other : all) {
            double s = cosine(q, vector(value(other.source(), field)));
            if (!Double.isNaN(s) && s > own) better++;
        }
        return better < k ? (1 + own) / 2 : Double.NaN;
    }

    private static double[] vector(JsonNode node) {
        if (node == null || !node.isArray()) return null;
        double[] v = new double[node.size()];
        for (int i = 0; i < v.length; i++) v[i] = node.get(i).asDouble();
        return v;
    }

    private static double cosine(double[] a, double[] b) {
        if (a == null || b == null || a.length != b.length) return Double.NaN;
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        return na == 0 || nb == 0 ? Double.NaN : dot / Math.sqrt(na * nb);
    }

    static boolean isKeyword(String field) {
        return field.endsWith(".keyword");
    }

    static String baseField(String field) {
        return isKeyword(field) ? field.substring(0, field.length() - ".keyword".length()) : field;
    }

    /** The value at a dotted path; arrays of objects are flattened into one array. */
    static JsonNode value(JsonNode source, String field) {
        JsonNode node = source;
        for (String part : baseField(field).split("\\.")) {
            if (node == null) return null;
            if (node.isArray()) {
                ArrayNode out = F.arrayNode();
                for (JsonNode el : node) {
                    JsonNode child = el.get(part);
                    if (child == null) continue;
                    if (child.isArray()) child.forEach(out::add);
                    else out.add(child);
                }
                node = out;
            } else {
                node = node.get(part);
            }
        }
        return node;
    }

    interface ValueTest {
        boolean test(JsonNode value);
    }

    static boolean anyValue(Doc doc, String field, ValueTest test) {
        JsonNode node = value(doc.source(), field);
        if (node == null || node.isMissingNode()) return false;
        if (node.isArray()) {
            for (JsonNode v : node) if (v.isValueNode() && test.test(v)) return true;
            return false;
        }
        return node.isValueNode() && test.test(node);
    }

    private static boolean equalsValue(JsonNode v, JsonNode value, boolean caseInsensitive, String field) {
        if (v.isNumber() && value.isNumber()) return v.asDouble() == value.asDouble();
        if (v.isNumber() || v.isBoolean()) return v.asText().equals(value.asText());
        String a = v.asText();
        String b = value.asText();
        if (caseInsensitive) return a.equalsIgnoreCase(b);
        return a.equals(b);
    }

    private static boolean inRange(JsonNode v, JsonNode spec) {
        for (String op : List.of("gt", "gte", "lt", "lte")) {
            if (!spec.has(op) || spec.get(op).isNull()) continue;
            int c = compare(v, spec.get(op));
            boolean ok = switch (op) {
                case "gt" -> c > 0;
                case "gte" -> c >= 0;
                case "lt" -> c < 0;
                default -> c <= 0;
            };
            if (!ok) return false;
        }
        return true;
    }

    static int compare(JsonNode a, JsonNode b) {
        Double da = number(a);
        Double db = number(b);
        if (da != null && db != null) return Double.compare(da, db);
        return a.asText().compareTo(b.asText());
    }

    private static Double number(JsonNode n) {
        if (n == null) return null;
        if (n.isNumber()) return n.asDouble();
        if (n.isBoolean()) return n.asBoolean() ? 1.0 : 0.0;
        try {
            return Double.parseDouble(n.asText());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The standard analyser's words: '_' joins, '.', ''' and ':' join letters, '.', ',', ';' and ''' join digits. */
    private static final Pattern WORD = Pattern.compile("(?:[\\p{L}\\p{N}_]|(?<=\\p{L})[.':](?=\\p{L})|(?<=\\p{N})[.,;'](?=\\p{N}))+");

    static List<String> tokens(String text) {
        List<String> list = new ArrayList<>();
        Matcher m = WORD.matcher(text.toLowerCase(Locale.ROOT));
        while (m.find()) if (m.group().matches(".*[\\p{L}\\p{N}].*")) list.add(m.group());
        return list;
    }

    private static boolean matchText(Doc doc, String field, String text, boolean and) {
        List<String> query = tokens(text);
        if (query.isEmpty()) return false;
        Set<String> have = new HashSet<>();
        anyValue(doc, field, v -> {
            // On a .keyword field the stored value is lowercased whole while the query is
            // tokenised, so the query "New York" yields new and york, and neither equals "new
            // york". Elasticsearch instead compares the whole query string exactly and matches.
            if (isKeyword(field)) have.add(v.asText().toLowerCase(Locale.ROOT));
            else have.addAll(tokens(v.asText()));
            return false;
        });
        return and ? have.containsAll(query) : query.stream().anyMatch(have::contains);
    }

    private static boolean phrase(Doc doc, String field, String text, boolean prefix) {
        List<String> query = tokens(text);
        if (query.isEmpty()) return false;
        return anyValue(doc, field, v -> {
            List<String> t = tokens(v.asText());
            for (int i = 0; i + query.size() <= t.size(); i++) {
                boolean ok = true;
                for (int j = 0; j < query.size() && ok; j++) {
                    boolean last = j == query.size() - 1;
                    ok = prefix && last ? t.get(i + j).startsWith(query.get(j)) : t.get(i + j).equals(query.get(j));
                }
                if (ok) return true;
            }
            return false;
        });
    }

    private static Pattern glob(String glob, boolean ci) {
        StringBuilder re = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*') re.append(".*");
            else if (c == '?') re.append('.');
            else re.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(re.toString(), ci ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }

    /** Orders hits by the request's sort list (fields, _score, _doc); without one by score. */
    static Comparator<Hit> comparator(JsonNode sort, List<Doc> order) {
        List<JsonNode> keys = clauses(sort);
        if (keys.isEmpty()) return Comparator.comparingDouble((Hit h) -> h.score()).reversed();
        Comparator<Hit> cmp = null;
        for (JsonNode key : keys) {
            String field;
            boolean desc;
            if (key.isTextual()) {
                field = key.asText();
                desc = "_score".equals(field);
            } else {
                field = key.fieldNames().next();
                JsonNode spec = key.get(field);
                String o = spec.isTextual() ? spec.asText() : spec.path("order").asText("_score".equals(field) ? "desc" : "asc");
                desc = "desc".equals(o);
            }
            Comparator<Hit> c;
            if ("_score".equals(field)) c = Comparator.comparingDouble(Hit::score);
            else if ("_doc".equals(field)) c = Comparator.comparingInt(h -> order.indexOf(h.doc()));
            else {
                final String f = field;
                c = (a, b) -> {
                    JsonNode va = first(value(a.doc().source(), f));
                    JsonNode vb = first(value(b.doc().source(), f));
                    if (va == null && vb == null) return 0;
                    // Missing values sort after present ones before any reversal, so with desc
                    // they come first, while Elasticsearch puts missing values last in either
                    // order by default.
                    if (va == null) return 1;
                    if (vb == null) return -1;
                    return compare(va, vb);
                };
            }
            if (desc) c = c.reversed();
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        return cmp;
    }

    static JsonNode sortValues(JsonNode sort, Hit hit, List<Doc> order) {
        ArrayNode values = F.arrayNode();
        for (JsonNode key : clauses(sort)) {
            String field = key.isTextual() ? key.asText() : key.fieldNames().next();
            if ("_score".equals(field)) values.add(hit.score());
            else if ("_doc".equals(field)) values.add(order.indexOf(hit.doc()));
            else {
                JsonNode v = first(value(hit.doc().source(), field));
                if (v == null) values.add(Long.MIN_VALUE);
                else values.add(v);
            }
        }
        return values;
    }

    static JsonNode first(JsonNode node) {
        if (node == null || node.isNull()) return null;
        if (node.isArray()) return node.isEmpty() ? null : node.get(0);
        return node;
    }

    /** Computes the aggregations over the matching documents, named "type#name" when typedKeys. */
    static ObjectNode aggregations(JsonNode aggs, List<Doc> docs, List<Doc> all, boolean typedKeys) {
        ObjectNode out = F.objectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = aggs.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String name = e.getKey();
            JsonNode def = e.getValue();
            JsonNode sub = def.has("aggs") ? def.get("aggs") : def.get("aggregations");
            String type = null;
            for (Iterator<String> names = def.fieldNames(); names.hasNext(); ) {
                String n = names.next();
                if (!"aggs".equals(n) && !"aggregations".equals(n) && !"meta".equals(n)) type = n;
            }
            JsonNode body = def.get(type);
            ObjectNode result = F.objectNode();
            String typed = type;
            switch (type) {
                case "filter": {
                    List<Doc> in = docs.stream().filter(d -> !Double.isNaN(score(body, d, all))).toList();
                    result.put("doc_count", in.size());
                    if (sub != null) result.setAll(aggregations(sub, in, all, typedKeys));
                    break;
                }
                case "terms": {
                    String field = body.get("field").asText();
                    // The order, min_doc_count and include/exclude options of terms are ignored.
                    int size = body.path("size").asInt(10);
                    Map<String, List<Doc>> groups = group(docs, field);
                    boolean numeric = groups.keySet().stream().allMatch(k -> k.matches("-?\\d+"));
                    typed = numeric && !groups.isEmpty() ? "lterms" : "sterms";
                    ArrayNode buckets = F.arrayNode();
                    List<Map.Entry<String, List<Doc>>> sorted = new ArrayList<>(groups.entrySet());
                    sorted.sort((a, b) -> b.getValue().size() != a.getValue().size() ? b.getValue().size() - a.getValue().size() : a.getKey().compareTo(b.getKey()));
                    int other = 0;
                    for (int i = 0; i < sorted.size(); i++) {
                        if (i >= size) {
                            other += sorted.get(i).getValue().size();
                            continue;
                        }
                        ObjectNode b = F.objectNode();
                        if (numeric) b.put("key", Long.parseLong(sorted.get(i).getKey()));
                        else b.put("key", sorted.get(i).getKey());
                        b.put("doc_count", sorted.get(i).getValue().size());
                        if (sub != null) b.setAll(aggregations(sub, sorted.get(i).getValue(), all, typedKeys));
                        buckets.add(b);
                    }
                    result.put("doc_count_error_upper_bound", 0);
                    result.put("sum_other_doc_count", other);
                    result.set("buckets", buckets);
                    break;
                }
                case "composite": {
                    int size = body.path("size").asInt(10);
                    // Only the first source and its terms field are used. Keys are grouped and
                    // ordered as strings, so 10 sorts before 9, unlike Elasticsearch's numeric
                    // ordering of numeric keys.
                    JsonNode source = body.get("sources").get(0);
                    String key = source.fieldNames().next();
                    String field = source.get(key).get("terms").get("field").asText();
                    String after = body.has("after") ? body.get("after").get(key).asText() : null;
                    java.util.TreeMap<String, List<Doc>> groups = new java.util.TreeMap<>(group(docs, field));
                    ArrayNode buckets = F.arrayNode();
                    String last = null;
                    for (Map.Entry<String, List<Doc>> g : (after == null ? groups : groups.tailMap(after, false)).entrySet()) {
                        if (buckets.size() >= size) break;
                        ObjectNode b = F.objectNode();
                        b.set("key", F.objectNode().put(key, g.getKey()));
                        b.put("doc_count", g.getValue().size());
                        if (sub != null) b.setAll(aggregations(sub, g.getValue(), all, typedKeys));
                        buckets.add(b);
                        last = g.getKey();
                    }
                    if (last != null) result.set("after_key", F.objectNode().put(key, last));
                    result.set("buckets", buckets);
                    break;
                }
                case "avg", "min", "max", "sum", "value_count", "cardinality", "stats": {
                    String field = body.get("field").asText();
                    List<Double> values = new ArrayList<>();
                    Set<String> distinct = new HashSet<>();
                    for (Doc d : docs) {
                        anyValue(d, field, v -> {
                            distinct.add(v.asText());
                            Double n = number(v);
                            if (n != null) values.add(n);
                            return false;
                        });
                    }
                    double sum = values.stream().mapToDouble(Double::doubleValue).sum();
                    switch (type) {
                        case "avg" -> putNumber(result, "value", values.isEmpty() ? null : sum / values.size());
                        case "min" -> putNumber(result, "value", values.stream().min(Double::compare).orElse(null));
                        case "max" -> putNumber(result, "value", values.stream().max(Double::compare).orElse(null));
                        case "sum" -> result.put("value", sum);
                        case "value_count" -> result.put("value", values.size() + (distinct.size() > values.size() ? distinct.size() - values.size() : 0));
                        case "cardinality" -> result.put("value", distinct.size());
                        default -> {
                            result.put("count", values.size());
                            putNumber(result, "min", values.stream().min(Double::compare).orElse(null));
                            putNumber(result, "max", values.stream().max(Double::compare).orElse(null));
                            putNumber(result, "avg", values.isEmpty() ? null : sum / values.size());
                            result.put("sum", sum);
                        }
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("aggregation type [" + type + "] not supported by the stand-in");
            }
            out.set(typedKeys ? typed + "#" + name : name, result);
        }
        return out;
    }

    private static void putNumber(ObjectNode node, String name, Double value) {
        if (value == null) node.putNull(name);
        else node.put(name, value);
    }

    private static Map<String, List<Doc>> group(List<Doc> docs, String field) {
        Map<String, List<Doc>> groups = new LinkedHashMap<>();
        for (Doc d : docs) {
            Set<String> seen = new HashSet<>();
            anyValue(d, field, v -> {
                String k = v.isNumber() && v.asDouble() == Math.rint(v.asDouble()) ? String.valueOf(v.asLong()) : v.asText();
                if (seen.add(k)) groups.computeIfAbsent(k, x -> new ArrayList<>()).add(d);
                return false;
            });
        }
        return groups;
    }

    /** Applies a _source filter: false drops it, includes/excludes keep or drop top-level fields. */
    static JsonNode filterSource(JsonNode filter, ObjectNode source) {
        if (filter == null) return source;
        if (filter.isBoolean()) return filter.asBoolean() ? source : null;
        ObjectNode copy = source.deepCopy();
        List<String> includes = strings(filter.isArray() || filter.isTextual() ? filter : filter.get("includes"));
        List<String> excludes = filter.isObject() ? strings(filter.get("excludes")) : List.of();
        // Includes and excludes match top-level field names exactly; the wildcards and dotted
        // paths that Elasticsearch accepts are not supported.
        if (!includes.isEmpty()) copy.retain(includes);
        copy.remove(excludes);
        return copy;
    }

    private static List<String> strings(JsonNode node) {
        if (node == null) return List.of();
        if (node.isTextual()) return List.of(node.asText());
        List<String> list = new ArrayList<>();
        node.forEach(n -> list.add(n.asText()));
        return list;
    }
}
