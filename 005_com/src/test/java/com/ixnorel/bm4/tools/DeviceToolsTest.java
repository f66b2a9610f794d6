/*
 * Checks the Swing sniffer and the GDB memory tool against simulated devices on loopback. The
 * sniffer tests connect, wait for packets and disconnect, once while the device stays up and once
 * after it has closed. The GDB tests program flash through the probe, then read it out to a file
 * or write a file into it, with each chooser answered by SwingDriver.
 */
package com.ixnorel.bm4.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnorel.bm4.enduser.SwingDriver;
import com.ixnorel.bm4.sniffer.Sniffer;

import cusim.GdbProbe;
import cusim.SimSystem;
import cusim.SnifferDevice;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sniffer and the debug-probe tool against their device stand-ins on 127.0.0.1.
 */
class DeviceToolsTest {

    @Test
    void snifferShowsRadioPackets() throws Exception {
        try (SnifferDevice device = new SnifferDevice(SnifferDevice.PORT)) {
            Sniffer sniffer = new Sniffer();
            // The first text field found is the one that takes the host.
            SwingDriver.find(sniffer, JTextField.class, f -> true).setText("127.0.0.1");
            SwingDriver.button(sniffer, "Connect").doClick();
            JTable table = SwingDriver.find(sniffer, JTable.class, t -> true);
            // Waits up to 50 × 100 ms for two packet rows.
            for (int i = 0; i < 50 && table.getModel().getRowCount() < 2; i++) {
                Thread.sleep(100);
            }
            SwingDriver.button(sniffer, "Disconnect").doClick();
            assertTrue(table.getModel().getRowCount() >= 2);
            // Columns 6 and 7 hold the source and destination IDs as eight uppercase hex digits.
            assertEquals(String.format("%08X", SimSystem.CU_UID), table.getModel().getValueAt(0, 6));
            assertEquals(String.format("%08X", SimSystem.IDAM_UID), table.getModel().getValueAt(0, 7));
        }
    }

    /** The sniffer device is switched off while connected: Disconnect still returns. */
    @Test
    void snifferDisconnectsAfterDeviceClosedConnection() throws Exception {
        // Created outside the try block, so the sniffer outlives the device, which closes when the
        // block ends.
        Sniffer sniffer = new Sniffer();
        try (SnifferDevice device = new SnifferDevice(SnifferDevice.PORT)) {
            SwingDriver.find(sniffer, JTextField.class, f -> true).setText("127.0.0.1");
            SwingDriver.button(sniffer, "Connect").doClick();
            JTable table = SwingDriver.find(sniffer, JTable.class, t -> true);
            for (int i = 0; i < 50 && table.getModel().getRowCount() < 2; i++) {
                Thread.sleep(100);
            }
        }
        // the device ends its stream within its one-second polling round
        Thread.sleep(2000);
        // The click runs on another thread and fails the test after 10 s instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> SwingDriver.button(sniffer, "Disconnect").doClick());
        // button returns null when no button has that text, so a Connect button showing again
        // means the panel is back in its disconnected state.
        assertTrue(SwingDriver.button(sniffer, "Connect") != null);
    }

    /** Needs a display for the file chooser (xvfb-run); "gdb-host.example" resolves through the hosts file setting. */
    @Test
    void gdbReadMemoryDumpsFlashToFile(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        try (GdbProbe probe = new GdbProbe(GdbProbe.TELNET_PORT, GdbProbe.GDB_PORT)) {
            // 40000 bytes of 0x5A with a different first byte are programmed at address 0, so the
            // dump is more than a uniform fill.
            byte[] image = new byte[40000];
            Arrays.fill(image, (byte) 0x5A);
            image[0] = 1;
            probe.program(0, image);
            File out = dir.resolve("flash.bin").toFile();
            GdbReadMemory tool = new GdbReadMemory();
            SwingDriver.answerFileChooser(out);
            // The file is read right after the click, so the test relies on the whole read
            // finishing before doClick returns.
            SwingDriver.button(tool, "Read").doClick();
            byte[] dump = Files.readAllBytes(out.toPath());
            // The dump covers the whole flash, not only the programmed image.
            assertEquals(GdbProbe.FLASH_SIZE, dump.length);
            assertArrayEquals(probe.flash(0, GdbProbe.FLASH_SIZE), dump);
            assertEquals(1000, probe.adapterKhz());
        }
    }

    /** A firmware file written with the Write button lands in flash byte for byte, followed by erased flash. */
    @Test
    void gdbWriteMemoryProgramsFileIntoFlash(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        try (GdbProbe probe = new GdbProbe(GdbProbe.TELNET_PORT, GdbProbe.GDB_PORT)) {
            byte[] image = new byte[40000];
            for (int i = 0; i < image.length; i++) {
                // The byte cast wraps, so i = 40 gives 280 and stores 24. The non-repeating
                // pattern shows any misplaced block.
                image[i] = (byte) (i * 7);
            }
            File in = dir.resolve("firmware.bin").toFile();
            Files.write(in.toPath(), image);
            GdbReadMemory tool = new GdbReadMemory();
            SwingDriver.answerFileChooser(in);
            // a probe that rejects a packet answers '-' and nothing more, on which the tool would wait forever
            assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingDriver.button(tool, "Write").doClick());
            assertArrayEquals(image, probe.flash(0, image.length));
            // Everything after the image up to FLASH_SIZE must read as 0xFF, the erased state.
            byte[] erased = new byte[GdbProbe.FLASH_SIZE - image.length];
            Arrays.fill(erased, (byte) 0xFF);
            assertArrayEquals(erased, probe.flash(image.length, erased.length));
        }
    }
}
