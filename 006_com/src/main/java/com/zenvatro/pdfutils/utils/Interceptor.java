package com.zenvatro.pdfutils.utils;

import com.zenvatro.pdfutils.JavaC;

import java.io.PrintStream;

/**
 * Replaces a standard stream: each printed string still goes to the original stream and is also
 * handed to JavaC.log (the native logger, or pdfmate.log in file mode).
 */
public class Interceptor extends PrintStream {

    /**
     * Set while a string is being logged on this thread, so output printed by the logger itself is
     * not logged again.
     */
    private static final ThreadLocal<Boolean> logging = ThreadLocal.withInitial(() -> false);

    public Interceptor(PrintStream out) {
        super(out, true);
    }

    @Override
    public void print(String s) {
        super.print(s);
        if (logging.get()) return;
        logging.set(true);
        try {
            JavaC.log(String.valueOf(s));
        } finally {
            logging.set(false);
        }
    }

    public void attachOut() {
        System.setOut(this);
    }

    public void attachErr() {
        System.setErr(this);
    }
}
