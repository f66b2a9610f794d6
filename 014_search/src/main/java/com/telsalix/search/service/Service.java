/*
 * Wraps calls to other services in two retry loops. One keeps trying with a fixed pause until a
 * call succeeds; the other stops after a set number of attempts and rethrows the last failure as
 * an HSException.
 */
package com.telsalix.search.service;

import com.telsalix.search.exception.HSException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Retry helpers for calls to other services.
 */
public class Service {
    private static final Logger LOGGER = LoggerFactory.getLogger(Service.class);
    /**
     * Pause between endless attempts, read from the system property, and 5000 ms when it is unset.
     */
    private static final long FOREVER_DELAY = Long.getLong("com.telsalix.p4search.retry.delay", 5000L);

    @FunctionalInterface
    public interface Call<T> {
        T call() throws Exception;
    }

    private Service() {
    }

    /** Calls until the call returns without throwing, waiting between attempts. */
    public static <T> T retryForever(Call<T> call) {
        while (true) {
            try {
                return call.call();
            } catch (Exception e) {
                LOGGER.warn("Retrying in " + FOREVER_DELAY + "ms: " + e.getLocalizedMessage());
                try {
                    Thread.sleep(FOREVER_DELAY);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before giving up, so callers can still see that
                    // the thread was interrupted.
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            }
        }
    }

    public static <T> T retry(Call<T> call) throws HSException, InterruptedException {
        // Three attempts one second apart, so at most two sleeps.
        return retry(call, 3, 1000L);
    }

    /** Calls up to attempts times; the last failure is thrown (as an HSException). */
    public static <T> T retry(Call<T> call, int attempts, long delay) throws HSException, InterruptedException {
        Exception last = null;
        for (int i = 0; i < attempts; i++) {
            try {
                return call.call();
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                last = e;
                LOGGER.warn("Attempt " + (i + 1) + "/" + attempts + " failed: " + e.getLocalizedMessage());
                // No sleep after the final attempt: with 3 attempts the loop sleeps twice.
                if (i + 1 < attempts) Thread.sleep(delay);
            }
        }
        // An HSException is rethrown as it is; any other failure is wrapped. With attempts of zero
        // or less the loop never runs, and an HSException wrapping null is thrown.
        if (last instanceof HSException hs) throw hs;
        throw new HSException(last);
    }
}
