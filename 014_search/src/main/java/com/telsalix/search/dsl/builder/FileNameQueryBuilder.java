/*
 * Turns a fileName term into one wildcard query on fileName.keyword, which ignores case unless the
 * terms carry a case-sensitive modifier.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.TermQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search for file name, wildcards allowed.
 */
public class FileNameQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  
  private static final Logger LOGGER = LoggerFactory.getLogger(FileNameQueryBuilder.class);

  @Override
  public TermQuery build() {
    LOGGER.debug("term: " + getTerms().term().fileName().start.getText());
    final String raw = getTerms().term().fileName().wild_value().getText();
    final boolean caseInsensitive = getTerms().caseSensitive() == null;
    queryBuilder(raw, caseInsensitive);
    return this;
  }

  /**
   * The unquoted text is used as the pattern unchanged, so any * or ? the user typed acts as a
   * wildcard. "report*.pdf" matches "report_2.pdf", while a plain name must match the whole
   * keyword exactly.
   */
  private void queryBuilder(String raw, boolean caseInsensitive) {
    String fileName = removeQuotes(raw);
    LOGGER.debug("fileName: " + fileName);
    Query fileNameQuery = QueryBuilders.wildcard(m -> m
        .caseInsensitive(caseInsensitive)
          .field("fileName.keyword")
          .value(fileName)
    );
    
    addQuery(fileNameQuery);
  }
  
}
