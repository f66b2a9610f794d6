/*
 * Stores a read-only link-down flag per device, unpacked from a 136-byte bitfield with eight flags
 * per byte and the lowest bit first. IDAM and DAM handles index one shared array.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatusBmDamLinkDown {

	public static final int SIZE_OF_BYTE_BUFFER = 136;
	
	// First 64 entries are IDAMs, the rest are DAMs
	private final boolean mLinkDown[] = new boolean [1088];

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		for (int i = 0; i < 1088; i++) {
			// Flag i is bit i % 8 of byte i / 8, so 1088 flags fill exactly the 136 bytes the
			// Offset is advanced by.
			if ( (buffer[offset.getValue() + i / 8] & (1 << (i % 8))) != 0 ) {
				mLinkDown[i] = true;
			} else {
				mLinkDown[i] = false;
			}
		}
		offset.increment(SIZE_OF_BYTE_BUFFER);
	}
	
	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public boolean getIdamLinkDown(int handle) {
		return mLinkDown[handle];
	}
		
	public boolean getDamLinkDown(int handle) {
		// DAM handles are shifted by CfgSystem.MAX_STRING to skip the IDAM entries.
		return mLinkDown[handle + CfgSystem.MAX_STRING];
	}
		
	@Override
    public Object clone() {
    	// Returns an independent copy of the flags, typed as Object, so callers must cast.
    	StatusBmDamLinkDown cloned = new StatusBmDamLinkDown();
    	System.arraycopy(mLinkDown, 0, cloned.mLinkDown, 0, mLinkDown.length);
    	return cloned;
    }
}
