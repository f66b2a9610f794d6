// Stand-in for the FTDI D2XX Java binding: the called D2XX functions, served by an in-memory FTDI cable (SimulatedD2xx).
package com.ftdi;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public interface FTD2XX extends Library {

    /**
     * INSTANCE is an in-memory simulation here, where the real binding loads the native D2XX
     * library through JNA.
     */
    FTD2XX INSTANCE = new SimulatedD2xx();

    int FT_CreateDeviceInfoList(IntByReference numDevs);

    int FT_GetDeviceInfoDetail(int index, IntByReference flags, IntByReference type, IntByReference id,
            IntByReference locId, Pointer serialNumber, Pointer description, PointerByReference ftHandle);

    int FT_GetDeviceInfo(Pointer ftHandle, IntByReference type, IntByReference id, Pointer serialNumber,
            Pointer description, Pointer dummy);

    int FT_OpenEx(Pointer arg, int flags, PointerByReference ftHandle);

    int FT_Close(Pointer ftHandle);

    int FT_SetBitMode(Pointer ftHandle, byte mask, byte mode);

    int FT_SetBaudRate(Pointer ftHandle, int baudRate);

    int FT_SetDataCharacteristics(Pointer ftHandle, byte wordLength, byte stopBits, byte parity);

    int FT_Purge(Pointer ftHandle, int mask);

    int FT_SetTimeouts(Pointer ftHandle, int readTimeout, int writeTimeout);

    int FT_SetDtr(Pointer ftHandle);

    int FT_ClrDtr(Pointer ftHandle);

    int FT_SetRts(Pointer ftHandle);

    int FT_ClrRts(Pointer ftHandle);

    int FT_Read(Pointer ftHandle, Pointer buffer, int bytesToRead, IntByReference bytesReturned);

    int FT_Write(Pointer ftHandle, Pointer buffer, int bytesToWrite, IntByReference bytesWritten);
}
