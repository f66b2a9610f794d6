/*
 * Holds a calendar day as separate day, month and year numbers and converts it to and from a
 * java.util.Date and a packed 16-bit integer. The packed form keeps the day in bits 0-4, the month
 * in bits 5-8 and the year minus STARTING_YEAR in bits 9-15. So setValue and getValue round-trip
 * any day 1-31, month 1-12 and year 2000-2127.
 */
package com.ixnorel.bm4.enduser.model;

import java.util.Calendar;
import java.util.Date;

public class ShortDate {
	public static final int STARTING_YEAR = 2000;

	private int mDay;
	private int mMonth;
	private int mYear;

	/**
	 * The default date is 1 January of STARTING_YEAR, the same date setValue(0) produces.
	 */
	public ShortDate() {
		mDay = 1;
		mMonth = 1;
		mYear = STARTING_YEAR; 
	}

	public ShortDate(int value) {
		setValue(value);
	}

	public ShortDate(Date date) {
		setDate(date);
	}

	public int getDay() {
		return mDay;
	}

	public void setDay(int day) {
		this.mDay = day;
	}

	public int getMonth() {
		return mMonth;
	}

	public void setMonth(int month) {
		this.mMonth = month;
	}

	public int getYear() {
		return mYear;
	}

	public void setYear(int year) {
		this.mYear = year;
	}

	public Date getDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.DAY_OF_MONTH, mDay);
		// Calendar months are zero-based, so month 3 is set as 2; milliseconds are not set and
		// keep the current instant's value.
		cal.set(Calendar.MONTH, mMonth - 1);
		cal.set(Calendar.YEAR, mYear);
		return cal.getTime();
	}

	public void setDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		mDay   = cal.get(Calendar.DAY_OF_MONTH);
		mMonth = cal.get(Calendar.MONTH) + 1;
		mYear  = cal.get(Calendar.YEAR);
	}

	public void setValue(int value) {
		mDay   = value & 0x1f;
		// A zero day or month field is raised to 1, so getDate never receives day 0 or month 0.
		if (mDay < 1)
			mDay = 1;
		mMonth = (value >> 5) & 0xf;
		if (mMonth < 1)
			mMonth = 1;
		mYear  = ((value >> 9) & 0x7f) + STARTING_YEAR;
	}

	public int getValue() {
		// Example: day 5, month 3, year 2024 gives 5 + (3 << 5) + (24 << 9) = 5 + 96 + 12288 =
		// 12389, and setValue(12389) yields 5, 3 and 2024 again.
		return mDay + (mMonth << 5) + ((mYear - STARTING_YEAR) << 9);
	}

	@Override
	public String toString() {
		return String.format("%02d/%02d/%04d", mDay, mMonth, mYear);
	}
	
	public long getEllapsedHours() {
		long start = getDate().getTime();
		long end   = new Date().getTime();
		// Integer division truncates toward zero, and the result is negative when the stored date
		// is in the future.
		long hours = (end - start) / 3600000;		// 3600000 ms = 1 hour
		return hours;
	}
}
