/*
 * Stores an RTL-enabled flag per device and converts it to and from a 136-byte bitfield, eight
 * flags per byte with the lowest bit first. Besides per-handle access it offers bulk edits that
 * select exactly one device or all of them, so the table can be changed and written back with
 * setByteBuffer.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatusBmDamRtlEnabled {

	public static final int SIZE_OF_BYTE_BUFFER = 136;
	
	// First 64 entries are IDAMs, the rest are DAMs
	private final boolean mRtlEnabled[] = new boolean [1088];

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		for (int i = 0; i < 1088; i++) {
			// Flag i is bit i % 8 of byte i / 8; for example, flag 9 is bit 1 of the second byte.
			if ( (buffer[offset.getValue() + i / 8] & (1 << (i % 8))) != 0 ) {
				mRtlEnabled[i] = true;
			} else {
				mRtlEnabled[i] = false;
			}
		}
		offset.increment(SIZE_OF_BYTE_BUFFER);
	}
	
	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	/**
	 * Zeroes each byte at its bit 0 before ORing in set flags, so stale bits in the target buffer
	 * never survive.
	 */
	public void setByteBuffer(byte[] buffer, DataConvert.Offset offset) {		
		for (int i = 0; i < mRtlEnabled.length; i++) {
			int iBit  = (i % 8);
			int iByte =  offset.getValue() + i / 8; 
			if (iBit == 0)
				buffer[iByte] = 0;
			if (mRtlEnabled[i] == true)
				buffer[iByte] |= 1 << (iBit % 8);
		}
		offset.increment(SIZE_OF_BYTE_BUFFER);
	}

	public boolean getIdamRtlEnabled(int handle) {
		return mRtlEnabled[handle];
	}
	
	public void setIdamRtlEnabled(int handle, boolean isEnabled) {
		mRtlEnabled[handle] = isEnabled;
	}
	
	public boolean getDamRtlEnabled(int handle) {
		// DAM handle h is stored at h + CfgSystem.MAX_STRING, after the IDAM entries.
		return mRtlEnabled[handle + CfgSystem.MAX_STRING];
	}
	
	public void setDamRtlEnabled(int handle, boolean isEnabled) {
		mRtlEnabled[handle + CfgSystem.MAX_STRING] = isEnabled;
	}
	
	/**
	 * Every flag, DAM ones included, is cleared first, so afterwards only this IDAM is enabled.
	 */
	public void setSingleIdamEnabled(int handle) {
		for (int i = 0; i < mRtlEnabled.length; i++)
			mRtlEnabled[i] = false;
		setIdamRtlEnabled(handle, true);
	}
	
	/**
	 * Clears all IDAM and DAM flags before enabling this one DAM.
	 */
	public void setSingleDamEnabled(int handle) {
		for (int i = 0; i < mRtlEnabled.length; i++)
			mRtlEnabled[i] = false;
		setDamRtlEnabled(handle, true);
	}
	
	/**
	 * Enables every slot, including any index no device uses.
	 */
	public void setAllEnabled() {
		for (int i = 0; i < mRtlEnabled.length; i++)
			mRtlEnabled[i] = true;
	}
	
	@Override
    public StatusBmDamRtlEnabled clone() {
    	StatusBmDamRtlEnabled cloned = new StatusBmDamRtlEnabled();
    	System.arraycopy(mRtlEnabled, 0, cloned.mRtlEnabled, 0, mRtlEnabled.length);
    	return cloned;
    }
}
