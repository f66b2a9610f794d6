package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by depot path: "//depot/a/..." matches everything under //depot/a/, "*" any characters;
 * a path without wildcards matches that file alone.
 */
public class DepotPathQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  @Override
  public TermQuery build() {
    final boolean caseInsensitive = getTerms().caseSensitive() == null;
    for (QueryParser.P4pathContext path : getTerms().term().depotPath().p4path()) {
      String raw = removeQuotes(path.getText());
      if (isEmptyValue(path.getText())) {
        existsQueryBuilder("depotFile");
        continue;
      }
      String pattern = raw.replace("...", "*");
      addQuery(QueryBuilders.wildcard(w -> w.field("depotFile.keyword").value(pattern).caseInsensitive(caseInsensitive)));
    }
    return this;
  }
}
