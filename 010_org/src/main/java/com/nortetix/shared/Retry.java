package com.nortetix.shared;

import java.util.logging.Logger;

/**
 * Runs a task, retrying it with a doubling delay when it fails with the expected exception type.
 */
public class Retry <T,E extends Exception> {
	private static final Logger log = Logger.getLogger(Retry.class.getName());

	private int maxTries;
	private int startingDelayMilliseconds;

	public Retry(int maxTries, int startingDelayMilliseconds) {
		this.maxTries = maxTries;
		this.startingDelayMilliseconds = startingDelayMilliseconds;
	}

	/**
	 * With maxTries of 1 or less the task runs exactly once.
	 */
	public final T doTask(CallableWithRetry<T> callable, Class<E> expectedExceptionType) throws E {
		// no delay before the first attempt
		int delay = 0;
		// run at least once, then retry.
		int attempt = 1;

		// exceptions of type E reach the caller as they are; all others are rethrown unchecked.
		try {
            while (true) {
                try {
                    final T result = callable.call(attempt, maxTries);
                    if (attempt > 1) {
                        // Larger counts get a plain "th" suffix, so the 21st attempt is logged as
                        // "21th".
                        String attemptName = attempt == 2 ? "2nd" : (attempt == 3 ? "3rd" : String.valueOf(attempt) + "th");
                        log.info("Task succeeded on the " + attemptName + " attempt");
                    }
                    return result;
                } catch (Exception e) {
                    // give up when out of attempts or when the exception is not one to retry
                    if (attempt >= maxTries || !expectedExceptionType.isAssignableFrom(e.getClass()) || !shouldRetry(((E)e))) {
                        throw (E)e;
                    }

                    // first failure, delay = 0, so set to startingDelay
                    // other failures, double the delay.
                    if (delay == 0) {
                        delay = startingDelayMilliseconds;
                    } else {
                        // With a start of 100ms the waits are 100, 200, 400 and so on; the int can
                        // overflow after many retries.
                        delay *= 2;
                    }

                    attempt++;

                    log.info("Task failed; attempt #" + attempt + " will run in " + delay + " milliseconds. Exception: " + e.toString());

                    // we were interrupted during sleep, some other supervisor cares, so just abort the retry business
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag so callers still see the interruption.
                        Thread.currentThread().interrupt();
                        // if we got interrupted during sleep, rethrow the original exception
                        throw (E)e;
                    }
                }
            }
		} catch (Exception e) {
            if (expectedExceptionType.isAssignableFrom(e.getClass())) {
				//noinspection unchecked
				throw (E)e;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				// Checked exceptions other than E are wrapped, since doTask declares only E.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Override to stop retrying for some exceptions of type E; returning false rethrows at once.
	 */
	protected boolean shouldRetry(E e) {
		return true;
	}
}
