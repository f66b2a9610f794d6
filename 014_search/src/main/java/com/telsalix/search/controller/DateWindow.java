package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.aggregations.CalendarInterval;

/**
 * The named date windows a date-histogram aggregation can request (pastHour, pastDay, pastWeek, pastMonth,
 * pastQuarter, pastYear). Each is a span ending at {@code now}, with the {@link #getMin()} / {@link #getMax()} bounds
 * rounded to the window's unit. pastHour buckets on a {@link #getFixedInterval() fixed} interval; the others on a
 * {@link #getCalendarInterval() calendar interval}.
 */
public enum DateWindow {

	/**
	 * Rounding letters are Elasticsearch date-math units and case matters: "m" is minute, "M" is
	 * month. Only pastHour uses a fixed interval, five-minute buckets across the hour.
	 */
	PAST_HOUR("pastHour", "now-1h", "m", null, "5m"),
	PAST_DAY("pastDay", "now-1d", "h", CalendarInterval.Hour, null),
	PAST_WEEK("pastWeek", "now-7d", "d", CalendarInterval.Day, null),
	PAST_MONTH("pastMonth", "now-1M", "d", CalendarInterval.Day, null),
	PAST_QUARTER("pastQuarter", "now-3M", "w", CalendarInterval.Week, null),
	PAST_YEAR("pastYear", "now-1y", "M", CalendarInterval.Month, null);

	private final String name;
	private final String start;
	private final String rounding;
	// Exactly one interval is set: the calendar interval, or the fixed interval when the calendar interval is null
	private final CalendarInterval calendarInterval;
	private final String fixedInterval;

	DateWindow(String name, String start, String rounding, CalendarInterval calendarInterval, String fixedInterval) {
		this.name = name;
		this.start = start;
		this.rounding = rounding;
		this.calendarInterval = calendarInterval;
		this.fixedInterval = fixedInterval;
	}

	/**
	 * The name sent after the date field's option separator, e.g. {@code pastWeek}.
	 */
	public String getName() {
		return name;
	}

	/**
	 * The calendar-aware bucket size, or null when the window buckets on a fixed interval instead.
	 */
	public CalendarInterval getCalendarInterval() {
		return calendarInterval;
	}

	/**
	 * The fixed bucket size, or null when the window buckets on a calendar interval instead.
	 */
	public String getFixedInterval() {
		return fixedInterval;
	}

	/**
	 * The axis floor: the window start rounded down to the window's unit.
	 */
	public String getMin() {
		// For pastWeek this gives "now-7d/d", the start of the day seven days back.
		return start + "/" + rounding;
	}

	/**
	 * The axis ceiling: now rounded down to the window's unit.
	 */
	public String getMax() {
		return "now/" + rounding;
	}

	/**
	 * The end of the current period: one unit past {@link #getMax()}.
	 */
	public String getEnd() {
		// For pastDay this gives "now/h+1h", the end of the current hour. It serves as the hard
		// upper bound, so the current partial period stays inside the histogram.
		return "now/" + rounding + "+1" + rounding;
	}

	/**
	 * Finds the window for the requested name, case-insensitively, or {@code null} when the name names no known window.
	 */
	public static DateWindow parse(String name) {
		if (name == null) {
			return null;
		}
		for (DateWindow window : values()) {
			// Input is trimmed and case is ignored, so " PASTWEEK " matches. An empty name matches
			// nothing and returns null.
			if (window.name.equalsIgnoreCase(name.trim())) {
				return window;
			}
		}
		return null;
	}

	/**
	 * The comma-separated list of valid window names, for error messages.
	 */
	public static String nameList() {
		StringBuilder names = new StringBuilder();
		for (DateWindow window : values()) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(window.name);
		}
		return names.toString();
	}
}
