/*
 * Records calls on any listener interface through a dynamic proxy into one thread-safe queue and
 * lets a test block until a call with a given method name arrives. Each recorded call is an array
 * of the method name followed by its arguments, and every proxy made by one Events feeds the same
 * queue in arrival order.
 */
package com.ixnorel.bm4.enduser;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Records the callbacks a listener interface receives, so a test can wait for one of them.
 */
public final class Events {

    private final LinkedBlockingQueue<Object[]> mCalls = new LinkedBlockingQueue<>();

    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            // Object methods are answered here and not recorded: equals compares identity,
            // hashCode is 0 and toString gives a fixed text, so listener lists can hold and remove
            // the proxy.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
            }
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            mCalls.add(call);
            // Returns null, so the proxy suits only listener methods that return void or an
            // object.
            return null;
        });
    }

    /** Waits for the named callback and returns its arguments; earlier other callbacks are dropped. */
    public Object[] await(String name, long seconds) throws InterruptedException {
        // Polls until a fixed deadline. Calls with other names are taken off the queue and lost,
        // and two awaits for the same name get two successive calls.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Object[] call = mCalls.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (call != null && call[0].equals(name)) {
                Object[] args = new Object[call.length - 1];
                System.arraycopy(call, 1, args, 0, args.length);
                return args;
            }
        }
        throw new AssertionError("no " + name + " within " + seconds + " s");
    }
}
