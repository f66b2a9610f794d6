/*
 * Turns a parsed description term into a match_phrase_prefix query on the description field. An
 * empty value is handed to existsQueryBuilder for that field instead.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptionQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  private static final Logger LOGGER = LoggerFactory.getLogger(DescriptionQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.debug("term: " + getTerms().term().description().start.getText());
    final QueryParser.ValueContext phrase = getTerms().term().description().value();
    if (isEmptyValue(phrase.getText())) {
      existsQueryBuilder("description");
    }
    else {
      queryBuilder(phrase.getText());
    }
    return this;
  }  

  /**
   * Strips quotes, then matches the words in order and treats the last one as a prefix. For
   * example, "fix null" matches a description containing "fix nullpointer".
   */
  private void queryBuilder(String raw) {
    String phrase = removeQuotes(raw);
    LOGGER.debug("phrase: " + phrase);
    Query phraseQuery = QueryBuilders.matchPhrasePrefix(m -> m
        .field("description")
        .query(phrase)
    );

    addQuery(phraseQuery);
  }

}
