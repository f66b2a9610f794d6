package com.telsalix.search.dsl;

import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;

import com.telsalix.search.exception.HSRequestException;

/**
 * Compiles one DSL term into clauses of a bool query.
 */
public interface TermQuery {

    TermQuery setQueryBuilder(BoolQuery.Builder builder);

    void setTermsContext(QueryParser.TermsContext context);

    TermQuery build() throws HSRequestException;

    /** True when the term asks for head revisions only. */
    boolean isHead();
}
