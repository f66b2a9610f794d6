package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

/**
 * A span as one range query, so a should or must-not term keeps both bounds together.
 */
final class RangeSupport {

  private RangeSupport() {}

  /** from &lt;= field, and field &lt;= to (or &lt; to when inclusive is false). */
  static Query span(String field, String from, String to, boolean inclusive) {
    return QueryBuilders.range(r -> r.term(t -> {
      t.field(field).gte(from);
      return inclusive ? t.lte(to) : t.lt(to);
    }));
  }
}
