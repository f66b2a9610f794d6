package com.nortetix.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;

// a relative date format compares the current system date to a specified date,
// such that the information can be presented as nicely formatted relative strings.
//
// eg.
// one second ago
// 58 seconds ago
// a minute ago
// 44 minutes ago
// an hour ago
// 5 hours ago
// yesterday
// 9 days ago
// one month ago
// 7 months ago
// one year ago
// 17 years ago

public class RelativeDateFormat extends Format
{
	public StringBuffer format(Object aDate, StringBuffer toAppendTo, FieldPosition pos) {
		String str = formatWorker ((Date) aDate);
		pos.setEndIndex(toAppendTo.length() + str.length());
		return toAppendTo.append (str);
	}
	
	public String formatWorker(Date date) {
		if (date == null) return "";
		long now = System.currentTimeMillis();
		long when = date.getTime();
	
		// integer diffSeconds
		long diffSeconds = (when - now) / 1000L;
	
		// true if 'date' < 'now'
		boolean inThePast = diffSeconds < 0;
		String term = inThePast ? "ago" : "from now";
		
		// 0 to 59 seconds: "one second" or "N seconds"
		diffSeconds = Math.abs(diffSeconds);
		if (diffSeconds < 60) return (diffSeconds == 1 ? "one second " : diffSeconds + " seconds ") + term;
		// returns "a minute ago" or "a minute from now"
		if (diffSeconds < 120) return "a minute " + term;
		// 2 minutes to 44 minutes: "5 minutes ago" and so on
		long diffMinutes = diffSeconds / 60;
		if (diffSeconds < 60 * 45) return diffMinutes + " minutes " + term;
		// from 45 minutes to 1.5 hours: "an hour ago"
		if (diffSeconds < 60 * 90) return "an hour " + term;
		// from 1.5 hours until one day: "N hours ago"
		long diffHours = diffMinutes / 60;
		if (diffSeconds < 60 * 60 * 24) return diffHours + " hours " + term;
		// from one day to two days: "yesterday" or "tomorrow"
		if (diffSeconds < 60 * 60 * 24 * 2) return inThePast ? "yesterday" : "tomorrow";
		// from two days until 30 days: "9 days ago" and so on
		long diffDays = diffHours / 24;
		if (diffSeconds < 60 * 60 * 24 * 30) return diffDays + " days " + term;
		// from 30 days until 360 days: "4 months ago" and so on
		long diffMonths = diffDays / 30;
		if (diffSeconds < 60 * 60 * 24 * 30 * 12) return diffMonths <= 1 ? "one month " + term : diffMonths + " months " + term;
		// above 360 days: "5 years ago" and so on
		
		long diffYears = diffDays / 365;
		return diffYears <= 1 ? "one year " + term : diffYears + " years " + term;
	}
	
    @Override
	public Object parseObject(String source, ParsePosition pos) {
		throw new AbstractMethodError("Not Implemented");
	}
}
