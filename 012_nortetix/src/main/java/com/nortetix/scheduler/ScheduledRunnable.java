package com.nortetix.scheduler;

/** A task for the Scheduler: it runs when its next run date (milliseconds since 1970) is reached. */
public interface ScheduledRunnable extends Runnable {
  long getNextRunDate();
}
