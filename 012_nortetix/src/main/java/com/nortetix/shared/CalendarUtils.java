/*
 * Static date helpers built on java.util.Calendar. They count whole years and fractional months
 * between dates, snap a calendar to day or month boundaries, find a time zone by offset, and find
 * the latest Sunday at or before a date. The setTimeTo methods change the passed calendar in
 * place. main checks the year and month counts against fixed cases.
 */
package com.nortetix.shared;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarUtils {
	/**
	 * The fields below YEAR, from most to least significant; yearsBetweenCalendars compares them
	 * in this order and stops at the first one that differs.
	 */
	private static final int[] orderedUnitsForYear =
			{ Calendar.MONTH,
			  Calendar.DAY_OF_MONTH,
			  Calendar.HOUR_OF_DAY,
			  Calendar.MINUTE,
			  Calendar.SECOND,
			  Calendar.MILLISECOND };

	/**
	 * Example: 2003-12-20 to 2004-12-19 gives 1 from the years, then equal months and a day
	 * difference of -1 bring it to 0. Dates in reverse order give negative counts, so 2004-03-29
	 * to 2003-03-28 is -2.
	 */
	public static int yearsBetweenCalendars(Calendar firstDate, Calendar secondDate) {
		int result;
		result = secondDate.get(Calendar.YEAR) - firstDate.get(Calendar.YEAR);
// subtract a year if the second date falls earlier within its year than the first date
		for (int n = 0; n < orderedUnitsForYear.length; n++) {
			int difference = secondDate.get(orderedUnitsForYear[n]) - firstDate.get(orderedUnitsForYear[n]);
			if (difference > 0) {
				return result;
      } else if (difference < 0) {
				return result - 1;
			}
		}
		return result;
	}

	public static void setTimeToFirstSecondOfDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	public static void setTimeToFirstSecondOfMonth(Calendar cal) {
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// clear wipes every field, including the time, so the result is 00:00:00.000 on day 1 of
		// the same month and year.
		cal.clear();
		cal.set(year, month, 1);
	}

	public static void setTimeToLastSecondOfMonth(Calendar cal) {
		setTimeToFirstSecondOfMonth(cal);
		cal.add(Calendar.MONTH, 1);
		// The first of the next month minus one second: for February 2005 this is Feb 28
		// 23:59:59.000.
		cal.add(Calendar.SECOND, -1);
	}

	public static void setTimeToLastSecondOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// Millisecond is set to 0, so the result is 23:59:59.000 rather than the day's final
		// millisecond.
		cal.set(Calendar.MILLISECOND, 0);
	}

	// whole months between the dates, plus the remaining days counted as 30ths of a month
	public static double getDateRangeMonths(Date d1, Date d2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d2);
		// Both dates are truncated to midnight so the time of day never adds a partial day.
		setTimeToFirstSecondOfDay(cal);
		long d2millis = cal.getTimeInMillis();
		cal.setTime(d1);
		setTimeToFirstSecondOfDay(cal);
		double result = 0.0;
		// Counts months until the calendar passes d2, which overshoots by one; the step back below
		// undoes it. From Jan 10 to Feb 28 2005 the loop reaches Mar 10 with 2, then falls back to
		// Feb 10 with 1.
		while (cal.getTimeInMillis() <= d2millis) {
			cal.add(Calendar.MONTH, 1);
			result += 1.0;
		}
		cal.add(Calendar.MONTH, -1);
		result -= 1.0;
		int daysDifference = 0;
		// Counts the days left from the last whole month to d2: Feb 10 to Feb 28 is 18, which
		// gives 1 + 18/30 = 1.6.
		while (cal.getTimeInMillis() < d2millis) {
			cal.add(Calendar.DAY_OF_YEAR, 1); // if years wraps around, no problem
			daysDifference++;
		}
		result += daysDifference / 30.0;
		return result;
	}

	/**
	 *
	 * @param secondsOffset
     * @param when date for which to convert, important because of day light savings time transitions
	 * @return <code>TimeZone</code> that has a GMT offset given by <code>secondsOffset</code> in seconds.
	 * @throws IllegalArgumentException if no matching <code>TimeZone</code> can be found
	 */
	public static TimeZone convertSecondOffsetIntoTimeZone(final int secondsOffset, final Date when) {
		// first try with the major time zones only
		String[] ids = {"GMT", "US/Eastern", "US/Central", "US/Mountain", "US/Pacific", "Asia/Tokyo", "Europe/Moscow", "Europe/Helsinki", "Europe/Paris", "Australia/Sydney", "Pacific/Guam" };
		TimeZone result =  checkTimeZoneIds(ids, secondsOffset, when);
		if (result == null) {
			// All available IDs are scanned only when none of the listed zones matches. In both
			// passes the first match wins, so 3600 seconds on a January date returns Europe/Paris
			// ahead of any later zone at that offset.
			ids = TimeZone.getAvailableIDs();
			result = checkTimeZoneIds(ids, secondsOffset, when);
		}

		if (result != null) {
			return result;
		} else {
			throw new IllegalArgumentException("No matching time zone for " + secondsOffset + " seconds.");
		}
	}

    /**
     * Offsets are compared in milliseconds. With no date, only the raw standard offset counts;
     * with a date, the offset in force at that instant, including daylight saving, must match
     * exactly.
     */
    private static TimeZone checkTimeZoneIds(String[] ids, int secondsOffset, Date when) {
        int millis = secondsOffset * 1000;
		for (String id : ids) {
			TimeZone zone = TimeZone.getTimeZone(id);
			if (when == null) {
				if (zone.getRawOffset() == millis) {
					return zone;
				}
			} else {
				if (zone.getOffset(when.getTime()) == millis) {
					return zone;
				}
			}


		}
        return null;
    }

	/**
	 * A self-check run by hand: the first failing case throws a RuntimeException, and Completed
	 * test is not printed.
	 */
	public static void main(String[] args) {
		System.out.println("Starting test");
		assertion(yearsBetweenCalendars(new GregorianCalendar(2003, Calendar.DECEMBER, 20), new GregorianCalendar(2003, Calendar.DECEMBER, 21)) == 0);
		assertion(yearsBetweenCalendars(new GregorianCalendar(2003, Calendar.DECEMBER, 20), new GregorianCalendar(2004, Calendar.DECEMBER, 21)) == 1);
		assertion(yearsBetweenCalendars(new GregorianCalendar(2003, Calendar.DECEMBER, 20), new GregorianCalendar(2004, Calendar.DECEMBER, 19)) == 0);
		assertion(yearsBetweenCalendars(new GregorianCalendar(2004, Calendar.MARCH, 29), new GregorianCalendar(2005, Calendar.APRIL, 1)) == 1);
		assertion(yearsBetweenCalendars(new GregorianCalendar(2004, Calendar.MARCH, 29), new GregorianCalendar(2005, Calendar.MARCH, 28)) == 0);
		assertion(yearsBetweenCalendars(new GregorianCalendar(2004, Calendar.MARCH, 29), new GregorianCalendar(2003, Calendar.MARCH, 28)) == -2);

		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.JANUARY, 10).getTime(), new GregorianCalendar(2005, Calendar.FEBRUARY, 28).getTime()) == 1.6);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.MARCH, 1).getTime()) == 1.0);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.MARCH, 2).getTime()) == 1.0333333333333334);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.MARCH, 5).getTime()) == 1.1333333333333333);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime()) == 0.0);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.FEBRUARY, 2).getTime()) == 0.03333333333333333);
		assertion(getDateRangeMonths(new GregorianCalendar(2005, Calendar.FEBRUARY, 1).getTime(), new GregorianCalendar(2005, Calendar.FEBRUARY, 25).getTime()) == 0.8);

		System.out.println("Completed test");
	}

	private static void assertion(boolean condition) {
		if (!condition) {
			throw new RuntimeException("Assertion failed");
		}
	}

	public static void setTimeToFirstSundayOfWeek(Calendar cal) {
        long oldMillis = cal.getTimeInMillis();
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Setting DAY_OF_WEEK stays within the current week as the calendar's locale defines it.
        // Where weeks start on Monday that Sunday lies ahead, so a week is subtracted. The result
        // is the latest Sunday at or before the original time, with the time of day kept.
        if (cal.getTimeInMillis() > oldMillis) { // if first sunday is in next week, modify
            cal.add(Calendar.WEEK_OF_YEAR, -1);
        }
	}

    public static String currentYear() {
        // Uses the default time zone, so the year follows that zone at the turn of the year.
        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        return yearFormat.format(new Date());
    }
}
