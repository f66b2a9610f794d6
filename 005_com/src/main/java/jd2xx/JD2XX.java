package jd2xx;

import com.ftdi.FTD2XX;
import com.ftdi.FTDevice;
import com.ftdi.FT_STATUS;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JD2XX {
    public final static int BAUD_300 = 300;
    public final static int BAUD_600 = 600;
    public final static int BAUD_1200 = 1200;
    public final static int BAUD_2400 = 2400;
    public final static int BAUD_4800 = 4800;
    public final static int BAUD_9600 = 9600;
    public final static int BAUD_14400 = 14400;
    public final static int BAUD_19200 = 19200;
    public final static int BAUD_38400 = 38400;
    public final static int BAUD_57600 = 57600;
    public final static int BAUD_115200 = 115200;
    public final static int BAUD_230400 = 230400;
    public final static int BAUD_460800 = 460800;
    public final static int BAUD_921600 = 921600;

    public final static int BITS_8 = 8;
    public final static int BITS_7 = 7;
    public final static int BITS_6 = 6;
    public final static int BITS_5 = 5;

    /**
     * These values are the codes sent by setDataCharacteristics, not bit counts; 1.5 stop bits is
     * encoded as 1.
     */
    public final static int STOP_BITS_1 = 0;
    public final static int STOP_BITS_1_5 = 1;
    public final static int STOP_BITS_2 = 2;

    public final static int PARITY_NONE = 0;
    public final static int PARITY_ODD = 1;
    public final static int PARITY_EVEN = 2;
    public final static int PARITY_MARK = 3;
    public final static int PARITY_SPACE = 4;

    public final static int FLOW_NONE = 0;
    /**
     * Flow-control values are bit flags: 256, 512 and 1024.
     */
    public final static int FLOW_RTS_CTS = 256;
    public final static int FLOW_DTR_DSR = 512;
    public final static int FLOW_XON_XOFF = 1024;

    /**
     * The PURGE_ values can be combined, so PURGE_RX | PURGE_TX = 3 clears both buffers.
     */
    public final static int PURGE_RX = 1;
    public final static int PURGE_TX = 2;

    private final static FTD2XX ftd2xx = FTD2XX.INSTANCE;

    Pointer handle = null;

    /** Contains information about the devices */
    public static class DeviceInfo {
        /** index of the device in the list */
        public int index;
        /** flags */
        public int flags;
        /** Device Type */
        public int type;
        /** Vendor ID and Product ID */
        public int id;
        /** Location ID */
        public int location;
        /** Serial number */
        public String serial;
        /** Description */
        public String description;
        /** Pointer to the device */
        public Pointer handle;


        @Override
        public String toString() {
            StringBuffer b = new StringBuffer();
            b.append("index: " + Integer.toString(index));
            b.append(", flags: 0x" + Integer.toHexString(flags));
            b.append(", type: 0x" + Integer.toHexString(type));
            b.append(", id: 0x" + Integer.toHexString(id));
            b.append(", location: 0x" + Integer.toHexString(location));
            b.append(", serial: " + serial);
            b.append(", description: " + description);
            b.append(", handle: " + handle);
            return b.toString();
        }
    }

    private static void ensureFTStatus(int ftstatus) throws IOException{
        if (ftstatus != FT_STATUS.OK.constant()) {
            // The status code indexes FT_STATUS.values(), so this relies on the enum order
            // matching the numeric status codes; an out-of-range code throws
            // ArrayIndexOutOfBoundsException instead of IOException.
            throw new IOException("D2XX error, ftStatus:" + FT_STATUS.values()[ftstatus]);
        }
    }


    /**
     * Returns the device count. Call this before getDeviceInfoDetail, whose index must be below
     * that count.
     */
    public int createDeviceInfoList() throws IOException {
        IntByReference devNum = new IntByReference();
        ensureFTStatus(ftd2xx.FT_CreateDeviceInfoList(devNum));
        return devNum.getValue();
    }


    /**
     * list devices connected by their location IDs
     *
     * @return array of location IDs
     * @throws IOException
     */
    public Object[] listDevicesByLocation() throws IOException {
        List<Integer> locations = new ArrayList<>();
        for (FTDevice device : FTDevice.getDevices()) {
            // Each location comes from FTDevice.getDevices(), not from the list built by
            // createDeviceInfoList().
            locations.add(new Integer(device.getDevLocationID()));
        }
        return locations.toArray();
    }

    /**
     * get information about a particular device on the list
     * created by calling createDeviceInfoList().
     * @param dn device number
     * @return DeviceInfo object of the device
     * @throws IOException
     */
    public DeviceInfo getDeviceInfoDetail(int dn) throws IOException {
        IntByReference flag = new IntByReference();
        IntByReference devType = new IntByReference();
        IntByReference devID = new IntByReference();
        IntByReference locID = new IntByReference();
        PointerByReference ftHandle = new PointerByReference();
        // Fixed sizes: 16 bytes for the serial and 64 for the description. getString(0) reads up
        // to the first zero byte.
        Memory devSerNum = new Memory(16);
        Memory devDesc = new Memory(64);

        ensureFTStatus(ftd2xx.FT_GetDeviceInfoDetail(dn,
                flag, devType, devID, locID,
                devSerNum,
                devDesc,
                ftHandle));

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.index = dn;
        deviceInfo.flags = flag.getValue();
        deviceInfo.type = devType.getValue();
        deviceInfo.id = devID.getValue();
        deviceInfo.location = locID.getValue();
        deviceInfo.serial = devSerNum.getString(0);
        deviceInfo.description = devDesc.getString(0);
        deviceInfo.handle = ftHandle.getValue();

        return deviceInfo;
    }

    /**
     * get information about the opened device
     * @return DeviceInfo object of the opened device
     * @throws IOException
     */
    public DeviceInfo getDeviceInfo() throws IOException {
        IntByReference flag = new IntByReference();
        IntByReference devType = new IntByReference();
        IntByReference devID = new IntByReference();
        IntByReference locID = new IntByReference();
        PointerByReference ftHandle = new PointerByReference();
        Memory devSerNum = new Memory(16);
        Memory devDesc = new Memory(64);
        // This buffer takes the last output argument of FT_GetDeviceInfo, and its contents are
        // discarded.
        Memory dummy = new Memory(64);

        ensureFTStatus(ftd2xx.FT_GetDeviceInfo(
                handle, devType, devID,
                devSerNum, devDesc,
                dummy));

        DeviceInfo deviceInfo = new DeviceInfo();
        // Index is fixed at 0 here. flags, location and handle stay 0 or null, because flag, locID
        // and ftHandle are never passed to the native call.
        deviceInfo.index = 0;
        deviceInfo.flags = flag.getValue();
        deviceInfo.type = devType.getValue();
        deviceInfo.id = devID.getValue();
        deviceInfo.location = locID.getValue();
        deviceInfo.serial = devSerNum.getString(0);
        deviceInfo.description = devDesc.getString(0);
        deviceInfo.handle = ftHandle.getValue();

        return deviceInfo;
    }

    /**
     * open a device by the location ID
     * @param location Location ID
     * @throws IOException
     */
    public void openByLocation(int location) throws IOException {
        // The location ID value itself is passed to FT_OpenEx in place of a pointer.
        IntByReference deviceLocation = new IntByReference(location);
        PointerByReference ftHandle = new PointerByReference();

        // 4 = open by location
        ensureFTStatus(ftd2xx.FT_OpenEx(
                Pointer.createConstant(deviceLocation.getValue() & 0xFFFFFFFFL),
                4,
                ftHandle));
        // Later calls all use this handle. It stays null until an open succeeds, and close()
        // resets it to null.
        handle = ftHandle.getValue();
    }

    /**
     * open a device by description
     * @param desc device description - must be the same of what is returned by getDeviceInfo()
     * @throws IOException
     */
    public void openByDescription(String desc) throws IOException {
        // The description is written as a zero-terminated string into a 64-byte native buffer, so
        // it must fit in that space together with its terminator.
        Memory memory = new Memory(64);
        memory.setString(0, desc);
        PointerByReference ftHandle = new PointerByReference();

        // 2 = open by description
        ensureFTStatus(ftd2xx.FT_OpenEx(
                memory, 2, ftHandle));
        handle = ftHandle.getValue();
    }

    /**
     * close an opened device
     * @throws IOException
     */
    public void close() throws IOException {
        // The handle is cleared only when FT_Close succeeds; on failure it keeps its old value.
        ensureFTStatus(ftd2xx.FT_Close(handle));
        handle = null;
    }

    /**
     * list devices connected by their description
     *
     * @return array of device descriptions
     * @throws IOException
     */
    public Object[] listDevicesByDescription() throws IOException {
        List<String> descs = new ArrayList<String>();
        for (FTDevice device : FTDevice.getDevices()) {
            descs.add(device.getDevDescription());
        }
        return descs.toArray(new String[0]);
    }

    /**
     * set bit mode
     * @param mask
     * @param mode
     * @throws IOException
     */
    public void setBitMode(int mask, int mode) throws IOException {
      // Mask and mode are cut to their low byte, so values above 255 lose their upper bits.
      ensureFTStatus(ftd2xx.FT_SetBitMode(handle, (byte)mask, (byte)mode));
    }
    /**
     * set baudrate
     * @param baudRate
     * @throws IOException
     */
    public void setBaudRate(int baudRate) throws IOException {
        ensureFTStatus(ftd2xx.FT_SetBaudRate(handle, baudRate));
    }

    /**
     * sets the data characteristic of the device communicating
     * @param wordLength word length in bit
     * @param stopBits
     * @param parity
     * @throws IOException
     */
    public void setDataCharacteristics(int wordLength, int stopBits, int parity) throws IOException {
        // Each value is cut to one byte, so the BITS_, STOP_BITS_ and PARITY_ constants all fit.
        ensureFTStatus(ftd2xx.FT_SetDataCharacteristics(handle,
                (byte) wordLength, (byte)stopBits, (byte)parity));
    }

    /**
     * purge receive and transmit buffers
     * @param mask
     * @throws IOException
     */
    public void purge(int mask) throws IOException {
        ensureFTStatus(ftd2xx.FT_Purge(handle, mask));
    }

    /**
     * sets timeouts of a serial connection
     * @param readTimeout
     * @param writeTimeout
     * @throws IOException
     */
    public void setTimeouts(int readTimeout, int writeTimeout) throws IOException {
        ensureFTStatus(ftd2xx.FT_SetTimeouts(handle, readTimeout, writeTimeout));
    }

    /**
     * set the DTR line
     * @throws IOException
     */
    public void setDtr() throws IOException {
        ensureFTStatus(ftd2xx.FT_SetDtr(handle));
    }

    /**
     * clear the DTR line
     * @throws IOException
     */
    public void clrDtr() throws IOException {
        ensureFTStatus(ftd2xx.FT_ClrDtr(handle));
    }

    /**
     * set the RTS line
     * @throws IOException
     */
    public void setRts() throws IOException {
        ensureFTStatus(ftd2xx.FT_SetRts(handle));
    }

    /**
     * clear the RTS line
     * @throws IOException
     */
    public void clrRts() throws IOException {
        ensureFTStatus(ftd2xx.FT_ClrRts(handle));
    }

    /**
     * read bytes from the device into a buffer
     * @param bytes destination buffer
     * @param offset start position in the buffer
     * @param length number of bytes to read
     * @return number of bytes actually read
     * @throws IOException
     */
    public int read(byte[] bytes, int offset, int length) throws IOException {
        Memory memory = new Memory(Math.max(length, 1));
        IntByReference read = new IntByReference();
        ensureFTStatus(ftd2xx.FT_Read(handle, memory, length, read));
        // All length bytes are copied back, even when the device returned fewer; only the first
        // read.getValue() bytes of the buffer hold data from this call.
        memory.read(0, bytes, offset, length);
        return read.getValue();
    }

    /**
     * read bytes from the device filling the whole buffer
     * @param b destination buffer
     * @return number of bytes actually read
     * @throws IOException
     */
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    /**
     * read a single byte from the device
     * @return the byte read as an unsigned value
     * @throws IOException
     */
    public int read() throws IOException {
        byte[] b = new byte[1];
        // A zero-byte read, for example after a timeout, is reported as an IOException, not as -1.
        if (read(b, 0, 1) != 1) {
            throw new IOException("io error");
        }
        // The mask returns 0..255, so a 0xFF byte gives 255 and not -1.
        return b[0] & 0xff;
    }

    /**
     * read up to s bytes from the device
     * @param s maximum number of bytes
     * @return the bytes actually read
     * @throws IOException
     */
    public byte[] read(int s) throws IOException {
        // With s equal to 0, a zero-length array is returned. A shorter read is trimmed to r
        // bytes; for example, s=10 and r=4 give a 4-byte array.
        byte[] b = new byte[s];
        int r = read(b);
        if (r == b.length) {
            return b;
        }
        byte[] c = new byte[r];
        System.arraycopy(b, 0, c, 0, r);
        return c;
    }

    /**
     * write bytes from a buffer to the device
     * @param bytes source buffer
     * @param offset start position in the buffer
     * @param length number of bytes to write
     * @return number of bytes actually written
     * @throws IOException
     */
    public int write(byte[] bytes, int offset, int length) throws IOException {
        // The bytes are copied into native memory first because FT_Write takes a native buffer,
        // not a Java array.
        Memory memory = new Memory(Math.max(length, 1));
        memory.write(0, bytes, offset, length);
        IntByReference wrote = new IntByReference();
        ensureFTStatus(ftd2xx.FT_Write(handle, memory, length, wrote));
        return wrote.getValue();
    }

    /**
     * write a whole buffer to the device
     * @param bytes source buffer
     * @return number of bytes actually written
     * @throws IOException
     */
    public int write(byte[] bytes) throws IOException {
        return write(bytes, 0, bytes.length);
    }

    /**
     * write a single byte to the device
     * @param b the byte to write
     * @return true if the byte was written
     * @throws IOException
     */
    public boolean write(int b) throws IOException {
        byte[] c = new byte[1];
        c[0] = (byte) b;
        // Only the low 8 bits of b are sent; true means exactly one byte was written.
        return write(c) == 1;
    }
}
