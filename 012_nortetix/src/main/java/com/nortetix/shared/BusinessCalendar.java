/*
 * A GregorianCalendar variant in which add moves DAY_OF_WEEK by business days. After any add, the
 * date is pushed off a weekend in the direction of the amount. The other overrides only delegate
 * to the parent class.
 */
package com.nortetix.shared;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that is aware of business days. Saturdays and Sundays are
 * skipped when adding to the calendar, so the result is always a business day.
 */
public class BusinessCalendar extends GregorianCalendar {

    public int compareTo(Calendar anotherCalendar) {
        // The argument must be a BusinessCalendar, since any other Calendar fails the cast with
        // ClassCastException.
        return Long.compare(this.getTimeInMillis(), ((BusinessCalendar) anotherCalendar).getTimeInMillis());
    }

    public void add(int field, int amount) {
        switch (field) {
            case DAY_OF_WEEK:
                int increment = amount >= 0 ? 1 : -1;
                // Each step moves one day and then past any weekend: from a Friday,
                // add(DAY_OF_WEEK, 1) gives Monday and add(DAY_OF_WEEK, 2) gives Tuesday.
                while (amount != 0) {
                    super.add(field, increment);
                    while (isNonBusinessDay()) {
                        super.add(field, increment);
                    }
                    amount -= increment;
                }
                break;
            default:
                super.add(field, amount);
                break;
        }
        // After the loop amount is zero, so that case adjusts forward. For other fields the sign
        // sets the direction: adding -1 DAY_OF_MONTH to a Sunday lands on Saturday and then moves
        // back to Friday.
        adjustToBusinessDay(amount >= 0);
    }

    public void roll(int field, boolean up) {
        super.roll(field, up);
    }

    public int getMinimum(int field) {
        return super.getMinimum(field);
    }

    public int getMaximum(int field) {
        return super.getMaximum(field);
    }

    public int getGreatestMinimum(int field) {
        return super.getGreatestMinimum(field);
    }

    public int getLeastMaximum(int field) {
        return super.getLeastMaximum(field);
    }

    private void adjustToBusinessDay(boolean forward) {
        while (isNonBusinessDay()) {
            super.add(DAY_OF_MONTH, forward ? 1 : -1);
        }
    }

    private boolean isNonBusinessDay() {
        return get(DAY_OF_WEEK) == SATURDAY || get(DAY_OF_WEEK) == SUNDAY;
    }

}
