/*
 * Holds a date and time as separate fields and converts them to and from an Rtc, a
 * GregorianCalendar and a packed long. The packed layout uses bits 0–5 for seconds, 6–11 for
 * minutes, 12–16 for hours, 17–21 for the day, 22–25 for the month, and bits 26–31 for the year
 * minus 2000. month is 1-based; the calendar conversions subtract one.
 */
package com.ixnorel.common.lib;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class TimeStamp {

	private int year;
	private int month;
	private int date;
	private int hours;
	private int minutes;
	private int seconds;

	public TimeStamp() {
		// Packed zero gives year 2000 with every other field 0.
		setValue(0);
	}

	public TimeStamp(int year, int month, int date, int hours, int minutes,
			int seconds) {
		super();
		this.year = year;
		this.month = month;
		this.date = date;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public TimeStamp(Rtc rtc) {
		this.year = rtc.getYear();
		this.month = rtc.getMonth();
		this.date = rtc.getDayOfMonth();
		this.hours = rtc.getHour();
		this.minutes = rtc.getMin();
		this.seconds = rtc.getSec();
	}

	public TimeStamp(long value) {
		setValue(value);
	}

	public void setValue(long value) {
		// Each field is masked to its own width, so only years 2000 to 2063 survive packing and
		// unpacking.
		this.seconds = (int) (value & 0x3f);
		this.minutes = (int) ((value >> 6) & 0x3f);
		this.hours = (int) ((value >> 12) & 0x1f);
		this.date = (int) ((value >> 17) & 0x1f);
		this.month = (int) ((value >> 22) & 0xf);
		this.year = (int) (((value >> 26) & 0x3f) + 2000);
	}

	public long getValue() {
		// Fields are added, not masked, so an out-of-range field carries into the next one;
		// minutes 64 adds 4096, which is the same as one extra hour. Example: hours 10 and minutes
		// 20 contribute 40960 + 1280.
		long value = 0;
		value += (long) seconds;
		value += (long) minutes << 6;
		value += (long) hours << 12;
		value += (long) date << 17;
		value += (long) month << 22;
		value += (long) (year - 2000) << 26;
		return value;
	}
	
	public Rtc getRtc() {
		Rtc rtc = new Rtc();
		// Rtc.setDate takes hours, minutes and seconds first, then day, month and year.
		rtc.setDate(hours, minutes, seconds, date, month, year);
		return rtc;
	}
	
	public GregorianCalendar getGregorianCalendar() {
		return new GregorianCalendar(year, month-1, date, hours, minutes, seconds);
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	public String getTimeAndDateString() {
		return String.format("%02dh:%02dm:%02ds - %02d/%02d/%04d", hours, minutes, seconds, date, month, year);
	}

	
	@Override
	public String toString() {
		// The names of the day and month come from the default locale, and a new formatter is made
		// on every call.
		GregorianCalendar cal = new GregorianCalendar(year, month-1, date, hours, minutes, seconds);
		SimpleDateFormat mDateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy @ HH'h'mm'm'ss's'");
		return mDateFormatter.format(cal.getTime());
	}
	
}
