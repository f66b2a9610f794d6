/*
 * Drives the real Cu and ComEth over UDP against a CuSimulator that serves the whole class. Each
 * test gets a fresh connection and its own Events recorder. Listeners are attached through
 * events.listener before the request that triggers them. events.await(name, seconds) returns the
 * named callback's data, which the tests read by position. Several tests also read the simulator's
 * state, such as its configuration, data files, firmware or web files, to check that a request
 * reached the far end.
 */
package com.ixnorel.bm4.enduser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnorel.bm4.enduser.ctrl.ComEth;
import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Info;
import com.ixnorel.bm4.enduser.model.RtlDataDam;
import com.ixnorel.bm4.enduser.model.StatusCu;
import com.ixnorel.bm4.enduser.view.connection.PnlConnection;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

import cusim.CuSimulator;
import cusim.SimSystem;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The control-unit jobs through the part's own Cu and ComEth, against the CU simulator on 127.0.0.1.
 */
class CuJobsTest {

    /**
     * Static, so one simulator on CuSimulator.PORT is started in startSimulator and closed in
     * stopSimulator after all tests.
     */
    static CuSimulator sim;
    Cu cu;
    Events events;

    @BeforeAll
    static void startSimulator() throws Exception {
        sim = new CuSimulator(CuSimulator.PORT);
    }

    @AfterAll
    static void stopSimulator() {
        sim.close();
    }

    /** "Connect To: 127.0.0.1" as the connection tab does it. */
    static Cu connect(Events events) throws Exception {
        // The connection listener is registered before connect, so the onConnectionCu callback is
        // recorded. The descriptor comes from a separate Cu's PnlConnection, as in the connection
        // tab.
        Cu cu = new Cu();
        cu.addListenerConnection(events.listener(Cu.IConnectionCu.class));
        InetAddress address = InetAddress.getByName("127.0.0.1");
        DiscoverDescriptor desc = new PnlConnection(new Cu()).getDescriptorFromAddress(address);
        cu.connect(new ComEth(new DatagramSocket(), desc, null, address, "LAN"));
        // The connection is accepted only if the callback's second argument is true within 5
        // seconds.
        assertEquals(true, events.await("onConnectionCu", 5)[1]);
        return cu;
    }

    @BeforeEach
    void connect() throws Exception {
        events = new Events();
        cu = connect(events);
    }

    @AfterEach
    void disconnect() {
        // Disconnecting after every test lets the next test's connect start from a closed link.
        cu.disconnect();
    }

    @Test
    void connectByAddressReadsStatus() throws Exception {
        // The first status update after connecting must carry the simulator's CU UID, and the
        // connection's descriptor must carry the same UID.
        StatusCu status = (StatusCu) events.await("onConnectionCuStatusUpdate", 5)[0];
        assertEquals(SimSystem.CU_UID, status.getUid());
        assertEquals(SimSystem.CU_UID, cu.getCom().getDescriptor().getUid());
    }

    @Test
    void configurationReadWriteAndClockSync() throws Exception {
        cu.addListenerConfig(events.listener(Cu.IConfig.class));
        cu.addListenerRtc(events.listener(Cu.IRtc.class));
        cu.configGet();
        Object[] got = events.await("onConfigGetFinished", 10);
        assertEquals(ComPacket.RESULT.SUCCESS, got[0]);
        CfgSystem cfg = (CfgSystem) got[1];
        assertEquals(SimSystem.DAM_COUNT, cfg.getCu().getDamCount());
        assertEquals(SimSystem.IDAM_UID, cfg.getStrings()[0].getUid());

        cfg.getCu().setSiteName("Written by test");
        // After the callback reports success, the simulator's own configuration must show the new
        // site name.
        cu.configSet(cfg, false, true);
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onConfigSetFinished", 10)[0]);
        assertEquals("Written by test", sim.config().getCu().getSiteName());

        long inOneHour = Rtc.convertUnixEpocToCounter(System.currentTimeMillis()) + 3600;
        cu.rtcSet(new Rtc(inOneHour));
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onRtcSetCompleted", 5)[0]);
        cu.rtcGet();
        Rtc rtc = (Rtc) events.await("onRtcGetCompleted", 5)[1];
        assertTrue(Math.abs(rtc.getRtcCounter() - inOneHour) < 5, rtc.toString());
        cu.rtcSet(new Rtc(Rtc.convertUnixEpocToCounter(System.currentTimeMillis())));
        events.await("onRtcSetCompleted", 5);
    }

    @Test
    void realTimeLoggingShowsLiveValues() throws Exception {
        cu.addListenerRtl(events.listener(Cu.IRtl.class));
        cu.rtlStart();
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onRtlStartCompleted", 5)[0]);
        Object[] got = events.await("onRtlDataDamReceived", 5);
        RtlDataDam data = (RtlDataDam) got[1];
        // The packet header's handle selects the DAM whose expected voltage SimSystem.voltage
        // computes at the sample's RTC counter.
        int handle = ((BmPktHeader) got[0]).getHandle();
        assertEquals(SimSystem.voltage(handle, data.getRtcCounter()), data.getSamples().getVoltageActual(), 0.001);
        cu.rtlStop();
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onRtlStopCompleted", 5)[0]);
    }

    @Test
    void dataFilesListDownloadDelete() throws Exception {
        cu.addListenerDataFile(events.listener(Cu.IDataFile.class));
        cu.dataFileGetList();
        DataFile first = (DataFile) events.await("onDataFileGetListFileFound", 10)[0];
        events.await("onDataFileGetListFinished", 10);
        // The listed size must equal the byte length of the simulator's file with that name.
        assertEquals(sim.dataFile(first.getName()).length, first.getSize());

        cu.dataFileGetData(first, 0, first.getSize());
        List<DataSlot> slots = new ArrayList<>();
        Object[] call;
        // Each received callback carries a list of slots at index 1 and a count at index 4. The
        // loop stops once that count reaches the file size.
        while (true) {
            call = events.await("onDataFileGetDataReceived", 10);
            @SuppressWarnings("unchecked")
            List<DataSlot> part = (List<DataSlot>) call[1];
            slots.addAll(part);
            if ((long) call[4] >= first.getSize()) {
                break;
            }
        }
        // One slot per 32 bytes of file, with integer division: a 320-byte file gives 10 slots.
        assertEquals(first.getSize() / 32, slots.size());
        DataSlot dam = slots.get(1);
        assertEquals(DeviceType.DAM, dam.getDeviceType());
        long rtc = dam.getSampleDataDamTag().getRtc().getRtcCounter();
        assertEquals(SimSystem.voltage(0, rtc), dam.getSampleDataDamTag().getVoltageAverage(), 0.001);

        cu.dataFileDelete(first);
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onDataFileDeleteFinished", 10)[0]);
        assertFalse(sim.dataFileNames().contains(first.getName()));
    }

    @Test
    void damFirmwareAndWebServerFilesUpdate() throws Exception {
        cu.addListenerConfig(events.listener(Cu.IConfig.class));
        cu.configGet();
        events.await("onConfigGetFinished", 10);
        cu.addListenerUpdateDevice(events.listener(Cu.IUpdateDevice.class));
        // DAM_UID_BASE + 1 is a DAM of the simulated system. The simulator records the firmware as
        // "DAM " plus the version, and the update may take up to 60 seconds.
        long dam = SimSystem.DAM_UID_BASE + 1;
        cu.updateDevice(DeviceType.DAM, dam, Info.getDamFw());
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onUpdateDeviceCompleted", 60)[0]);
        assertEquals("DAM " + Info.getDamFwInfo().getVersion(), sim.deviceFirmware(dam));

        cu.addListenerWebserverFile(events.listener(Cu.IWebserverFile.class));
        cu.webserverFileWrite(Info.getWebServerFiles());
        assertEquals(ComPacket.RESULT.SUCCESS, events.await("onWebserverFileWriteFinished", 20)[0]);
        assertNotNull(sim.webFiles().get("index.html"));
        cu.addListenerDiscover(events.listener(Cu.IDiscoverCu.class));
        // After the web files are written, the discover descriptor must report the web server file
        // version that was just sent.
        cu.getDiscoverDescriptor();
        assertEquals(Info.getWebserverFileVersion(), ((DiscoverDescriptor) events.await("onDiscoverCuGetDiscoverDescriptor", 5)[0]).getWebserverFileVersion());
    }

    /** Two device updates started together: the second is refused while the first runs. */
    @Test
    void secondDeviceUpdateIsLockedWhileOneRuns() throws Exception {
        cu.addListenerConfig(events.listener(Cu.IConfig.class));
        cu.configGet();
        events.await("onConfigGetFinished", 10);
        cu.addListenerUpdateDevice(events.listener(Cu.IUpdateDevice.class));
        cu.updateDevice(DeviceType.DAM, SimSystem.DAM_UID_BASE + 1, Info.getDamFw());
        // The second update is started without waiting for the first. Results are gathered in
        // arrival order, and the assertions do not depend on which update finishes first.
        cu.updateDevice(DeviceType.DAM, SimSystem.DAM_UID_BASE + 2, Info.getDamFw());
        List<Object> results = new ArrayList<>();
        results.add(events.await("onUpdateDeviceCompleted", 60)[0]);
        results.add(events.await("onUpdateDeviceCompleted", 60)[0]);
        assertTrue(results.contains(ComPacket.RESULT.UPDATE_LOCKED), results.toString());
        assertTrue(results.contains(ComPacket.RESULT.SUCCESS), results.toString());
    }

    /** The connection tab's Reset while connected: the CU drops the link, and the reading thread must not spin on it. */
    @Test
    void resetWhileConnectedLeavesNoBusyReader() throws Exception {
        // Waiting for a status update ensures the link is up before the reset is sent.
        events.await("onConnectionCuStatusUpdate", 5);
        byte[] buffer = new byte[4];
        // The reset payload is the CU UID as a 4-byte U32 at offset 0. It is sent from a separate
        // socket straight to the simulator, not through cu.
        DataConvert.setU32(SimSystem.CU_UID, buffer, 0);
        ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_RESET_CU, buffer);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(pkt.getBuffer(), pkt.getBuffer().length, InetAddress.getByName("127.0.0.1"), CuSimulator.PORT));
        }
        Thread.sleep(500);
        List<Thread> readers = new ArrayList<>();
        // Any thread whose stack contains ComEth.run counts as a reader.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ComEth.class.getName()) && frame.getMethodName().equals("run")) {
                    readers.add(thread);
                }
            }
        });
        assertFalse(readers.isEmpty());
        ThreadMXBean mx = ManagementFactory.getThreadMXBean();
        long before = 0;
        for (Thread t : readers) {
            before += mx.getThreadCpuTime(t.getId());
        }
        Thread.sleep(1000);
        // getThreadCpuTime returns -1 for a thread that has ended, so the second sum counts such a
        // thread as 0.
        long used = -before;
        for (Thread t : readers) {
            used += Math.max(0, mx.getThreadCpuTime(t.getId()));
        }
        // assertTimeoutPreemptively fails the test if disconnect takes longer than 5 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(5), cu::disconnect);
        // 200,000,000 ns is 200 ms of reader CPU time within the one-second window.
        assertTrue(used < 200_000_000L, "reader CPU time in 1 s: " + used / 1_000_000 + " ms");
    }

    /** What Diagnose RF (DlgDiagnostic) asks each device; a device not on the radio does not answer. */
    @Test
    void diagnoseRfReadsDeviceInfo() {
        PktTestDamInfo dam = cu.getTestDamInfo(SimSystem.DAM_UID_BASE + 2, false);
        // The RF header's RSSI plus 2 must equal -58, so the reply must report -60.
        assertEquals(-58, dam.getRfHeader().getRssi() + 2);
        assertEquals(SimSystem.voltage(2, Rtc.convertUnixEpocToCounter(System.currentTimeMillis())),
                dam.getDamInfo().getSampleDataDam().getVoltageActual(), 0.01);
        // The IDAM is queried with dontSwitchChannel set, and its reply's source must be the
        // IDAM's UID.
        assertEquals(SimSystem.IDAM_UID, cu.getTestIdamInfo(SimSystem.IDAM_UID, true).getRfHeader().getSrc());
        // A UID that belongs to no simulated device gets no reply, so the call returns null.
        assertNull(cu.getTestDamInfo(0x12345678L, false));
    }
}
