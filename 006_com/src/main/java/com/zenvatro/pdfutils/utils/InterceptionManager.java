/*
 * Wraps System.out and System.err each in an Interceptor when init is called; until init runs,
 * both fields are null.
 */
package com.zenvatro.pdfutils.utils;

public class InterceptionManager {

    private Interceptor out;
    private Interceptor err;

    public InterceptionManager() {
    }

    public void init() {
        this.out = new Interceptor(System.out);
        this.out.attachOut();
        this.err = new Interceptor(System.err);
        this.err.attachErr();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
