package com.zenvatro.pdfutils.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GetFileContent {

    /**
     * Returns the whole file as UTF-8 text, or "" when it is missing or unreadable.
     */
    public static String read(String filename) {
        try {
            return new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
