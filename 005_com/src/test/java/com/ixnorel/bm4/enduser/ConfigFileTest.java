/*
 * Checks that a configuration survives PnlConfiguration's "Read from file" and "Write to file"
 * buttons. Each test writes a simulator configuration to XML with XStream and lets the panel load
 * it and save it to a second file. It then parses the saved file and compares selected fields with
 * the input. Each SwingDriver.answerFileChooser call is placed right before the button click it
 * belongs to. Both tests are skipped, not failed, when no display is available.
 */
package com.ixnorel.bm4.enduser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.view.configuration.PnlConfiguration;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import cusim.SimSystem;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * System Configuration "Read from file" then "Write to file" (XStream XML); needs a display for the file choosers.
 */
class ConfigFileTest {

    /**
     * A fresh XStream for each use; the wildcard allows deserialising classes in the model package
     * and any package below it.
     */
    static XStream xstream() {
        XStream xstream = new XStream(new DomDriver());
        xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });
        return xstream;
    }

    @Test
    void readFileThenWriteFileKeepsTheSystem(@TempDir Path dir) throws Exception {
        // assumeFalse aborts the test as skipped on a headless JVM, because the buttons open file
        // choosers.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File in = dir.resolve("in.xml").toFile();
        File out = dir.resolve("out.xml").toFile();
        // SimSystem.config supplies the simulator's own system, so the SimSystem constants used in
        // the assertions describe it.
        CfgSystem cfg = SimSystem.config();
        try (FileWriter w = new FileWriter(in)) {
            w.write(xstream().toXML(cfg));
        }
        PnlConfiguration pnl = new PnlConfiguration(new Cu());
        SwingDriver.answerFileChooser(in);
        SwingDriver.button(pnl, "Read from file").doClick();
        SwingDriver.answerFileChooser(out);
        SwingDriver.button(pnl, "Write to file").doClick();

        CfgSystem written;
        try (FileReader r = new FileReader(out)) {
            written = (CfgSystem) xstream().fromXML(r);
        }
        // Besides the site name, these checks confirm the DAM count and that array positions are
        // kept: string 0 still has the IDAM UID, and DAM index 2 still has DAM_UID_BASE + 2.
        assertEquals(cfg.getCu().getSiteName(), written.getCu().getSiteName());
        assertEquals(SimSystem.DAM_COUNT, written.getCu().getDamCount());
        assertEquals(SimSystem.IDAM_UID, written.getStrings()[0].getUid());
        assertEquals(SimSystem.DAM_UID_BASE + 2, written.getDams()[2].getUid());
    }

    /** A battery's Ri nom above 1000 mOhm and a mail server on port 2525 survive reading and writing the file. */
    @Test
    void readFileThenWriteFileKeepsRiNomAndMailPort(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File in = dir.resolve("in.xml").toFile();
        File out = dir.resolve("out.xml").toFile();
        CfgSystem cfg = SimSystem.config();
        // Ri nom 1500 and mail port 2525 are the values the test's description names. The mail
        // entry is also enabled and given a server.
        cfg.getBatteries()[0].setRiNom(1500);
        cfg.getEmail()[0].setEnabled(true);
        cfg.getEmail()[0].setServer("smtp.example.com");
        cfg.getEmail()[0].setPort(2525);
        try (FileWriter w = new FileWriter(in)) {
            w.write(xstream().toXML(cfg));
        }
        PnlConfiguration pnl = new PnlConfiguration(new Cu());
        SwingDriver.answerFileChooser(in);
        SwingDriver.button(pnl, "Read from file").doClick();
        SwingDriver.answerFileChooser(out);
        SwingDriver.button(pnl, "Write to file").doClick();

        CfgSystem written;
        try (FileReader r = new FileReader(out)) {
            written = (CfgSystem) xstream().fromXML(r);
        }
        // Only the two changed values are checked here; the first test covers the rest of the
        // round trip.
        assertEquals(1500, written.getBatteries()[0].getRiNom());
        assertEquals(2525, written.getEmail()[0].getPort());
    }
}
