/*
 * Holds one DAM real-time record decoded from a byte buffer: an RTC counter, a StatisticDam block,
 * a SampleDataDam block and two signed RSSI bytes. The statistic and sample objects are created
 * once and refilled in place, so references taken from getStatistic and getSamples stay valid
 * across later decodes.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

public class RtlDataDam  {
    
    private final Rtc mRtc = new Rtc();
    private int mRssiCuToDam = 0;
    private int mRssiDamToCu = 0;
    private final StatisticDam mStatistic = new StatisticDam();
    private final SampleDataDam mSamples = new SampleDataDam();

    public RtlDataDam() {
        
    }

    /**
     * Reads in wire order: a U32 RTC, the statistic block, the samples, then two S8 RSSI values.
     * The shared Offset advances with each read, so reordering these calls changes which bytes
     * each field receives.
     */
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset){
	setRtcCounter( DataConvert.getU32( byteBuffer, offset ) );
	mStatistic.initFromByteBuffer(byteBuffer, offset);
	mSamples.initFromByteBuffer(byteBuffer, offset);
	setRssiCuToDam( DataConvert.getS8( byteBuffer, offset ) );
	setRssiDamToCu( DataConvert.getS8( byteBuffer, offset ) );
    }
    
    /**
     * Wraps the index in a fresh Offset, so the caller cannot see where decoding stopped.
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
    public StatisticDam getStatistic() {
        return mStatistic;
    }
    
    public SampleDataDam getSamples(){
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
        // The sample text follows the RTC text with a leading comma, which gives "; , " between
        // them.
        str += ", "+ mSamples.toString();
        str += String.format("RSSI cu to dam: %d; ", getRssiCuToDam());
        str += String.format("RSSI dam to cu: %d; ", getRssiDamToCu());
        str += mStatistic.toString();
        return str;
    }

}
