/*
 * Drives the FTDI serial panel and the STM32 serial bootloader against the simulated D2XX device
 * that FTD2XX.INSTANCE holds. find walks a Swing component tree depth first and returns the first
 * match, which the panel test uses to reach the device list and the Open button. The bootloader
 * test opens a JD2XX handle by the simulated device's description and programs random firmware
 * through it. It then waits for the finished callback and reads the flash straight from the
 * simulated device to compare.
 */
package com.ixnorel.common.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ftdi.FTD2XX;
import com.ftdi.SimulatedD2xx;
import com.ixnorel.common.lib.tools.FtdiSerialTest;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;

import jd2xx.JD2XX;

import org.junit.jupiter.api.Test;

/**
 * FtdiSerialTest through JD2XX, against the in-memory FTDI cable of the com.ftdi stand-in.
 */
class FtdiJobsTest {

    /**
     * Searches children in order and recurses into each child container before moving to the next
     * sibling, so a nested match wins over a later sibling; returns null when nothing matches.
     */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // A null text accepts any component of the type; otherwise the child is cast to
            // JButton and its label must equal text exactly.
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void serialTestListsAndPingsDevice() {
        FtdiSerialTest panel = new FtdiSerialTest();
        JComboBox<?> devices = find(panel, JComboBox.class, null);
        assertEquals(1, devices.getItemCount());
        assertEquals(SimulatedD2xx.DESCRIPTION, ((JD2XX.DeviceInfo) devices.getItemAt(0)).description);
        JButton open = find(panel, JButton.class, "Open");
        open.doClick();
        // Each click toggles the label, Open to Close and back, which the two checks follow.
        assertEquals("Close", open.getText());
        open.doClick();
        assertEquals("Open", open.getText());
    }

    @Test
    void bootloaderLeavesFlashAfterImageErased() throws Exception {
        // 600 bytes: blocks of 256, 256 and 88, so the last block follows a full one.
        byte[] firmware = new byte[600];
        // Seed 5 gives the same firmware bytes on every run.
        new Random(5).nextBytes(firmware);
        // Completed by onBootloaderFinished on whichever thread the bootloader calls back on; the
        // 30 s get below fails with TimeoutException if the callback never comes.
        CompletableFuture<Boolean> finished = new CompletableFuture<>();
        Stm32SerialBootloader boot = new Stm32SerialBootloader();
        boot.addListener(new Stm32SerialBootloader.IStm32SerialBootloader() {
            public void onBootloaderStarted(long totalSize) {}
            public void onBootloaderUpdate(long totalSize, long currentSize) {}
            public void onBootloaderFinished(boolean isSuccess, double seconds) {
                finished.complete(isSuccess);
            }
            public void onReadOutUnprotectFinished(boolean isSuccess, double seconds) {}
            public void onReadOutProtectFinished(boolean isSuccess, double seconds) {}
        });
        JD2XX ftdi = new JD2XX();
        ftdi.openByDescription(SimulatedD2xx.DESCRIPTION);
        try {
            boot.programmDevice(ftdi, new ByteArrayInputStream(firmware), false);
            assertTrue(finished.get(30, TimeUnit.SECONDS));
        } finally {
            // Closed in finally so a failed or timed-out run still releases the handle.
            ftdi.close();
        }
        SimulatedD2xx target = (SimulatedD2xx) FTD2XX.INSTANCE;
        assertArrayEquals(firmware, target.readFlash(0, firmware.length));
        // Everything from the end of the image to the end of the page must read 0xFF; this needs
        // PAGE_SIZE of at least 600, else the array size goes negative.
        byte[] erased = new byte[SimulatedD2xx.PAGE_SIZE - firmware.length];
        Arrays.fill(erased, (byte) 0xFF);
        assertArrayEquals(erased, target.readFlash(firmware.length, erased.length));
    }
}
