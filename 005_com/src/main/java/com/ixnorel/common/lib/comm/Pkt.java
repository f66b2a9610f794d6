/*
 * Holds one packet as a 16-bit command at offset 0, a 16-bit data length at offset 2 and data from
 * offset 4, read and written through DataConvert. Received frames are parsed by the byte[]
 * constructor, which trusts the length field.
 */
package com.ixnorel.common.lib.comm;

import com.ixnorel.common.lib.DataConvert;

public class Pkt {
    private final byte[] mBuffer;
    public Pkt(int cmd){
        mBuffer= new byte[4];
        DataConvert.setU16(cmd,mBuffer,0);
        DataConvert.setU16(0,mBuffer,2);
    }
    public Pkt(int cmd, byte[] data){
        if(data==null)data=new byte[0];
        mBuffer= new byte[4+data.length];
        DataConvert.setU16(cmd,mBuffer,0);
        DataConvert.setU16(data.length,mBuffer,2);
        if(data!=null&&data.length>=data.length){
            System.arraycopy(data,0,mBuffer,4,data.length);
        }
    }
    /**
     * Keeps 4 plus the length field bytes. Example: 7 bytes with length 2 keep 6; with length 5, 9
     * bytes are needed, so the packet becomes command 0, length 0.
     */
    public Pkt(byte[] rx_buff){
        int len=rx_buff.length<4?4:DataConvert.getU16(rx_buff,2)+4;
        if(rx_buff.length<len){
            mBuffer= new byte[4];
            DataConvert.setU16(0,mBuffer,0);
            DataConvert.setU16(0,mBuffer,2);
            return;
        }
        mBuffer= new byte[len];
        System.arraycopy(rx_buff, 0, mBuffer, 0, len);

    }
    /**
     * Returns the internal array itself, so writes to it change this packet.
     */
    public byte[] getBuffer(){
        return mBuffer;
    }
    public int getIntCmd(){
       return DataConvert.getU16(mBuffer,0);
    }
    public int getLen(){
        return DataConvert.getU16(mBuffer,2);
    }
    public byte[] getData(){
        byte[] data=new byte[mBuffer.length-4];
        System.arraycopy(mBuffer, 4, data, 0, data.length);
        return data;
    }
    @Override
    public String toString(){
        return "Cmd: "+getIntCmd()+", Len: "+getLen()+", Data: "+ DataConvert.u8ArrayToHexString(getData(),0);
    }
}
