/*
 * Builds a revision filter: "latest" switches the builder to head revisions, and otherwise the rev
 * field gets a comparison, an inclusive span or an exact value.
 */
package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by revision number ("rev"): "revision: 3", "revision: > 3", "revision: 3 7" (a span), "revision: latest" head revisions only.
 */
public class RevisionQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  private static final String FIELD = "rev";

  @Override
  public TermQuery build() {
    QueryParser.RevisionContext ctx = getTerms().term().revision();
    // "latest" returns early, so this term adds no range query and setting the head flag is its
    // only effect.
    if (ctx.latest() != null) {
      setHead(true);
      return this;
    }
    if (ctx.operator() != null) {
      rangeQueryBuilder(FIELD, ctx.operator().getText(), ctx.num().getText());
    } else if (ctx.toRange() != null) {
      // The span keeps both ends, so "revision: 3 7" matches 3, 7 and every revision between.
      addQuery(RangeSupport.span(FIELD, String.valueOf(parseRange(ctx.fromRange())), String.valueOf(parseRange(ctx.toRange())), true));
    } else {
      rangeQueryBuilder(FIELD, "=", String.valueOf(parseRange(ctx.fromRange())));
    }
    return this;
  }
}
