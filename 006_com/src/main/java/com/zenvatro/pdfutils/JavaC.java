/*
 * Holds process-wide settings and the logging path for the rest of the package. init parses the
 * JSON command into initJson, starts an InterceptionManager and loads optional debug settings from
 * pdfmatedll_debug.txt in the app folder. log then writes through the native __log or, when the
 * app path was empty, appends to pdfmate.log under the configured log path.
 */
package com.zenvatro.pdfutils;

import com.alibaba.fastjson.JSON;
import com.zenvatro.pdfutils.json.Debug;
import com.zenvatro.pdfutils.json.Init;
import com.zenvatro.pdfutils.utils.GetFileContent;
import com.zenvatro.pdfutils.utils.InterceptionManager;
import com.zenvatro.pdfutils.utils.XTrace;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class JavaC {
    public static Init initJson;

    native public static void __log (String logstring);

    public static void test1() {
        System.out.println("test1");
    }

    /**
     * Stays true unless init sees an empty app path; the file branch in log reads initJson, so
     * init must have run first.
     */
    public static boolean log_registered = true;

    public static void log(String logstring) {
        if(log_registered)
            __log(logstring.replace("%", "%%"));   // native logger formats the string, so '%' is escaped
        else {
            String fileName = initJson.getOpData().getLogPath() + File.separator + "pdfmate.log";
            try {
                File file = new File(fileName);

                if (!file.exists()) {
                    file.createNewFile();
                }

                // Opened in append mode, so each call adds one line after earlier output.
                FileWriter fw = new FileWriter(file, true);
                PrintWriter pw = new PrintWriter(fw);
                pw.println(logstring);
                pw.flush();
                fw.flush();
                fw.close();
            }
            catch (Exception e) {
                // A write failure returns here, so that line also skips the XTrace copy below.
                e.printStackTrace();
                return;
            }
        }

        if(debug.isEnableXtrace()) {
            XTrace.trace(0, logstring + "\n");
        }
    }

    public static void init(long data, long task, String json_command) {
        System.out.println("JavaC.init() enter.");

        initJson = JSON.parseObject(json_command, Init.class);
        InterceptionManager icMan = new InterceptionManager();
        icMan.init();

        // An empty app path selects file logging and puts a fixed folder in its place, which is
        // then used to find the debug file.
        if(initJson.getOpData().getAppPath().equals("")) {
            // here when debugging from intellij IDEA
            log_registered = false;

            System.out.println("JavaC.init(), detect intellij IDEA mode.");
            initJson.getOpData().setAppPath("C:\\Users\\sampleuser\\Desktop");
        }
        else {
            System.out.println("JavaC.init(), detect normal mode.");
        }

        String cmdstr = GetFileContent.read(initJson.getOpData().getAppPath() + File.separator + "pdfmatedll_debug.txt");
        // An empty read result leaves the default Debug settings.
        if(cmdstr.equals("")) {
            debug = new Debug();
        } else {
            System.out.println("debug string in pdfmatedll_debug.txt: \n" + cmdstr);
            debug = JSON.parseObject(cmdstr, Debug.class);
        }

        System.out.println("JavaC.init() finish");
    }


    /**
     * Set when the class loads, so log can check isEnableXtrace even before init replaces it.
     */
    public static Debug debug = new Debug();
}
