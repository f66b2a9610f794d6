/*
 * Builds a query on one dimension subfield chosen by the term: an operator gives a comparison, two
 * values give one inclusive span query, and a single value gives an exact match.
 */
package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by width, height or total ("dimension.NAME"): "dimension: width > 1024", a comparison or a span of two numbers.
 */
public class DimensionQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  @Override
  public TermQuery build() {
    QueryParser.DimensionContext ctx = getTerms().term().dimension();
    // The subfield name is taken from the parsed text as written, so "dimension: width > 1024"
    // compares against dimension.width.
    String field = "dimension." + ctx.dimField().getText();
    if (ctx.operator() != null) {
      rangeQueryBuilder(field, ctx.operator().getText(), ctx.num().getText());
    } else if (ctx.toRange() != null) {
      addQuery(RangeSupport.span(field, String.valueOf(parseRange(ctx.fromRange())), String.valueOf(parseRange(ctx.toRange())), true));
    } else {
      rangeQueryBuilder(field, "=", String.valueOf(parseRange(ctx.fromRange())));
    }
    return this;
  }
}
