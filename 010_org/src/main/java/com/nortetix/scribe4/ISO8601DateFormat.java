/*
 * Converts between spreadsheet serial day numbers and dates. format turns a serial value such as
 * "2.5" into a Date counted from the 1900 or 1904 base and renders it with the wrapped DateFormat.
 * parseObject turns text the delegate parses back into a whole-day serial string. Both work
 * through one mutable Calendar that they reset at the start of each call, and getTime reports
 * whatever instant the last call left in it.
 */
package com.nortetix.scribe4;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

public class ISO8601DateFormat extends Format {

    private DateFormat delegate;
    private boolean use1904;
    /**
     * Shared by format, parseObject and getTime, so concurrent calls on one instance overwrite
     * each other's state.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Going back 1462 days from 1904-01-01 lands on 1899-12-30. In 1900 mode serial 1 is therefore
     * 1899-12-31, and 2.5 is 1900-01-01 at 12:00.
     */
    private final static int DAYS_FROM_1900_TO_1904 = 1462;

    private Class dateClass;

    public ISO8601DateFormat(DateFormat delegate, boolean use1904, Class dateClass) {
        this.delegate = delegate;
        this.use1904 = use1904;
        this.dateClass = dateClass;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        setCalToEpoch();
        if (!use1904) {
            cal.add(Calendar.DAY_OF_YEAR, -DAYS_FROM_1900_TO_1904);
        }
        String valueString = String.valueOf(obj);
        BigDecimal decimal = new BigDecimal(valueString);
        cal.add(Calendar.DATE, decimal.intValue());
        // The part of the value after the whole days becomes milliseconds, rounded half up by
        // adding 0.5 before truncating; 0.25 gives 21600000 ms, six hours.
        if (valueString.contains(".")) { // If there is a fractional part we add the remaining ms
            BigDecimal millisPerDay = new BigDecimal(86400000L);
            BigDecimal diff = decimal.subtract(new BigDecimal(decimal.intValue()));
            BigDecimal millisAdjust = diff.multiply(millisPerDay);

            cal.add(Calendar.MILLISECOND, millisAdjust.add(new BigDecimal(0.5d)).intValue()); //round the ms
        }
        return delegate.format(cal.getTime(), toAppendTo, pos);
    }

    private void setCalToEpoch() {
        int year = 1904;

        // set() leaves the millisecond field untouched, so clearing the time to 0 first keeps a
        // leftover millisecond count out of the epoch.
        cal.setTimeInMillis(0);
        cal.set(year, 0, 1, 0, 0, 0);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        setCalToEpoch();
        cal.add(Calendar.DAY_OF_WEEK, 1); // one day after the epoch
        cal.add(Calendar.SECOND, -1); // last second of the epoch day
        long lastSecondOfEpochDay = cal.getTimeInMillis();
        Date date = delegate.parse(source, pos);
        if (date == null) {
            return null;
        }
        cal.setTime(date);
        // Makes a first estimate of whole days past the end of 1904-01-01, and the loop then steps
        // back, counting, until the date falls on that day. For example 1904-01-03 10:00 gives an
        // estimate of 1, the loop adds 1, and the result is "2", or "1464" in 1900 mode. The time
        // of day is dropped.
        int days = (int) (((cal.getTimeInMillis() - lastSecondOfEpochDay - 2) / 86400000));
        cal.add(Calendar.DATE, days * -1);
        while (cal.getTimeInMillis() > lastSecondOfEpochDay) {
            cal.add(Calendar.DATE, -1);
            days++;
        }
        if (!use1904) {
            days += DAYS_FROM_1900_TO_1904;
        }
        return String.valueOf(days);
    }

    public long getTime() {
        return cal.getTimeInMillis();
    }

    public Class getDateClass() {
        return dateClass;
    }

}
