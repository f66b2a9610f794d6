/*
 * Turns a change term into a query on the change field: an operator gives a comparison, two values
 * give one span query, and a lone value gives an exact match.
 */
package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by change number ("change"): "change: 3", "change: > 3", "change: 3 7" (a span).
 */
public class ChangeQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  private static final String FIELD = "change";

  @Override
  public TermQuery build() {
    QueryParser.ChangeContext ctx = getTerms().term().change();

    if (ctx.operator() != null) {
      rangeQueryBuilder(FIELD, ctx.operator().getText(), ctx.num().getText());
    } else if (ctx.toRange() != null) {
      // Both bounds are inclusive, so "change: 3 7" matches changes 3 through 7 in a single range
      // query.
      addQuery(RangeSupport.span(FIELD, String.valueOf(parseRange(ctx.fromRange())), String.valueOf(parseRange(ctx.toRange())), true));
    } else {
      rangeQueryBuilder(FIELD, "=", String.valueOf(parseRange(ctx.fromRange())));
    }
    return this;
  }
}
