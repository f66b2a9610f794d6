package com.nortetix.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Thread created by MyThreadFactory that tells registered ThreadListeners about start, interrupt
 * and finish.
 */
public class CustomThread extends Thread
    {
    private final List<ThreadListener> listeners;
    private final MyThreadFactory      myThreadFactory;

    public CustomThread(MyThreadFactory myThreadFactory, @SuppressWarnings("NullableProblems") @NotNull Runnable r, String name)
        {
        // A stack size of 0 means the platform default.
        super(myThreadFactory.group, r, name, 0);

        this.listeners = new ArrayList<>(0);
        this.myThreadFactory = myThreadFactory;
        }

    public void addThreadListener(ThreadListener listener)
        {
        // The listener list is locked on every access, since start, interrupt and run may happen
        // on different threads.
        synchronized (listeners)
            {
            // Duplicate listeners are ignored, so each gets one notification per event.
            if (!listeners.contains(listener))
                {
                listeners.add(listener);
                }
            }
        }

    public void removeThreadListener(ThreadListener listener)
        {
        synchronized (listeners)
            {
            listeners.remove(listener);
            }
        }

    /**
     * Interrupt this thread through its thread factory and then in the
     * conventional way, and notify the listeners.
     */
    @Override
    public void interrupt()
        {
        // try to catch MyThreadFactory.cancel
        if (MyThreadFactory.log.isLoggable(Level.FINE))
            {
            // Frame 1 is the direct caller of interrupt; the trace is logged only when that caller
            // is a method named cancel.
            var stacktrace = new Exception("stack trace only");
            if ("cancel".equals(stacktrace.getStackTrace()[1].getMethodName()))
                {
                MyThreadFactory.log.log(Level.FINE, "Interrupting thread factory", stacktrace);
                }
            }

        // let the thread factory interrupt the thread
        try
            {
            // A failure in the factory is logged and the normal interrupt still happens.
            myThreadFactory.interrupt(this);
            }
        catch (Exception e)
            {
            // fall through
            MyThreadFactory.log.log(Level.WARNING, "Error while interrupting thread " + this, e);
            }

        // attempt to interrupt in the conventional way
        super.interrupt();

        // notify the listeners
        synchronized (listeners)
            {
            // Listeners are called while holding the lock, so one that adds or removes a listener
            // on another thread waits until they all return.
            listeners.forEach(l -> l.threadInterrupted(this));
            }
        }

    @Override
    public void start()
        {
        synchronized (listeners)
            {
            // Listeners are told before the thread really starts; a second start() notifies them
            // again before Thread throws IllegalThreadStateException.
            listeners.forEach(l -> l.threadStarting(this));
            }
        super.start();
        }

    @Override
    public void run()
        {
        // The finished notification and clearing below also happen if the runnable throws.
        try
            {
            super.run();
            }
        finally
            {
            // notify the listeners
            synchronized (listeners)
                {
                listeners.forEach(l -> l.threadFinished(this));
                // After the run, listeners added later will never be notified of anything.
                listeners.clear(); // help out the GC
                }
            }
        }
    }
