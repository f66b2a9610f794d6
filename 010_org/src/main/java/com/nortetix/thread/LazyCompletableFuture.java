package com.nortetix.thread;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link CompletableFuture} that calls {@link #clientIsWaiting()} the first
 * time a client checks on or waits for the result, so that the work behind the
 * future can be started only when it is actually needed.
 */
public abstract class LazyCompletableFuture<E>
        extends CompletableFuture<E>
    {
    /**
     * Set once {@link #clientIsWaiting()} has been called.
     */
    private volatile boolean waiting = false;

    @Override
    public boolean isDone()
        {
        // Even a non-blocking isDone() counts as waiting and may start the work.
        _clientIsWaiting();
        return super.isDone();
        }

    @Override
    public E get() throws InterruptedException, ExecutionException
        {
        _clientIsWaiting();
        return super.get();
        }

    @Override
    public E get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
        {
        _clientIsWaiting();
        return super.get(timeout, unit);
        }

    @Override
    public E join()
        {
        _clientIsWaiting();
        return super.join();
        }

    @Override
    public CompletableFuture<E> orTimeout(long timeout, TimeUnit unit)
        {
        // Only these methods trigger the hook; thenApply, getNow and the other CompletableFuture
        // methods do not.
        _clientIsWaiting();
        return super.orTimeout(timeout, unit);
        }

    /**
     * Calls {@link #clientIsWaiting()} the first time a client asks for the
     * result.
     */
    private synchronized void _clientIsWaiting()
        {
        if (!waiting)
            {
            // The flag is set after the call, so if clientIsWaiting throws, the next query calls
            // it again.
            clientIsWaiting();
            waiting = true;
            }
        }

    /**
     * This method is called when the client thread needs the result.
     */
    protected abstract void clientIsWaiting();
    }
