/*
 * Converts between dates and spreadsheet serial numbers, where the integer part counts days from a
 * start day and the fraction is the part of a day. Either the 1904 or the 1900 day base can be
 * used. format and parseObject both reset the shared Calendar field through setCalToEpoch, so one
 * instance must not be used by two threads at once.
 */
package com.nortetix.scribe4;

import java.math.BigDecimal;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

public class ExcelDateFormat extends Format {
    private final boolean use1904;
    private final DataType dataType;
    Calendar cal = Calendar.getInstance();
    private static final int DAYS_FROM_1900_TO_1904 = 1462;

    public ExcelDateFormat(boolean use1904, DataType dataType) {
        this.use1904 = use1904;
        this.dataType = dataType;
    }

    /**
     * The object must be a Date of the exact class the DataType accepts. Worked example in the
     * 1904 system: the Timestamp 1904-01-03 12:00 gives a first estimate of 1 day, one loop step
     * raises it to 2, and 43200 of 86400 seconds adds ".5", so the result is "2.5".
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        //text representation of the number of days since 1/1/1904 or 1900
        Date date = (Date) obj;
        dataType.validateInput(date);
        setCalToEpoch();

        //reset date to end of first day to allow for non-0:00 dates
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.SECOND, -1);
        long lastSecondOfEpochDay = cal.getTimeInMillis();

        cal.setTime(date);

        //2ms offset to avoid rounding errors
        int days = (int) (((cal.getTimeInMillis()-lastSecondOfEpochDay-2)/ (1000 * 60 * 60 * 24)));
        cal.add(Calendar.DATE, (0-days));

        //TODO suppress adding extra day if all times are 0000
        if(dataType.includesDays()) {
            // The division only estimates the day count. Each step moves cal back one day and adds
            // one to days, until cal is at or before the last second of the start day.
            while(cal.getTimeInMillis()> lastSecondOfEpochDay) {
                cal.add(Calendar.DATE,-1);
                days++;
            }
            if(!use1904) {
                // The 1900 system counts 1462 more days for the same date.
                days += DAYS_FROM_1900_TO_1904;
            }
            toAppendTo.append(days);
        } else {
            toAppendTo.append("0");
        }

        if(dataType.includesTime()) {
            //extract times
            int seconds = 0;
            seconds += cal.get(Calendar.SECOND);
            seconds += cal.get(Calendar.MINUTE)*60;
            seconds += cal.get(Calendar.HOUR_OF_DAY)*3600;

            // For these values toPlainString contains a point, so the substring from it keeps only
            // the fraction; for example 0.5 becomes ".5".
            String fractionOfDay = BigDecimal.valueOf(seconds / (double) 86400).toPlainString();
            toAppendTo.append(fractionOfDay.substring(fractionOfDay.indexOf(".")));
        }
        return toAppendTo;
    }

    /**
     * Adds the whole days to the start day (1462 days earlier in the 1900 system), then turns the
     * fraction into milliseconds and rounds to a whole second. For example, "2.5" in the 1904
     * system gives 1904-01-03 12:00:00. Text that BigDecimal cannot read sets the error index to 0
     * and returns null.
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        //Integer part represents days
        //Decimal part is the fraction of the day
        setCalToEpoch();

        if(!use1904) {
            //the 1900 date system starts 1462 days before the 1904 one
            cal.add(Calendar.DAY_OF_YEAR, 0 - DAYS_FROM_1900_TO_1904);
        }

        BigDecimal decimal;
        try {
            decimal = new BigDecimal(source);
        } catch (NumberFormatException e) {
            pos.setErrorIndex(0);
            return null;
        }

        cal.add(Calendar.DATE, decimal.intValue());

        if(source.contains(".")) {
            BigDecimal millisPerDay = new BigDecimal(86400000);
            BigDecimal millisAdjust = decimal.subtract(new BigDecimal(decimal.intValue())).multiply(millisPerDay);
            cal.add(Calendar.MILLISECOND, millisAdjust.add(new BigDecimal(0.5)).intValue());
            //round to whole seconds
            cal.add(Calendar.MILLISECOND, 500);
            cal.set(Calendar.MILLISECOND, 0);

            // A Time keeps only the time of day: the year is forced to 1970, and a result past one
            // day of millis is moved back a day.
            if(dataType==DataType.Time) {
                cal.set(Calendar.YEAR,1970);
                if(cal.getTimeInMillis()>86400000) {
                    cal.add(Calendar.DAY_OF_YEAR, -1);
                }
            }
        }
        pos.setIndex(source.length());
        return dataType.newInstance(cal.getTimeInMillis());
    }

    private void setCalToEpoch() {
        int year = 1904;
        cal.setTimeInMillis(0);
        //set to 1/1/1904
        //.. with 1899/12/30 0:00:00.000 beginning time
        cal.set(year,0,1,0,0,0);
    }
}
