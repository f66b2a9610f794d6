/*
 * Builds an ATE folder holding result files for two UIDs and a shipment folder holding one
 * workbook with three UIDs, then drives the tool's three buttons and checks the count it prints to
 * standard output.
 */
package com.ixnorel.bm4.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnorel.bm4.enduser.SwingDriver;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AteIdsShipmentCrossCheck counts, per shipment workbook, the UIDs that have an ATE test file; needs a display.
 */
class AteIdsShipmentCrossCheckTest {

    @Test
    void countsTestedUidsPerShipment(@TempDir Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File ate = Files.createDirectory(dir.resolve("ate")).toFile();
        File shipments = Files.createDirectory(dir.resolve("shipments")).toFile();
        // Each ATE file name ends with the device type and UID; only 12000001 and 12000002 get
        // one.
        Files.writeString(ate.toPath().resolve("2026-01-05-10h00m00s-DAM-12000001.txt"), "pass");
        Files.writeString(ate.toPath().resolve("2026-01-05-10h05m00s-DAM-12000002.txt"), "pass");
        // Each sheet row holds the device type in column 0 and the UID as text in column 1.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(shipments, "order-17.xlsx"))) {
            Sheet sheet = wb.createSheet();
            String[] uids = { "12000001", "12000002", "12000009" };
            for (int i = 0; i < uids.length; i++) {
                Row row = sheet.createRow(i);
                row.createCell(0).setCellValue("DAM");
                row.createCell(1).setCellValue(uids[i]);
            }
            wb.write(out);
        }
        AteIdsShipmentCrossCheck tool = new AteIdsShipmentCrossCheck();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured with auto-flush and restored in finally, even if a click
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // Each answering thread is started before its click, because the click blocks until
            // the chooser closes.
            SwingDriver.answerFileChooser(ate);
            SwingDriver.button(tool, "Select ATE folder").doClick();
            SwingDriver.answerFileChooser(shipments);
            SwingDriver.button(tool, "Select shipment folder").doClick();
            SwingDriver.button(tool, "Find").doClick();
        } finally {
            System.setOut(console);
        }
        // Two of the three UIDs have ATE files, so the count is 2. The spacing must match the
        // tool's output exactly.
        assertTrue(printed.toString().contains("Found 2      in  order-17.xlsx"), printed.toString());
    }
}
