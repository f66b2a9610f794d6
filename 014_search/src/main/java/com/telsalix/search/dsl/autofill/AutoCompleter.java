package com.telsalix.search.dsl.autofill;

import co.elastic.clients.elasticsearch._types.aggregations.CompositeBucket;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSIndexException;

import io.javalin.http.Context;

import java.io.IOException;
import java.util.List;

/**
 * Suggests values of one DSL term, learnt from the index (populate) or fed as files are indexed.
 * A rebuild fills an offline set that goLive makes current.
 */
public interface AutoCompleter {

    /** The index field the values are aggregated from. */
    String getKeyword();

    /** Values starting with the prefix, in their stored order. */
    List<String> getSuggested(String prefix, int size);

    /** Values starting with the prefix, most frequent first. */
    List<String> getPopular(String prefix, int size);

    /** Takes the caller's permissions for the suggestions that follow. */
    void setPermission(Context ctx) throws P4JavaException, HSException;

    void addItem(String value, long count) throws HSIndexException;

    void addItemOffline(String value, long count) throws HSIndexException;

    void addBulkOffline(List<CompositeBucket> buckets) throws HSIndexException;

    /** Rebuilds the values from the tenant's index; returns the number of values read. */
    long populate(Tenant tenant) throws HSException, IOException;

    void clear();

    void goLive();
}
