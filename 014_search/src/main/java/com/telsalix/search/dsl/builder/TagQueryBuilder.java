/*
 * Turns a tag term into match queries on attributes.key, where user tags are stored as keys with
 * the "dam_tag_" prefix. An empty value list goes to notPrefixQueryBuilder with that same prefix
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
 * Search by user tag; without a value, matches files that have no user tag.
 */
public class TagQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  private static final Logger LOGGER = LoggerFactory.getLogger(TagQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.debug("term: " + getTerms().term().tag().start.getText());
    final List<QueryParser.ValueContext> valueContexts = getTerms().term().tag().value();
    if (isEmptyValue(valueContexts)) {
      notPrefixQueryBuilder("attributes.key", "dam_tag_");
    }
    else {
      queryBuilder(valueContexts);
    }
    return this;
  }  

  /**
   * Each value, with quotes removed, gets the prefix and becomes its own query, so the tag
   * "approved" is searched as "dam_tag_approved". The prefix here has to stay the same as the one
   * used on the empty-value branch.
   */
  private void queryBuilder(List<QueryParser.ValueContext> valueContexts) {
    for (QueryParser.ValueContext value: valueContexts) {
      String raw = value.getText();
      String tag = removeQuotes(raw);
      String user_tag = "dam_tag_" + tag;
      LOGGER.debug("tag: " + tag);
            
      Query tagQuery = QueryBuilders.match(m -> m
          .field("attributes.key")
          .query(user_tag)
      );

      addQuery(tagQuery);
    }  
  }
}
