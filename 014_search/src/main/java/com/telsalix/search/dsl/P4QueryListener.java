package com.telsalix.search.dsl;

import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;
import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.exception.HSRequestException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P4QueryListener extends QueryBaseListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(P4QueryListener.class);
    private static final String HEAD_FIELD = "head";

    /**
     * The boolean clauses one DSL term compiled to, keyed by its field, so a caller can drop whole terms.
     */
    public record TermClauses(String field, List<Query> must, List<Query> mustNot,
                              List<Query> should, boolean head) {
    }

    private final List<TermClauses> terms = new ArrayList<>();
    private final VectorQueryParams vectorParams;

    private boolean head;

    public P4QueryListener() {
        this(VectorQueryParams.NONE);
    }

    public P4QueryListener(final VectorQueryParams vectorParams) {
        this.vectorParams = vectorParams;
    }

    @Override
    public void enterQuery(QueryParser.QueryContext ctx) {
        terms.clear();
        head = false;
        for (QueryParser.TermsContext termCtx : ctx.terms()) {
            final String termStr = termCtx.term().start.getText();
            try {
                final Terms term = Terms.parse(termStr);
                final BoolQuery.Builder perTerm = new BoolQuery.Builder();
                final TermQuery builder = term.getBuilder(termCtx);
                if (builder instanceof VectorAwareTermQuery vectorAware) {
                    vectorAware.setVectorParams(vectorParams);
                }
                final TermQuery query = builder.setQueryBuilder(perTerm).build();
                final BoolQuery built = perTerm.build();
                terms.add(new TermClauses(term.getField(), built.must(), built.mustNot(), built.should(), query.isHead()));
                if (query.isHead()) {
                    head = true;
                }
            } catch (HSRequestException e) {
                LOGGER.error("DSL Parse error: " + e.getLocalizedMessage());
                throw new RuntimeException(e);
            }
        }
    }

    public BoolQuery.Builder getQueryBuilder() {
        return queryExcluding(Set.of());
    }

    /**
     * Assembles the bool query from every term whose field is not in {@code excluded}.
     */
    public BoolQuery.Builder queryExcluding(final Set<String> excluded) {
        return assemble(terms.stream().filter(term -> !excluded.contains(term.field())).toList());
    }

    /**
     * Assembles the bool query from only the terms whose field is in {@code fields}.
     */
    public BoolQuery.Builder queryOnly(final Set<String> fields) {
        return assemble(terms.stream().filter(term -> fields.contains(term.field())).toList());
    }

    /**
     * Replays the recorded clauses into a fresh bool query, including minimum-should-match and the
     * head filter when any participating term used it.
     */
    private static BoolQuery.Builder assemble(final List<TermClauses> included) {
        BoolQuery.Builder builder = new BoolQuery.Builder();
        boolean anyShould = false;
        boolean wantHead = false;
        for (TermClauses term : included) {
            addAll(term.must(), builder::must);
            addAll(term.mustNot(), builder::mustNot);
            if (!term.should().isEmpty()) {
                addAll(term.should(), builder::should);
                anyShould = true;
            }
            if (term.head()) {
                wantHead = true;
            }
        }
        if (anyShould) {
            builder.minimumShouldMatch("1");
        }
        if (wantHead) {
            builder.must(QueryBuilders.term(t -> t.field(HEAD_FIELD).value(true)));
        }
        return builder;
    }

    /**
     * True when any term other than the excluded fields puts a real restriction on the results —
     * a must or should clause that is not an exclusion-only bool query.
     */
    public boolean narrowsWithout(final Set<String> excluded) {
        return terms.stream()
                .filter(term -> !excluded.contains(term.field()))
                .anyMatch(P4QueryListener::narrows);
    }

    /**
     * The field of every parsed DSL term, in query order.
     */
    public Set<String> fields() {
        Set<String> names = new LinkedHashSet<>();
        for (TermClauses term : terms) {
            names.add(term.field());
        }
        return names;
    }

    /**
     * The boolean clauses each parsed DSL term compiled to.
     */
    public List<TermClauses> termClauses() {
        return List.copyOf(terms);
    }

    /**
     * True when any parsed term carried the {@code head:} filter.
     */
    public boolean isHead() {
        return head;
    }

    private static boolean narrows(final TermClauses term) {
        return Stream.concat(term.must().stream(), term.should().stream())
                .anyMatch(clause -> !isExclusionOnly(clause));
    }

    private static boolean isExclusionOnly(final Query clause) {
        if (!clause.isBool()) {
            return false;
        }
        BoolQuery bool = clause.bool();
        return bool.must().isEmpty() && bool.should().isEmpty() && bool.filter().isEmpty();
    }

    private static void addAll(final Collection<Query> clauses, final Consumer<Query> sink) {
        for (Query clause : clauses) {
            sink.accept(clause);
        }
    }
}
