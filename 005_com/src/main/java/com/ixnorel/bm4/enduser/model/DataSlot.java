/*
 * Decodes one fixed-size record from a raw byte buffer into a typed slot made of a common header
 * and one tag chosen by the record type. initFromByteBuffer reads the header first: type, device
 * type, handle and uid. The type then selects which tag object parses the following bytes. Finally
 * the shared offset is moved to the next slot boundary. TYPE_ID maps the wire code to a type and
 * records whether it is an RTL variant, and toString prints the header plus whichever tag the type
 * selected.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

public class DataSlot {
    /**
     * Every slot occupies this many bytes in the buffer, however many of them the header and tag
     * actually read.
     */
    public static final int SIZE_OF_BYTE_BUFFER = 32;

    /**
     * Codes 0x04, 0x05 and 0x07 are the RTL variants, and the IDAM codes are further split by
     * whether temperature data is present.
     */
    public enum TYPE_ID {
        EVENT                            (0x01, false),
        IDAM_SAMPLE_DATA_WITHOUT_TEMP    (0x02, false),
        DAM_SAMPLE_DATA                  (0x03, false),
        IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP(0x04, true),
        DAM_SAMPLE_DATA_RTL              (0x05, true),
        IDAM_SAMPLE_DATA_WITH_TEMP       (0x06, false),
        IDAM_SAMPLE_DATA_RTL_WITH_TEMP   (0x07, true),
        
        UNDEFINED                        (0xFFFF, false);
        
        private final int mValue;
        private final boolean mIsRtl;
        public int value() {return mValue;}
        public boolean isRtl() {return mIsRtl;}

        /**
         * Filled once by the static block from values(), so every constant, UNDEFINED included,
         * can be found by its code.
         */
        private static TreeMap<Integer, TYPE_ID> mMap = new TreeMap<Integer, TYPE_ID>();

        static {
            for (TYPE_ID typeIdVal : TYPE_ID.values()) {
                mMap.put(new Integer(typeIdVal.value()), typeIdVal);
            }
        }

        /**
         * Unmapped codes fall back to UNDEFINED instead of null. For example, lookup(0x08) returns
         * UNDEFINED, so callers can switch on the result without a null check.
         */
        public static TYPE_ID lookup(int value) {
            TYPE_ID typeIdVal;
            typeIdVal = mMap.get(new Integer(value));
            if (typeIdVal == null) {
                typeIdVal = UNDEFINED;
            }
            return typeIdVal;
        }

        private TYPE_ID (int value, boolean isRtl) {
            mValue = value;
            mIsRtl = isRtl;
        }
    }

    private TYPE_ID mTypeId = TYPE_ID.UNDEFINED;
    DeviceType mDeviceType;
    private int mHandle;
    private long mUid;
    private EventTag mEventTag;
    /**
     * Holds the tag for all four IDAM types. initFromByteBuffer fills only one of the three tag
     * fields and leaves the other two as they were.
     */
    private SampleDataIdamTag mSampleDataStringTag;
    private SampleDataDamTag mSampleDataDamTag;

    public DataSlot() {
    }
    /**
     * Copies field references only, so the new slot shares its tag objects with the template and a
     * change made inside a tag is seen through both slots.
     */
    public DataSlot(DataSlot template) {
        this.mTypeId = template.mTypeId;
        this.mDeviceType = template.mDeviceType;
        this.mHandle = template.mHandle;
        this.mUid = template.mUid;
        this.mEventTag = template.mEventTag;
        this.mSampleDataStringTag = template.mSampleDataStringTag;
        this.mSampleDataDamTag = template.mSampleDataDamTag;
    }

    /**
     * The header takes 8 bytes: type 1, device type 1, handle 2 and uid 4. They must be read in
     * this order because each read advances off.
     */
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset off) {
        int startOff = off.getValue();
        setTypeId(DataSlot.TYPE_ID.lookup(DataConvert.getU8(byteBuffer, off)));
        setDeviceType(DeviceType.lookup(DataConvert.getU8(byteBuffer, off)));
        setHandle(DataConvert.getU16(byteBuffer, off));
        setUid(DataConvert.getU32(byteBuffer, off));
        // RTL and non-RTL variants decode identically here. The boolean passed to
        // SampleDataIdamTag only says whether temperature data is present.
        switch (mTypeId) {
            case EVENT:
                mEventTag = new EventTag();
                mEventTag.initFromByteBuffer(byteBuffer, off);
                break;
            case IDAM_SAMPLE_DATA_WITHOUT_TEMP:
                mSampleDataStringTag = new SampleDataIdamTag();
                mSampleDataStringTag.initFromByteBuffer(byteBuffer, off, false);
                break;
            case DAM_SAMPLE_DATA:
                mSampleDataDamTag = new SampleDataDamTag();
                mSampleDataDamTag.initFromByteBuffer(byteBuffer, off);
                break;
            case IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP:
                mSampleDataStringTag = new SampleDataIdamTag();
                mSampleDataStringTag.initFromByteBuffer(byteBuffer, off, false);
                break;
            case DAM_SAMPLE_DATA_RTL:
                mSampleDataDamTag = new SampleDataDamTag();
                mSampleDataDamTag.initFromByteBuffer(byteBuffer, off);
                break;
            case IDAM_SAMPLE_DATA_WITH_TEMP:
                mSampleDataStringTag = new SampleDataIdamTag();
                mSampleDataStringTag.initFromByteBuffer(byteBuffer, off, true);
                break;
            case IDAM_SAMPLE_DATA_RTL_WITH_TEMP:
                mSampleDataStringTag = new SampleDataIdamTag();
                mSampleDataStringTag.initFromByteBuffer(byteBuffer, off, true);
                break;
            // An unknown type reads no tag and leaves all tag fields untouched. The offset is
            // still advanced below, so the next slot is read from the correct position.
            case UNDEFINED:
            default:
                break;
        }
        // Sets off to the slot boundary however far the reads moved it. For example, a slot
        // starting at 64 always leaves off at 96.
        off.setValue(startOff + SIZE_OF_BYTE_BUFFER);
    }
    /**
     * Starts a fresh offset at begIndex, so the caller cannot see where decoding ended.
     */
    public void initFromByteBuffer(byte[] byteBuffer, int begIndex) {
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(begIndex));
    }
    public TYPE_ID getTypeId() {
        return mTypeId;
    }
    public void setTypeId(TYPE_ID typeId) {
        this.mTypeId = typeId;
    }
    public DeviceType getDeviceType() {
        return mDeviceType;
    }
    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }
    public int getHandle() {
        return mHandle;
    }
    public void setHandle(int handle) {
        this.mHandle = handle;
    }
    public long getUid() {
        return mUid;
    }
    public void setUid(long uid) {
        this.mUid = uid;
    }
    public EventTag getEventTag() {
        return mEventTag;
    }
    public void setEventTag(EventTag eventTag) {
        this.mEventTag = eventTag;
    }
    public SampleDataIdamTag getSampleDataStringTag() {
        return mSampleDataStringTag;
    }
    public void setSampleDataStringTag(SampleDataIdamTag sampleDataStringTag) {
        this.mSampleDataStringTag = sampleDataStringTag;
    }
    public SampleDataDamTag getSampleDataDamTag() {
        return mSampleDataDamTag;
    }
    public void setSampleDataDamTag(SampleDataDamTag sampleDataDamTag) {
        this.mSampleDataDamTag = sampleDataDamTag;
    }

    @Override
    public String toString() {
        String out = "";
        // The uid is printed as at least eight upper-case hex digits; for example, 0x1A2B becomes
        // 00001A2B.
        out = out + mTypeId + " " + mDeviceType + String.format(" %08X", getUid()) + " - ";
        // Appends only the tag that matches the type, following the same selection as
        // initFromByteBuffer. For UNDEFINED nothing follows the dash.
        switch (mTypeId) {
            case EVENT:
                out = out + mEventTag;
                break;
            case IDAM_SAMPLE_DATA_WITHOUT_TEMP:
                out = out + mSampleDataStringTag;
                break;
            case DAM_SAMPLE_DATA:
                out = out + mSampleDataDamTag;
                break;
            case IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP:
                out = out + mSampleDataStringTag;
                break;
            case DAM_SAMPLE_DATA_RTL:
                out = out + mSampleDataDamTag;
                break;
            case IDAM_SAMPLE_DATA_WITH_TEMP:
                out = out + mSampleDataStringTag;
                break;
            case IDAM_SAMPLE_DATA_RTL_WITH_TEMP:
                out = out + mSampleDataStringTag;
                break;
            case UNDEFINED:
            default:
                break;
        }
        return out;
    }
}
