package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.FieldSort;
import co.elastic.clients.elasticsearch._types.SortOptions;
import co.elastic.clients.elasticsearch._types.SortOrder;

import com.telsalix.search.exception.HSRequestException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses and validates the service-level {@code sort} request parameter into
 * Elasticsearch {@link SortOptions}.
 * <p>
 * Grammar:
 * <pre>
 *   sort             := sortKey (',' sortKey)*   (empty keys, including a trailing ',', are rejected)
 *   sortKey          := field (':' direction)?
 *   field            := one of SortField aliases
 *   direction        := 'asc' | 'desc'        (case-insensitive)
 * </pre>
 * <p>
 * Up to {@value #MAX_SORT_KEYS} distinct sortable fields may be supplied. When
 * {@code sort} is absent or blank, an empty list is returned.
 * <p>
 * Every field is emitted with an explicit {@code order} and the field's
 * {@code unmapped_type} fallback.
 * <p>
 * A final {@code _doc asc} tiebreaker is appended only when {@code sort} is
 * provided.
 */
public final class SortRequestParser {

    /**
     * Counts only the keys the caller supplies. The _doc tiebreaker is added after the limit
     * check, so parse can return up to four entries.
     */
    public static final int MAX_SORT_KEYS = 3;

    /** Ceiling on the raw (trimmed) parameter length. */
    private static final int MAX_PARAM_LENGTH = 256;

    /**
     * String.split treats this as a regex. A single comma has no special meaning there, so it
     * splits literally.
     */
    private static final String KEY_SEPARATOR = ",";
    /**
     * Also passed to String.split as a regex. A colon has no special meaning there either.
     */
    private static final String DIRECTION_SEPARATOR = ":";

    private SortRequestParser() {
        // no instances
    }

    /**
     * Parse and validate a {@code sort} request parameter.
     *
     * @param sortParam raw {@code sort} query parameter, may be {@code null} or blank
     * @return a list of validated {@link SortOptions}; empty (never {@code null})
     *         when {@code sortParam} is {@code null} or blank
     * @throws HSRequestException on any malformed, oversized, or invalid sort value
     */
    public static List<SortOptions> parse(String sortParam) throws HSRequestException {
        // The same mutable list is returned in every case, so blank input yields an empty list and
        // never null.
        List<SortOptions> sortOptions = new ArrayList<>();
        if (sortParam == null || sortParam.isBlank()) {
            return sortOptions;
        }

        String trimmed = sortParam.trim();
        // The limit applies after trimming, so surrounding whitespace does not count toward the
        // 256 characters.
        if (trimmed.length() > MAX_PARAM_LENGTH) {
            throw badRequest("Sort parameter too long; maximum is " + MAX_PARAM_LENGTH + " characters");
        }

        // Holds resolved SortField values, so duplicates are detected by field rather than by raw
        // spelling. Its insertion order mirrors the request order.
        Set<SortField> seen = new LinkedHashSet<>();
        // -1: keep trailing empty entries so a trailing ',' is reported as an
        // empty key rather than silently dropped.
        String[] keys = trimmed.split(KEY_SEPARATOR, -1);
        // Keys are parsed in request order, and the first bad key aborts the whole request with
        // its own message.
        for (String key : keys) {
            SortOptions option = parseKey(key, trimmed, seen);
            sortOptions.add(option);
        }

        // The count is checked only after every key has parsed. A five-key request with a
        // malformed second key therefore reports the malformed key, not the count.
        if (sortOptions.size() > MAX_SORT_KEYS) {
            throw badRequest("Too many sort keys (" + sortOptions.size()
                    + "); maximum is " + MAX_SORT_KEYS);
        }

        // Appended after the limit check so it never uses up a caller's slot. It gives hits with
        // equal sort values a fixed order.
        sortOptions.add(SortOptions.of(s -> s.doc(d -> d.order(SortOrder.Asc))));
        return sortOptions;
    }

    /** Parse a single {@code field[:direction]} token into Elasticsearch {@link SortOptions}. */
    private static SortOptions parseKey(String key, String whole, Set<SortField> seen)
            throws HSRequestException {
        String segment = key.trim();
        if (segment.isEmpty()) {
            throw badRequest("Empty sort key in '" + whole + "'. "
                    + "Expected 'field[:asc|desc][,field[:asc|desc]]'");
        }

        // With limit 3, any second colon yields a third part and is rejected. For example,
        // "size:asc:x" and "a:b:c:d" both give length 3. "size:" gives ["size", ""] and falls
        // through to the empty-direction error.
        String[] parts = segment.split(DIRECTION_SEPARATOR, 3);
        if (parts.length > 2) {
            throw badRequest("Malformed sort key '" + segment
                    + "'. Expected 'field' or 'field:asc|desc'");
        }

        // Catches keys such as ":desc", where the colon has nothing before it.
        String fieldName = parts[0].trim();
        if (fieldName.isEmpty()) {
            throw badRequest("Missing sort field in '" + segment
                    + "'. Expected 'field[:asc|desc]'");
        }

        SortField field = SortField.find(fieldName);
        if (field == null) {
            throw unknownField(fieldName);
        }

        // The lookup runs first, so an unknown field is reported as unknown rather than as a
        // duplicate.
        if (!seen.add(field)) {
            throw badRequest("Duplicate sort field '" + field.getAlias() + "'");
        }

        // With no ":direction", the sort is ascending.
        SortOrder order = SortOrder.Asc;
        if (parts.length == 2) {
            order = parseDirection(parts[1].trim(), field);
        }

        final FieldSort.Builder fieldSort = new FieldSort.Builder();
        fieldSort.field(field.getEsField());
        fieldSort.order(order);
        fieldSort.unmappedType(field.getUnmappedType());
        return SortOptions.of(s -> s.field(fieldSort.build()));
    }

    /** Resolve an {@code asc}/{@code desc} direction token, case-insensitively. */
    private static SortOrder parseDirection(String direction, SortField field)
            throws HSRequestException {
        if (direction.isEmpty()) {
            throw badRequest("Missing sort direction after ':' for field '" + field.getAlias()
                    + "'. Use 'asc' or 'desc'");
        }
        // Matches each SortOrder's JSON value ignoring case, so "DESC" and "Desc" both resolve to
        // descending.
        for (SortOrder o : SortOrder.values()) {
            if (o.jsonValue().equalsIgnoreCase(direction)) {
                return o;
            }
        }
        throw badRequest("Unknown sort direction '" + direction + "' for field '"
                + field.getAlias() + "'. Use 'asc' or 'desc'");
    }

    /**
     * Build a helpful error for an unrecognised field name. When the request uses
     * a dotted Elasticsearch path whose first segment is a supported alias, point
     * the caller at that alias.
     */
    private static HSRequestException unknownField(String fieldName) {
        // With dot > 0, a name starting with "." is not treated as a dotted path and gets the
        // plain error.
        int dot = fieldName.indexOf('.');
        if (dot > 0) {
            SortField base = SortField.find(fieldName.substring(0, dot));
            if (base != null) {
                return badRequest("Unknown sort field '" + fieldName
                        + "'. Use the field name '" + base.getAlias()
                        + "', not the Elasticsearch path. Valid fields: "
                        + SortField.aliasList());
            }
        }
        return badRequest("Unknown sort field '" + fieldName
                + "'. Valid fields: " + SortField.aliasList());
    }

    /** Build a request exception with the {@code hs.badRequest^<detail>} bundle key. */
    private static HSRequestException badRequest(String detail) {
        // The text before '^' is the message bundle key, and the text after it is the detail.
        return new HSRequestException("hs.badRequest^" + detail);
    }
}
