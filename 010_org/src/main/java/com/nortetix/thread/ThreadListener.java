package com.nortetix.thread;

/**
 * Receives notifications when a thread is starting, is interrupted, and has
 * finished.
 */
public interface ThreadListener
    {
    /**
     * Called on the thread that starts the thread, before it runs.
     */
    void threadStarting (Thread self);
    void threadInterrupted(Thread self);
    /**
     * Called on the thread itself, after its runnable returns normally.
     */
    void threadFinished(Thread self);
    }
