/*
 * Decodes a force-IO packet by reading an RF header, a BM packet header and a ForceIo block, in
 * that order, from one shared Offset cursor; both constructors delegate to initFromByteBuffer.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;

public class PktForceIo {
    RfPktHeader mRfHeader = new RfPktHeader();
    BmPktHeader mBmPktHeader = new BmPktHeader();
    ForceIo mForceIo = new ForceIo();

    public static final int SIZE_OF_BYTE_BUFFER = 26;

    public PktForceIo(byte[] rawPkt, DataConvert.Offset startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    public PktForceIo(byte[] rawPkt, int startOffset) {
        initFromByteBuffer(rawPkt, startOffset);
    }

    /**
     * A new Offset starts at startOffset, so the readers move only this local cursor and the
     * caller's int stays unchanged.
     */
    public void initFromByteBuffer(byte[] rawPkt, int startOffset) {
        DataConvert.Offset offset = new DataConvert.Offset(startOffset);
        initFromByteBuffer(rawPkt, offset);
    }

    /**
     * Each reader starts where the previous one stopped on the shared Offset, so reordering these
     * calls shifts every field.
     */
    public void initFromByteBuffer(byte[] rawPkt, DataConvert.Offset offset) {
        mRfHeader.initFromByteBuffer(rawPkt, offset);
        mBmPktHeader.initFromByteBuffer(rawPkt, offset);
        mForceIo.initFromByteBuffer(rawPkt, offset);
    }

    public RfPktHeader getRfHeader() {
        return mRfHeader;
    }

    public BmPktHeader getBmPktHeader() {
        return mBmPktHeader;
    }

    @Override
    public String toString() {
        return mRfHeader.toString() + "," + mBmPktHeader.toString() + "," + mForceIo.toString();
    }
}
