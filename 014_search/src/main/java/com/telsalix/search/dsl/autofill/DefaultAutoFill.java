/*
 * Keeps two value-to-count maps for one keyword field: live, which answers prefix queries, and
 * offline, which a rebuild fills. populate pages through the tenant's index with a composite
 * aggregation into offline, then calls goLive to replace live with offline in one locked step.
 * addItem feeds live directly between rebuilds, and each map is guarded by locking on itself.
 */
package com.telsalix.search.dsl.autofill;

import co.elastic.clients.elasticsearch._types.FieldValue;
import co.elastic.clients.elasticsearch._types.aggregations.CompositeAggregate;
import co.elastic.clients.elasticsearch._types.aggregations.CompositeAggregationSource;
import co.elastic.clients.elasticsearch._types.aggregations.CompositeBucket;
import co.elastic.clients.elasticsearch.core.SearchResponse;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.controller.AbstractController;
import com.telsalix.search.elastic.ElasticPermissionFilter;
import com.telsalix.search.elastic.ElasticRestClient;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSIndexException;

import io.javalin.http.Context;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Completer over the values of one keyword field, each with the number of documents holding it.
 */
public class DefaultAutoFill implements AutoCompleter {
    private static final int PAGE = 1000;

    private final String keyword;
    private final UnaryOperator<String> valueOf;
    private final Map<String, Long> live = new HashMap<>();
    private final Map<String, Long> offline = new HashMap<>();

    /**
     * Set by setPermission and replaced by each later caller of this completer; getFilter returns
     * the last one stored.
     */
    protected ElasticPermissionFilter filter;

    protected DefaultAutoFill() {
        this(null, UnaryOperator.identity());
    }

    /** valueOf maps a field value to the suggested value (null drops it). */
    public DefaultAutoFill(String keyword, UnaryOperator<String> valueOf) {
        this.keyword = keyword;
        this.valueOf = valueOf;
    }

    public ElasticPermissionFilter getFilter() {
        return filter;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setPermission(Context ctx) throws P4JavaException, HSException {
        filter = AbstractController.getPermissions(ctx);
    }

    @Override
    public List<String> getSuggested(String prefix, int size) {
        return matching(prefix, size, Map.Entry.comparingByKey());
    }

    @Override
    public List<String> getPopular(String prefix, int size) {
        // Orders by highest count first, with ties broken by value. With live {pdf:2, png:5,
        // psd:7}, prefix "p" and size 2, this gives [psd, png], while getSuggested gives [pdf,
        // png].
        return matching(prefix, size, Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
    }

    private List<String> matching(String prefix, int size, Comparator<Map.Entry<String, Long>> order) {
        // Matching ignores case on both sides, and an empty prefix matches every value.
        String p = prefix.toLowerCase();
        // The stream runs inside the lock so goLive cannot swap the map mid-read, and toList
        // builds the result before the lock is released.
        synchronized (live) {
            return live.entrySet().stream()
                    .filter(e -> e.getKey().toLowerCase().startsWith(p))
                    .sorted(order)
                    .limit(size)
                    .map(Map.Entry::getKey)
                    .toList();
        }
    }

    @Override
    public void addItem(String value, long count) throws HSIndexException {
        String v = valueOf.apply(value);
        // Values that the mapping turns into null or an empty string are dropped, and repeated
        // values add their counts together.
        if (v == null || v.isEmpty()) return;
        synchronized (live) {
            live.merge(v, count, Long::sum);
        }
    }

    @Override
    public void addItemOffline(String value, long count) throws HSIndexException {
        String v = valueOf.apply(value);
        if (v == null || v.isEmpty()) return;
        synchronized (offline) {
            offline.merge(v, count, Long::sum);
        }
    }

    @Override
    public void addBulkOffline(List<CompositeBucket> buckets) throws HSIndexException {
        for (CompositeBucket b : buckets) {
            // "bucket" is the source name that populate gives its composite aggregation.
            addItemOffline(b.key().get("bucket").stringValue(), b.docCount());
        }
    }

    /** Reads every value of the keyword field with a composite aggregation, page by page. */
    @Override
    public long populate(Tenant tenant) throws HSException, IOException {
        // Queries the alias built from the tenant's index setting, such as alias-p4search with the
        // default name.
        String index = "alias-" + SystemConfigurations.tenant(tenant).getIndex();
        long total = 0;
        Map<String, FieldValue> after = null;
        do {
            // A final copy of the page cursor, since the request lambda can only capture
            // effectively final locals.
            final Map<String, FieldValue> afterKey = after;
            // Size 0 returns no hits, only the aggregation buckets.
            SearchResponse<Void> response = ElasticRestClient.getEsClient(tenant).search(s -> s
                    .index(index)
                    .size(0)
                    .aggregations("values", a -> a.composite(c -> {
                        c.size(PAGE).sources(List.of(Map.of("bucket",
                                CompositeAggregationSource.of(cs -> cs.terms(t -> t.field(getKeyword()))))));
                        if (afterKey != null) c.after(afterKey);
                        return c;
                    })), Void.class);
            CompositeAggregate values = response.aggregations().get("values").composite();
            List<CompositeBucket> buckets = values.buckets().array();
            addBulkOffline(buckets);
            // The total counts raw field values (buckets), before valueOf merges them.
            total += buckets.size();
            // A short page is the last one. 2500 values come as pages of 1000, 1000 and 500,
            // stopping after the third; exactly 2000 needs a third, empty request before the loop
            // ends.
            after = buckets.size() < PAGE ? null : values.afterKey();
        } while (after != null && !after.isEmpty());
        goLive();
        return total;
    }

    @Override
    public void clear() {
        synchronized (live) {
            live.clear();
        }
        synchronized (offline) {
            offline.clear();
        }
    }

    @Override
    public void goLive() {
        // Locks live, then offline, and no method here takes them in the opposite order. Readers
        // holding the live lock see either the old values or the new ones, never a mix.
        synchronized (live) {
            live.clear();
            synchronized (offline) {
                live.putAll(offline);
                // Offline is emptied so the next rebuild starts from nothing.
                offline.clear();
            }
        }
    }
}
