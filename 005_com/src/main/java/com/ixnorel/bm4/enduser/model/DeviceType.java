/*
 * Maps the one-byte device type code read from device buffers to a named device kind, with
 * UNDEFINED serving as both the 0x00 code and the fallback.
 */
package com.ixnorel.bm4.enduser.model;

import java.util.TreeMap;

public enum DeviceType {
    UNDEFINED   (0x00), //Unknown.
    CU          (0x10),
    IDAM        (0x11),
    DAM         (0x12),
    END         (0xFF);

    private final int mValue;
    public int value() {return mValue;}

    private static TreeMap<Integer, DeviceType> mMap = new TreeMap<Integer, DeviceType>();

    static {
        for (DeviceType deviceTypeVal : DeviceType.values()) {
            mMap.put(new Integer(deviceTypeVal.value()), deviceTypeVal);
        }
    }

    /**
     * Any code without a constant, such as 0x20, yields UNDEFINED rather than null.
     */
    public static DeviceType lookup(int val) {
        DeviceType deviceTypeVal;
        deviceTypeVal = mMap.get(new Integer(val));
        if (deviceTypeVal == null) {
            deviceTypeVal = UNDEFINED;
        }
        return deviceTypeVal;
    }

    private DeviceType (int value) {
        mValue = value;
    }


}
