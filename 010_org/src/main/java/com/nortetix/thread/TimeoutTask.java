package com.nortetix.thread;

public class TimeoutTask
    {
    /**
     * Runs the runnable on a new thread and waits for it to finish.
     * If the calling thread is interrupted while waiting, the worker thread is
     * interrupted before the InterruptedException is rethrown. If the worker is
     * still running after the timeout, it is interrupted.
     * @param runnable - The work to run on the new thread
     * @param timeout - The amount of time to wait in milliseconds; zero or less waits without limit
     * @param threadName - Name of thread for debugging
     * @throws InterruptedException
     */
    public void doWithTimeout( Runnable  runnable, int timeout , String threadName) throws InterruptedException
        {
        // The worker is a fresh, non-pooled thread, one per call.
        Thread t = new Thread( runnable , threadName);
        t.start();
        try	{
            if( timeout <= 0 )
                t.join();
            else
                {
                // join(timeout) returns after at most timeout milliseconds, whether or not the
                // worker has finished.
                t.join( timeout );
                // On timeout the worker is only interrupted and not waited for again. It may keep
                // running after this method returns, and the caller gets no sign that the timeout
                // was hit.
                if( t.isAlive() )
                    t.interrupt();
                }
            }
        catch( InterruptedException e )
            {
            // Passes the caller's interruption on to the worker, so the worker is not left running
            // unobserved.
            t.interrupt();
            throw e;
            }
        }

    }
