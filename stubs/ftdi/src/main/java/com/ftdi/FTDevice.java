// Stand-in for the FTDI D2XX Java binding: the device list, read through FTD2XX.
package com.ftdi;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.ArrayList;
import java.util.List;

public class FTDevice {

    private final int devLocationID;
    private final String devDescription;

    private FTDevice(int devLocationID, String devDescription) {
        this.devLocationID = devLocationID;
        this.devDescription = devDescription;
    }

    public static List<FTDevice> getDevices() {
        List<FTDevice> devices = new ArrayList<>();
        IntByReference count = new IntByReference();
        // A failing status gives an empty list in this stub, where the real binding throws an
        // FTD2XXException.
        if (FTD2XX.INSTANCE.FT_CreateDeviceInfoList(count) != FT_STATUS.OK.constant()) {
            return devices;
        }
        for (int i = 0; i < count.getValue(); i++) {
            IntByReference loc = new IntByReference();
            Memory serial = new Memory(16);
            Memory desc = new Memory(64);
            FTD2XX.INSTANCE.FT_GetDeviceInfoDetail(i, new IntByReference(), new IntByReference(), new IntByReference(),
                    loc, serial, desc, new PointerByReference());
            devices.add(new FTDevice(loc.getValue(), desc.getString(0)));
        }
        return devices;
    }

    public int getDevLocationID() {
        return devLocationID;
    }

    public String getDevDescription() {
        return devDescription;
    }
}
