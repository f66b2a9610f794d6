/*
 * Names the kinds of value a spreadsheet cell can hold. For each kind it tells whether there is a
 * day part, a time part or both, which Java date class it accepts and creates, and which fixed
 * number-format id it uses.
 */
package com.nortetix.scribe4;

import java.sql.Time;
import java.util.Date;

public enum DataType {
    Date, Time, Timestamp, Number;

    public boolean includesDays() {
        return this==Date || this==Timestamp;
    }

    public boolean includesTime() {
        return this==Time || this==Timestamp;
    }

    /**
     * A null date throws NullPointerException from getClass before any check runs.
     */
    public void validateInput(Date date) {
        if(!isValid(date.getClass())) {
            throw new IllegalStateException("DataType "+this+" cannot format object of type "+date.getClass());
        }
    }

    /**
     * Only the exact class is accepted, so a subclass such as java.sql.Timestamp fails for
     * Timestamp, and Number accepts no class at all.
     */
    private boolean isValid(Class aClass) {
        switch (this) {
            case Time:
                return aClass==Time.class;
            case Timestamp:
                return aClass== java.util.Date.class;
            case Date:
                return aClass== java.sql.Date.class;
        }
        return false;
    }

    /**
     * Number has no date class, so it falls through the switch to the exception.
     */
    public Date newInstance(long timeInMillis) {
        switch(this) {
            case Time:
                return new Time(timeInMillis);
            case Timestamp:
                return new java.util.Date(timeInMillis);
            case Date:
                return new java.sql.Date(timeInMillis);
        }
        throw new IllegalStateException(toString());
    }

    public Long getNumFormatId() {
        switch(this) {
            case Time:
                return 18L;
            case Timestamp:
                return 22L;
            case Date:
                return 14L;
            case Number:
                return 0L;
        }
        throw new IllegalStateException(toString());
    }
}
