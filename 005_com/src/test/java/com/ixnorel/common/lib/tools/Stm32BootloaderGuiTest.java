/*
 * Writes 3000 seeded random bytes to app.bin and drives the bootloader window end to end. A daemon
 * helper thread waits for the cable combo box, checks that the simulated cable is preselected and
 * clicks OK. Meanwhile the test thread answers the file chooser with the .bin file, clicks Program
 * and waits for the result dialog. The run passes when that dialog is titled Success and the
 * simulated flash holds the file's bytes.
 */
package com.ixnorel.common.lib.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ftdi.FTD2XX;
import com.ftdi.SimulatedD2xx;
import com.ixnorel.bm4.enduser.SwingDriver;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bootloader tool as its start opens it, under a display (xvfb-run): the user picks the FTDI
 * cable of the com.ftdi stand-in, then programs a .bin file into the simulated STM32.
 */
class Stm32BootloaderGuiTest {

    /** The first showing window holding a component of that type, polled for up to 10 s. */
    static <T extends java.awt.Component> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // Hidden windows are skipped, and the filter c -> true takes the first component
                // of the type in the window.
                T found = w.isShowing() ? SwingDriver.find(w, type, c -> true) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + type.getSimpleName());
    }

    @Test
    void programsBinFileOnChosenCable(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        byte[] firmware = new byte[3000];
        new Random(2).nextBytes(firmware);
        File bin = dir.resolve("app.bin").toFile();
        Files.write(bin.toPath(), firmware);

        // Runs apart from the test thread, which is busy clicking Program and waiting for the
        // result dialog, so both dialogs get answered.
        Thread chooseCable = new Thread(() -> {
            try {
                JComboBox<?> cables = await(JComboBox.class);
                assertEquals(SimulatedD2xx.DESCRIPTION, cables.getSelectedItem());
                AbstractButton ok = SwingDriver.button(SwingUtilities.getWindowAncestor(cables), "OK");
                // The click is posted to the Swing event thread instead of being made from this
                // helper thread.
                SwingUtilities.invokeLater(ok::doClick);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A daemon thread still polling does not keep the JVM alive after the test.
        chooseCable.setDaemon(true);
        chooseCable.start();
        Stm32SerialBootloaderGui gui = new Stm32SerialBootloaderGui();
        try {
            SwingDriver.answerFileChooser(bin);
            SwingDriver.button(gui, "Program").doClick();
            JOptionPane result = await(JOptionPane.class);
            assertEquals("Success", ((java.awt.Dialog) SwingUtilities.getWindowAncestor(result)).getTitle());
            SwingUtilities.getWindowAncestor(result).dispose();
            assertArrayEquals(firmware, ((SimulatedD2xx) FTD2XX.INSTANCE).readFlash(0, firmware.length));
        } finally {
            // The FTDI handle the window opened is closed even when an assertion fails.
            gui.mFtdi.close();
        }
    }
}
