/*
 * Parses and holds a DAM status record: RTC counter, RI done count, software version, the nested
 * StatisticDam counters, two signed RSSI readings and an optional RI maximum. One Offset is passed
 * through every read, including the nested statistic parse, so the call order matches the buffer
 * layout.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;
import com.ixnorel.common.lib.Version;

public class StatusDam {
	
	/**
	 * Final so getRtc callers keep a live view; the RTC setters only change its counter.
	 */
	private final Rtc mRtc = new Rtc();
	private int mRiDoneCount;
	private Version mSwVersion  = new Version();
	private final StatisticDam mStatistic = new StatisticDam();
	private int mRssiCuToDam = 0;
	private int mRssiDamToCu = 0;
	private int mRiMax = 0;

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		setRtcCounter(DataConvert.getU32(buffer, offset));
		setRiDoneCount(DataConvert.getU8(buffer, offset));
		// Skips one byte between the RI done count and the version bytes.
		offset.increment(1);
		int low, hi;
		low = DataConvert.getU8(buffer, offset);
		hi  = DataConvert.getU8(buffer, offset);
		// The low byte comes first in the buffer but is passed second to Version.
		setSwVersion(new Version(hi, low));
		// Consumes the next 12 bytes as three U32 counters through the shared Offset.
		mStatistic.initFromByteBuffer(buffer, offset);
		setRssiCuToDam(DataConvert.getS8(buffer, offset));
		setRssiDamToCu(DataConvert.getS8(buffer, offset));
		// RI max is read only when 2 or more bytes remain; otherwise it keeps its previous value,
		// 0 on a new instance.
		if (buffer.length - offset.getValue() >= 2)
			setRiMax(DataConvert.getS16(buffer, offset));	
	}

	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public int getRiDoneCount() {
		return mRiDoneCount;
	}

	public void setRiDoneCount(int riDoneCount) {
		this.mRiDoneCount = riDoneCount;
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
	
	public StatisticDam getStatistic() {
		return mStatistic;
	}
	
	public Rtc getRtc() {
		return mRtc;
	}
	
	public long getRtcCounter() {
		return mRtc.getRtcCounter();
	}
	public void setRtcCounter(long rtc) {
		mRtc.setRtcCounter(rtc);
	}
	
	public int getRiMax() {
		return mRiMax;
	}
	
	public void setRiMax(int riMax) {
		mRiMax = riMax;
	}

	@Override
	public String toString() {
		String str = "";
		str += String.format("RTC: %s; ", getRtc().toString());
		str += String.format("Ri done count: %d; ", getRiDoneCount());
		str += String.format("SW Version: %s; ", getSwVersion());
		str += String.format("RSSI cu to dam: %d; ", getRssiCuToDam());
		str += String.format("RSSI dam to cu: %d; ", getRssiDamToCu());
		str += mStatistic.toString();
		return str;
	}
}
