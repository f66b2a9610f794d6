/*
 * Stores one alarm-disabled flag per device as a boolean array and converts it to and from a
 * packed bitfield of SIZE_OF_BYTE_BUFFER bytes, eight flags per byte with the lowest bit first.
 * IDAM and DAM getters and setters index the same array, DAM handles shifted past the IDAM block.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatusBmDamAlarmDisabled {

	public static final int SIZE_OF_BYTE_BUFFER = 136;
	
	// First 64 entries are IDAMs, the rest are DAMs
	private final boolean mAlarmDisabled[] = new boolean [1088];

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		for (int i = 0; i < 1088; i++) {
			// Flag i is bit i % 8 of byte i / 8; for example, flag 10 is bit 2 of the second byte.
			if ( (buffer[offset.getValue() + i / 8] & (1 << (i % 8))) != 0 ) {
				mAlarmDisabled[i] = true;
			} else {
				mAlarmDisabled[i] = false;
			}
		}
		offset.increment(SIZE_OF_BYTE_BUFFER);
	}
	
	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	/**
	 * Each byte is zeroed when its first bit is reached and then gets its set bits ORed in, so all
	 * 136 target bytes are fully overwritten.
	 */
	public void setByteBuffer(byte[] buffer, DataConvert.Offset offset) {		
		for (int i = 0; i < mAlarmDisabled.length; i++) {
			int iBit  = (i % 8);
			int iByte =  offset.getValue() + i / 8; 
			if (iBit == 0)
				buffer[iByte] = 0;
			if (mAlarmDisabled[i] == true)
				buffer[iByte] |= 1 << (iBit % 8);
		}
		offset.increment(SIZE_OF_BYTE_BUFFER);
	}

	public boolean getIdamAlarmDisabled(int handle) {
		return mAlarmDisabled[handle];
	}
	
	public void setIdamAlarmDisabled(int handle, boolean isEnabled) {
		mAlarmDisabled[handle] = isEnabled;
	}
	
	public boolean getDamAlarmDisabled(int handle) {
		// DAM handle 0 maps to the entry just after the IDAM block, at index CfgSystem.MAX_STRING.
		return mAlarmDisabled[handle + CfgSystem.MAX_STRING];
	}
	
	public void setDamAlarmDisabled(int handle, boolean isEnabled) {
		mAlarmDisabled[handle + CfgSystem.MAX_STRING] = isEnabled;
	}
	
	@Override
    public StatusBmDamAlarmDisabled clone() {
    	// The flags are copied into a new array, so changes to the clone do not affect this
    	// instance.
    	StatusBmDamAlarmDisabled cloned = new StatusBmDamAlarmDisabled();
    	System.arraycopy(mAlarmDisabled, 0, cloned.mAlarmDisabled, 0, mAlarmDisabled.length);
    	return cloned;
    }
}
