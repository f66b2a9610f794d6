/*
 * Matches documents whose modelType equals the given type, with surrounding quotes stripped and
 * case ignored.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by document model type: for example change, revision or content.
 */
public class ModelQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  @Override
  public TermQuery build() {
    String type = removeQuotes(getTerms().term().model().modelType().getText());
    // A term query matches the whole value, so "Change" and "change" both match but a partial type
    // name does not.
    addQuery(QueryBuilders.term(t -> t.field("modelType").value(type).caseInsensitive(true)));
    return this;
  }
}
