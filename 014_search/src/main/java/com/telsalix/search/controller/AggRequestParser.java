package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.aggregations.Aggregation;
import co.elastic.clients.elasticsearch._types.aggregations.AggregationRange;
import co.elastic.clients.elasticsearch._types.aggregations.AutoDateHistogramAggregation;
import co.elastic.clients.elasticsearch._types.aggregations.DateHistogramAggregation;
import co.elastic.clients.elasticsearch._types.aggregations.FieldDateMath;
import co.elastic.clients.elasticsearch._types.aggregations.MinimumInterval;
import co.elastic.clients.elasticsearch._types.aggregations.RangeAggregation;
import co.elastic.clients.elasticsearch._types.aggregations.TermsAggregation;
import co.elastic.clients.elasticsearch._types.query_dsl.Query;

import com.telsalix.search.exception.HSRequestException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the requested {@code aggs} parameter into plain Elasticsearch aggregations keyed by the alias, and wraps each
 * one in a filter aggregation for the filtered path. For example:
 *
 * <ul>
 * <li>{@code aggs=modelType,detected,depotPath} returns three terms aggregations.
 * <li>{@code aggs=fileSize} returns one numeric range aggregation on {@code fileSize}, with decade ranges in ascending
 * order (bounds from 1e3 to 1e10, open at both ends).
 * <li>{@code aggs=date} returns an auto bucketed date histogram.
 * <li>{@code aggs=date:pastWeek} returns a date histogram over a named {@link DateWindow}.
 * </ul>
 *
 * <p>Unknown field names, duplicate fields, an empty key, an unknown or malformed option, an option passed to a field
 * that takes none, or an oversize parameter all throw {@link HSRequestException} ({@code hs.badRequest}).
 */
public final class AggRequestParser {

	private static final int TERMS_BUCKET_SIZE = 50;
	private static final int MAX_PARAM_LENGTH = 256;

	private static final String KEY_SEPARATOR = ",";

	private static final String OPTION_SEPARATOR = ":";

	// Target bucket count for the auto date histogram
	private static final int DATE_BARS = 24;

	private AggRequestParser() {
	}

	/**
	 * Parses the aggregation directives from the {@code aggs} parameter and returns them keyed by the alias, in
	 * request order.
	 */
	public static Map<String, Aggregation> parse(String aggsParam) throws HSRequestException {
		Map<String, Aggregation> aggregations = new LinkedHashMap<>();
		for (AggRequest request : parseRequests(aggsParam)) {
			// Alias keys in a LinkedHashMap keep the response names matching the request, in
			// request order.
			aggregations.put(request.field().getAlias(), plain(request));
		}
		return aggregations;
	}

	/**
	 * Converts one parsed aggregation into a plain (unfiltered) Elasticsearch aggregation: an auto bucketed or
	 * named-window date histogram for a date field (a {@code null} window is auto), otherwise a terms or decade range
	 * aggregation.
	 */
	public static Aggregation plain(AggRequest request) {
		AggField field = request.field();
		return switch (field.getKind()) {
		case TERMS -> terms(field);
		case RANGE -> range(field);
		case DATE_HISTOGRAM -> request.window() == null
			? autoDateHistogram(field)
			: windowedDateHistogram(field, request.window());
		};
	}

	/**
	 * Parses the aggregation directives from the {@code aggs} parameter into ordered requests, each a field plus its
	 * optional date window. Rejects an oversize parameter, an empty key (such as a leading, trailing or doubled comma),
	 * an unknown field, a duplicate field, or a malformed option suffix.
	 */
	public static List<AggRequest> parseRequests(String aggsParam) throws HSRequestException {
		List<AggRequest> requests = new ArrayList<>();
		if (aggsParam == null || aggsParam.isBlank()) {
			return requests;
		}
		String trimmed = aggsParam.trim();
		// Length is checked on the trimmed value before splitting. Surrounding whitespace doesn't
		// count, and an oversize parameter is rejected before any key is parsed.
		if (trimmed.length() > MAX_PARAM_LENGTH) {
			throw badRequest("Aggregation parameter too long; maximum is " + MAX_PARAM_LENGTH + " characters");
		}
		// Limit -1 keeps trailing empty strings, so "modelType," yields an empty last key that is
		// rejected instead of silently dropped.
		for (String key : trimmed.split(KEY_SEPARATOR, -1)) {
			parseKey(key, trimmed, requests);
		}
		return requests;
	}

	/**
	 * Wraps one aggregation in a filter aggregation carrying the given {@code Query}, so it counts only the matching
	 * subset.
	 */
	public static Aggregation filtered(AggRequest request, Query filter) {
		AggField field = request.field();
		Aggregation inner = plain(request);
		// The inner aggregation sits under the alias inside the filter aggregation, so its buckets
		// are one level deeper than on the plain path.
		return new Aggregation.Builder().filter(filter).aggregations(field.getAlias(), inner).build();
	}

	// Parses one comma separated key into the request list, rejecting it if it is empty, unknown, or a duplicate
	private static void parseKey(String key, String whole, List<AggRequest> requests) throws HSRequestException {
		String segment = key.trim();
		if (segment.isEmpty()) {
			throw badRequest(
					"Empty aggregation key in '" + whole + "'. Expected 'field[,field]'");
		}
		// Limit -1 keeps empty parts, so "date:" gives ["date", ""]. dateWindow rejects it because
		// no window has an empty name.
		String[] parts = segment.split(OPTION_SEPARATOR, -1);
		String fieldName = parts[0].trim();
		if (fieldName.isEmpty()) {
			throw badRequest(
					"Missing aggregation field in '" + segment + "'. Expected 'field'");
		}
		AggField field = AggField.find(fieldName);
		if (field == null) {
			throw unknownField(fieldName);
		}
		// Fields are compared by constant, so "date" and "DATE:pastWeek" count as duplicates.
		// Without this check, the alias-keyed map in parse would keep only the later one.
		for (AggRequest existing : requests) {
			if (existing.field() == field) {
				throw badRequest("Duplicate aggregation field '" + field.getAlias() + "'");
			}
		}
		DateWindow window = switch (field.getKind()) {
		case TERMS, RANGE -> {
			// Terms and range fields take no options
			rejectOptions(field, parts, segment);
			yield null;
		}
		case DATE_HISTOGRAM -> dateWindow(field, parts, segment);
		};
		requests.add(new AggRequest(field, window));
	}

	// Reads a date histogram key's single named-window option ({@code date:pastWeek}), null when the field is bare
	private static DateWindow dateWindow(AggField field, String[] parts, String segment)
			throws HSRequestException {
		if (parts.length == 1) {
			return null;
		}
		// More than one option, such as "date:pastWeek:x", yields null here and gets the same
		// error as an unknown window name.
		DateWindow window = parts.length == 2 ? DateWindow.parse(parts[1]) : null;
		if (window == null) {
			throw badRequest(
					"Malformed aggregation key '" + segment + "'. Field '" + field.getAlias()
							+ "' takes one option, a window: " + DateWindow.nameList());
		}
		return window;
	}

	// Rejects any colon-suffix on a field that takes none, so an option never applies silently
	private static void rejectOptions(AggField field, String[] parts, String segment)
			throws HSRequestException {
		if (parts.length > 1) {
			throw badRequest(
					"Malformed aggregation key '" + segment + "'. Field '" + field.getAlias()
							+ "' takes no options");
		}
	}

	// Builds a terms aggregation over the field, capped to TERMS_BUCKET_SIZE buckets, excluding its exclude value when
	// set
	private static Aggregation terms(AggField field) {
		TermsAggregation.Builder terms = new TermsAggregation.Builder();
		terms.field(field.getEsField());
		terms.size(TERMS_BUCKET_SIZE);
		String exclude = field.getExclude();
		if (exclude != null) {
			terms.exclude(e -> e.terms(List.of(exclude)));
		}
		return terms.build()._toAggregation();
	}

	// Powers-of-ten bounds for fileSize, in ascending order: 1e3 (1K), 1e4 (10K), 1e5 (100K), 1e6 (1M), 1e7 (10M),
	// 1e8 (100M), 1e9 (1G) and 1e10 (10G)
	private static final long[] SIZE_DECADES = { 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000,
			1_000_000_000, 10_000_000_000L };

	// Builds a decade range aggregation over the numeric fileSize field, with ranges added in ascending order: open
	// below the smallest bound, one per consecutive pair of bounds, and open above the largest bound
	private static Aggregation range(AggField field) {
		// Eight bounds give nine ranges: below 1e3, seven between consecutive bounds, and 1e10 and
		// above. Elasticsearch includes from and excludes to, so a value of 1000 lands in the 1e3
		// to 1e4 range.
		List<AggregationRange> ranges = new ArrayList<>();
		// up to the smallest bound
		ranges.add(AggregationRange.of(r -> r.to((double) SIZE_DECADES[0])));
		// between every consecutive bound
		for (int i = 0; i < SIZE_DECADES.length - 1; i++) {
			// The lambda needs an effectively final copy of the loop counter.
			int index = i;
			ranges.add(AggregationRange.of(r -> r.from((double) SIZE_DECADES[index])
					.to((double) SIZE_DECADES[index + 1])));
		}
		// from the largest bound up
		ranges.add(AggregationRange.of(r -> r.from((double) SIZE_DECADES[SIZE_DECADES.length - 1])));
		RangeAggregation.Builder range = new RangeAggregation.Builder();
		range.field(field.getEsField());
		range.ranges(ranges);
		return range.build()._toAggregation();
	}

	// Builds an auto date histogram over the date field, targeting DATE_BARS buckets with a minimum interval of a
	// minute
	private static Aggregation autoDateHistogram(AggField field) {
		AutoDateHistogramAggregation.Builder histogram = new AutoDateHistogramAggregation.Builder();
		histogram.field(field.getEsField());
		histogram.buckets(DATE_BARS);
		histogram.minimumInterval(MinimumInterval.Minute);
		return histogram.build()._toAggregation();
	}

	// Builds a date histogram over the date field bounded to the named window. min_doc_count 0 with extended_bounds
	// from the window start to now zero-fills empty buckets, and hard_bounds clips past the current period. The
	// interval is the window's calendar interval when it has one, otherwise its fixed interval.
	private static Aggregation windowedDateHistogram(AggField field, DateWindow window) {
		DateHistogramAggregation.Builder histogram = new DateHistogramAggregation.Builder();
		histogram.field(field.getEsField());
		// DateWindow sets exactly one interval, so the else branch always has a fixed interval,
		// e.g. "5m" for pastHour.
		if (window.getCalendarInterval() != null) {
			histogram.calendarInterval(window.getCalendarInterval());
		} else {
			histogram.fixedInterval(t -> t.time(window.getFixedInterval()));
		}
		histogram.minDocCount(0);
		// For pastWeek, the extended bounds "now-7d/d" to "now/d" make empty days up to today
		// appear with a zero count. The hard bounds end at "now/d+1d", so nothing past today's
		// bucket is returned.
		histogram.extendedBounds(
				b -> b.min(FieldDateMath.of(m -> m.expr(window.getMin()))).max(FieldDateMath.of(m -> m.expr(window.getMax()))));
		histogram.hardBounds(
				b -> b.min(FieldDateMath.of(m -> m.expr(window.getMin()))).max(FieldDateMath.of(m -> m.expr(window.getEnd()))));
		return histogram.build()._toAggregation();
	}

	// Builds the error for an unknown field: a name matching an Elasticsearch field ('depotFile.raw') or an alias
	// with a sub-field is pointed to the right alias, and the valid fields are always listed
	private static HSRequestException unknownField(String fieldName) {
		// Order matters. The Elasticsearch-field check runs first, so "date.x", "detected.x" and
		// "fileSize.x" get this hint, since their alias equals their field's base. Only
		// "depotPath.x" and "modelType.x" reach the sub-field hint below.
		AggField byEs = AggField.findByEsField(fieldName);
		if (byEs != null) {
			return badRequest("Unknown aggregation field '" + fieldName + "'. Use the aggregation name '"
					+ byEs.getAlias() + "', not the Elasticsearch field. Valid fields: "
					+ AggField.aliasList());
		}
		int dot = fieldName.indexOf('.');
		if (dot > 0) {
			AggField base = AggField.find(fieldName.substring(0, dot));
			if (base != null) {
				return badRequest("Unknown aggregation field '" + fieldName + "'. Use the aggregation name '"
						+ base.getAlias() + "', without a sub-field. Valid fields: "
						+ AggField.aliasList());
			}
		}
		return badRequest("Unknown aggregation field '" + fieldName + "'. Valid fields: "
				+ AggField.aliasList());
	}

	private static HSRequestException badRequest(String detail) {
		return new HSRequestException("hs.badRequest^" + detail);
	}
}
