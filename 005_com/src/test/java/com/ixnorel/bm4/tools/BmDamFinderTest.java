/*
 * Writes the simulated site configuration as XStream XML, opens it in BmDamFinder through its file
 * chooser and searches for one device ID. The input and result dialogs are answered in the
 * background.
 */
package com.ixnorel.bm4.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnorel.bm4.enduser.SwingDriver;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import cusim.SimSystem;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * BmDamFinder finds a device ID in configuration files; needs a display (file chooser, dialogs).
 */
class BmDamFinderTest {

    @Test
    void findsDamInConfigurationFile(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        XStream xstream = new XStream(new DomDriver());
        xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });
        File cfg = dir.resolve("site.xml").toFile();
        try (FileWriter w = new FileWriter(cfg)) {
            // The configuration is written as XStream XML from SimSystem's site.
            w.write(xstream.toXML(SimSystem.config()));
        }
        BmDamFinder finder = new BmDamFinder();
        SwingDriver.answerFileChooser(cfg);
        SwingDriver.button(finder, "Open configurations").doClick();
        List<String> shown = new CopyOnWriteArrayList<>();
        // The first answer feeds the ID into the input pane. The null is for the result message
        // pane, which only needs acknowledging.
        SwingDriver.answerOptionPanes(shown, "12000002", null);
        SwingDriver.button(finder, "Find device").doClick();
        // Waits up to 5 s for both panes. shown.get(0) is the input prompt and shown.get(1) the
        // result message.
        for (int i = 0; i < 50 && shown.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("ID 12000002 found on DAM #1.2 on Simulated site", shown.get(1));
    }
}
