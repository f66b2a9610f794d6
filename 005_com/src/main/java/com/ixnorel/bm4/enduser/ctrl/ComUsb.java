package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.libusb.Libusb;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * USB link with a control unit
 */
public class ComUsb extends Com implements Runnable {

    /** USB context */
    private static PointerByReference sRefCtx;

    /** Logger */
    private static Logger sLog;

    /** USB device */
    private final Pointer mDevice;

    /** Reference handle, need reference to pass it to JNA */
    private PointerByReference mRefHandle;

    private static final int RX_STATE_INIT = 0;
    private static final int RX_STATE_GET_CMD_AND_LEN = 1;
    private static final int RX_STATE_GET_DATA = 2;
    private int mRxState;

    private static final byte EP_OUT = 0x02;
    private static final byte EP_IN = (byte) 0x82;

    /**
     * Thread status (state machine, no critical sections involved) <br>
     * There are only two threads involved: the main one, and the one that receives
     * packets from the CU. The main thread requests the kill and waits for the
     * status to change, and the receiver thread sets the status. In order for all the
     * CPU to see the same memory when needed, there is a memory barrier. No
     * mutex needed in this case.
     */
    private enum TASK_STATE {
        NO_TASK, RUNNING, KILL_REQ, KILLED
    };

    private volatile TASK_STATE mThreadStatus = TASK_STATE.NO_TASK;

    static {
        sRefCtx = null;

        sLog = Logger.getLogger("com.ixnorel.bm2.enduser.ctrl.ComUsb");

        try {
            if (System.getProperty("os.name").toLowerCase().contains("linux")) {
                sRefCtx = null;
                System.out.println("Running on linux");
            } else {
                sRefCtx = new PointerByReference();
                Libusb.libusb_init(sRefCtx);

                if (CfgSw.isDevelopperMode()) {
                    Libusb.LibusbVersion version = Libusb.libusb_get_version();
                    System.out.println(version);
                }

                if (CfgSw.isDevelopperMode()) {
                    // Debug level 3 is danged verbose
                    Libusb.libusb_set_debug(sRefCtx.getValue(),3);
                } else {
                    Libusb.libusb_set_debug(sRefCtx.getValue(),0);
                }
            }
        } catch (Exception e) {
            sRefCtx = null;
            System.out.println("Start USB exception");
            e.printStackTrace();
        }
    }

    /**
     * Searches all USB devices for connected CUs
     * 
     * @param vid
     *            target device vendor id
     * @param pid
     *            target device product id
     * @param listener
     *            listener to be informed about new Cu discovered
     */
    public static void discover(int vid, int pid, Cu.IDiscoverCu listener) {
        List<Cu.IDiscoverCu> listeners = new ArrayList<>();
        listeners.add(listener);
        discover(vid, pid, listeners);
    }

    /**
     * Searches all USB devices for connected CUs
     * 
     * @param vid
     *            target device vendor id
     * @param pid
     *            target device product id
     * @param listeners
     *            listeners to be informed about new Cu discovered
     */
    public static void discover(int vid, int pid, List<Cu.IDiscoverCu> listeners) {
        if (sRefCtx == null) {
            System.out.println("sRefCtx == null");
            // Linux or exception
            return;
        }

        PointerByReference refDevices = new PointerByReference();
        int r;

        // Get bus devices
        int count = Libusb.libusb_get_device_list(sRefCtx.getValue(), refDevices);

        // Cycle over the devices
        Pointer[] devices = refDevices.getValue().getPointerArray(0, count);
        for (Pointer device : devices) {
            Libusb.UsbDeviceDescriptor descriptor = new Libusb.UsbDeviceDescriptor();
            r = Libusb.libusb_get_device_descriptor(device, descriptor);
            if (r == 0) {
                // Inspect device id
                if (CfgSw.isDevelopperMode()) {
                    System.out.println("Found device: " + descriptor);
                }

                // Check if is the device we want
                if ((descriptor.idVendor == vid) && (descriptor.idProduct == pid)) {

                    // Try to open device and communicate with it
                    PointerByReference refHandle = new PointerByReference();
                    r = Libusb.libusb_open(device, refHandle);
                    if (r == 0) {
                        // Update configuration
                        r = Libusb.libusb_set_configuration(refHandle.getValue(), 1);
                        if (r != 0) {
                            // Device is corrupted
                            Libusb.libusb_close(refHandle.getValue());
                        } else {
                            // Claim interface
                            r = Libusb.libusb_claim_interface(refHandle.getValue(), 0);
                            if (r != 0) {
                                // Opened by someone else
                                Libusb.libusb_close(refHandle.getValue());
                            } else {
                                // Try sending a discover command to the CU
                                ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DISCOVER_CU);
                                IntByReference len = new IntByReference();
                                byte[] rxData = new byte[64];

                                // Flush RX bytes, send a restart pkt wait for  the eventual response
                                ComPacket pktReset = new ComPacket(ComPacket.CMD.CMD_RESET_CONNECTION);
                                r = sendData(refHandle.getValue(), ByteBuffer.wrap(pktReset.getBuffer()), pktReset.getBuffer().length, len, 100);
                                if (r != 0) {
                                    // Not a BM CU
                                    sLog.log(Level.INFO, "Reset connection error: " + pkt);
                                    Libusb.libusb_close(refHandle.getValue());
                                } else {
                                    // Flush all bytes
                                    while (recvData(refHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, len, 100) == 0) {
                                        sLog.log(Level.FINE, "Old segment, len: " + len.getValue() + ", bytes: "
                                                + DataConvert.u8ArrayToHexString(rxData, 0, len.getValue()));
                                    }

                                    // Send the discover command
                                    r = sendData(refHandle.getValue(), ByteBuffer.wrap(pkt.getBuffer()), pkt.getBuffer().length, len, 1000);
                                    if (r != 0) {
                                        // Not a BM CU
                                        Libusb.libusb_close(refHandle.getValue());
                                    } else {
                                        // Packet sent, wait for response
                                        sLog.log(Level.FINE, "Sent " +len.getValue() + "bytes: ");
                                        r = recvData(refHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, len, 100);
                                        Libusb.libusb_close(refHandle.getValue());
                                        sLog.log(Level.FINE, "ERR:" + r +", Recv " +len.getValue() + "bytes: ");
                                        if ((r == 0) && (len.getValue() > 0)) {
                                            // A CU is connected here
                                            DiscoverDescriptor desc = new DiscoverDescriptor();
                                            desc.initFromByteBuffer(rxData, 4);

                                            for (Cu.IDiscoverCu listener : listeners) {
                                                listener.onDiscoverCuFound(new ComUsb(desc, device));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Normal constructor
     * @param descriptor 
     * @param device 
     */
    public ComUsb(DiscoverDescriptor descriptor, Pointer device) {
        super(descriptor);
        
        /** USB device */
        mDevice = device;
    }

    /** 
     * Uses async processing, not callbacks
     * <p>
     * Timeouts should be managed by reading thread
     * @see Com#connect()
     */
    @Override
    public synchronized boolean connect() {
        // Close current connection
        disconnect();

        // Open and configure device
        if (!openDevice()) {
            return false;
        }

        // Flush all old packets 
        IntByReference len = new IntByReference();
        byte[] rxData = new byte[64];
        while (recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, len, 100) == 0) {
            sLog.log(Level.FINE, "Old segment, len: " + len.getValue() + ", bytes: "
                    + DataConvert.u8ArrayToHexString(rxData, 0, len.getValue()));
        }

        // Start thread and wait until it runs
        Thread thread = new Thread(this);
        thread.setName("USB " + getConnectionName());
        thread.start();
        while (mThreadStatus != TASK_STATE.RUNNING) {
            QuietWrapper.sleep(10);
        }

        return true;
    }

    /**
     * Safe disconnect. Blocks until disconnection happens
     */
    @Override
    public synchronized void disconnect() {
        if (mThreadStatus == TASK_STATE.RUNNING) {
            mThreadStatus = TASK_STATE.KILL_REQ;
            while (mThreadStatus == TASK_STATE.KILL_REQ) {
                QuietWrapper.sleep(10);
            }
            closeDevice();
        }
    }

    /**
     * Open and configure device 
     */
    private synchronized boolean openDevice() {
        // Safety check
        if (mDevice == null) {
            return false;
        }

        // Already open?
        if (mRefHandle != null) {
            return false;
        }

        // Open device
        mRefHandle = new PointerByReference();
        int r = Libusb.libusb_open(mDevice, mRefHandle);
        if (r != 0) {
            mRefHandle = null;
            return false;
        }

        // Update configuration
        r = Libusb.libusb_set_configuration(mRefHandle.getValue(), 1);
        if (r != 0) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
            return false;
        }

        // Claim interface
        r = Libusb.libusb_claim_interface(mRefHandle.getValue(), 0);
        if (r != 0) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
            return false;
        }

        return true;
    }

    /**
     * Close device. Does not wait for thread to close
     */
    private synchronized void closeDevice() {
        if (mRefHandle != null) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
        }
    }

    /**
     * Sends the indicated packet
     * @param pkt
     * @return send ok
     */
    @Override
    public synchronized boolean sendPacket(ComPacket pkt) {
        IntByReference transfered = new IntByReference();
        PointerByReference handle = mRefHandle;
        int r;
        int retries;
        int left;
        int offset;

        if (handle == null) {
            return false;
        } else {
            if (pkt != null) {
                offset = 0;
                left = pkt.getBuffer().length - offset;
                byte[] txBuffer = new byte[left];
                retries = 0;
                while (left > 0) {
                    System.arraycopy(pkt.getBuffer(), offset, txBuffer, 0, left);

                    r = sendData(handle.getValue(), ByteBuffer.wrap(txBuffer), left, transfered, 1000);
                    // -7: timeout
                    if ((r != 0) && (r != -7)) {
                        sLog.log(Level.INFO, "Pkt send error " + r + ": " + pkt);
                        left -= transfered.getValue();
                        offset += transfered.getValue();
                        if (retries++ > 5) {
                            break;
                        }
                    } else {
                        if (transfered.getValue() != left) {
                            sLog.log(Level.INFO, "Pkt send len error [" + r + "]: send " + transfered.getValue() + ", tried " + left);
                        } else {
                            sLog.log(Level.FINE, "Pkt segment sent:  [len=" + transfered.getValue() + "]");
                        }
                        left -= transfered.getValue();
                        offset += transfered.getValue();
                        if ((transfered.getValue() == 0) && (retries++ > 5)) {
                            break;
                        }
                    }

                    if (left > 0) {
                        // Give some time for the USB driver to recover
                        QuietWrapper.sleep(10);
                    }
                }

                if (left > 0) {
                    return false;
                }

                sLog.log(Level.FINE, "Pkt sent: " + pkt);
            }

            return true;
        }
    }

    @Override
    public boolean isBootloaderCapable() {
        return false;
    }    

    @Override
    public boolean sendPacketBroadcast(ComPacket pkt) {
        if (!openDevice()) {
            return false;
        }

        // Flush RX bytes by sending a restart pkt
        IntByReference segLen = new IntByReference();
        ComPacket pktReset = new ComPacket(ComPacket.CMD.CMD_RESET_CONNECTION);
        int r = sendData(mRefHandle.getValue(), ByteBuffer.wrap(pktReset.getBuffer()), pktReset.getBuffer().length, segLen, 1000);
        if (r != 0) {
            sLog.log(Level.INFO, "Pkt send error: " + pkt);
            closeDevice();
            return false;
        } else {
            byte[] rxData = new byte[64];
            // Is there a CU, send data
            // Flush RX bytes 
            while (recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, segLen, 1000) == 0) {
                sLog.log(Level.FINE, "Old segment, len: " + segLen.getValue() + ", bytes: "
                        + DataConvert.u8ArrayToHexString(rxData, 0, segLen.getValue()));
            }

            // Now the packet
            r = sendData(mRefHandle.getValue(), ByteBuffer.wrap(pkt.getBuffer()), pkt.getBuffer().length, segLen, 1000);
            if (r != 0) {
                sLog.log(Level.INFO, "Pkt send error: " + pkt);
                closeDevice();
                return false;
            } else {
                closeDevice();
                sLog.log(Level.FINE, "Pkt sent: " + pkt + " [len=" + segLen.getValue() + "]");
                return true;
            }
        }
    }

    @Override
    public ComPacket recvPacketBroadcast(int timeout) {
        int r;
        ComPacket pkt;
        byte[] rxData;
        IntByReference segLen;

        if (!openDevice()) {
            return null;
        }

        rxData = new byte[64];
        segLen = new IntByReference();
        r = recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, segLen, timeout);
        if (r != 0) {
            // -7: timeout
            if (r == -7) {
                sLog.log(Level.INFO, "Rx timeout");
            } else {
                sLog.log(Level.INFO, "Rx error" + r);
            }
            closeDevice();
            return null;
        } else {
            closeDevice();
            pkt = new ComPacket(rxData);
            return pkt;
        }
    }

    /**
     * Send data via USB bus. Blocks. Does not cares of interface status
     * @param handle
     * @param buffer
     * @param bufferSize
     * @param actualLen
     * @param timeout
     * @return
     */
    private synchronized static int sendData(Pointer handle, ByteBuffer buffer, final int bufferSize, IntByReference actualLen, int timeout) {
        return transferData(handle, EP_OUT, buffer, bufferSize, actualLen, timeout);
    }

    /**
     * Receive data via USB bus. Blocks. Does not cares of interface status
     * @param handle
     * @param buffer
     * @param bufferSize
     * @param actualLen
     * @param timeout
     * @return
     */
    private synchronized static int recvData(Pointer handle, ByteBuffer buffer, final int bufferSize, IntByReference actualLen, int timeout) {
        return transferData(handle, EP_IN, buffer, bufferSize, actualLen, timeout);
    }

    /**
     * Implements bulk transfers. Blocks. Does not cares of interface status
     * @param handle
     * @param endPoint
     * @param buffer
     * @param bufferSize
     * @param actualLen
     * @param timeout
     * @return
     */
    private static int transferData(Pointer handle, byte endPoint, ByteBuffer buffer, final int bufferSize, IntByReference actualLen, int timeout) {
        return Libusb.libusb_bulk_transfer(handle, endPoint, buffer, bufferSize, actualLen, timeout);
    }

    @Override
    public void run() {
        ByteArrayOutputStream arrayOut = null;
        ComPacket pkt;
        int r, index;
        int segLenLeft;
        int dataLen = 0;
        int dataWritten = 0;

        mRxState = RX_STATE_INIT;

        List<ComPacket> historyPackets = new ArrayList<>();
        List<byte[]> historySegments = new ArrayList<>();

        mThreadStatus = TASK_STATE.RUNNING;
        while (mThreadStatus == TASK_STATE.RUNNING) {

            // Not very efficient, but it is also KISS.. does not scale well for
            // many packets per second
            byte[] rxData = new byte[32];
            segLenLeft = 0;
            IntByReference transfered = new IntByReference();

            r = recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, transfered, 100);
            if (CfgSw.isDevelopperMode()) {
                // Max number of segments stored is 64k
                historySegments.add(rxData);
                if (historySegments.size() > 65535) {
                    historySegments.remove(0);
                }
            }

            // Timeout (-7) is a normal event
            if ((r != 0) && (r != -7)) {
                sLog.log(Level.INFO, "Pkt recv error " + r);
                QuietWrapper.sleep(1000);
                if (transfered.getValue() > 0) {
                    segLenLeft = transfered.getValue();
                }

            } else {
                if (transfered.getValue() <= 0) {
                    QuietWrapper.sleep(1);
                    continue;
                }

                // OK, we have got a segment
                segLenLeft = transfered.getValue();
            }

            if (segLenLeft > 0) {
                sLog.log(Level.FINE, "Received " + segLenLeft + "bytes: " + DataConvert.u8ArrayToHexString(rxData, 0, segLenLeft));
                // Rx pkt state machine
                index = 0;
                while (segLenLeft > 0) {
                    switch (mRxState) {
                        case RX_STATE_INIT:
                            arrayOut = new ByteArrayOutputStream();
                            mRxState = RX_STATE_GET_CMD_AND_LEN;
                            break;
                        case RX_STATE_GET_CMD_AND_LEN:
                            if ((4 - arrayOut.size()) <= segLenLeft) {
                                // Copy data and continue
                                int toWrite = (4 - arrayOut.size());
                                arrayOut.write(rxData, index, toWrite);
                                segLenLeft -= toWrite;
                                index += toWrite;

                                // Check packet for size
                                dataLen = DataConvert.getU16(arrayOut.toByteArray(), 2);
                                dataWritten = 0;
                                if (dataLen == 0) {
                                    // No data in packet, process the complete packet now
                                    pkt = new ComPacket(arrayOut.toByteArray());
                                    if (CfgSw.isDevelopperMode()) {
                                        // Max number of packets stored is 64k
                                        historyPackets.add(pkt);
                                        if (historyPackets.size() > 65535) {
                                            historyPackets.remove(0);
                                        }
                                    }
                                    // Alert listeners
                                    for (ICom listener : mListeners) {
                                        listener.onPacketReceived(pkt);
                                    }
                                    sLog.log(Level.FINE, "Pkt recv: " + pkt);

                                    // Step back to start
                                    mRxState = RX_STATE_INIT;
                                    continue;
                                }

                                // Now collect packet data
                                mRxState = RX_STATE_GET_DATA;
                            } else {
                                // Not enough received data, collect anyway and wait the next segment
                                arrayOut.write(rxData, index, segLenLeft);
                                segLenLeft = 0;
                            }
                            break;
                        case RX_STATE_GET_DATA:
                            if ((dataLen - dataWritten) <= segLenLeft) {
                                // Copy data and continue
                                int toWrite = (dataLen - dataWritten);
                                arrayOut.write(rxData, index, toWrite);
                                segLenLeft -= toWrite;
                                index += toWrite;

                                // Packet is all 
                                mRxState = RX_STATE_INIT;

                                // Data now should be ok
                                pkt = new ComPacket(arrayOut.toByteArray());
                                if (CfgSw.isDevelopperMode()) {
                                    // Max number of packets stored is 64k
                                    historyPackets.add(pkt);
                                    if (historyPackets.size() > 65535) {
                                        historyPackets.remove(0);
                                    }
                                }
                                // Alert listeners
                                for (ICom listener : mListeners) {
                                    listener.onPacketReceived(pkt);
                                }
                                sLog.log(Level.FINE, "Pkt recv: " + pkt);
                            } else {
                                // Not enough received data, collect anyway and wait the next segment
                                arrayOut.write(rxData, index, segLenLeft);
                                dataWritten += segLenLeft;
                                segLenLeft = 0;
                            }
                            break;
                        default:
                            // Invalid mRxState
                            mRxState = RX_STATE_GET_CMD_AND_LEN;
                            break;
                    }
                }
            }
        }

        // Thread killed
        mThreadStatus = TASK_STATE.KILLED;
    }

    @Override
    public String getConnectionName() {
        return "USB bus " + Libusb.libusb_get_bus_number(mDevice) + ":" + Libusb.libusb_get_device_address(mDevice);
    }

    @Override
    public String toString() {
        return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_USB, getConnectionName());
    }
}
