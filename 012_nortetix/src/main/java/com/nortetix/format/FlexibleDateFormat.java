package com.nortetix.format;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

// A FlexibleDateFormat parses dates as flexibly as possible by trying
// a list of date formats in turn, and formats dates with the first
// format of that list.
//
// The special strings SHORT, MEDIUM and LONG stand for the locale's
// date formats of that style.
public class FlexibleDateFormat extends DateFormat
{
	public static final String LONG = "LONG";
	public static final String MEDIUM = "MEDIUM";
	public static final String SHORT = "SHORT";
	
	private DateFormat[] dateFormatObjects;
	private int currentIndex;
	
	public FlexibleDateFormat()
	{
		// By default we parse the most common date formats. Note that
		// the first date format specified is the format we use when
		// formatting dates.
		this(new String[] { "M/d/yyyy",
                            SHORT,
                            MEDIUM,
                            LONG,
							"MMMMM dd, yyyy",
							"MM.dd.yy",
							"MMMMMddyyyy" });
	}
	
	public FlexibleDateFormat(String[] dateFormatStrings)
	{
		if (dateFormatStrings == null || dateFormatStrings.length == 0) {
			throw new IllegalArgumentException("No dateFormatStrings specified.");
		}
		
		dateFormatObjects = new SimpleDateFormat[dateFormatStrings.length];
		
		for (int i = 0; i < dateFormatStrings.length; i++) {
			String eachString = dateFormatStrings[i];
			DateFormat eachFormat;
			
			if (SHORT.equals(eachString)) {
				eachFormat = DateFormat.getDateInstance(DateFormat.SHORT);
			}
			else if (MEDIUM.equals(eachString)) {
				eachFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
			}
			else if (LONG.equals(eachString)) {
				eachFormat = DateFormat.getDateInstance(DateFormat.LONG);
			}
			else eachFormat = new SimpleDateFormat(eachString);
			dateFormatObjects[i] = eachFormat;
		}
	}
	
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition)
	{
		return dateFormatObjects[0].format(date, toAppendTo, fieldPosition);
	}
	
	public Date parse(String source, ParsePosition pos)
	{
		try {
			Date result = tryToParseDate(pos == null ? source : source.substring(pos.getIndex()));
			if (pos != null) pos.setIndex (source.length());
			return result;
		}
		catch (ParseException e) {
			return null;
		}
	}
	
	public Date parse(String source) throws ParseException
	{
		return tryToParseDate(source);
	}
	
	private Date tryToParseDate(String dateString) throws ParseException
	{
		// use the previous index we used, if there was one.
		// this will prevent a lot of double-parsing for each date
		// if we're parsing multiple dates in a row
		if (currentIndex > 0)
		{
			try {
				return dateFormatObjects[currentIndex].parse(dateString);
		  	}
		  	catch (ParseException e) {
		  		// try the other formats instead
		  		currentIndex = 0;
		  	}
		}
		
		ParseException lastException = null;
		for (int i = 0; i < dateFormatObjects.length; i++) {
			DateFormat eachFormat = dateFormatObjects[i];
			try {
				Date result = eachFormat.parse(dateString);
				// success: remember the format that worked, and move on.
				currentIndex = i;
				return result;
			}
			catch (ParseException e) { lastException = e; } // continue
		}
		throw lastException;
	}
}
