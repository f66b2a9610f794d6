// Stand-in for the FTDI D2XX driver: one in-memory FTDI cable wired to an STM32 whose ROM serial bootloader (erase, write, read-out protect and unprotect) and application ping are simulated.
package com.ftdi;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SimulatedD2xx implements FTD2XX {

    public static final int LOCATION = 0x2011;
    public static final String DESCRIPTION = "USB serial cable";
    public static final String SERIAL = "DQ00SIM1";
    public static final long FLASH_BASE = 0x08000000L;
    public static final int PAGE_SIZE = 1024;

    private static final int ACK = 0x79;
    private static final int NACK = 0x1F;

    private final byte[] flash = new byte[128 * 1024];
    private final LinkedBlockingQueue<Byte> toHost = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private Pointer handle;
    private int readTimeout = 500;
    private boolean dtr;
    private boolean rts;
    private boolean bootloader;
    private boolean synced;

    public SimulatedD2xx() {
        Arrays.fill(flash, (byte) 0xFF);
    }

    /** The simulated target's flash, for a reader that wants to see what was programmed. */
    public synchronized byte[] readFlash(int offset, int length) {
        return Arrays.copyOfRange(flash, offset, offset + length);
    }

    private boolean isOpen(Pointer h) {
        return handle != null && handle.equals(h);
    }

    @Override
    public int FT_CreateDeviceInfoList(IntByReference numDevs) {
        // Always reports exactly one device, unlike the real driver, which counts the devices
        // attached.
        numDevs.setValue(1);
        return FT_STATUS.OK.constant();
    }

    @Override
    public int FT_GetDeviceInfoDetail(int index, IntByReference flags, IntByReference type, IntByReference id,
            IntByReference locId, Pointer serialNumber, Pointer description, PointerByReference ftHandle) {
        if (index != 0) {
            return FT_STATUS.DEVICE_NOT_FOUND.constant();
        }
        // Flags, type and ID are left unset here, while the real driver fills them in.
        locId.setValue(LOCATION);
        serialNumber.setString(0, SERIAL);
        description.setString(0, DESCRIPTION);
        ftHandle.setValue(handle);
        return FT_STATUS.OK.constant();
    }

    @Override
    public int FT_GetDeviceInfo(Pointer ftHandle, IntByReference type, IntByReference id, Pointer serialNumber,
            Pointer description, Pointer dummy) {
        if (!isOpen(ftHandle)) {
            return FT_STATUS.INVALID_HANDLE.constant();
        }
        serialNumber.setString(0, SERIAL);
        description.setString(0, DESCRIPTION);
        return FT_STATUS.OK.constant();
    }

    @Override
    public synchronized int FT_OpenEx(Pointer arg, int flags, PointerByReference ftHandle) {
        // Only open by location (4) and open by description (2) are matched; open by serial number
        // (1), which the real driver supports, finds nothing here.
        boolean match = (flags == 4 && Pointer.nativeValue(arg) == LOCATION) || (flags == 2 && DESCRIPTION.equals(arg.getString(0)));
        if (!match) {
            return FT_STATUS.DEVICE_NOT_FOUND.constant();
        }
        if (handle != null) {
            return FT_STATUS.DEVICE_NOT_OPENED.constant();
        }
        handle = new Memory(1);
        ftHandle.setValue(handle);
        return FT_STATUS.OK.constant();
    }

    @Override
    public synchronized int FT_Close(Pointer ftHandle) {
        if (!isOpen(ftHandle)) {
            return FT_STATUS.INVALID_HANDLE.constant();
        }
        handle = null;
        return FT_STATUS.OK.constant();
    }

    @Override
    public synchronized int FT_SetBitMode(Pointer ftHandle, byte mask, byte mode) {
        if (!isOpen(ftHandle)) {
            return FT_STATUS.INVALID_HANDLE.constant();
        }
        // Mask and mode are ignored: no bit mode changes here.
        return FT_STATUS.OK.constant();
    }

    private int lineCall(Pointer ftHandle) {
        return isOpen(ftHandle) ? FT_STATUS.OK.constant() : FT_STATUS.INVALID_HANDLE.constant();
    }

    @Override
    public int FT_SetBaudRate(Pointer ftHandle, int baudRate) {
        return baudRate > 0 ? lineCall(ftHandle) : FT_STATUS.INVALID_BAUD_RATE.constant();
    }

    @Override
    public int FT_SetDataCharacteristics(Pointer ftHandle, byte wordLength, byte stopBits, byte parity) {
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_Purge(Pointer ftHandle, int mask) {
        // Only the receive purge (bit 1) has an effect, and it runs even on an invalid handle; the
        // transmit purge does nothing.
        if ((mask & 1) != 0) {
            toHost.clear();
        }
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_SetTimeouts(Pointer ftHandle, int readTimeout, int writeTimeout) {
        // Only the read timeout is kept, and it is stored even when the handle is invalid.
        this.readTimeout = readTimeout;
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_SetDtr(Pointer ftHandle) {
        // DTR drives the target's reset: setting it restarts the target, into the bootloader when
        // BOOT0 is high, which it is while RTS is clear.
        if (!dtr) {
            bootloader = !rts;
            synced = false;
            pending.reset();
        }
        dtr = true;
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_ClrDtr(Pointer ftHandle) {
        dtr = false;
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_SetRts(Pointer ftHandle) {
        rts = true;
        return lineCall(ftHandle);
    }

    @Override
    public synchronized int FT_ClrRts(Pointer ftHandle) {
        rts = false;
        return lineCall(ftHandle);
    }

    @Override
    public int FT_Read(Pointer ftHandle, Pointer buffer, int bytesToRead, IntByReference bytesReturned) {
        if (!isOpen(ftHandle)) {
            return FT_STATUS.INVALID_HANDLE.constant();
        }
        int n = 0;
        try {
            while (n < bytesToRead) {
                // The timeout applies to each byte here, not to the whole read as in the real
                // driver.
                Byte b = toHost.poll(readTimeout, TimeUnit.MILLISECONDS);
                if (b == null) {
                    break;
                }
                buffer.setByte(n++, b);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        bytesReturned.setValue(n);
        return FT_STATUS.OK.constant();
    }

    @Override
    public synchronized int FT_Write(Pointer ftHandle, Pointer buffer, int bytesToWrite, IntByReference bytesWritten) {
        if (!isOpen(ftHandle)) {
            return FT_STATUS.INVALID_HANDLE.constant();
        }
        // Bytes go to a simulated target rather than the cable, and the replies queue up for
        // FT_Read; writes never time out.
        for (byte b : buffer.getByteArray(0, bytesToWrite)) {
            pending.write(b);
            if (bootloader) {
                bootloaderStep();
            } else {
                applicationStep();
            }
        }
        bytesWritten.setValue(bytesToWrite);
        return FT_STATUS.OK.constant();
    }

    private void reply(int... bytes) {
        for (int b : bytes) {
            toHost.add((byte) b);
        }
    }

    /** The application answers a ping frame (0xFC ... 0xFF) by sending it back. */
    private void applicationStep() {
        byte[] rx = pending.toByteArray();
        if ((rx[0] & 0xFF) != 0xFC) {
            pending.reset();
        } else if ((rx[rx.length - 1] & 0xFF) == 0xFF) {
            for (byte b : rx) {
                reply(b & 0xFF);
            }
            pending.reset();
        }
    }

    /** Runs the bootloader on the bytes received so far; a complete step consumes them. */
    private void bootloaderStep() {
        byte[] rx = pending.toByteArray();
        int n = rx.length;
        if (!synced) {
            if ((rx[0] & 0xFF) == 0x7F) {
                synced = true;
                reply(ACK);
            }
            pending.reset();
            return;
        }
        if (n < 2) {
            return;
        }
        int cmd = rx[0] & 0xFF;
        if (n == 2) {
            boolean known = cmd == 0x43 || cmd == 0x31 || cmd == 0x82 || cmd == 0x92;
            if (((cmd ^ rx[1]) & 0xFF) != 0xFF || !known) {
                reply(NACK);
                pending.reset();
                return;
            }
            reply(ACK);
            // Unlike a real STM32, protecting or unprotecting changes nothing here, and unprotect
            // does not erase the flash.
            if (cmd == 0x82 || cmd == 0x92) {
                // Read-out protect and unprotect: a second ACK when the change is done
                reply(ACK);
                pending.reset();
            }
            return;
        }
        if (cmd == 0x43) {
            int count = rx[2] & 0xFF;
            if (count == 0xFF) {
                if (n == 4) {
                    finish(rx[3] == 0, () -> Arrays.fill(flash, (byte) 0xFF));
                }
            } else if (n == 2 + 1 + count + 1 + 1) {
                int sum = count;
                boolean inFlash = true;
                for (int i = 3; i < n - 1; i++) {
                    sum ^= rx[i] & 0xFF;
                    inFlash &= (rx[i] & 0xFF) < flash.length / PAGE_SIZE;
                }
                finish((sum & 0xFF) == (rx[n - 1] & 0xFF) && inFlash, () -> {
                    for (int i = 3; i < n - 1; i++) {
                        int page = rx[i] & 0xFF;
                        Arrays.fill(flash, page * PAGE_SIZE, (page + 1) * PAGE_SIZE, (byte) 0xFF);
                    }
                });
            }
        } else if (cmd == 0x31) {
            if (n == 7) {
                int x = rx[2] ^ rx[3] ^ rx[4] ^ rx[5];
                long address = ((rx[2] & 0xFFL) << 24) | ((rx[3] & 0xFF) << 16) | ((rx[4] & 0xFF) << 8) | (rx[5] & 0xFF);
                long offset = address - FLASH_BASE;
                if ((x & 0xFF) != (rx[6] & 0xFF) || offset < 0 || offset >= flash.length) {
                    reply(NACK);
                    pending.reset();
                } else {
                    reply(ACK);
                }
            } else if (n > 7) {
                int len = (rx[7] & 0xFF) + 1;
                if (n == 8 + len + 1) {
                    int sum = rx[7] & 0xFF;
                    for (int i = 8; i < 8 + len; i++) {
                        sum ^= rx[i] & 0xFF;
                    }
                    int offset = (int) ((((rx[2] & 0xFFL) << 24) | ((rx[3] & 0xFF) << 16) | ((rx[4] & 0xFF) << 8)
                            | (rx[5] & 0xFF)) - FLASH_BASE);
                    finish((sum & 0xFF) == (rx[n - 1] & 0xFF) && offset + len <= flash.length, () -> {
                        for (int i = 0; i < len; i++) {
                            // Flash bits only go from 1 to 0 without an erase.
                            flash[offset + i] &= rx[8 + i];
                        }
                    });
                }
            }
        }
    }

    private void finish(boolean valid, Runnable action) {
        if (valid) {
            action.run();
        }
        reply(valid ? ACK : NACK);
        pending.reset();
    }
}
