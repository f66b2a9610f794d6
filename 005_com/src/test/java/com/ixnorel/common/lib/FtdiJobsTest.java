package com.ixnorel.common.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ftdi.SimulatedD2xx;
import com.ixnorel.common.lib.tools.FtdiSerialTest;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComboBox;

import jd2xx.JD2XX;

import org.junit.jupiter.api.Test;

/**
 * FtdiSerialTest through JD2XX, against the in-memory FTDI cable of the com.ftdi stand-in.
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
