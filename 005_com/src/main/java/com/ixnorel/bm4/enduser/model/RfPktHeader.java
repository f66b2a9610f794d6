package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

/**
 * Header of a received RF packet, decoded from 12 bytes: length, port, RSSI and LQI as one byte
 * each, then source and destination as 32-bit values.
 */
public class RfPktHeader  {
    
    public static final int  SIZE_OF_BYTE_BUFFER = 12;

    int mLen;
    int mPort;
    int mRssi;
    int mLqi;
 
    /**
     * Java has no unsigned int, so the U32 values are kept in a long to stay non-negative up to
     * 0xFFFFFFFF.
     */
    long mSrc;          // U32 unsigned bigger size
    long mDst;          // U32 unsigned bigger size
    
    public RfPktHeader(){
        
    }
    
    public RfPktHeader(byte[] byteBuffer, DataConvert.Offset offset){
        initFromByteBuffer(byteBuffer, offset);
    }
    
    public RfPktHeader(byte[] byteBuffer, int offset){
        initFromByteBuffer(byteBuffer, offset);
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset) );
    }
    
    /**
     * The field order must match the wire layout. The shared Offset advances after each read, so
     * it ends 12 bytes past its start.
     */
    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset){
        // long : java do not support unsigned !!
        setLen(DataConvert.getU8(byteBuffer, offset));
        setPort(DataConvert.getU8(byteBuffer, offset));
        // RSSI is the only signed byte, so values above 127 read as negative.
        setRssi(DataConvert.getS8(byteBuffer, offset));
        setLqi(DataConvert.getU8(byteBuffer, offset));
        setSrc(DataConvert.getU32( byteBuffer, offset));
        setDst(DataConvert.getU32( byteBuffer, offset));
    }
    
    /**
     * @return the mLen
     */
    public int getLen() {
        return mLen;
    }

    /**
     * @param len the mLen to set
     */
    public void setLen(int len) {
        this.mLen = len;
    }

    /**
     * @return the mPort
     */
    public int getPort() {
        return mPort;
    }

    /**
     * @param port the mPort to set
     */
    public void setPort(int port) {
        this.mPort = port;
    }

    /**
     * @return the mRssi
     */
    public int getRssi() {
        return mRssi;
    }

    /**
     * @param rssi the mRssi to set
     */
    public void setRssi(int rssi) {
        this.mRssi = rssi;
    }

    /**
     * @return the mLqi
     */
    public int getLqi() {
        return mLqi;
    }

    /**
     * @param lqi the mLqi to set
     */
    public void setLqi(int lqi) {
        this.mLqi = lqi;
    }

    /**
     * @return the mSrc
     */
    public long getSrc() {
        return mSrc;
    }

    /**
     * @param src the mSrc to set
     */
    public void setSrc(long src) {
        this.mSrc = src;
    }

    /**
     * @return the mDst
     */
    public long getDst() {
        return mDst;
    }

    /**
     * @param dst the mDst to set
     */
    public void setDst(long dst) {
        this.mDst = dst;
    }
    
    @Override
    public String toString() {
        String str = "";
        str += "Len=" + getLen();
        str += ",";
        str += "Port=" + getPort();
        str += ",";
        str += "Rssi=" + getRssi();
        str += ",";
        str += "Lqi=" + getLqi();
        str += ",";
        str += "Src=" + String.format("%08X", getSrc());
        str += ",";
        str += "Dst=" + String.format("%08X", getDst());
        return str;
    }
}
