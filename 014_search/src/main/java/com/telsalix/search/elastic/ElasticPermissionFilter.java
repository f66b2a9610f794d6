package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;
import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.perforce.connection.MapTableBuilder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Restricts search results to the depot paths the caller may read: a document's depotFile must
 * match a read-granting protection line and no later excluding one. Without protections (no
 * permission checks configured) nothing is filtered.
 */
public class ElasticPermissionFilter {
    private static final String FIELD = "depotFile.keyword";

    private final List<IProtectionEntry> protects;
    private final boolean enabled;

    public ElasticPermissionFilter(List<IProtectionEntry> protects, boolean enabled) {
        this.protects = protects;
        this.enabled = enabled;
    }

    public List<IProtectionEntry> getProtects() {
        return protects;
    }

    /** Adds the permission filter to the query being built. */
    public void filterPermissions(Tenant tenant, BoolQuery.Builder builder) {
        if (!enabled) {
            return;
        }
        List<Query> grants = new ArrayList<>();
        for (int i = 0; i < protects.size(); i++) {
            IProtectionEntry entry = protects.get(i);
            if (entry.isPathExcluded() || !grantsRead(entry)) {
                continue;
            }
            List<Query> laterExcludes = new ArrayList<>();
            for (IProtectionEntry later : protects.subList(i + 1, protects.size())) {
                if (later.isPathExcluded() && grantsRead(later)) {
                    laterExcludes.add(pathQuery(later.getPath()));
                }
            }
            Query grant = pathQuery(entry.getPath());
            grants.add(QueryBuilders.bool(b -> b.must(grant).mustNot(laterExcludes)));
        }
        builder.filter(QueryBuilders.bool(b -> b.should(grants).minimumShouldMatch("1")));
    }

    /** Wraps a caller's query (JSON) with the permission filter. */
    public BoolQuery.Builder filter(Tenant tenant, String jsonQuery) {
        BoolQuery.Builder builder = new BoolQuery.Builder();
        builder.must(Query.of(q -> q.withJson(new StringReader(jsonQuery))));
        filterPermissions(tenant, builder);
        return builder;
    }

    private static boolean grantsRead(IProtectionEntry entry) {
        return MapTableBuilder.buildMapTable(List.of(entry), MapTableBuilder.Permission.READ).count() > 0;
    }

    /** A depot path pattern as a wildcard query: "..." and "*" match any characters. */
    private static Query pathQuery(String path) {
        String pattern = path.replace("...", "*");
        return QueryBuilders.wildcard(w -> w.field(FIELD).value(pattern));
    }
}
