// Stand-in for the FTDI D2XX Java binding: the status codes the simulated D2XX calls return.
package com.ftdi;

public enum FT_STATUS {
    OK, INVALID_HANDLE, DEVICE_NOT_FOUND, DEVICE_NOT_OPENED, INVALID_BAUD_RATE;

    public int constant() {
        return ordinal();
    }
}
