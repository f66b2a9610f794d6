/*
 * Holds one IDAM real-time record decoded from a byte buffer: an RTC counter, a StatisticIdam
 * block, a SampleDataIdam block and two signed RSSI bytes. The nested objects are final and
 * refilled in place, so references from getStatistic and getSamples remain current after each
 * decode.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

public class RtlDataIdam  {
    
    private final Rtc mRtc = new Rtc();
    private int mRssiCuToDam = 0;
    private int mRssiDamToCu = 0;
    private final StatisticIdam mStatistic = new StatisticIdam();
    private final SampleDataIdam mSamples = new SampleDataIdam();

    public RtlDataIdam() {
        
    }

    /**
     * Wire order is a U32 RTC, the statistic block, the samples and two S8 RSSI bytes, all read
     * through one advancing Offset.
     */
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset){
	setRtcCounter( DataConvert.getU32( byteBuffer, offset ) );
	mStatistic.initFromByteBuffer(byteBuffer, offset);
	// With hasTemperature true, four temperatures are read only if at least 8 bytes remain after
	// the currents; the RSSI bytes are read from wherever the Offset then stands.
	mSamples.initFromByteBuffer(byteBuffer, offset, true);
	setRssiCuToDam( DataConvert.getS8( byteBuffer, offset ) );
	setRssiDamToCu( DataConvert.getS8( byteBuffer, offset ) );
    }
    
    /**
     * Starts a new Offset at the index; the position after decoding is not returned.
     */
    public void initFromByteBuffer(byte[] byteBuffer, int offset){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset));
    }
    
    /**
     * @return the mRssiCuToDam
     */
    public int getRssiCuToDam() {
        return mRssiCuToDam;
    }

    /**
     * @param rssiCuToDam the mRssiCuToDam to set
     */
    public void setRssiCuToDam(int rssiCuToDam) {
        this.mRssiCuToDam = rssiCuToDam;
    }

    /**
     * @return the mRssiDamToCu
     */
    public int getRssiDamToCu() {
        return mRssiDamToCu;
    }

    /**
     * @param rssiDamToCu the mRssiDamToCu to set
     */
    public void setRssiDamToCu(int rssiDamToCu) {
        this.mRssiDamToCu = rssiDamToCu;
    }

    /**
     * @return the mStatistic
     */
    public StatisticIdam getStatistic() {
        return mStatistic;
    }
    
    public SampleDataIdam getSamples(){
        return mSamples;
    }
    
    public Rtc getRtc(){
        return mRtc;
    }
    
    public long getRtcCounter(){
        return mRtc.getRtcCounter();
    }
    
    public void setRtcCounter(long rtc){
        mRtc.setRtcCounter(rtc);
    }

    @Override
    public String toString() {
        String str = "";
        str += String.format("RTC: %s; ", getRtc().toString());
        str += ", "+ mSamples.toString();
        str += String.format("RSSI cu to dam: %d; ", getRssiCuToDam());
        str += String.format("RSSI dam to cu: %d; ", getRssiDamToCu());
        str += mStatistic.toString();
        return str;
    }

}
