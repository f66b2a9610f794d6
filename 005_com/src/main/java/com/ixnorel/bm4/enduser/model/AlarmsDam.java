/*
 * Holds eight alarm flags for voltage, temperature and Ri limits and unevenness, decoded from the
 * low byte of a status word. isAlarm ORs all eight flags, isEqual compares them one by one, and
 * toString joins a short tag for each set flag. The no-argument constructor leaves every flag
 * false, since Java boolean fields default to false.
 */
package com.ixnorel.bm4.enduser.model;

public class AlarmsDam {
	private boolean mAlarmUnderVoltage;
	private boolean mAlarmOverVoltage;
	private boolean mAlarmUnderTemperature;
	private boolean mAlarmOverTemperature;
	private boolean mAlarmRiTooHigh;
	private boolean mAlarmVoltageUneven;
	private boolean mAlarmTemperatureUneven;
	private boolean mAlarmRiUneven;
	

	//////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////
	public AlarmsDam() { }

	
	/**
	 * Bit map: 0x01 under voltage, 0x02 over voltage, 0x04 under temperature, 0x08 over
	 * temperature, 0x10 Ri too high, 0x20 voltage uneven, 0x40 temperature uneven, 0x80 Ri uneven.
	 * Bits above 7 are ignored, so word 0x0112 sets over voltage and Ri too high and drops the
	 * 0x0100 bit.
	 */
	public AlarmsDam(int word) {
		setAlarmUnderVoltage((word & 0x0001) != 0);
		setAlarmOverVoltage((word & 0x0002) != 0);
		setAlarmUnderTemperature((word & 0x0004) != 0);
		setAlarmOverTemperature((word & 0x0008) != 0);
		setAlarmRiTooHigh((word & 0x0010) != 0);
		setAlarmVoltageUneven((word & 0x0020) != 0);
		setAlarmTemperatureUneven((word & 0x0040) != 0);
		setAlarmRiUneven((word & 0x0080) != 0);
	}
	

	//////////////////////////////////////////
	// Getters / Setters
	//////////////////////////////////////////
	public boolean isAlarmUnderVoltage() {
	  return mAlarmUnderVoltage;
	}
	
	public void setAlarmUnderVoltage(boolean alarmUnderVoltage) {
	  this.mAlarmUnderVoltage = alarmUnderVoltage;
	}
	
	public boolean isAlarmOverVoltage() {
	  return mAlarmOverVoltage;
	}
	
	public void setAlarmOverVoltage(boolean alarmOverVoltage) {
	  this.mAlarmOverVoltage = alarmOverVoltage;
	}
	
	public boolean isAlarmUnderTemperature() {
	  return mAlarmUnderTemperature;
	}
	
	public void setAlarmUnderTemperature(boolean alarmUnderTemperature) {
	  this.mAlarmUnderTemperature = alarmUnderTemperature;
	}

	public boolean isAlarmOverTemperature() {
	  return mAlarmOverTemperature;
	}
	
	public void setAlarmOverTemperature(boolean alarmOverTemperature) {
	  this.mAlarmOverTemperature = alarmOverTemperature;
	}
	
	public boolean isAlarmRiTooHigh() {
	  return mAlarmRiTooHigh;
	}
	
	public void setAlarmRiTooHigh(boolean alarmRiTooHigh) {
	  this.mAlarmRiTooHigh = alarmRiTooHigh;
	}
	
	public void setAlarmVoltageUneven(boolean voltageUneven) {
		mAlarmVoltageUneven = voltageUneven;
	}
	
	public boolean isAlarmVoltageUneven() {
		return mAlarmVoltageUneven;
	}
	
	public boolean isAlarmTemperatureUneven() {
		return mAlarmTemperatureUneven;
	}

	public void setAlarmTemperatureUneven(boolean alarmTemperatureUneven) {
		this.mAlarmTemperatureUneven = alarmTemperatureUneven;
	}

	public boolean isAlarmRiUneven() {
		return mAlarmRiUneven;
	}
	
	
	public void setAlarmRiUneven(boolean alarmRiUneven) {
		this.mAlarmRiUneven = alarmRiUneven;
	}
	
	
	/**
	 * Unlike the other alarm classes, every flag here counts toward the result; it is true as soon
	 * as any of the eight is set.
	 */
	public boolean isAlarm() {
		return mAlarmUnderVoltage		|| 
			   mAlarmOverVoltage		|| 
			   mAlarmUnderTemperature 	|| 
			   mAlarmOverTemperature 	||
			   mAlarmRiTooHigh 			||
			   mAlarmVoltageUneven		||
			   mAlarmTemperatureUneven  ||
			   mAlarmRiUneven;
	}
	
	/**
	 * Returns false at the first differing flag and true only when all eight match; a null
	 * argument throws NullPointerException.
	 */
	public boolean isEqual(AlarmsDam alarms) {	      
		if (mAlarmUnderVoltage != alarms.mAlarmUnderVoltage)
			return false;
		if (mAlarmOverVoltage != alarms.mAlarmOverVoltage)
			return false;
		if (mAlarmUnderTemperature != alarms.mAlarmUnderTemperature)
			return false;
		if (mAlarmOverTemperature != alarms.mAlarmOverTemperature)
			return false;
		if (mAlarmRiTooHigh != alarms.mAlarmRiTooHigh)
			return false;		
		if (mAlarmVoltageUneven != alarms.mAlarmVoltageUneven)
			return false;
		if (mAlarmTemperatureUneven != alarms.mAlarmTemperatureUneven)
			return false;
		if (mAlarmRiUneven != alarms.mAlarmRiUneven)
			return false;	
		
		return true;
	}
	
	//////////////////////////////////////////
	// toString()
	//////////////////////////////////////////
	@Override
	public String toString() {
		String sString = new String();

		// Tags follow bit order and each ends in "; ", so word 0x0003 gives "UV ERROR; OV ERROR;
		// ". With no flag set the result is "NO ALARM; ".
		if (isAlarm()) {	      
			if (isAlarmUnderVoltage())
				sString += new String("UV ERROR; ");	      
			if (isAlarmOverVoltage())
				sString += new String("OV ERROR; ");
			if (isAlarmUnderTemperature())
				sString += new String("UT ERROR; ");
			if (isAlarmOverTemperature())
				sString += new String("OT ERROR; ");
			if (isAlarmRiTooHigh())
				sString += new String("Ri HIGH; ");	      
			if (isAlarmVoltageUneven())
				sString += new String("Voltage uneven; ");
			if (isAlarmTemperatureUneven())
				sString += new String("Temperature uneven; ");
			if (isAlarmRiUneven())
				sString += new String("Ri uneven; ");	      
		} else {
			sString += new String("NO ALARM; ");
		}      
		
		return sString;
	}
}
