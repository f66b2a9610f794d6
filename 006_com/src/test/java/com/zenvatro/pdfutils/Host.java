package com.zenvatro.pdfutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Does the native host's part for the tests: one JavaC.init, and the printed callback replies. */
final class Host {

    static File dir;

    static synchronized File init() throws Exception {
        if (dir == null) {
            dir = java.nio.file.Files.createTempDirectory(new File("target").toPath(), "pdfutils").toFile();
            String p = dir.getAbsolutePath().replace("\\", "\\\\");
            JavaC.init(0, 0, "{\"opData\":{\"appPath\":\"\",\"logPath\":\"" + p + "\",\"appTempPath\":\"" + p + "\"}}");
        }
        return dir;
    }

    /** Runs the command and returns what it printed (the callback replies among it). */
    static String run(Runnable command) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            command.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** The last callback reply in the printed output. */
    static com.alibaba.fastjson.JSONObject reply(String out) {
        String mark = "json_command:";
        return com.alibaba.fastjson.JSON.parseObject(out.substring(out.lastIndexOf(mark) + mark.length()).trim());
    }

    static String json(String s) {
        return s.replace('\'', '"');
    }

    static String path(File f) {
        return f.getAbsolutePath().replace("\\", "\\\\");
    }
}
