/*
 * Exercises DatabaseConnector from settings to stored data and back, plus the review panels that
 * show that data. connect() writes the store settings into static CfgSw fields and returns a
 * connector ready for use. Each storage test then creates a named database from a CfgSystem,
 * inserts a DataSlot list between startTransaction and endTransaction, and reads values, events, a
 * count or an exported file back. Slots come either from a simulated CU data file, fetched through
 * Cu callbacks recorded by Events, or from SimSystem. Because the CfgSw settings are static and
 * shared, every test sets what it needs itself, and closeEngines runs once after all of them.
 */
package com.ixnorel.bm4.enduser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.ctrl.DatabaseEngineDerby;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.bm4.enduser.model.Unit;
import com.ixnorel.bm4.enduser.view.review.PnlLog;
import com.ixnorel.bm4.enduser.view.review.PnlResult;
import com.ixnorel.bm4.enduser.view.review.PnlReview;
import com.ixnorel.bm4.enduser.view.review.TraceControl;
import com.ixnorel.bm4.enduser.view.review.TraceControlView;
import com.ixnorel.common.lib.Rtc;

import cusim.CuSimulator;
import cusim.SimSystem;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database jobs: DatabaseConnector starts the H2 and Derby engines in their own JVM (or uses
 * the local PostgreSQL server), creates its schema, stores CU data and reads it back for review.
 */
class DatabaseJobsTest {

    /**
     * Runs once after the last test. It polls at most 100 times, 200 ms apart, so after about 20 s
     * it returns even if a port still answers.
     */
    @AfterAll
    static void closeEngines() throws InterruptedException {
        DatabaseConnector.closeDbEngines();
        // The engines exit on their own thread: wait until their ports, RMI ones included, are free
        for (int i = 0; i < 100 && (listening(9092) || listening(1527) || listening(52001) || listening(52003)); i++) {
            Thread.sleep(200);
        }
    }

    /**
     * A port counts as in use when a TCP connect to loopback succeeds. Any IOException, a refused
     * connection included, counts as free. The socket is closed again at once by
     * try-with-resources.
     */
    static boolean listening(int port) {
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Sets the store as the settings would and makes one connector, as ViewMain's panels do: it
     * is connected through the engine it started in a JVM of its own.
     */
    static DatabaseConnector connect(String connection, String user, String pass) throws Exception {
        // These settings are static, so each call replaces the store chosen by an earlier test in
        // the same JVM.
        CfgSw.setDbConnectionString(connection);
        CfgSw.setDbUser(user);
        CfgSw.setDbPass(pass);
        DatabaseConnector dbc = new DatabaseConnector();
        // Runs before any database of the test exists; the boolean result is ignored, and
        // startTransaction gets null for the same reason.
        dbc.checkExist("NONE");
        dbc.startTransaction(null);
        return dbc;
    }

    /**
     * Builds one event slot on DAM handle 2 with an under-voltage start value of 11.5 at the given
     * counter. The h2 test expects the CSV line and the .dat size to reflect exactly this slot.
     */
    static DataSlot event(long rtc) {
        DataSlot slot = new DataSlot();
        slot.setTypeId(DataSlot.TYPE_ID.EVENT);
        slot.setDeviceType(DeviceType.DAM);
        slot.setHandle(2);
        slot.setUid(SimSystem.DAM_UID_BASE + 2);
        slot.setEventTag(new EventTag(EventTag.EVENT_ID.ALARM_UNDER_VOLTAGE_START, 11.5, new Rtc(rtc)));
        return slot;
    }

    /** Imports a CU data file into a new database and reviews it: DAM values, events as CSV, export to .dat. */
    @Test
    void h2ImportCuDataFileThenReview(@TempDir Path dir) throws Exception {
        // Points the store's data path into the per-test temporary directory, which JUnit deletes
        // afterwards.
        CfgSw.setDbDataPath(dir.toString());
        DatabaseConnector dbc = connect("jdbc:h2:tcp://localhost/data", "bm", "1234");

        CfgSystem cfg;
        List<DataSlot> slots = new ArrayList<>();
        try (CuSimulator sim = new CuSimulator(CuSimulator.PORT)) {
            Events events = new Events();
            Cu cu = CuJobsTest.connect(events);
            cu.addListenerDataFile(events.listener(Cu.IDataFile.class));
            // Takes the second file the simulator offers, so the simulator must list at least two.
            String fileName = sim.dataFileNames().get(1);
            DataFile file = new DataFile(fileName, sim.dataFile(fileName).length);
            cu.dataFileGetConfig(file);
            // await returns the callback arguments from index 0, so index 2 is the third argument,
            // the configuration read from the file.
            cfg = (CfgSystem) events.await("onDataFileGetConfigFinished", 10)[2];
            cu.dataFileGetData(file, 0, file.getSize());
            // Each slot is 32 bytes on file, so the loop collects parts until size/32 slots have
            // arrived; a 3200-byte file stops at 100. Each await fails with AssertionError after
            // 10 s without a part.
            while (slots.size() < file.getSize() / 32) {
                @SuppressWarnings("unchecked")
                List<DataSlot> part = (List<DataSlot>) events.await("onDataFileGetDataReceived", 10)[1];
                slots.addAll(part);
            }
            cu.disconnect();
        }
        // Assumes the last slot is a DAM sample. The added event takes the same counter, so it
        // falls inside the 0..last range queried below.
        long last = slots.get(slots.size() - 1).getSampleDataDamTag().getRtc().getRtcCounter();
        slots.add(event(last));

        // The millisecond suffix keeps the name unique across runs that share a store.
        String name = "IMPORT" + System.currentTimeMillis();
        Database db = dbc.createDatabase(name, cfg);
        dbc.startTransaction(db);
        dbc.insert(db, slots);
        dbc.endTransaction(db);
        assertTrue(dbc.checkExist(name));
        // The count excludes the single event slot appended above.
        assertEquals(slots.size() - 1, dbc.getSamplesCount(name));

        DatabaseConnector.DamValues values = dbc.getDamValues(db, 1, new Rtc(0), new Rtc(last),
                DatabaseConnector.DataSelector.DATA_SELECTOR_LOGGED_ONLY);
        // Expects one time point per four sample slots for DAM index 1; 400 samples would give 100
        // points.
        assertEquals((slots.size() - 1) / 4, values.getTime().length);
        assertEquals(SimSystem.voltage(1, last), values.getAverageU()[values.getAverageU().length - 1], 0.001);

        List<Event> events = dbc.getEvents(db, new Rtc(0), new Rtc(last));
        assertEquals(1, events.size());
        // The panel is never shown, so its private current database is set by reflection instead
        // of by a selection in the review.
        PnlReview review = new PnlReview();
        Field current = PnlReview.class.getDeclaredField("mCurrentDb");
        current.setAccessible(true);
        current.set(review, db);
        File csv = dir.resolve("events.csv").toFile();
        review.exportEventsToCsvFile(csv, events);
        List<String> lines = Files.readAllLines(csv.toPath());
        assertTrue(lines.get(1).startsWith("DAM,#1.3,12000003,2,ALARM_UNDER_VOLTAGE_START,"), lines.get(1));

        File dat = dir.resolve("import.dat").toFile();
        dbc.exportToFile(dat, db, null);
        // The export holds the configuration block plus 32 bytes per slot, the event included; 401
        // slots give SIZE_ON_FILE + 12832 bytes.
        assertEquals(CfgSystem.SIZE_ON_FILE + 32L * slots.size(), dat.length());
    }

    /** In the review, unticking one of two voltage traces leaves the other drawn in its own colour. */
    @Test
    void reviewHidingATraceKeepsTheOtherTracesColour() {
        // Both traces feed the voltage chart of one PnlResult. After the first is unticked, series
        // 0 of that chart must belong to the second trace and keep its blue rather than take over
        // red.
        PnlResult result = new PnlResult();
        double[] time = { 1000, 2000, 3000 };
        TraceControl first = new TraceControl(result, Unit.VOLTAGE, "%.2fV", Color.RED, "U average", "#1.1", time,
                new double[] { 12.5, 12.6, 12.7 });
        TraceControl second = new TraceControl(result, Unit.VOLTAGE, "%.2fV", Color.BLUE, "U average", "#1.2", time,
                new double[] { 12.4, 12.3, 12.2 });
        TraceControlView firstView = new TraceControlView(first, DeviceType.DAM);
        TraceControlView secondView = new TraceControlView(second, DeviceType.DAM);
        firstView.setSelected(true);
        secondView.setSelected(true);
        firstView.setSelected(false);
        assertFalse(first.isShown());
        assertEquals(1, second.getDataset().getSeriesCount());
        assertEquals(Color.BLUE, result.getChartRender(Unit.VOLTAGE).getSeriesPaint(0));
    }

    /** With Fahrenheit chosen, the review log shows an over-temperature alarm at 25.0 degrees Celsius as 77.0 degrees Fahrenheit. */
    @Test
    void reviewLogShowsTemperatureAlarmInFahrenheit() throws Exception {
        // The choice made in Help, set here without notifying the panels earlier tests left registered
        Field choice = CfgSw.class.getDeclaredField("sIsShowFahreneit");
        choice.setAccessible(true);
        // Saved so that the finally block restores it for later tests.
        boolean fahrenheit = CfgSw.isShowFahreneit();
        choice.set(null, true);
        try {
            PnlLog log = new PnlLog();
            log.setEvents(null, List.of(new Event(SimSystem.DAM_UID_BASE + 2, DeviceType.DAM, 2,
                    EventTag.EVENT_ID.ALARM_OVER_TEMPERATURE_START, 25.0, new Rtc(100))));
            // An empty task run with invokeAndWait returns only after every task queued before it
            // on the event thread, so table updates queued by setEvents have run.
            SwingUtilities.invokeAndWait(() -> { });
            JTable table = SwingDriver.find(log, JTable.class, t -> true);
            // 25.0 °C converts as 25 × 9 / 5 + 32 = 77.0 °F. The expected text uses the default
            // locale, the same as the formatting it is compared with.
            assertEquals(String.format("%.1f\u00B0F", 77.0), table.getValueAt(0, 4));
        } finally {
            choice.set(null, fahrenheit);
        }
    }

    /** After the review log in its window is reset, the events set next are shown in its table. */
    @Test
    void reviewLogShowsEventsSetAfterReset() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        PnlLog log = new PnlLog();
        JFrame frame = new JFrame();
        // The frame is built and shown on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(log);
            frame.setSize(600, 300);
            frame.setVisible(true);
        });
        try {
            // the window settles first, as the review window has long before the log is reset
            Thread.sleep(500);
            // The reset runs on the event thread, but setEvents below is called from the test
            // thread, as a loader thread would.
            SwingUtilities.invokeAndWait(log::reset);
            log.setEvents(null, List.of(new Event(SimSystem.DAM_UID_BASE + 2, DeviceType.DAM, 2,
                    EventTag.EVENT_ID.ALARM_UNDER_VOLTAGE_START, 11.5, new Rtc(100))));
            SwingUtilities.invokeAndWait(() -> { });
            JTable table = SwingDriver.find(log, JTable.class, t -> true);
            assertNotNull(table);
            assertEquals(1, table.getRowCount());
            assertEquals(EventTag.EVENT_ID.ALARM_UNDER_VOLTAGE_START, table.getValueAt(0, 3));
            // Checks that the table is really on screen with a parent of non-zero height, not only
            // that its model holds the row.
            assertTrue(table.isShowing() && table.getParent().getHeight() > 0);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void derbyStoresAndReadsDamValues() throws Exception {
        // With create=true, Derby creates the battmaster database on first use.
        DatabaseConnector dbc = connect("jdbc:derby://localhost:1527/battmaster;create=true", "bm", "bm");
        storeAndRead(dbc, "D" + System.currentTimeMillis());
    }

    /** The Derby engine keeps serving after a garbage collection, until the engines are closed. */
    @Test
    void derbyEngineServesAfterGcUntilClosed() throws Exception {
        // Used only to start the Derby engine in its own JVM; the connector is not kept.
        connect("jdbc:derby://localhost:1527/battmaster;create=true", "bm", "bm");
        String jcmd = System.getProperty("java.home") + "/bin/jcmd";
        // jcmd picks the target JVM by its main class name, so GC.run runs inside the engine's
        // JVM; a non-zero exit means no such JVM was found or the command failed.
        assertEquals(0, new ProcessBuilder(jcmd, DatabaseEngineDerby.class.getName(), "GC.run").inheritIO().start().waitFor());
        Thread.sleep(2000);
        // A fresh JDBC connection after the collection shows the server still answers.
        DriverManager.getConnection("jdbc:derby://localhost:1527/battmaster", "bm", "bm").close();
        DatabaseConnector.closeDbEngines();
        // Polls up to about 20 s for the port to close after the engines are told to stop.
        for (int i = 0; i < 100 && listening(1527); i++) {
            Thread.sleep(200);
        }
        assertFalse(listening(1527));
    }

    @Test
    void postgresqlStoresAndReadsDamValues() throws Exception {
        // With no reachable server, the test is reported as aborted, not failed.
        try {
            DriverManager.getConnection("jdbc:postgresql://localhost/battmaster", "bm", "bm").close();
        } catch (Exception e) {
            Assumptions.abort("no local PostgreSQL server with user bm and database battmaster");
        }
        DatabaseConnector dbc = connect("jdbc:postgresql://localhost/battmaster", "bm", "bm");
        storeAndRead(dbc, "P" + System.currentTimeMillis());
    }

    private static void storeAndRead(DatabaseConnector dbc, String name) throws Exception {
        CfgSystem cfg = SimSystem.config();
        List<DataSlot> slots = new ArrayList<>();
        // Rounds the current counter down to a multiple of 60; 1234567 becomes 1234560.
        long rtc = Rtc.convertUnixEpocToCounter(System.currentTimeMillis()) / 60 * 60;
        // Ten slots at rtc, rtc+60 … rtc+540, all within the rtc..rtc+600 range read back.
        for (int round = 0; round < 10; round++) {
            DataSlot slot = new DataSlot();
            // Parses the bytes SimSystem builds for DAM index 0 from offset 0 of the buffer.
            slot.initFromByteBuffer(SimSystem.damSlot(0, SimSystem.DAM_UID_BASE, rtc + 60 * round), 0);
            slots.add(slot);
        }
        Database db = dbc.createDatabase(name, cfg);
        dbc.startTransaction(db);
        dbc.insert(db, slots);
        dbc.endTransaction(db);
        Thread.sleep(500); // PostgreSQL commits on a thread of its own
        DatabaseConnector.DamValues values = dbc.getDamValues(db, 0, new Rtc(rtc), new Rtc(rtc + 600),
                DatabaseConnector.DataSelector.DATA_SELECTOR_LOGGED_ONLY);
        assertEquals(10, values.getTime().length);
        assertEquals(SimSystem.voltage(0, rtc), values.getAverageU()[0], 0.001);
        // Deleting the database keeps repeated runs from piling up databases in the shared server.
        dbc.deleteDatabase(db);
    }
}
