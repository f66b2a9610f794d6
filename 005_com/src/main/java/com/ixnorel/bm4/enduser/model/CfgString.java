/*
 * Holds one string's configuration record and converts it to and from a fixed 24-byte binary
 * layout. initFromByteBuffer and setByteBuffer walk the same field order through a shared
 * DataConvert.Offset cursor, so the two must be changed together. Currents travel as integer
 * tenths and are kept as floats in memory. getBytes builds a standalone record, and
 * getCurrentRangeString maps the stored range index to a readable label.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class CfgString
{
	/**
	 * Layout size: 4 bytes of uid, eight 2-byte fields, two 1-byte fields and 2 reserved bytes, so
	 * 4 + 16 + 2 + 2 = 24.
	 */
	public final static int SIZE_OF_BYTE_BUFFER = 24;


    private long mUid;
    private float mDischargeCurrent;
    private int mDischargeTime;
    private float mOverChargeCurrent;
    private float mOverDischargeCurrent;
    private int mCurrentRange;
    private int mAutoRtlCurrent;
    private int mAutoRtlTimer;
    private int mVoltageVariationMax;
    private int mTemperatureVariationMax;
    private int mRiVariationMax;
    /**
     * Labels indexed by mCurrentRange; getCurrentRangeString bounds-checks against this array's
     * length, so adding an entry widens the accepted range.
     */
    public static String[] CURRENT_RANGE_STRINGS =
    {
        "APPA30T: -40A ... 40A",
        "APPA30T: -300A ... 300A",
        "APPA32/APPA36T: -100A ... 100A",
        "APPA32/APPA36T: -600A ... 600A"
    };




    /**
     * With every field zero, getCurrentRangeString on a fresh object returns the first label,
     * because index 0 is in range.
     */
    public CfgString ()
    {
        mUid = 0;
        mDischargeCurrent = 0;
        mDischargeTime = 0;
        mOverChargeCurrent = 0;
        mOverDischargeCurrent = 0;
        mCurrentRange = 0;
        mAutoRtlCurrent = 0;
        mAutoRtlTimer = 0;
        mVoltageVariationMax = 0;
        mTemperatureVariationMax = 0;
        mRiVariationMax = 0;
    }
    /**
     * Reads the fields in wire order, and each call moves the shared cursor, so the caller's
     * Offset ends just past this record.
     */
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        setUid(DataConvert.getU32(byteBuffer, offset));
        // Stored in tenths: a raw 125 becomes 125 / 10.0 = 12.5, narrowed to float.
        setDischargeCurrent((float)(DataConvert.getU16(byteBuffer, offset) / 10.0));
        setDischargeTime(DataConvert.getU16(byteBuffer, offset));
        setOverChargeCurrent((float)(DataConvert.getU16(byteBuffer, offset) / 10.0));
        setOverDischargeCurrent((float)(DataConvert.getU16(byteBuffer, offset) / 10.0));
        setCurrentRange(DataConvert.getU16(byteBuffer, offset));
        setAutoRtlCurrent(DataConvert.getU16(byteBuffer, offset));
        setAutoRtlTimer(DataConvert.getU16(byteBuffer, offset));
        setVoltageVariationMax(DataConvert.getU16(byteBuffer, offset));
        // These two limits are single bytes, unlike the 2-byte fields before them.
        setTemperatureVariationMax(DataConvert.getU8(byteBuffer, offset));
        setRiVariationMax(DataConvert.getU8(byteBuffer, offset));
        // Skipping the reserved pair leaves the cursor 24 bytes after its start, matching
        // SIZE_OF_BYTE_BUFFER.
        offset.increment(2);//2 bytes reserved
    }
    
    /**
     * Convenience form for a single record: the temporary Offset is discarded, so the caller
     * cannot learn where reading stopped.
     */
    public void initFromByteBuffer(byte[] byteBuffer, int offset)
    {
    	initFromByteBuffer( byteBuffer, new DataConvert.Offset(offset) );
    }    
    
    /**
     * Writes the same order and widths as initFromByteBuffer, so the buffer needs 24 bytes from
     * the cursor. The reserved bytes are skipped, not written, so they keep whatever the buffer
     * already held.
     */
    public void setByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        DataConvert.setU32(getUid(), byteBuffer, offset);
        // Converts back to tenths, and the int cast truncates: 12.5 gives 125, while 12.39 gives
        // about 123.9, stored as 123.
        DataConvert.setU16((int)(getDischargeCurrent() * 10.0f), byteBuffer, offset);
        DataConvert.setU16(getDischargeTime(), byteBuffer, offset);
        DataConvert.setU16((int)(getOverChargeCurrent() * 10.0f), byteBuffer, offset);
        DataConvert.setU16((int)(getOverDischargeCurrent() * 10.0f), byteBuffer, offset);
        DataConvert.setU16(getCurrentRange(), byteBuffer, offset);
        DataConvert.setU16(getAutoRtlCurrent(), byteBuffer, offset);
        DataConvert.setU16(getAutoRtlTimer(), byteBuffer, offset);
        DataConvert.setU16(getVoltageVariationMax(), byteBuffer, offset);
        DataConvert.setU8(getTemperatureVariationMax(), byteBuffer, offset);
        DataConvert.setU8(getRiVariationMax(), byteBuffer, offset);
        offset.increment(2);//2 bytes reserved        
    }
    public long getUid()
    {
        return mUid;
    }

    public void setUid(long uid)
    {
        mUid = uid;
    }

    public float getDischargeCurrent()
    {
        return mDischargeCurrent;
    }

    public void setDischargeCurrent(float dischCurrent)
    {
        mDischargeCurrent = dischCurrent;
    }

    public int getDischargeTime()
    {
        return mDischargeTime;
    }

    public void setDischargeTime(int dischTime)
    {
        mDischargeTime = dischTime;
    }

    public float getOverChargeCurrent()
    {
        return mOverChargeCurrent;
    }

    public void setOverChargeCurrent(float overChargeCurrent)
    {
        mOverChargeCurrent = overChargeCurrent;
    }

    public float getOverDischargeCurrent()
    {
        return mOverDischargeCurrent;
    }

    public void setOverDischargeCurrent(float overDischargeCurrent)
    {
        mOverDischargeCurrent = overDischargeCurrent;
    }

    public int getCurrentRange()
    {
        return mCurrentRange;
    }

    /**
     * Out-of-range indexes, negatives included, give "UNKNOWN" instead of throwing: index 2
     * returns the third label, and index 4 returns "UNKNOWN".
     */
    public String getCurrentRangeString()
    {
        final int currentRangeIndex = getCurrentRange();
        final String result =
            (currentRangeIndex >= 0) && (currentRangeIndex < CURRENT_RANGE_STRINGS.length)
                ? CURRENT_RANGE_STRINGS[currentRangeIndex]
                : "UNKNOWN";
        return result;
    }

    public void setCurrentRange(int currentRange)
    {
        mCurrentRange = currentRange;
    }

    public int getAutoRtlCurrent()
    {
        return mAutoRtlCurrent;
    }

    public void setAutoRtlCurrent(int autoRtlCurrent)
    {
        mAutoRtlCurrent = autoRtlCurrent;
    }

    public int getAutoRtlTimer()
    {
        return mAutoRtlTimer;
    }

    public void setAutoRtlTimer(int autoRtlTimer)
    {
        mAutoRtlTimer = autoRtlTimer;
    }

    public int getVoltageVariationMax()
    {
        return mVoltageVariationMax;
    }

    public void setVoltageVariationMax(int voltageVariationMax)
    {
        mVoltageVariationMax = voltageVariationMax;
    }

    public int getTemperatureVariationMax()
    {
        return mTemperatureVariationMax;
    }

    public void setTemperatureVariationMax(int temperatureVariationMax)
    {
        mTemperatureVariationMax = temperatureVariationMax;
    }

    public int getRiVariationMax()
    {
        return mRiVariationMax;
    }

    public void setRiVariationMax(int riVariationMax)
    {
        mRiVariationMax = riVariationMax;
    }

    /**
     * A new Java array is zero-filled, so the two reserved bytes come out as 0.
     */
    public byte[] getBytes() 
    {
    	byte[] result = new byte[CfgString.SIZE_OF_BYTE_BUFFER];
        setByteBuffer(result, new DataConvert.Offset(0));
        return result;
    }

}
