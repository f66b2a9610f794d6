package com.ixnorel.common.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ftdi.FTD2XX;
import com.ftdi.SimulatedD2xx;
import com.ixnorel.bm4.enduser.Events;
import com.ixnorel.common.lib.tools.FtdiSerialTest;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;

import jd2xx.JD2XX;

import org.junit.jupiter.api.Test;

/**
 * The FTDI jobs through JD2XX, against the in-memory FTDI cable and STM32 of the com.ftdi stand-in.
 */
class FtdiJobsTest {

    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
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
    void bootloaderFlashesBinaryFile() throws Exception {
        byte[] firmware = new byte[2500];
        new Random(1).nextBytes(firmware);
        JD2XX ftdi = new JD2XX();
        ftdi.openByDescription(SimulatedD2xx.DESCRIPTION);
        Stm32SerialBootloader bootloader = new Stm32SerialBootloader();
        Events events = new Events();
        bootloader.addListener(events.listener(Stm32SerialBootloader.IStm32SerialBootloader.class));
        bootloader.programmDevice(ftdi, new ByteArrayInputStream(firmware), false);
        assertEquals(true, events.await("onBootloaderFinished", 30)[0]);
        ftdi.close();
        assertArrayEquals(firmware, ((SimulatedD2xx) FTD2XX.INSTANCE).readFlash(0, firmware.length));
    }

    @Test
    void serialTestListsAndPingsDevice() {
        FtdiSerialTest panel = new FtdiSerialTest();
        JComboBox<?> devices = find(panel, JComboBox.class, null);
        assertEquals(1, devices.getItemCount());
        assertEquals(SimulatedD2xx.DESCRIPTION, ((JD2XX.DeviceInfo) devices.getItemAt(0)).description);
        JButton open = find(panel, JButton.class, "Open");
        open.doClick();
        assertEquals("Close", open.getText());
        open.doClick();
        assertEquals("Open", open.getText());
    }
}
