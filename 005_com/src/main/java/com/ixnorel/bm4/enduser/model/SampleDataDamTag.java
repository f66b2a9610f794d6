/*
 * Adds an RTC timestamp to a DAM sample set. The timestamp is decoded from the four bytes ahead of
 * the sample fields, and mRtc starts as a new Rtc so toString works before any decode.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

/**
 * DAM sample data with its RTC timestamp
 */
public class SampleDataDamTag extends SampleDataDam    {

    private Rtc mRtc = new Rtc();

    public SampleDataDamTag() {
        super();
    }

    @Override
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset){
        // Reading the U32 first moves the Offset past it, so the parent decode starts at the
        // samples; the tagged layout is 4 + 18 = 22 bytes.
        setRtc(new Rtc(DataConvert.getU32( byteBuffer, offset )));
        super.initFromByteBuffer(byteBuffer, offset);
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset));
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
