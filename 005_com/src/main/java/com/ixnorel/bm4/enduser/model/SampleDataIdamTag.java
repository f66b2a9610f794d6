/*
 * Adds an RTC timestamp to an IDAM sample set. The timestamp is read as a U32 ahead of the current
 * and temperature fields, and the rest of the decode is left to the parent class.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

public class SampleDataIdamTag extends SampleDataIdam {

    /**
     * Null until initFromByteBuffer or setRtc assigns it; toString calls mRtc.toString(), so one
     * of them must run first.
     */
    private Rtc mRtc;
    
    public SampleDataIdamTag() {
        super();
    }

    
    @Override
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset, boolean hasTemperature){
        // The four RTC bytes are read first, so the parent's 8-byte room check for temperatures
        // counts from after them.
        setRtc(new Rtc(DataConvert.getU32( byteBuffer, offset )));
        
        super.initFromByteBuffer(byteBuffer, offset, hasTemperature);
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset, boolean hasTemperature){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset), hasTemperature);
    }
    

    public Rtc getRtc() {
        return mRtc;
    }

    public void setRtc(Rtc rtc) {
        this.mRtc = rtc;
    }

    @Override
    public String toString() {
        String str = mRtc.toString();
         str += ", "+ super.toString();
        return str;
    }


    
}
