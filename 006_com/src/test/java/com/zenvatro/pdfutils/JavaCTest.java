/*
 * Checks that after Host.init, which gives JavaC.init an empty appPath and the temp directory as
 * logPath, a line printed to System.out ends up in pdfmate.log in that directory.
 */
package com.zenvatro.pdfutils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvatro.pdfutils.utils.GetFileContent;

import java.io.File;

import org.junit.jupiter.api.Test;

class JavaCTest {

    @Test
    void initWithoutAppPathLogsPrintedLinesToPdfmateLog() throws Exception {
        File dir = Host.init();
        System.out.println("line for the log file");
        String log = GetFileContent.read(new File(dir, "pdfmate.log").getPath());
        assertTrue(log.contains("line for the log file"), log);
    }
}
