/*
 * Holds two current-alarm flags and an auto-RTL state flag, all decoded from a status word. The
 * state flag takes part in isEqual but does not raise isAlarm and does not appear in toString.
 */
package com.ixnorel.bm4.enduser.model;

public class AlarmsIdam {		
	private boolean mAlarmOverDischargeCurrent = false;
	private boolean mAlarmOverChargeCurrent = false;
	private boolean mAutoRtlActive = false;
	

	//////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////
	public AlarmsIdam() { }
	
	
	/**
	 * Bit order differs from field order: 0x0001 is over charge, 0x0002 over discharge and 0x0004
	 * auto RTL active. Word 0x0006 therefore sets over discharge and auto RTL.
	 */
	public AlarmsIdam(int word) { 
		setAlarmOverChargeCurrent((word & 0x0001) != 0);
		setAlarmOverDischargeCurrent((word & 0x0002) != 0);
		setAutoRtlActive((word & 0x0004) != 0);		
	}
	

	//////////////////////////////////////////
	// Getters / Setters
	//////////////////////////////////////////
	public boolean isAlarmOverDischargeCurrent() {
	  return mAlarmOverDischargeCurrent;
	}
	
	public void setAlarmOverDischargeCurrent(boolean alarmOverDischargeCurrent) {
	  this.mAlarmOverDischargeCurrent = alarmOverDischargeCurrent;
	}
	
	public boolean isAlarmOverChargeCurrent() {
	  return mAlarmOverChargeCurrent;
	}
	
	public void setAlarmOverChargeCurrent(boolean alarmOverChargeCurrent) {
	  this.mAlarmOverChargeCurrent = alarmOverChargeCurrent;
	}
	
	public boolean isAutoRtlActive() {
	  return mAutoRtlActive;
	}
	
	public void setAutoRtlActive(boolean autoRtlActive) {
	  this.mAutoRtlActive = autoRtlActive;
	}	

	/**
	 * Auto RTL is left out, so a word of 0x0004 yields no alarm and toString prints "NO ALARM; ".
	 */
	public boolean isAlarm() {
		return mAlarmOverDischargeCurrent || mAlarmOverChargeCurrent;
	}
	
	public boolean isEqual(AlarmsIdam alarms) {	      
		if (mAlarmOverDischargeCurrent != alarms.mAlarmOverDischargeCurrent)
			return false;
		if (mAlarmOverChargeCurrent != alarms.mAlarmOverChargeCurrent)
			return false;
		if (mAutoRtlActive != alarms.mAutoRtlActive)
			return false;
		
		return true;
	}
	

	//////////////////////////////////////////
	// toString()
	//////////////////////////////////////////
	@Override
	public String toString() {
		String sString = new String();

		// Over charge is listed before over discharge, which matches bit order rather than field
		// order.
		if (isAlarm()) {	      
			if (isAlarmOverChargeCurrent())
				sString += new String("OVER CHARGE ERROR; ");	      
			if (isAlarmOverDischargeCurrent())
				sString += new String("OVER DISCHARGE ERROR; ");	      
		} else {
			sString += new String("NO ALARM; ");
		}      
		
		return sString;
	}
}
