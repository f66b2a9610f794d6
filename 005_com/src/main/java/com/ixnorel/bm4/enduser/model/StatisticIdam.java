/*
 * Holds four unsigned 32-bit counters for an IDAM: the same three as StatisticDam plus a
 * discharge-cycle count. They are read in a fixed order from a byte buffer and shown as one line
 * of text.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatisticIdam {

	private long mLifeSpan;
	private long mRebootCount;
	private long mAlarmCount;
	private long mDischargeCycles;

	/**
	 * The four reads share one Offset, so the buffer must hold life span, reboot count, alarm
	 * count and discharge cycles in this order, 16 bytes in all.
	 */
	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		setLifeSpan(DataConvert.getU32(buffer, offset));
		setRebootCount(DataConvert.getU32(buffer, offset));
		setAlarmCount(DataConvert.getU32(buffer, offset));
		setDishargeCycles(DataConvert.getU32(buffer, offset));
	}

	/**
	 * The fresh Offset is local, so the caller cannot see how far parsing advanced.
	 */
	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public long getLifeSpan() {
		return mLifeSpan;
	}

	public void setLifeSpan(long lifeSpan) {
		this.mLifeSpan = lifeSpan;
	}

	public long getRebootCount() {
		return mRebootCount;
	}

	public void setRebootCount(long rebootCount) {
		this.mRebootCount = rebootCount;
	}

	public long getAlarmCount() {
		return mAlarmCount;
	}

	public void setAlarmCount(long alarmCount) {
		this.mAlarmCount = alarmCount;
	}

	public long getDischargeCycles() {
		return mDischargeCycles;
	}

	/**
	 * Takes the value read as the fourth field of the buffer.
	 */
	public void setDishargeCycles(long dischargeCycles) {
		this.mDischargeCycles = dischargeCycles;
	}

	@Override
	public String toString() {
		String str = "";
		str += "Life span: " + getLifeSpan() + "sec; ";
		str += "Reboot count: " + getRebootCount() + "; ";
		str += "Alarm count: " + getAlarmCount() + "; ";
		str += "Charge cycles: " + getDischargeCycles() + "; ";
		return str;
	}
}
