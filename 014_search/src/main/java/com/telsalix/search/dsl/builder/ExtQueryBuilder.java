/*
 * Turns an ext term into wildcard queries on fileName.keyword, one for each listed value, and each
 * query matches names that end with a dot followed by that extension.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search by file extension.
 */
public class ExtQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  
  private static final Logger LOGGER = LoggerFactory.getLogger(ExtQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.debug("term: " + getTerms().term().ext().start.getText());
    final List<QueryParser.ValueContext> valueContexts = getTerms().term().ext().value();
    // Matching ignores case unless the terms carry a case-sensitive modifier. Without that
    // modifier, "png" also matches "LOGO.PNG".
    final boolean caseInsensitive = getTerms().caseSensitive() == null;
    queryBuilder(valueContexts, caseInsensitive);
    return this;
  }

  /**
   * There is no empty-value branch. Each value, with quotes removed, becomes the pattern "*." plus
   * the value, so "tar.gz" gives "*.tar.gz".
   */
  private void queryBuilder(List<QueryParser.ValueContext> valueContexts, boolean caseInsensitive) {
    for (QueryParser.ValueContext value: valueContexts) {
      String raw = value.getText();
      String ext = removeQuotes(raw);
      LOGGER.debug("ext: " + ext);
      final Query extQuery = QueryBuilders.wildcard(w -> w
          .caseInsensitive(caseInsensitive)
          .field("fileName.keyword")
          .value("*." + ext));
      
      addQuery(extQuery);
    }
  }

}
