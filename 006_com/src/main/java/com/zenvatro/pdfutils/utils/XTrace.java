/*
 * Sends coloured text to a native trace library loaded from a DLL in the JVM temp directory, named
 * by the JVM's data-model bit width. trace calls into it only when that file exists.
 */
package com.zenvatro.pdfutils.utils;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;

public class XTrace {

    private static final int XTRACE_MSG_TYPE_OUTPUT_STRING_UNICODE = 11;
    private static final int XTRACE_MSG_TYPE_OUTPUT_STRING_ASCII = 12;
    private static final int XTRACE_MSG_TYPE_OUTPUT_STRING_UTF8 = 13;
    private static final int XTRACE_MSG_TYPE_OUTPUT_STRING_UTF16 = 14;

    public interface Dll extends Library {
        String jdkBit = System.getProperty("sun.arch.data.model");
        String dllpath = System.getProperty("java.io.tmpdir") + File.separator + "XTraceDLL" + jdkBit + ".dll";
        /**
         * Interface fields are initialized when Dll is first used, so loadLibrary runs on the
         * first access to INSTANCE, not when XTrace is loaded.
         */
        Dll INSTANCE = Native.loadLibrary(dllpath, Dll.class);

        void MagicTraceProc(final int msgType, final int color_bgr_or_pointer, final String text, final int ix, final int iy);
    }

    public static void trace(final int color_bgr, final String text) {
        String jdkBit = System.getProperty("sun.arch.data.model");
        // Must build the same path as Dll.dllpath. Checking for the file here keeps Dll from
        // initializing, and so from loading, when the file is absent.
        String dllpath = System.getProperty("java.io.tmpdir") + File.separator + "XTraceDLL" + jdkBit + ".dll";
        File file = new File(dllpath);
        if (file.exists()) {
            Dll.INSTANCE.MagicTraceProc(XTRACE_MSG_TYPE_OUTPUT_STRING_UTF8, color_bgr, text, 0, 0);
        }
    }
}
