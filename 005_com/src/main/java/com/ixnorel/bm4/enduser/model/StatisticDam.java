/*
 * Holds three unsigned 32-bit counters for a DAM, read in a fixed order from a byte buffer, with a
 * one-line text form for display.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class StatisticDam {

	private long mLifeSpan;
	private long mRebootCount;
	private long mAlarmCount;

	/**
	 * The same Offset object is passed to every read, so the order of these calls fixes the field
	 * order in the buffer: life span, reboot count, alarm count.
	 */
	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		setLifeSpan(DataConvert.getU32(buffer, offset));
		setRebootCount(DataConvert.getU32(buffer, offset));
		setAlarmCount(DataConvert.getU32(buffer, offset));
	}

	/**
	 * Wraps the start index in a new Offset, so the caller cannot see how far parsing advanced.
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

	@Override
	public String toString() {
		String str = "";
		str += "Life span: " + getLifeSpan() + "sec; ";
		str += "Reboot count: " + getRebootCount() + "; ";
		str += "Alarm count: " + getAlarmCount() + "; ";
		return str;
	}

}
