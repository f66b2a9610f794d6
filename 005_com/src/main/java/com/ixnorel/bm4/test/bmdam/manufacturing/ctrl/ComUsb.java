package com.ixnorel.bm4.test.bmdam.manufacturing.ctrl;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.Pkt;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.libusb.Libusb;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * USB driver to communicate with the manufacturing test tool.
 */
public class ComUsb {

    private static Logger sLog = Logger.getLogger(ComUsb.class.toString());

    /**
     * The LibUSB context.
     */
    private static PointerByReference sRefCtx = null;

    static {
        // Static init: one libusb context for the process, created when the class is loaded.
        sRefCtx = new PointerByReference();
        Libusb.libusb_init(sRefCtx);

        if (CfgSw.isDevelopperMode()) {
            Libusb.LibusbVersion version = Libusb.libusb_get_version();
            System.out.println(version);
        }

        // Both branches set the same debug level 3.
        if (CfgSw.isDevelopperMode()) {
            Libusb.libusb_set_debug(sRefCtx.getValue(), 3);
        } else {
            Libusb.libusb_set_debug(sRefCtx.getValue(), 3);
        }
    }

    /**
     * Discover the device.
     * 
     * @param vid Vendor ID filter
     * @param pid Product ID filter
     * @return the discovered device, or null if none
     */
    public static ComUsb discover(int vid, int pid) {
        if (sRefCtx == null) {
            return null;
        }

        /*
         * Get the list of connected devices
         */
        PointerByReference refDevices = new PointerByReference();
        // The device list obtained here is not freed in this method.
        int count = Libusb.libusb_get_device_list(sRefCtx.getValue(), refDevices);

        /*
         * And loop on all devices in the list as long as the device has not been
         * discovered with the right VID and PID.
         */
        Pointer[] devices = refDevices.getValue().getPointerArray(0, count);
        for (Pointer device : devices) {

            /*
             * Get the device descriptor and, in developer mode, print the discovered
             * device.
             * 
             * If the vendor ID and the product ID match the specified arguments, open the
             * device for communication...
             */
            Libusb.UsbDeviceDescriptor descriptor = new Libusb.UsbDeviceDescriptor();
            int r = Libusb.libusb_get_device_descriptor(device, descriptor);
            if (r == 0) {
                if (CfgSw.isDevelopperMode()) {
                    System.out.println("Found device: " + descriptor);
                }
                // The first device that matches and answers the discover command is returned;
                // later matches are not examined.
                if ((descriptor.idVendor == vid) && (descriptor.idProduct == pid)) {
                    /*
                     * ... open the device for communication, select configuration #1, claim
                     * interface #0.
                     * 
                     * Read the information returned by the test tool via USB, and close the device
                     */
                    PointerByReference refHandle = new PointerByReference();
                    r = Libusb.libusb_open(device, refHandle);
                    if (r != 0) {
                        // An open failure is skipped so the next matching device can still be
                        // tried.
                        continue;
                    }
                    r = Libusb.libusb_set_configuration(refHandle.getValue(), 1);
                    if (r != 0) {
                        Libusb.libusb_close(refHandle.getValue());
                        continue;
                    }
                    r = Libusb.libusb_claim_interface(refHandle.getValue(), 0);
                    if (r != 0) {
                        Libusb.libusb_close(refHandle.getValue());
                        continue;
                    }

                    /*
                     * If interface successfully opened and claimed, send command to get information
                     * in return.
                     */
                    ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DISCOVER_CU);
                    IntByReference len = new IntByReference();
                    byte[] rxData = new byte[64];

                    /*
                     * Send a reset command and discard all pending received data
                     */
                    ComPacket pktReset = new ComPacket(ComPacket.CMD.CMD_RESET_CONNECTION);
                    // Reset goes out before draining, so stale data from an earlier session is
                    // flushed before the discover reply is awaited.
                    r = ComUsb.sendData(refHandle.getValue(), ByteBuffer.wrap(pktReset.getBuffer()),
                            pktReset.getBuffer().length, len, 100);
                    if (r != 0) {
                        sLog.log(Level.INFO, "Reset connection error: " + pkt);
                        Libusb.libusb_close(refHandle.getValue());
                        continue;
                    }
                    // Reads until a 100 ms timeout or error; every packet received here is logged
                    // and thrown away.
                    while (ComUsb.recvData(refHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, len,
                            100) == 0) {
                        sLog.log(Level.FINE, "Old segment, len: " + len.getValue() + ", bytes: "
                                + DataConvert.u8ArrayToHexString(rxData, 0, len.getValue()));
                    }

                    /*
                     * Send device discover command
                     */
                    r = ComUsb.sendData(refHandle.getValue(), ByteBuffer.wrap(pkt.getBuffer()), pkt.getBuffer().length,
                            len, 1000);
                    if (r != 0) {
                        Libusb.libusb_close(refHandle.getValue());
                        continue;
                    }
                    sLog.log(Level.FINE, "Sent " + len.getValue() + "bytes: ");
                    r = ComUsb.recvData(refHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, len, 100);
                    // The handle is closed once the reply is read; the caller must call open()
                    // before sending packets.
                    Libusb.libusb_close(refHandle.getValue());
                    sLog.log(Level.FINE, "ERR:" + r + ", Recv " + len.getValue() + "bytes: ");

                    /*
                     * If no error and received at least 1 byte...
                     */
                    if ((r == 0) && (len.getValue() > 0)) {
                        DiscoverDescriptor desc = new DiscoverDescriptor();
                        // Descriptor data starts 4 bytes into the 64-byte reply.
                        desc.initFromByteBuffer(rxData, 4);
                        return new ComUsb(desc, device);
                    }

                }
            }
        }

        // Device not found
        return null;
    }

    /**
     * The discovered device.
     */
    private final Pointer mDevice;

    /**
     * The device descriptor obtained from the information returned by the
     * discovered device. Only used for information.
     */
    private final DiscoverDescriptor mDescriptor;

    /**
     * Constructor.
     * 
     * @param descriptor the discovered device descriptor
     * @param device     the discovered device
     */
    public ComUsb(DiscoverDescriptor descriptor, Pointer device) {
        mDescriptor = descriptor;
        mDevice = device;
    }

    /**
     * Used handle.
     */
    private PointerByReference mRefHandle;

    /**
     * Open the device driver.
     * 
     * @return true if the device driver is opened, false otherwise
     */
    public synchronized boolean open() {
        if (mDevice == null) {
            return false;
        }

        // A second open on an already open driver returns false and leaves the existing handle in
        // place.
        if (mRefHandle != null) {
            return false;
        }

        mRefHandle = new PointerByReference();
        int r = Libusb.libusb_open(mDevice, mRefHandle);
        if (r != 0) {
            // Cleared on every failure path, so a non-null mRefHandle always means an opened,
            // configured, claimed device.
            mRefHandle = null;
            return false;
        }
        r = Libusb.libusb_set_configuration(mRefHandle.getValue(), 1);
        if (r != 0) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
            return false;
        }
        r = Libusb.libusb_claim_interface(mRefHandle.getValue(), 0);
        if (r != 0) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
            return false;
        }
        return true;
    }

    /**
     * Close the device driver.
     */
    public synchronized void close() {
        if (mRefHandle != null) {
            Libusb.libusb_close(mRefHandle.getValue());
            mRefHandle = null;
        }
    }

    /**
     * OUT USB endpoint
     */
    private static final byte EP_OUT = (byte) 0x02;
    /**
     * IN USB endpoint
     */
    private static final byte EP_IN = (byte) 0x82;

    /**
     * Send a packet.
     * 
     * If other packets are pending in the reception buffer, they will be lost. On
     * send failure, the device is reopened and the send is tried once more.
     * 
     * @param pkt packet to sent
     * @return true if sent, false otherwise
     */
    public boolean sendPkt(Pkt pkt) {
        if (mRefHandle == null) {
            return false;
        }
        // At most two tries; each failure closes and reopens the device before trying again.
        for (int i = 0; i < 2; i++) {
            IntByReference segLen = new IntByReference();
            byte[] rxData = new byte[64];
            // Drains pending input with a 10 ms timeout before each send, so a reply left from an
            // earlier command is not taken as the answer to this one.
            while (ComUsb.recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, segLen, 10) == 0) {
                sLog.log(Level.FINE, "Old segment, len: " + segLen.getValue() + ", bytes: "
                        + DataConvert.u8ArrayToHexString(rxData, 0, segLen.getValue()));
            }

            int r = ComUsb.sendData(mRefHandle.getValue(), ByteBuffer.wrap(pkt.getBuffer()), pkt.getBuffer().length,
                    segLen, 1000);
            if (r == 0) {
                sLog.log(Level.FINE, "Pkt sent: " + pkt + " [len=" + segLen.getValue() + "]");
                return true;
            }
            sLog.log(Level.INFO, "Pkt send error: " + pkt);
            close();
            // If the device cannot be reopened, the send gives up.
            if (!open()) {
                return false;
            }
        }
        return false;
    }

    /**
     * Receive next packet (it returns on timeout error).
     * 
     * @param timeoutMs timeout in milliseconds
     * @return the packet received OR null if none
     */
    public Pkt recvPkt(int timeoutMs) {
        if (mRefHandle == null) {
            return null;
        }
        // One 64-byte transfer is read per call; a packet longer than that is not put together
        // from several transfers.
        byte[] rxData = new byte[64];
        IntByReference segLen = new IntByReference();
        int r = ComUsb.recvData(mRefHandle.getValue(), ByteBuffer.wrap(rxData), rxData.length, segLen, timeoutMs);
        if (r != 0) {
            // -7: libusb timeout error code
            if (r == -7) {
                sLog.log(Level.INFO, "Rx timeout");
            } else {
                sLog.log(Level.INFO, "Rx error" + r);
            }
            return null;
        }
        // The whole 64-byte buffer is passed on, whatever number of bytes was actually received.
        return new Pkt(rxData);

    }

    /**
     * Send data directly to the OUT endpoint.
     * 
     * @param handle     libusb handle
     * @param buffer     data to be sent
     * @param bufferSize buffer size
     * @param actualLen  actual data length sent
     * @param timeout    in milliseconds
     * @return 0 if OK
     */
    private synchronized static int sendData(Pointer handle, ByteBuffer buffer, int bufferSize,
            IntByReference actualLen, int timeout) {
        return transferData(handle, EP_OUT, buffer, bufferSize, actualLen, timeout);
    }

    /**
     * Receive data directly from the IN endpoint.
     * 
     * @param handle     libusb handle
     * @param buffer     where received data is to be stored
     * @param bufferSize buffer size
     * @param actualLen  actual data length received
     * @param timeout    in milliseconds
     * @return 0 if OK
     */
    private synchronized static int recvData(Pointer handle, ByteBuffer buffer, int bufferSize,
            IntByReference actualLen, int timeout) {
        return transferData(handle, EP_IN, buffer, bufferSize, actualLen, timeout);
    }

    /**
     * Transfer data directly following the libusb API.
     * 
     * @param handle     libusb handle
     * @param endPoint   end point address (OUT or IN endpoint address)
     * @param buffer     data to be sent or where received data is to be stored
     * @param bufferSize buffer size
     * @param actualLen  actual data length sent or received
     * @param timeout    in milliseconds
     * 
     * @return 0 if OK
     */
    private static int transferData(Pointer handle, byte endPoint, ByteBuffer buffer, int bufferSize,
            IntByReference actualLen, int timeout) {
        return Libusb.libusb_bulk_transfer(handle, endPoint, buffer, bufferSize, actualLen, timeout);
    }

    @Override
    public String toString() {
        // Requires a discovered device; mDevice and mDescriptor are both dereferenced.
        return "USB bus " + Libusb.libusb_get_bus_number(mDevice) + ":" + Libusb.libusb_get_device_address(mDevice)
                + ", " + mDescriptor.toString();
    }
}
