/*
 * Holds four shared DlgSerial dialogs, one per device type, built once when the class loads.
 * Static getters hand every caller the same instance.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.test.bmdam.manufacturing.view.DlgSerial;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DlgSerials {
	
	/**
	 * Read once at class load, so all four dialogs get the same year and week, and those values
	 * stay fixed while the program runs.
	 */
	private static Calendar sCalendar = new GregorianCalendar(); 
	/**
	 * YY is the week-based year modulo 100 and WW the week of the year, both zero-padded; for
	 * example, week 5 becomes "05". The four dialogs differ only in their label and third
	 * argument.
	 */
	private static DlgSerial mDlgSerialDamH = new DlgSerial(null, "DAM-H",String.format("%02d", sCalendar.getWeekYear()%100)/*YY*/,
			String.format("%02d",sCalendar.get(Calendar.WEEK_OF_YEAR))/*WW*/, "610", "01", "00000","N", "NX", "B1");
	private static DlgSerial mDlgSerialDamL = new DlgSerial(null, "DAM-L",String.format("%02d", sCalendar.getWeekYear()%100)/*YY*/,
			String.format("%02d",sCalendar.get(Calendar.WEEK_OF_YEAR))/*WW*/, "620", "01", "00000","N", "NX", "B1");
	private static DlgSerial mDlgSerialIdam1 = new DlgSerial(null, "IDAM-1", String.format("%02d", sCalendar.getWeekYear()%100)/*YY*/,
			String.format("%02d",sCalendar.get(Calendar.WEEK_OF_YEAR))/*WW*/, "630", "01", "00000","N", "NX", "B1");
	private static DlgSerial mDlgSerialIdam2 = new DlgSerial(null, "IDAM-2", String.format("%02d", sCalendar.getWeekYear()%100)/*YY*/, 
			String.format("%02d",sCalendar.get(Calendar.WEEK_OF_YEAR))/*WW*/, "631", "01", "00000","N", "NX", "B1");
	
	/**
	 * Returns the shared instance rather than building a new dialog, so every caller works with
	 * one object.
	 */
	public static DlgSerial getmDlgSerialDamH() {
		return mDlgSerialDamH;
	}
	
	public static DlgSerial getmDlgSerialDamL() {
		return mDlgSerialDamL;
	}

	public static DlgSerial getmDlgSerialIdam1() {
		return mDlgSerialIdam1;
	}

	public static DlgSerial getmDlgSerialIdam2() {
		return mDlgSerialIdam2;
	}

}
