/*
 * Decodes an announce packet from a byte array by reading an RF header, a BM packet header, a
 * one-byte device type and a 24-byte serial, in that order, from one shared offset cursor. Both
 * constructors only delegate to initFromByteBuffer.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;

public class PktAnnounce {
    RfPktHeader mRfHeader = new RfPktHeader();
    BmPktHeader mBmPktHeader = new BmPktHeader();
    BmdamType mBmdamType;
    String mSerial;

    public static final int SIZE_OF_BYTE_BUFFER = 25;

    public PktAnnounce(byte[] rawPkt, DataConvert.Offset startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public PktAnnounce(byte[] rawPkt, int startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public void initFromByteBuffer(byte[] rawPkt, int startOffset) {
        DataConvert.Offset offset = new DataConvert.Offset(startOffset);
        initFromByteBuffer(rawPkt, offset);
    }

    /**
     * Each reader gets the same Offset object in turn, so the call order fixes the field layout,
     * and any advance made by the readers is visible to the caller.
     */
    public void initFromByteBuffer(byte[] rawPkt, DataConvert.Offset offset) {
        mRfHeader.initFromByteBuffer(rawPkt, offset);
        mBmPktHeader.initFromByteBuffer(rawPkt, offset);
        mBmdamType = BmdamType.lookup(DataConvert.getU8(rawPkt, offset));

        // serial is 24 byte chars
        if (rawPkt.length >= offset.getValue() + 24) {
            mSerial = DataConvert.getString(rawPkt, offset, 24);
        }
        else {
            mSerial = "";
        }
    }

    public RfPktHeader getRfHeader() {
        return mRfHeader;
    }

    public BmPktHeader getBmPktHeader() {
        return mBmPktHeader;
    }

    public BmdamType getBmDamType() {
        return mBmdamType;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public String toString() {
        // The serial is not part of this text.
        return mRfHeader.toString() + "," + mBmPktHeader.toString() + ", DAM_TYPE:" + mBmdamType;
    }

}
