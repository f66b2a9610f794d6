/*
 * Parses and holds an IDAM status record: RTC counter, hardware and software versions, nested
 * StatisticIdam counters and two signed RSSI readings. A single Offset flows through every read,
 * including the statistic block, so the call order is the buffer layout.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.Version;

public class StatusIdam {
	
	/**
	 * Final so the Rtc returned by getRtc stays the one updated by setRtcCounter.
	 */
	private final Rtc mRtc = new Rtc();
	private Version mHwVersion  = new Version();
	private Version mSwVersion  = new Version();
	private final StatisticIdam mStatistic = new StatisticIdam();
	private int mRssiCuToDam = 0;
	private int mRssiDamToCu = 0;

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		setRtcCounter(DataConvert.getU32(buffer, offset));
		int low, hi;
		// Each version is stored low byte first and passed to Version as (hi, low).
		low = DataConvert.getU8(buffer, offset);
		hi  = DataConvert.getU8(buffer, offset);
		setHwVersion(new Version(hi, low));
		low = DataConvert.getU8(buffer, offset);
		hi  = DataConvert.getU8(buffer, offset);
		setSwVersion(new Version(hi, low));
		// Reads four U32 counters, 16 bytes, before the two RSSI bytes that follow.
		mStatistic.initFromByteBuffer(buffer, offset);
		setRssiCuToDam(DataConvert.getS8(buffer, offset));
		setRssiDamToCu(DataConvert.getS8(buffer, offset));
	}

	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public Version getHwVersion() {
		return mHwVersion;
	}

	public void setHwVersion(Version hwVersion) {
		this.mHwVersion = hwVersion;
	}

	public Version getSwVersion() {
		return mSwVersion;
	}

	public void setSwVersion(Version swVersion) {
		this.mSwVersion = swVersion;
	}

	public int getRssiCuToDam() {
		return mRssiCuToDam;
	}

	public void setRssiCuToDam(int rssiCuToDam) {
		this.mRssiCuToDam = rssiCuToDam;
	}

	public int getRssiDamToCu() {
		return mRssiDamToCu;
	}

	public void setRssiDamToCu(int rssiDamToCu) {
		this.mRssiDamToCu = rssiDamToCu;
	}
	
	public StatisticIdam getStatistic() {
		return mStatistic;
	}
	
	public Rtc getRtc() {
		return mRtc;
	}
	
	public long getRtcCounter() {
		return mRtc.getRtcCounter();
	}
	/**
	 * Updates the existing Rtc rather than replacing it.
	 */
	public void setRtcCounter(long rtc) {
		mRtc.setRtcCounter(rtc);
	}
	
	@Override
	public String toString() {
		String str = "";
		str += String.format("RTC: %s; ", getRtc().toString());
		str += String.format("HW Version: %s; ", getHwVersion());
		str += String.format("SW Version: %s; ", getSwVersion());
		str += String.format("RSSI cu to dam: %d; ", getRssiCuToDam());
		str += String.format("RSSI dam to cu: %d; ", getRssiDamToCu());
		str += mStatistic.toString();
		return str;
	}

}
