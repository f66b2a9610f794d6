/*
 * Turns a parsed content term into a match_phrase_prefix query on the content field and adds it
 * through addQuery. A term with an empty value goes to existsQueryBuilder for the field instead.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search by files whose content matches the phrase (last word as prefix).
 */
public class ContentQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  private static final Logger LOGGER = LoggerFactory.getLogger(ContentQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.info("term: " + getTerms().term().content().start.getText());
    final QueryParser.ValueContext phrase = getTerms().term().content().value();
    if (isEmptyValue(phrase.getText())) {
      existsQueryBuilder("content");
    }
    else {
      queryBuilder(phrase.getText());
    }
    return this;
  }  

  /**
   * Quotes are stripped first. The words must then appear in order and the last one may be a
   * prefix, so "build fail" matches "build failed".
   */
  private void queryBuilder(String raw) {
    String phrase = removeQuotes(raw);
    LOGGER.debug("phrase: " + phrase);
    Query phraseQuery = QueryBuilders.matchPhrasePrefix(m -> m
        .field("content")
        .query(phrase)
    );

    addQuery(phraseQuery);
  }

}
