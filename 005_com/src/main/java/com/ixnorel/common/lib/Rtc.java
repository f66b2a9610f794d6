/*
 * Holds a calendar date and time as separate fields, from seconds up to year, and converts them to
 * and from several forms: a count of seconds since STARTING_YEAR-01-01, a java.util.Date, a
 * 32-byte buffer of eight U32 values, and formatted strings. setRtcCounter splits a counter into
 * fields by walking whole years and then months. getRtcCounter rebuilds the counter from mSec,
 * mMin, mHour, mDayOfYear and mYear only, so mMonth and mDayOfMonth must agree with mDayOfYear for
 * a round trip to hold. Each instance also takes a sequence number from a class-wide counter when
 * it is constructed.
 */
package com.ixnorel.common.lib;

import java.util.Calendar;
import java.util.Date;

public class Rtc 
{
    
    /**
     * Size of the array that getByteBuffer allocates to hold the eight fields that setByteBuffer
     * writes.
     */
    public static final int SIZE_OF_BYTE_BUFFER = 32;

    /**
     * Class-wide source for mIncremental. Each constructor reads it and then increments it, so the
     * first Rtc gets 0, the next gets 1, and so on.
     */
    private static long sIncemental = 0;
    
    /**
     * Year of counter value 0. setRtcCounter starts counting years here, and getRtcCounter adds
     * whole years from here up to mYear.
     */
    private static final int STARTING_YEAR = 2010;
        
    public static final int FORMAT_DD_MM_YYYY_HH_MM_SS = 0;
    public static final int FORMAT_HH_MM_SS_DD_MM_YYYY = 1;
    
    /**
     * These defaults give 00:00:00 on day 1 of month 1 and of year STARTING_YEAR, so getRtcCounter
     * on a new instance returns 0.
     */
    private int mSec = 0;
    private int mMin = 0;
    private int mHour = 0;
    private int mDayOfMonth = 1;
    private int mDayOfWeek = 0;
    private int mDayOfYear = 1;
    private int mMonth = 1;
    private int mYear = STARTING_YEAR;
    
    /**
     * Per-instance sequence number, taken at construction. It is not part of the date and is not
     * written to the byte buffer.
     */
    private long mIncremental = 0;
    
    public Rtc ()
    {
        mIncremental = sIncemental++;
    }
    
    public Rtc (long rtc)
    {
        setRtcCounter(rtc);
        mIncremental = sIncemental++;
    }
    
    public Rtc (Date date)
    {
        setDate(date);
        mIncremental = sIncemental++;
    }
    
    public static long convertCounterToUnixEpoc(final long rtcCounter)
    {
        // The counter is in seconds and the epoch is in milliseconds, so it multiplies by 1000 and
        // then adds the fixed millisecond offset. For example, counter 1 gives 1262296801000.
        return ((rtcCounter * 1000) + 1262296800000L);
    }
    
    public static long convertUnixEpocToCounter(final long rtcCounter)
    {
        // Inverse of convertCounterToUnixEpoc, even though the argument here is in milliseconds.
        // Integer division drops sub-second milliseconds, so 1262296801999 gives 1.
        return ((rtcCounter - 1262296800000L) / 1000);
    }

    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        // --------------------------
        // Fill rtc fields one by one
        // --------------------------
        setSec((int)DataConvert.getU32(byteBuffer, offset));
        // The read order must match setByteBuffer exactly: sec, min, hour, day of month, day of
        // week, day of year, month, year. The same Offset object goes to every read, and each
        // value is cast to int and stored without range checks.
        setMin((int)DataConvert.getU32(byteBuffer, offset));
        setHour((int)DataConvert.getU32(byteBuffer, offset));
        setDayOfMonth((int)DataConvert.getU32(byteBuffer, offset));
        setDayOfWeek((int)DataConvert.getU32(byteBuffer, offset));
        setDayOfYear((int)DataConvert.getU32(byteBuffer, offset));
        setMonth((int)DataConvert.getU32(byteBuffer, offset));
        setYear((int)DataConvert.getU32(byteBuffer, offset));
        
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset)
    {
        // Wraps a plain start index in a new Offset for the overload above.
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset));
    }
    
    public void setByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        // ------------------------------
        // Fill each field into byte_buffer
        // ------------------------------
        DataConvert.setU32(getSec(), byteBuffer, offset);
        // Writes the fields in the same order that initFromByteBuffer reads them, which keeps the
        // buffer layout symmetric.
        DataConvert.setU32(getMin(), byteBuffer, offset);
        DataConvert.setU32(getHour(), byteBuffer, offset);
        DataConvert.setU32(getDayOfMonth(), byteBuffer, offset);
        DataConvert.setU32(getDayOfWeek(), byteBuffer, offset);
        DataConvert.setU32(getDayOfYear(), byteBuffer, offset);
        DataConvert.setU32(getMonth(), byteBuffer, offset);
        DataConvert.setU32(getYear(), byteBuffer, offset);
    }
    
    public void setByteBuffer(byte[] byteBuffer, int offset)
    {
        setByteBuffer(byteBuffer, new DataConvert.Offset(offset));
    }
    
    public byte[] getByteBuffer()
    {
        // Allocates a fresh 32-byte array and serializes into it starting at index 0.
        byte[] byteBuffer = new byte[SIZE_OF_BYTE_BUFFER];
        setByteBuffer(byteBuffer, 0);
        return byteBuffer;
    }
    
    public boolean isLeapYear(int year)
    {
        // Gregorian rule. For example, 2012 and 2000 are leap years, while 2100 is not, because it
        // is divisible by 100 but not by 400.
        return ((year%4)==0) && (((year%100)!=0) || ((year%400)==0));
    }
    
    /**
     * 
     * @param rtc seconds since STARTING_YEAR/01/01 00:00:00
     */
    public void setRtcCounter(long rtc)
    {
        // --------------------------
        // Extract sec+min+hour
        // --------------------------
        mSec        = (int)(rtc % 60);  // Between 0..59
        // Fields come from repeated division. For example, rtc 90061 gives sec 1, then minutes
        // 1501 and min 1, then hours 25 and hour 1, and finally days 1.
        int minutes = (int)(rtc / 60);
        mMin        = minutes % 60;     // Between 0..59
        int hours   = minutes / 60;
        mHour       = hours % 24;       // Between 0..23   
        int days    = hours / 24;
        // Weekday is (days+4) mod 7, so counter day 0 maps to 4 and day 3 wraps to 0.
        mDayOfWeek  = (days+4)%7;       // Between 0..6
        
        // Must be reset here, because the loop below increments mYear from whatever value it
        // holds.
        mYear      = STARTING_YEAR;
        
        // --------------------------
        // Extract year
        // --------------------------
        while(true)
        {                
            // Subtracts whole years while the remaining days still cover them. For example, days
            // 365 consumes all of 2010, a 365-day year, leaving mYear 2011 and days 0.
            int daysInCurrentYear   = 365;
            if(isLeapYear(mYear)) daysInCurrentYear++;
            if((days-daysInCurrentYear)<0) break;
            
            days -= daysInCurrentYear;
            mYear++;
        }
        // days is now the zero-based day within mYear.
        mDayOfYear = days+1;   // Between 1..366
        
        // --------------------------
        // Extract month
        // --------------------------
        mMonth = 0;
        // mMonth serves as a zero-based index during this loop. For example, days 59 in a non-leap
        // year: January takes 31, leaving 28, and February's 28 leaves 0. The index ends at 2 with
        // days 0, which gives 1 March.
        while(mMonth<12)
        {
            int daysInCurrentMonth = 0;
            boolean isLeapYear = isLeapYear(mYear);

            if(mMonth==0)  daysInCurrentMonth = 31;
            if(mMonth==1)  daysInCurrentMonth = isLeapYear?29:28;
            if(mMonth==2)  daysInCurrentMonth = 31;
            if(mMonth==3)  daysInCurrentMonth = 30;
            if(mMonth==4)  daysInCurrentMonth = 31;
            if(mMonth==5)  daysInCurrentMonth = 30;
            if(mMonth==6)  daysInCurrentMonth = 31;
            if(mMonth==7)  daysInCurrentMonth = 31;
            if(mMonth==8)  daysInCurrentMonth = 30;
            if(mMonth==9)  daysInCurrentMonth = 31;
            if(mMonth==10) daysInCurrentMonth = 30;
            if(mMonth==11) daysInCurrentMonth = 31;
            
            if((days - daysInCurrentMonth)<0) break;
            
            mMonth++;
            days -= daysInCurrentMonth;
        }               
        // Converts the zero-based index to 1..12.
        mMonth++;   // Between 1..12
        
        // --------------------------
        // Extract day of month
        // --------------------------
        mDayOfMonth = days+1;   // Between 1..31         
    }

    public long getRtcCounter()
    {
        // Month and day of month are not read, because mDayOfYear already carries that
        // information.
        long counter = 0;
        
        // counter stores the total number of secs 
        // since STARTING_YEAR/01/01 
        
        // --------------------------
        // Add sec+min+hour
        // --------------------------
        counter += mSec;
        counter += mMin * 60;
        counter += mHour * 60 * 60;
        counter += (mDayOfYear-1) * 60 * 60 * 24;
        
        // --------------------------
        // Add year
        // --------------------------
        for(int year=STARTING_YEAR;year<mYear;year++)
        {
            // Adds 86400 seconds times 365 or 366 for each full year from STARTING_YEAR up to
            // mYear. If mYear is earlier than STARTING_YEAR, the loop adds nothing. For example,
            // 2011 on day 1 at midnight gives 31536000.
            int seconds = 60 * 60 * 24;
            
            if(isLeapYear(year)) 
                seconds *= 366;
            else
                seconds *= 365;
            
            counter += seconds;
        }
        
        return counter;
    }
    
    public void incrementRtcCounter(long inc)
    {
        // Goes through the counter so that carries and every derived field are recomputed. For
        // example, adding 1 to 23:59:59 on day 365 of 2010 (counter 31535999) gives 2011, day 1,
        // 00:00:00.
        setRtcCounter(getRtcCounter() + inc);
    }

    /**
     * 
     * @param hour
     * @param min
     * @param sec
     * @param day
     * @param month 1..12
     * @param year
     */
    public void setDate(int hour, int min, int sec, int day, int month, int year)
    {
        // Values are copied without range checks. Only day of year and weekday are derived, both
        // through Calendar.
        mHour       = hour;
        mMin        = min;
        mSec        = sec;
        mDayOfMonth = day;
        mMonth      = month;
        mYear       = year;
        
        // --------------------------
        // Update day of year with 
        // a calendar since this is 
        // complicated to make it by yourself ...
        // --------------------------
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence month-1. The other fields keep the current time
        // from getInstance, which does not change DAY_OF_YEAR. For the weekday below, DAY_OF_WEEK
        // runs from SUNDAY=1 to SATURDAY=7, so (value+5)%7 maps Monday to 0 and Sunday to 6.
        cal.set(year,month-1,day);
        mDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        
        // --------------------------
        // Update mDayOfWeek
        // --------------------------
        mDayOfWeek = (cal.get(Calendar.DAY_OF_WEEK) +5) % 7 ;   // Between 0..6
    }
    
    public void setDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        // Fields are read in the default time zone and locale of Calendar.getInstance.
        cal.setTime(date);
        mHour      = cal.get( Calendar.HOUR_OF_DAY );
        mMin       = cal.get( Calendar.MINUTE );
        mSec       = cal.get( Calendar.SECOND );
        mDayOfMonth= cal.get( Calendar.DAY_OF_MONTH );
        // Calendar.MONTH is zero-based, so 1 is added to match the 1..12 convention.
        mMonth     = cal.get( Calendar.MONTH ) + 1;
        mYear      = cal.get( Calendar.YEAR );
        mDayOfYear = cal.get( Calendar.DAY_OF_YEAR );
        // Same mapping as in setDate above: Monday gives 0, Sunday gives 6.
        mDayOfWeek = (cal.get(Calendar.DAY_OF_WEEK) +5) % 7 ;   // Between 0..6
    }
    
    /**
     * @return the mSec
     */
    public int getSec() {
        return mSec;
    }

    /**
     * @param sec the sec to set
     */
    public void setSec(int sec) {
        this.mSec = sec;
    }

    /**
     * @return the mMin
     */
    public int getMin() {
        return mMin;
    }

    /**
     * @param min the min to set
     */
    public void setMin(int min) {
        this.mMin = min;
    }

    /**
     * @return the mHour
     */
    public int getHour() {
        return mHour;
    }

    /**
     * @param hour the hour to set
     */
    public void setHour(int hour) {
        this.mHour = hour;
    }

    /**
     * @return the mDayOfMonth
     */
    public int getDayOfMonth() {
        return mDayOfMonth;
    }

    /**
     * @param dayOfMonth the dayOfMonth to set
     */
    private void setDayOfMonth(int dayOfMonth) {
        // Private, as are the other derived-field setters. Only initFromByteBuffer writes these
        // fields directly, while outside callers go through setDate or setRtcCounter.
        this.mDayOfMonth = dayOfMonth;
    }

    /**
     * @return the mDayOfWeek
     */
    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    /**
     * @param dayOfWeek the dayOfWeek to set
     */
    private void setDayOfWeek(int dayOfWeek) {
        this.mDayOfWeek = dayOfWeek;
    }

    /**
     * @return the mDayOfYear
     */
    public int getDayOfYear() {
        return mDayOfYear;
    }

    /**
     * @param dayOfYear the dayOfYear to set
     */
    private void setDayOfYear(int dayOfYear) {
        this.mDayOfYear = dayOfYear;
    }

    /**
     * @return the mMonth
     */
    public int getMonth() {
        return mMonth;
    }

    /**
     * @param month the month to set
     */
    private void setMonth(int month) {
        this.mMonth = month;
    }

    /**
     * @return the mYear
     */
    public int getYear() {
        return mYear;
    }

    /**
     * @param year the year to set
     */
    private void setYear(int year) {
        this.mYear = year;
    }

    /**
     * @return the mIncremental
     */
    public long getIncremental() {
        return mIncremental;
    }
    
    public Date getDate()
    {
        // MILLISECOND is never set, so the returned Date keeps the milliseconds of the moment this
        // method is called.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, mHour);
        cal.set(Calendar.MINUTE,mMin);
        cal.set(Calendar.SECOND,mSec);
        cal.set(Calendar.DAY_OF_MONTH,mDayOfMonth);
        cal.set(Calendar.MONTH,mMonth-1);
        cal.set(Calendar.YEAR,mYear);
        cal.set(Calendar.DAY_OF_YEAR,mDayOfYear);
        return cal.getTime();
    }
        
    public String getFullDate()
    {
        String s = toString();
        // Appends the weekday, day of year and counter after toString. This is useful for checking
        // that the fields are consistent.
        s += String.format(", dow= %d, doy= %d, counter= %d",mDayOfWeek,mDayOfYear,getRtcCounter());
        return s;
    }
    
    public String toString(int format)
    {
        String s = "";
        // FORMAT_DD_MM_YYYY_HH_MM_SS yields, for example, 01h:02m:03s - 04/05/2012, and
        // FORMAT_HH_MM_SS_DD_MM_YYYY yields 04/05/2012 - 01h:02m:03s. Any other code returns an
        // empty string.
        switch (format) {
            case FORMAT_DD_MM_YYYY_HH_MM_SS:
                s = String.format("%02dh:%02dm:%02ds - %02d/%02d/%04d", mHour, mMin, mSec, mDayOfMonth, mMonth, mYear);
                break;
            case FORMAT_HH_MM_SS_DD_MM_YYYY:
                s = String.format("%02d/%02d/%04d - %02dh:%02dm:%02ds", mDayOfMonth, mMonth, mYear, mHour, mMin, mSec);              
                break;
            default:
                break;
        }
        return s;
    }
    
    public String getDateString()
    {
        return String.format("%02d/%02d/%04d", mDayOfMonth, mMonth, mYear);
    }
    
    public String getTimeString()
    {
        return String.format("%02dh:%02dm:%02ds", mHour, mMin, mSec);
    }
    
    @Override
    public String toString()
    {
        String s = "";
        // Produces, for example, 04/05/2012 @ 01h:02m:03s.
        s += getDateString();
        s += " @ ";
        s += getTimeString();

        return s;
    }
}
