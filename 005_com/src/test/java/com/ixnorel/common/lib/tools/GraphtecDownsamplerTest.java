/*
 * Writes 146 numbered lines, hands the source and destination to the file chooser through
 * SwingDriver, clicks Start and checks the line count and sample lines of the output.
 */
package com.ixnorel.common.lib.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnorel.bm4.enduser.SwingDriver;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * GraphtecDownsampler keeps the 26 header lines and every 50th line after them; needs a display.
 */
class GraphtecDownsamplerTest {

    @Test
    void keepsHeaderAndEveryFiftiethLine(@TempDir Path dir) throws Exception {
        // Without a display the test is skipped, not failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 26 + 120; i++) {
            lines.add("line " + i);
        }
        File src = dir.resolve("logger.csv").toFile();
        File dst = dir.resolve("small.csv").toFile();
        Files.write(src.toPath(), lines);
        GraphtecDownsampler tool = new GraphtecDownsampler();
        SwingDriver.answerFileChooser(src, dst);
        SwingDriver.button(tool, "Start").doClick();
        List<String> result = Files.readAllLines(dst.toPath());
        assertEquals(29, result.size());
        assertEquals("line 25", result.get(25));
        assertEquals("line 76", result.get(27));
    }
}
