/*
 * Decodes an IDAM info test packet: the RF header, the BM packet header and an IdamInfo block are
 * read one after another through a shared Offset cursor, and a flag marks that decoding has
 * finished.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;

public class PktTestIdamInfo {
    RfPktHeader mRfHeader = new RfPktHeader();
    BmPktHeader mBmPktHeader = new BmPktHeader();
    IdamInfo mIdamInfo = new IdamInfo();
    /**
     * Set only at the end of initFromByteBuffer, so an exception from any reader leaves it false.
     */
    boolean mIsValid = false;

    /**
     * Creates an empty packet whose isValid() is false until initFromByteBuffer fills it.
     */
    public PktTestIdamInfo() {
    }

    public PktTestIdamInfo(byte[] rawPkt, DataConvert.Offset startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public PktTestIdamInfo(byte[] rawPkt, int startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public void initFromByteBuffer(byte[] rawPkt, int startOffset) {
        DataConvert.Offset offset = new DataConvert.Offset(startOffset);
        initFromByteBuffer(rawPkt, offset);
    }

    /**
     * Each reader continues at the position the previous one left on the shared Offset.
     */
    public void initFromByteBuffer(byte[] rawPkt, DataConvert.Offset offset) {
        mRfHeader.initFromByteBuffer(rawPkt, offset);
        mBmPktHeader.initFromByteBuffer(rawPkt, offset);
        mIdamInfo.initFromByteBuffer(rawPkt, offset);
        mIsValid = true;
    }

    public RfPktHeader getRfHeader() {
        return mRfHeader;
    }

    public BmPktHeader getBmPktHeader() {
        return mBmPktHeader;
    }

    public IdamInfo getIdamInfo() {
        return mIdamInfo;
    }

    public boolean isValid() {
        return mIsValid;
    }

    @Override
    public String toString() {
        return mRfHeader.toString() + "," + mBmPktHeader.toString() + "," + mIdamInfo.toString();
    }

    
}
