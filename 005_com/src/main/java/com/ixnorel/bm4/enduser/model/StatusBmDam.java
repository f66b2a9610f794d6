/*
 * Groups three per-device flag tables and parses them in sequence from one buffer by threading a
 * shared Offset: RTL-enabled, then link-down, then alarm-disabled.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatusBmDam {
	/**
	 * Each table is created once and refilled in place, so references from the getters stay valid
	 * across parses.
	 */
	StatusBmDamRtlEnabled  mRtlEnabled  = new StatusBmDamRtlEnabled();
	StatusBmDamLinkDown    mLinkDown    = new StatusBmDamLinkDown();
	StatusBmDamAlarmDisabled mAlarmDisabled  = new StatusBmDamAlarmDisabled();
	
	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		mRtlEnabled.initFromByteBuffer(buffer, offset);
		mLinkDown.initFromByteBuffer(buffer, offset);
		// The alarm-disabled block is optional at the end of the buffer
		if (offset.getValue() + StatusBmDamAlarmDisabled.SIZE_OF_BYTE_BUFFER <= buffer.length)
			mAlarmDisabled.initFromByteBuffer(buffer, offset);
	}

	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public StatusBmDamRtlEnabled getRtlEnabled() {
		return mRtlEnabled;
	}
	
	public StatusBmDamLinkDown getLinkDown() {
		return mLinkDown;
	}

	public StatusBmDamAlarmDisabled getAlarmDisabled() {
		return mAlarmDisabled;
	}
}
