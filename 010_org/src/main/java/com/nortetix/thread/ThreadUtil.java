package com.nortetix.thread;

import com.nortetix.shared.ExceptionUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for thread tasks.
 */
public class ThreadUtil
    {
    private static final Logger log = Logger.getLogger( ThreadUtil.class.getName() );

    /**
     * @param future The asynch thread result monitor.
     * @param cancelOnInterrupt - If a thread interruption occurs while waiting, should this thread's task be canceled.
     * @return the result of the future thread.
     *
     * Any failure of the task is rethrown unchecked.
     */
    public static <T> T get( Future<T> future, boolean cancelOnInterrupt )
        {
        // RuntimeException in the unused slots matches only unchecked causes, so no checked
        // exception is added to the throws clause.
        return get( future, cancelOnInterrupt, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }


    /**
     * @param future The asynch thread result monitor.
     * @param cancelOnInterrupt - If a thread interruption occurs while waiting, should this thread's task be canceled.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E1 exception
     */
    public static <T, E1 extends Throwable> T get( Future<T> future, boolean cancelOnInterrupt,
                                                   @NotNull Class<E1> exceptionClass1 )
            throws E1
        {
        // Unused slots are padded with RuntimeException so that only E1 can add a checked
        // exception to the caller's throws clause.
        return get( future, cancelOnInterrupt, exceptionClass1, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }

    /**
     * @param future The asynch thread result monitor.
     * @param cancelOnInterrupt - If a thread interruption occurs while waiting, should this thread's task be canceled.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>, Class<E2>) for signature of the E1 & E2 exceptions
     */
    public static <T, E1 extends Throwable, E2 extends Throwable> T get( Future<T> future, boolean cancelOnInterrupt,
                                                                         @NotNull Class<E1> exceptionClass1,
                                                                         @NotNull Class<E2> exceptionClass2 )
            throws E1, E2
        {
        // Unused slots are padded with RuntimeException, so only E1 and E2 can be checked.
        return get( future, cancelOnInterrupt, exceptionClass1, exceptionClass2, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }


    /**
     * @param future The asynch thread result monitor.
     * @param cancelOnInterrupt - If a thread interruption occurs while waiting, should this thread's task be canceled.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>, Class<E2>) for signature of the E1 & E2 exceptions
     */
    public static <T, E1 extends Throwable, E2 extends Throwable, E3 extends Throwable> T get( Future<T> future, boolean cancelOnInterrupt,
                                                                                               @NotNull Class<E1> exceptionClass1,
                                                                                               @NotNull Class<E2> exceptionClass2,
                                                                                               @NotNull Class<E3> exceptionClass3 )
            throws E1, E2, E3
        {
        // Unused slots are padded with RuntimeException, so only E1 to E3 can be checked.
        return get( future, cancelOnInterrupt, exceptionClass1, exceptionClass2, exceptionClass3, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }


    /**
     * @param future The asynch thread result monitor.
     * @param cancelOnInterrupt - If a thread interruption occurs while waiting, should this thread's task be canceled.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E(X) exceptions
     */
    public static <T, E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable, E5 extends Throwable, E6 extends Throwable>
        T get( Future<T> future, boolean cancelOnInterrupt, @NotNull Class<E1> exceptionClass1, @NotNull Class<E2> exceptionClass2, @NotNull Class<E3> exceptionClass3, @NotNull Class<E4> exceptionClass4, @NotNull Class<E5> exceptionClass5, @NotNull Class<E6> exceptionClass6 ) throws E1, E2, E3, E4, E5, E6
        {
        // Set once any interruption is seen, so it can be restored in the finally block however
        // the wait ends.
        boolean isInterrupted = false;
        try
            {
            // Keeps waiting through interruptions; the loop only ends when the future yields a
            // result or throws.
            while(true)
                {
                try
                    {
                    return getInterruptible( future, exceptionClass1, exceptionClass2, exceptionClass3,
                                             exceptionClass4, exceptionClass5, exceptionClass6 );
                    }
                catch( InterruptedException e )
                    {
                    // Clearing the flag is required: left set, the next future.get() would throw
                    // InterruptedException at once and the loop would spin.
                    Thread.interrupted(); // Clear interrupt
                    isInterrupted = true;
                    if( cancelOnInterrupt )
                        {
                        // After cancel(true), Future.get() throws CancellationException. That is
                        // not an ExecutionException, so it passes out of getInterruptible
                        // unchanged and ends the loop.
                        future.cancel( true );
                        log.log( Level.WARNING, "Interruption was received on thread " + Thread.currentThread().getName() +
                                                ", but will be ignored until task completes or is canceled" );
                        }
                    else
                        {
                        log.log( Level.WARNING, "Interruption was received on thread " + Thread.currentThread().getName() +
                                                ", but will be ignored until task completes" );
                        }
                    }
                }
            }
        finally
            {
            // Restores the interrupt status swallowed above, so callers still see that an
            // interruption arrived while waiting.
            if( isInterrupted )
                Thread.currentThread().interrupt();
            }
        }

    /**
     * Future.get() but with preservance of thread interruption.
     *
     * @param future The asynch thread result monitor.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E1 exception
     */
    public static <T,E1 extends Throwable> T getInterruptible( Future<T> future, Class<E1> exceptionClass1 )
            throws E1, InterruptedException
        {
        // Unused slots are padded with RuntimeException, so only E1 can add a checked exception
        // besides InterruptedException.
        return getInterruptible( future, exceptionClass1, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }

    /**
     * Future.get() but with preservance of thread interruption.
     *
     * @param future The asynch thread result monitor.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E1 & E2 exceptions
     */
    public static <T,E1 extends Throwable, E2 extends Throwable> T getInterruptible( Future<T> future,
                                                                                     Class<E1> exceptionClass1, Class<E2> exceptionClass2 )
            throws E1, E2, InterruptedException
        {
        // Same padding as above; only E1 and E2 can be checked.
        return getInterruptible( future, exceptionClass1, exceptionClass2, RuntimeException.class, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }

    /**
     * Future.get() but with preservance of thread interruption.
     *
     * @param future The asynch thread result monitor.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E(X) exceptions
     */
    public static <T,E1 extends Throwable, E2 extends Throwable, E3 extends Throwable>
        T getInterruptible( Future<T> future,
                            @NotNull Class<E1> exceptionClass1, @NotNull Class<E2> exceptionClass2, @NotNull Class<E3> exceptionClass3 )
            throws E1, E2, E3, InterruptedException
        {
        // Same padding as above; only E1 to E3 can be checked.
        return getInterruptible( future, exceptionClass1, exceptionClass2, exceptionClass3, RuntimeException.class, RuntimeException.class, RuntimeException.class );
        }

    /**
     * Future.get() but with preservance of thread interruption.
     *
     * @param future The asynch thread result monitor.
     * @return the result of the future thread.
     *
     * @see #getInterruptible(java.util.concurrent.Future, Class<E1>) for signature of the E(X) exceptions
     */
    public static <T,E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable, E5 extends Throwable, E6 extends Throwable>
        T getInterruptible( Future<T> future,
                            @NotNull Class<E1> exceptionClass1, @NotNull Class<E2> exceptionClass2, @NotNull Class<E3> exceptionClass3,
                            @NotNull Class<E4> exceptionClass4, @NotNull Class<E5> exceptionClass5, @NotNull Class<E6> exceptionClass6 )
            throws E1, E2, E3, E4, E5, E6, InterruptedException
        {
        // Fails fast with a message naming this method instead of failing on the get() call below.
        if( future == null )
            {
            throw new IllegalArgumentException( "Null future object was passed to ThreadUtil.getInterruptible()" );
            }
        try
            {
            return future.get();
            }
        catch( ExecutionException e )
            {
            // The task's own failure is the cause; the ExecutionException wrapper is discarded
            // when a class matches.
            Throwable cause = e.getCause();
            // The classes are tested in order and the first match wins. isAssignableFrom also
            // accepts subclasses of each class.
            if( exceptionClass1.isAssignableFrom(cause.getClass()) )
                {
                // Generic casts are erased at run time, so this cast checks nothing. The cause is
                // thrown as its real type whichever class matched, which is why every branch can
                // cast to E1.
                throw (E1) cause;
                }
            if( exceptionClass2.isAssignableFrom(cause.getClass()) )
                {
                throw (E1) cause;
                }
            if( exceptionClass3.isAssignableFrom(cause.getClass()) )
                {
                throw (E1) cause;
                }
            if( exceptionClass4.isAssignableFrom(cause.getClass()) )
                {
                throw (E1) cause;
                }
            if( exceptionClass5.isAssignableFrom(cause.getClass()) )
                {
                throw (E1) cause;
                }
            if( exceptionClass6.isAssignableFrom(cause.getClass()) )
                {
                throw (E1) cause;
                }
            // A cause matching none of the classes is passed to ExceptionUtils.rethrowUnchecked.
            // The throw keyword tells the compiler this branch does not return.
            throw ExceptionUtils.rethrowUnchecked( e.getCause() );
            }
        }
    }
