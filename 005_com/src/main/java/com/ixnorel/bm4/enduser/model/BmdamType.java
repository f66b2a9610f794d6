/*
 * Maps raw module type codes to constants, with lookup by value or by name. It also groups the
 * codes into device types: both DAM codes become DeviceType.DAM and all four IDAM codes become
 * DeviceType.IDAM.
 */
package com.ixnorel.bm4.enduser.model;

import java.util.TreeMap;

public enum BmdamType {
	UNDEFINED(0),
	DAM_H(0x20),
	DAM_L(0x21),    
	IDAM_1(0x40),
	IDAM_2(0x41),
	IDAM_3(0x42),
	IDAM(0x0F40);
	
	// Maps raw values to enum items for lookup
	private final int mValue;
	private static TreeMap<Integer, BmdamType> mMap = new TreeMap<Integer, BmdamType>();
   
	static {
		for (BmdamType item : BmdamType.values())
			mMap.put(new Integer(item.value()), item);
	}
	
	BmdamType(int value) {
		mValue = value;
	}
     
	public int value() {
		return mValue;
	}

	/**
	 * Unknown values, such as 0x22, return UNDEFINED rather than null.
	 */
	public static BmdamType lookup(int value) {    
		BmdamType element = mMap.get(new Integer(value));
		if (element == null)
			return UNDEFINED;
		else {
			return element;
		}
	}
	
	public DeviceType getDeviceType() {
		switch (this) {
		case UNDEFINED:
			return DeviceType.UNDEFINED;
		case DAM_H:
		case DAM_L:
			return DeviceType.DAM;
		case IDAM_1:
		case IDAM_2:
		case IDAM_3:
		case IDAM:
			return DeviceType.IDAM;
		default:
			return DeviceType.UNDEFINED;
		}
	}
	
	/**
	 * No constant's value lies between 0x81 and 0x85, so this returns false for each constant.
	 */
	public boolean isBootloader() {
		return (mValue>=0x81 && mValue<=0x85);	
	}
	
	/**
	 * Matches the exact, case-sensitive constant name, such as "DAM_H". If nothing matches it
	 * returns null, and a null text throws NullPointerException from compareTo.
	 */
	public static BmdamType fromString(String text) {
	    for (BmdamType t : BmdamType.values()) {
	        if (t.toString().compareTo(text)==0) {
	        	return t;	        	
	        }
	    }
	    return null;
	}
	
}
