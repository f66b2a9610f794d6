/*
 * Adds one wildcard query on the user field for each listed value, so "*" and "?" in a name match
 * any characters.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by the depot user who submitted the revision; wildcards pass through.
 */
public class UserQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  @Override
  public TermQuery build() {
    // Matching ignores case unless the term carried the case-sensitive marker.
    final boolean caseInsensitive = getTerms().caseSensitive() == null;
    for (QueryParser.ValueContext value : getTerms().term().user().value()) {
      String user = removeQuotes(value.getText());
      addQuery(QueryBuilders.wildcard(w -> w.field("user").value(user).caseInsensitive(caseInsensitive)));
    }
    return this;
  }
}
