package com.ixnorel.bm4.test.bmdam.manufacturing.ctrl;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.AnalogValues;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.ForceIo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.Pkt;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktAnnounce;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktForceIo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestIdamInfo;
import com.ixnorel.common.lib.DataConvert;

import java.io.IOException;

/**
 * BM4 manufacturing test tool controller.
 */
public class Bm4TestCtrl {

    /**
     * USB communication driver
     */
    private final ComUsb mCom;

    /**
     * Create new controller.
     * 
     * @param com communication driver (to connect to the manufacturing test tool)
     * 
     */
    public Bm4TestCtrl(ComUsb com) {
        mCom = com;
    }

    /**
     * Set outputs.
     * 
     * @param pwrOn          turn power on
     * @param vccSel12V      set supply voltage at 12V
     * @param clampVoutSelN1 set outputs as required
     * @param clampVoutSelN2 set outputs as required
     * @param clampVoutSelP1 set outputs as required
     * @param clampVoutSelP2 set outputs as required
     * @param damSupply10m   set outputs as required
     * @param damSupply0m    set outputs as required
     * @param extNtc10k      set outputs as required
     * @throws IOException if no reply is received
     */
    public void setOutputs(boolean pwrOn, boolean vccSel12V, boolean clampVoutSelN1, boolean clampVoutSelN2,
            boolean clampVoutSelP1, boolean clampVoutSelP2, boolean damSupply10m, boolean damSupply0m,
            boolean extNtc10k) throws IOException {
        // One byte per flag, in parameter order, each 0x01 or 0x00; the order must match what the
        // test tool expects for this command.
        byte[] data = new byte[9];
        data[0] = pwrOn ? (byte) 0x01 : 0x00;
        data[1] = vccSel12V ? (byte) 0x01 : 0x00;
        data[2] = clampVoutSelN1 ? (byte) 0x01 : 0x00;
        data[3] = clampVoutSelN2 ? (byte) 0x01 : 0x00;
        data[4] = clampVoutSelP1 ? (byte) 0x01 : 0x00;
        data[5] = clampVoutSelP2 ? (byte) 0x01 : 0x00;
        data[6] = damSupply10m ? (byte) 0x01 : 0x00;
        data[7] = damSupply0m ? (byte) 0x01 : 0x00;
        data[8] = extNtc10k ? (byte) 0x01 : 0x00;
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SET_OUTPUT, data));
        Pkt pkt;
        // Only the presence of a reply within 250 ms is checked; its content is ignored.
        pkt = mCom.recvPkt(250);
        if (pkt == null) {
            throw new IOException("No reply");
        }
    }

    /**
     * Get the analog values as read by the manufacturing test tool.
     * 
     * @return the analog values, or null if no valid reply
     * @throws IOException if any
     */
    public AnalogValues getAnalogValues() throws IOException {
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_GET_ANALOG));
        Pkt pkt;
        // Unlike setOutputs, a missing or short reply gives null rather than an exception, so
        // callers must check for null.
        pkt = mCom.recvPkt(250);
        if (pkt == null) {
            return null;
        }
        // At least 4 data bytes are required before AnalogValues parses from offset 0.
        if (pkt.getData().length < 4) {
            return null;
        }
        return new AnalogValues(pkt.getData(), 0);
    }

    /**
     * Get the DAM information.
     * 
     * @param uid the UID of the concerned device.
     * 
     * @return the DAM information
     * 
     * @throws IOException if any
     */
    public PktTestDamInfo getDamInfo(long uid) throws IOException {
        // 16 bytes hold the 4-byte UID followed by the header with a zero-length payload; the
        // offset advances through both calls in order.
        byte[] buffer = new byte[16];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_TEST_GET_DAM_INFO, 0)).setByteBuffer(buffer, offset);
        // The request is wrapped in a send-and-receive RF command, so the reply is the device's
        // answer relayed by the test tool.
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        // 500 ms allows for the RF round trip, twice the wait used for local commands.
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        // No length check comes before parsing here, unlike discoverDevice and forceIo.
        PktTestDamInfo pktDamInfo = new PktTestDamInfo(pkt.getData(), 0);
        // A reply that parses but carries another command is rejected, so a stale or unrelated
        // packet is not returned as DAM info.
        if (pktDamInfo.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_TEST_GET_DAM_INFO) {
            throw new IOException("Wrong reply");
        }
        return pktDamInfo;
    }

    /**
     * Get the IDAM information.
     * 
     * @param uid the UID of the concerned device.
     * 
     * @return the IDAM information
     * 
     * @throws IOException if any
     */
    public PktTestIdamInfo getIdamInfo(long uid) throws IOException {
        byte[] buffer = new byte[16];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_TEST_GET_IDAM_INFO, 0)).setByteBuffer(buffer, offset);
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        PktTestIdamInfo pktIdamInfo = new PktTestIdamInfo(pkt.getData(), 0);
        if (pktIdamInfo.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_TEST_GET_IDAM_INFO) {
            throw new IOException("Wrong reply");
        }
        return pktIdamInfo;
    }

    /**
     * Discover device.
     * 
     * @return device found
     * @throws IOException if any
     */
    public PktAnnounce discoverDevice() throws IOException {
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_DISCOVER_DEVICE));
        Pkt pkt;
        // Waits up to 6 s, much longer than other commands, to give a device time to announce
        // itself.
        pkt = mCom.recvPkt(6000);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        // Replies shorter than 25 bytes are rejected before parsing.
        if (pkt.getData().length < 25) {
            throw new IOException("Wrong reply");
        }
        PktAnnounce pktAnnounce = new PktAnnounce(pkt.getData(), 0);
        if (pktAnnounce.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_ANNOUNCE) {
            throw new IOException("Wrong reply");
        }
        return pktAnnounce;
    }

    /**
     * Command to change the LED color or select the temperature simulation threshold
     * of the selected device.
     * 
     * @param uid               the UID of the concerned device.
     * @param ledState          LED state
     * @param tempSwitchSetting Selection of the temperature simulator function.
     * @throws IOException if any
     */
    public void forceIo(long uid, ForceIo.LedState ledState, ForceIo.TempSwitchState tempSwitchSetting)
            throws IOException {
        // 18 bytes: UID, header declaring a 2-byte payload, then the 2 ForceIo bytes; changing
        // ForceIo's size needs both values updated.
        byte[] buffer = new byte[18];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_TEST_FORCE_IO, 2)).setByteBuffer(buffer, offset);
        (new ForceIo(ledState, tempSwitchSetting)).setByteBuffer(buffer, offset);
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        if (pkt.getData().length < 26) {
            throw new IOException("Wrong reply");
        }
        // Parsed only to check the echoed command; the object is not returned.
        PktForceIo pktForceIo = new PktForceIo(pkt.getData(), new DataConvert.Offset());
        if (pktForceIo.getBmPktHeader().getCmd() != BmPktHeader.CMD.CMD_TEST_FORCE_IO) {
            throw new IOException("Wrong reply");
        }
        return;
    }

    /**
     * Start an insulation resistance measurement.
     * 
     * @param uid the UID of the concerned device.
     * @throws IOException if any
     */
    public void startRiMeasurement(long uid) throws IOException {
        byte[] buffer = new byte[16];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_START_RI_MEAS, 0)).setByteBuffer(buffer, offset);
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        // 24 bytes is the minimum accepted before reading the RF header and then the BM header.
        if (pkt.getData().length < 24) {
            throw new IOException("Wrong reply");
        }
        // A fresh offset restarts at 0 for the reply; the one used to build the request is already
        // past the payload.
        offset = new DataConvert.Offset();
        // Built only to advance the offset past the RF header so the BM header is read at the
        // right position.
        new RfPktHeader(pkt.getData(), offset);
        BmPktHeader bmPktHeader = new BmPktHeader(pkt.getData(), offset);
        if (bmPktHeader.getCmd() != BmPktHeader.CMD.CMD_START_RI_MEAS) {
            throw new IOException("Wrong reply");
        }
    }

    /**
     * Write the serial number.
     * 
     * @param uid    the UID of the concerned device.
     * @param serial the new serial number
     * @throws IOException if any
     */
    public void writeSerial(long uid, String serial) throws IOException {
        // 36 + 8 bytes hold the UID, a header declaring 24 + 4 payload bytes, a 4-byte constant
        // and a 24-byte serial field.
        byte[] buffer = new byte[36 + 8];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_SET_SERIAL, 24 + 4)).setByteBuffer(buffer, offset);
        DataConvert.setU32(0xAEF12AC0, buffer, offset);
        // The serial takes a fixed 24-byte field, matching the 24 in the payload length above.
        DataConvert.setString(serial, buffer, offset, 24);
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        if (pkt.getData().length < 24) {
            throw new IOException("Wrong reply");
        }
        offset = new DataConvert.Offset();
        new RfPktHeader(pkt.getData(), offset);
        BmPktHeader bmPktHeader = new BmPktHeader(pkt.getData(), offset);
        if (bmPktHeader.getCmd() != BmPktHeader.CMD.CMD_SET_SERIAL) {
            throw new IOException("Wrong reply");
        }
    }

    /**
     * Read the serial number.
     * 
     * @param uid the UID of the concerned device.
     * @return the serial number
     * @throws IOException if any
     */
    public String readSerial(long uid) throws IOException {
        // 12 + 8 bytes: the UID and the header with an empty payload.
        byte[] buffer = new byte[12 + 8];
        DataConvert.Offset offset = new DataConvert.Offset();
        DataConvert.setU32(uid, buffer, offset);
        (new BmPktHeader(BmPktHeader.CMD.CMD_GET_SERIAL, 0)).setByteBuffer(buffer, offset);
        mCom.sendPkt(new Pkt(Pkt.CMD.CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF, buffer));
        Pkt pkt;
        pkt = mCom.recvPkt(500);
        if (pkt == null) {
            throw new IOException("No reply");
        }
        if (pkt.getData().length < 24) {
            throw new IOException("Wrong reply");
        }
        offset = new DataConvert.Offset();
        new RfPktHeader(pkt.getData(), offset);
        BmPktHeader bmPktHeader = new BmPktHeader(pkt.getData(), offset);
        if (bmPktHeader.getCmd() != BmPktHeader.CMD.CMD_GET_SERIAL) {
            throw new IOException("Wrong reply");
        }
        // The serial is read as a 24-byte field straight after the two headers in the reply.
        return DataConvert.getString(pkt.getData(), offset, 24);
    }
}
