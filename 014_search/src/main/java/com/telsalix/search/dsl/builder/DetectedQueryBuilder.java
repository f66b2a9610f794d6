/*
 * Builds match queries on detected.tag from a detected term, one query for each listed value, and
 * passes each one to addQuery. An empty value list goes to existsQueryBuilder on detected.tag
 * instead.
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
 * Search by detected tag.
 */
public class DetectedQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  private static final Logger LOGGER = LoggerFactory.getLogger(DetectedQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.debug("term: " + getTerms().term().detected().start.getText());
    final List<QueryParser.ValueContext> valueContexts = getTerms().term().detected().value();
    if (isEmptyValue(valueContexts)) {
      existsQueryBuilder("detected.tag");
    }
    else {
      queryBuilder(valueContexts);
    }
    return this;
  }  

  /**
   * A term with several values adds several separate queries, and addQuery decides how they
   * combine. Each value has its quotes removed before it is matched, so "car" and car search the
   * same text.
   */
  private void queryBuilder(List<QueryParser.ValueContext> valueContexts) {
    for (QueryParser.ValueContext value: valueContexts) {
      String raw = value.getText();
      String detected = removeQuotes(raw);
      LOGGER.debug("detected: " + detected);
      Query detectedQuery = QueryBuilders.match(m -> m
          .field("detected.tag")
          .query(detected)
      );
      
      addQuery(detectedQuery);
    }  
  }
  
}
