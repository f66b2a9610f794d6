/*
 * Decodes a DAM info test packet by reading an RF header, a BM packet header and a DamInfo block
 * in order from one shared Offset cursor. A flag records whether decoding has run to completion.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;

public class PktTestDamInfo {
    RfPktHeader mRfHeader = new RfPktHeader();
    BmPktHeader mBmPktHeader = new BmPktHeader();
    DamInfo mDamInfo = new DamInfo();
    /**
     * Stays false after the no-argument constructor, and becomes true only once all three readers
     * have returned without throwing.
     */
    boolean mIsValid = false;

    public static final int SIZE_OF_BYTE_BUFFER = 44;

    /**
     * Leaves the headers and the DamInfo in their initial state, so isValid() reports false until
     * initFromByteBuffer is called.
     */
    public PktTestDamInfo() {
    }

    public PktTestDamInfo(byte[] rawPkt, DataConvert.Offset startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public PktTestDamInfo(byte[] rawPkt, int startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public void initFromByteBuffer(byte[] rawPkt, int startOffset) {
        DataConvert.Offset damOffset = new DataConvert.Offset(startOffset);
        initFromByteBuffer(rawPkt, damOffset);
    }

    /**
     * The same Offset is handed to each reader, so the call order fixes the field layout.
     */
    public void initFromByteBuffer(byte[] rawPkt, DataConvert.Offset offset) {
        mRfHeader.initFromByteBuffer(rawPkt, offset);
        mBmPktHeader.initFromByteBuffer(rawPkt, offset);
        mDamInfo.initFromByteBuffer(rawPkt, offset);
        mIsValid = true;
    }

    public RfPktHeader getRfHeader() {
        return mRfHeader;
    }

    public BmPktHeader getBmPktHeader() {
        return mBmPktHeader;
    }

    public DamInfo getDamInfo() {
        return mDamInfo;
    }

    public boolean isValid() {
        return mIsValid;
    }

    @Override
    public String toString() {
        return mRfHeader.toString() + "," + mBmPktHeader.toString() + "," + mDamInfo.toString();
    }

    
}
