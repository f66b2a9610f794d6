/*
 * Frames packets over a serial device opened through JD2XX and passes firmware updates to the
 * bootloader. Either init overload opens the device and applies configureUart. After that, sendPkt
 * writes an escaped frame between STX and ETX. waitRxPkt blocks for one whole frame, while
 * dissectRxPkt reads one byte per call and keeps a partial frame in mByteArray and mIsEscape
 * between calls.
 */
package com.ixnorel.common.lib.comm;

import com.ixnorel.common.lib.Stm32SerialBootloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jd2xx.JD2XX;

public class CtrlUart implements Stm32SerialBootloader.IStm32SerialBootloader{
    /**
     * The top four byte values 0xFC to 0xFF are the frame control codes, so any payload byte at or
     * above STX must be escaped.
     */
    private final int STX=0xFC;
    private final int ETX=0xFD;
    private final int ENQ=0xFE;
    private final int ESC=0xFF;

    private final JD2XX mJd2xx;
    private ByteArrayOutputStream mByteArray;
    private boolean mIsEscape;
    private int mBaudrate=115200;

    public CtrlUart(){
        mJd2xx=new JD2XX();
    }
    public CtrlUart(int baudrate){
        mBaudrate=baudrate;
        mJd2xx=new JD2XX();
    }

    /* ************ CONNECTION SECTION *********************** */
    public void init(String description) throws IOException {
        mJd2xx.openByDescription(description);
        configureUart();
    }
    public void init(JD2XX.DeviceInfo device_info) throws IOException {
        mJd2xx.openByLocation(device_info.location);
        configureUart();
    }

    /**
     * Timeouts are in setTimeouts order: read 10, write 500. This also runs after a bootloader
     * run, because that run drives the same mJd2xx handle.
     */
    private void configureUart() throws IOException {
        mJd2xx.setBaudRate(mBaudrate);
        mJd2xx.setDataCharacteristics(8, 0, 0);
        mJd2xx.setTimeouts(10, 500);
        mJd2xx.setBitMode(0xF0, 32);
    }

    /**
     * A close failure is only printed, so the caller cannot tell whether the device stayed open.
     */
    public void close(){

        try {
            mJd2xx.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setTimeouts(int READ_TIMEOUT, int WRITE_TIMEOUT) throws IOException {
        mJd2xx.setTimeouts(READ_TIMEOUT, WRITE_TIMEOUT);
    }

    public synchronized void purgeRx() throws IOException {
        mJd2xx.purge(1);
    }
    /**
     * Returns true only if the next byte read is ENQ; a stale byte left in the receive buffer
     * gives false.
     */
    public synchronized boolean enquiry() throws IOException {
        mJd2xx.write(ENQ);
        if(mJd2xx.read()==ENQ)return true;
        return false;
    }


    /**
     * Example: payload byte 0xFD goes out as ESC then 0xF9, and both receive methods add 4 back.
     */
    public synchronized void sendPkt(Pkt pkt) throws IOException {
        byte[] buff=pkt.getBuffer();
        int value;


        mJd2xx.write(STX);
        for(byte b:buff){
            value=(b&0xFF);
            if(value<STX)mJd2xx.write(value);
            else{
                // bytes clashing with control codes are sent as ESC followed by value-4
                mJd2xx.write(ESC);
                mJd2xx.write(value-4);
            }
        }
        mJd2xx.write(ETX);
    }

    /**
     * Setting DTR serves as the probe, so every call raises DTR, and any IOException counts as
     * disconnected.
     */
    public boolean isConnected() {
        try {
            mJd2xx.setDtr();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
    /**
     * Discards bytes until STX, then gathers bytes until ETX. A second STX, an ENQ, an ESC
     * followed by a byte not below STX, or a frame under four header bytes throws IOException.
     */
    public Pkt waitRxPkt() throws IOException {
       int received=0;

        while(mJd2xx.read()!=STX){}
        ByteArrayOutputStream data_buffer = new ByteArrayOutputStream();

        while(true){
            received= mJd2xx.read();
            if(received<STX){
                data_buffer.write(received);
            }else if(received==STX){
                throw new IOException("Unexpected STX received");
            }else if(received==ETX){
                if(data_buffer.size()<4)throw new IOException("Wrong packet len");
                return new Pkt(data_buffer.toByteArray());
            }else if(received==ENQ){
                throw new IOException("Unexpected ENQ received");
            }else if(received==ESC){
                received= mJd2xx.read();
                if(received<STX){
                    data_buffer.write(received+4);
                }else{
                    throw new IOException("Wrong value after ESC received");
                }
            }

        }
    }

    /**
     * Call this repeatedly. It returns a Pkt only on an ETX that closes a frame begun by STX, and
     * null otherwise. Bytes outside a frame are dropped, ENQ discards a partial frame, and STX
     * restarts it.
     */
    public Pkt dissectRxPkt() throws IOException {
        int received;

        received= mJd2xx.read();
        switch(received){
            case STX:
                mByteArray =new ByteArrayOutputStream();
                mIsEscape =false;
                break;
            case ETX:
                byte[] buff;

                mIsEscape =false;
                if(mByteArray ==null)break;
                buff= mByteArray.toByteArray();
                mByteArray =null;
                return new Pkt(buff);
            case ESC:
                mIsEscape =true;
                break;
            case ENQ:
                mByteArray=null;
                break;
            default:
                if(mByteArray ==null)break;
                if(mIsEscape ){
                    received+=4;
                    mIsEscape =false;
                }
                mByteArray.write(received);
                break;
        }
        return null;
    }

    /**
     * Registering this object makes onBootloaderFinished restore the UART settings on the handle
     * the bootloader used.
     */
    public void updateFw(Stm32SerialBootloader.IStm32SerialBootloader callback, InputStream bin_stream){
        Stm32SerialBootloader boot=new Stm32SerialBootloader();
        boot.addListener(this);
        boot.addListener(callback);
        boot.programmDevice(mJd2xx,bin_stream,false);

    }


    @Override
    public void onBootloaderStarted(long max) {}
    @Override
    public void onBootloaderUpdate(long max, long current) {}
    @Override
    public void onBootloaderFinished(boolean isSuccesful, double elapsed_sec) {
        try {
            configureUart();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onReadOutUnprotectFinished(boolean isSuccesful, double elapsed_sec){}
    @Override
    public void onReadOutProtectFinished(boolean isSuccesful, double elapsed_sec) {}
}
