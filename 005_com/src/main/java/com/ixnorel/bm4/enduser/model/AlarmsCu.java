/*
 * Holds three alarm flags unpacked from a status word. It offers an any-alarm test, a flag-by-flag
 * comparison and a readable summary, and the setters let single flags change after construction.
 */
package com.ixnorel.bm4.enduser.model;

public class AlarmsCu {		
	private boolean mAlarmPowerDown = false;
	private boolean mAlarmSdCardError = false;
	private boolean mAlarmSdCardFull = false;
	

	//////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////
	public AlarmsCu() { }

	
	/**
	 * Bit 0 (0x0001) is power down, bit 1 (0x0002) SD card error and bit 2 (0x0004) SD card full;
	 * higher bits are ignored, so word 0x0005 sets power down and SD card full only.
	 */
	public AlarmsCu(int word) {
		setAlarmPowerDown((word & 0x0001) != 0);
		setAlarmSdCardError((word & 0x0002) != 0);
		setAlarmSdCardFull((word & 0x0004) != 0);
	}
	

	//////////////////////////////////////////
	// Getters / Setters
	//////////////////////////////////////////
	public boolean isAlarmPowerDown() {
	  return mAlarmPowerDown;
	}
	
	public void setAlarmPowerDown(boolean alarmPowerDown) {
	  this.mAlarmPowerDown = alarmPowerDown;
	}
	
	/**
	 * SD card full is not part of this test, so an object with only that flag set reports no
	 * alarm.
	 */
	public boolean isAlarm() {
		return mAlarmPowerDown || mAlarmSdCardError;
	}
	
	/**
	 * Compares all three flags, including SD card full, so two objects can differ here while
	 * isAlarm gives the same answer for both; a null argument throws NullPointerException.
	 */
	public boolean isEqual(AlarmsCu alarms) {	      
		if (mAlarmPowerDown != alarms.mAlarmPowerDown)
			return false;
		if (mAlarmSdCardError != alarms.mAlarmSdCardError)
			return false;
		if (mAlarmSdCardFull != alarms.mAlarmSdCardFull)
			return false;
		
		return true;
	}
	
	public boolean isAlarmSdCardError() {
		return mAlarmSdCardError;
	}

		
	public void setAlarmSdCardError(boolean alarmSdCardError) {
		this.mAlarmSdCardError = alarmSdCardError;
	}


	public boolean isAlarmSdCardFull() {
		return mAlarmSdCardFull;
	}


	public void setAlarmSdCardFull(boolean alarmSdCardFull) {
		this.mAlarmSdCardFull = alarmSdCardFull;
	}
	

	//////////////////////////////////////////
	// toString()
	//////////////////////////////////////////
	@Override
	public String toString() {
		String sString = new String();

		// Only the two flags that isAlarm checks are listed, so a word of 0x0004 prints "NO ALARM;
		// ".
		if (isAlarm()) {	      
			if (isAlarmPowerDown())
				sString += new String("POWER DOWN; ");	      
			if (isAlarmSdCardError())
				sString += new String("SD CARD FAILURE; ");
		} else {
			sString += new String("NO ALARM; ");
		}      
		
		return sString;
	}
}
