/*
 * Converts a size term into byte counts and a query on fileSize. The first size is always parsed.
 * With an operator it becomes a comparison, with a second size an inclusive span, and on its own
 * an exact match.
 */
package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;
import com.telsalix.search.exception.HSRequestException;

/**
 * Search by file size in bytes ("fileSize"): "size: > 1MB", "size: 10KB 2MB" (a span), "size: 100"
 * (exactly). Units B, KB, MB, GB, TB (1024 based).
 */
public class SizeQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  private static final String FIELD = "fileSize";

  @Override
  public TermQuery build() throws HSRequestException {
    QueryParser.SizeContext size = getTerms().term().size();
    long from = bytes(size.fromSize().num().getText(), size.fromSize().token());
    if (size.operator() != null) {
      rangeQueryBuilder(FIELD, size.operator().getText(), String.valueOf(from));
    } else if (size.toSize() != null) {
      long to = bytes(size.toSize().num().getText(), size.toSize().token());
      addQuery(RangeSupport.span(FIELD, String.valueOf(from), String.valueOf(to), true));
    } else {
      rangeQueryBuilder(FIELD, "=", String.valueOf(from));
    }
    return this;
  }

  /**
   * Multiplies the number by 1024 raised to the unit's power, so "1.5 KB" gives 1.5 × 1024 = 1536
   * bytes. A missing unit means bytes, and unit letters match in either case.
   */
  private static long bytes(String number, QueryParser.TokenContext unit) throws HSRequestException {
    double value = Double.parseDouble(number);
    String u = unit == null ? "B" : unit.getText().toUpperCase();
    int power = switch (u) {
      case "B" -> 0;
      case "K", "KB" -> 1;
      case "M", "MB" -> 2;
      case "G", "GB" -> 3;
      case "T", "TB" -> 4;
      default -> throw new HSRequestException("Unknown size unit '" + u + "' (B, KB, MB, GB or TB)");
    };
    // The cast drops any fraction of a byte: "0.3 KB" is 307.2, stored as 307.
    return (long) (value * Math.pow(1024, power));
  }
}
