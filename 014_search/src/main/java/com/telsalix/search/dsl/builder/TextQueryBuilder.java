/*
 * Adds one multi-field match query for each value in the term, searching the six fields in FIELDS
 * together.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Free text over the file name, path, description, tags and content. A quoted value is a phrase.
 */
public class TextQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  private static final String[] FIELDS = {"fileName", "depotFile", "description", "detected", "tag", "content"};

  @Override
  public TermQuery build() {
    for (QueryParser.ValueContext value : getTerms().term().text().words().value()) {
      String raw = value.getText();
      // hasQuotes is checked on the raw text because the stripped text no longer shows the quotes.
      String text = removeQuotes(raw);
      // A quoted value is matched as a phrase, so its words must appear in order; an unquoted
      // value uses the default multi-match type.
      Query query = hasQuotes(raw)
          ? QueryBuilders.multiMatch(m -> m.query(text).fields(java.util.List.of(FIELDS))
              .type(co.elastic.clients.elasticsearch._types.query_dsl.TextQueryType.Phrase))
          : QueryBuilders.multiMatch(m -> m.query(text).fields(java.util.List.of(FIELDS)));
      addQuery(query);
    }
    return this;
  }
}
