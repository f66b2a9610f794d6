package com.telsalix.search.dsl.builder;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.dsl.TermQuery;
import com.telsalix.search.exception.HSRequestException;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Search by submit date (epoch milliseconds in "date"): "date: 7d" within the last seven days
 * (units h, d, w, m, y; an operator turns it around: "date: < 7d" older), "date: > 2024/01/31",
 * "date: 2024/01/01" that day, "date: 2024/01/01 2024/01/31" a span of whole days.
 */
public class DateQueryBuilder extends DefaultQueryBuilder implements TermQuery {
  private static final String FIELD = "date";
  private static final long DAY = Duration.ofDays(1).toMillis();

  @Override
  public TermQuery build() throws HSRequestException {
    QueryParser.DateContext date = getTerms().term().date();
    if (date.pastDate() != null) {
      QueryParser.PastDateContext past = date.pastDate();
      String op = past.dateOperator() == null ? ">=" : past.dateOperator().getText();
      long amount = Long.parseLong(past.num().getText());
      long since = System.currentTimeMillis() - amount * unit(past.dateUnit().getText());
      rangeQueryBuilder(FIELD, op, String.valueOf(since));
    } else if (date.dateOperator() != null) {
      String op = date.dateOperator().getText();
      long day = parseDate(date.p4date().getText());
      // A day compared as a whole: "> day" starts after it ends, "<= day" includes all of it.
      long value = (">".equals(op) || "<=".equals(op)) ? day + DAY - 1 : day;
      if ("=".equals(op)) {
        addQuery(RangeSupport.span(FIELD, String.valueOf(day), String.valueOf(day + DAY), false));
      } else {
        rangeQueryBuilder(FIELD, op, String.valueOf(value));
      }
    } else {
      long from = parseDate(date.fromDate().getText());
      long to = date.toDate() == null ? from : parseDate(date.toDate().getText());
      addQuery(RangeSupport.span(FIELD, String.valueOf(from), String.valueOf(to + DAY), false));
    }
    return this;
  }

  private static long unit(String unit) throws HSRequestException {
    return switch (unit.toLowerCase()) {
      case "h" -> Duration.ofHours(1).toMillis();
      case "d" -> DAY;
      case "w" -> 7 * DAY;
      case "m" -> 30 * DAY;
      case "y" -> 365 * DAY;
      default -> throw new HSRequestException("Unknown date unit '" + unit + "' (h, d, w, m or y)");
    };
  }

  /** Start of the day (UTC) of "yyyy/mm/dd" or "yyyy-mm-dd". */
  private static long parseDate(String text) throws HSRequestException {
    String[] parts = text.split("[/-]");
    try {
      LocalDate day = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
      return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    } catch (java.time.DateTimeException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
      throw new HSRequestException("Invalid date: " + text);
    }
  }
}
