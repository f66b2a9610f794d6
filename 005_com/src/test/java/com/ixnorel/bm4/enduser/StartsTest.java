/*
 * Starts the main window and then the viewer under a real display and compares the tab titles each
 * shows. tabsOf waits for a showing frame of the given class, reads its tabs and disposes it, so
 * the second start is checked on its own.
 */
package com.ixnorel.bm4.enduser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ixnorel.bm4.enduser.view.ViewMain;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The two window starts, under a display (xvfb-run); headless they are skipped.
 */
class StartsTest {

    /**
     * Polls every 100 ms, at most 100 times (about 10 s), until a showing frame of the class
     * yields titles. The first JTabbedPane found depth-first is read on the event thread, and an
     * assertion failing there reaches the test wrapped by invokeAndWait. An empty list means no
     * frame appeared in time.
     */
    static List<String> tabsOf(Class<?> frameClass) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (frameClass.isInstance(f) && f.isShowing()) {
                        JTabbedPane tabs = SwingDriver.find((JFrame) f, JTabbedPane.class, t -> true);
                        assertNotNull(tabs);
                        for (int t = 0; t < tabs.getTabCount(); t++) {
                            titles.add(tabs.getTitleAt(t));
                        }
                        f.dispose();
                    }
                }
            });
        }
        return titles;
    }

    @Test
    void mainWindowThenViewerOpenTheirTabs() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // ViewMain is started on the event thread, while Viewer.main below is called straight from
        // the test thread.
        SwingUtilities.invokeLater(() -> ViewMain.main(new String[0]));
        assertEquals(List.of("CU Connection", "System Configuration", "System Overview", "Database Management", "Data Review",
                "Help"), tabsOf(ViewMain.class));

        Viewer.main(new String[0]);
        assertEquals(List.of("CU Connection", "System Overview"), tabsOf(com.ixnorel.bm4.enduser.view.ViewViewer.class));
    }
}
