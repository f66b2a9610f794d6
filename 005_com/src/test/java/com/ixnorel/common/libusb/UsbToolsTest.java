package com.ixnorel.common.libusb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.tools.MacEditor;
import com.sun.jna.ptr.PointerByReference;

import org.junit.jupiter.api.Test;

/**
 * The USB tools through the part's own Libusb binding, loaded by NativeLibLoader from the system's
 * libusb (Debian libusb-1.0-0); this machine has no CU on its USB bus.
 */
class UsbToolsTest {

    @Test
    void macEditorReportsNoDevice() {
        PointerByReference ctx = new PointerByReference();
        assertEquals(Libusb.Error.LIBUSB_SUCCESS, Libusb.libusb_init(ctx));
        Libusb.libusb_exit(ctx.getValue());
        assertNull(new MacEditor().sendReceive(new ComPacket(ComPacket.CMD.CMD_GET_MAC_ADDR)));
    }
}
