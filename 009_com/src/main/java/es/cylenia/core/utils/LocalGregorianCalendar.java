package es.cylenia.core.utils;

import java.util.GregorianCalendar;

/**
 * GregorianCalendar whose getTimeInMillis is overridden only to call the superclass, so it behaves
 * the same.
 */
public class LocalGregorianCalendar extends GregorianCalendar {
	
	private static final long serialVersionUID = 3389427030011076367L;

	/**
	 * Returns this <code>Calendar</code>'s time value in milliseconds.
	 *
	 * @return the current time as UTC milliseconds from the epoch.
	 */
	@Override
	public long getTimeInMillis(){
		return super.getTimeInMillis();
	}

}
