package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;

/**
 * Search by a scene statistic such as vertices ("sceneStats.NAME"): "scene: vertices 100 5000", a comparison or a span of two numbers.
 */
public class SceneQueryBuilder extends DefaultQueryBuilder implements TermQuery {

  @Override
  public TermQuery build() {
    QueryParser.SceneContext ctx = getTerms().term().scene();
    String field = "sceneStats." + ctx.stat().getText();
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
