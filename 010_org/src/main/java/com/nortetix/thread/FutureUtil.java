package com.nortetix.thread;

import com.nortetix.core.ExceptionCoreUtils;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Utility class for working with {@link Future futures}.
 */
public class FutureUtil
    {
    /**
     * Run the given task asynchronously, but avoid exposing the concrete
     * implementation of {@link Future} that was used to execute the task.
     *
     * @param task        the task to run
     * @param threadName  a base name for the thread
     *
     * @return a future for the task itself 
     */
    public static CompletableFuture<Void> runAsyncCancelable(Runnable task, String threadName)
        {
        // A new pool per call; shutdown below lets the submitted task finish and then lets the
        // pool's threads end.
        var worker = Executors.newCachedThreadPool(new MyThreadFactory(threadName));
        try
            {
            return runAsyncCancelable(task, worker);
            }
        finally
            {
            worker.shutdown();
            }
        }

    /**
     * Run the given task asynchronously, but avoid exposing the concrete
     * implementation of {@link Future} that was used to execute the task.
     *
     * @param task          the task to run
     * @param executorService  an executor to use when running the Future
     *
     * @return a future for the task itself
     */
    public static CompletableFuture<Void> runAsyncCancelable(Runnable task, ExecutorService executorService)
        {
        // A one-element array so the anonymous subclass can reach the Future that is only assigned
        // after it is built.
        var futureArray  = new Future[1];
        var result = new CompletableFuture<Void>()
            {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning)
                {
                // Cancelling forwards to the executor's Future, and also cancels this
                // CompletableFuture itself, so join() returns even if the task never ran.
                futureArray[0].cancel(mayInterruptIfRunning);
                return super.cancel(mayInterruptIfRunning);
                }
            };

        // Any Throwable from the task, Errors included, completes the result exceptionally instead
        // of being lost in the executor.
        futureArray[0] = executorService.submit(() ->
            {
            try
                {
                task.run();
                result.complete(null);
                }
            catch (Throwable t)
                {
                result.completeExceptionally(t);
                }
            });

        return result;
        }

    /**
     * Version of {@link Callable} that limits exceptions to the specific
     * checked exceptions listed, or none, in which case there is no need to try/catch
     * or even declare a {@code throws} of anything other than
     * {@link RuntimeException RuntimeExceptions}.
     *
     * @param <T>  the type of result value
     * @param <E1> the type of the first checked exception
     */
    public static abstract class Callable1<T, E1 extends Exception> implements Callable<T>
        {
        /**
         * Only this method is required to be implemented.
         *
         * @return the result value
         *
         * @throws E1 the first type of exception
         * 
         * @see Future
         */
        @Override
        public abstract T call() throws E1;
        }

    /**
     * Version of {@link Callable} that limits exceptions to the specific
     * checked exceptions listed, or none, in which case there is no need to try/catch
     * or even declare a {@code throws} of anything other than
     * {@link RuntimeException RuntimeExceptions}.
     *
     * @param <T>  the type of result value
     * @param <E1> the type of the first checked exception
     * @param <E2> the type of the second checked exception
     */
    public static abstract class Callable2<T, E1 extends Exception, E2 extends Exception> implements Callable<T>
        {
        /**
         * Only this method is required to be implemented.
         *
         * @return the result value
         *
         * @throws E1 the first type of exception
         * @throws E2 the second type of exception
         *
         * @see Future
         */
        @Override
        public abstract T call() throws E1, E2;
        }

    /**
     * Version of {@link Callable} that limits exceptions to the specific
     * checked exceptions listed, or none, in which case there is no need to try/catch
     * or even declare a {@code throws} of anything other than
     * {@link RuntimeException RuntimeExceptions}.
     *
     * @param <T>  the type of result value
     * @param <E1> the type of the first checked exception
     * @param <E2> the type of the second checked exception
     * @param <E3> the type of the third checked exception
     */
    public static abstract class Callable3<T, E1 extends Exception, E2 extends Exception, E3 extends Exception> implements Callable<T>
        {
        /**
         * Only this method is required to be implemented.
         *
         * @return the result value
         *
         * @throws E1 the first type of exception
         * @throws E2 the second type of exception
         * @throws E3 the third type of exception
         *
         * @see Future
         */
        @Override
        public abstract T call() throws E1, E2, E3;
        }

    /**
     * Version of {@link Callable} that limits exceptions to the specific
     * checked exceptions listed, or none, in which case there is no need to try/catch
     * or even declare a {@code throws} of anything other than
     * {@link RuntimeException RuntimeExceptions}.
     *
     * @param <T>  the type of result value
     * @param <E1> the type of the first checked exception
     * @param <E2> the type of the second checked exception
     * @param <E3> the type of the third checked exception
     * @param <E4> the type of the fourth checked exception
     */
    public static abstract class Callable4<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> implements Callable<T>
        {
        /**
         * Only this method is required to be implemented.
         *
         * @return the result value
         *
         * @throws E1 the first type of exception
         * @throws E2 the second type of exception
         * @throws E3 the third type of exception
         * @throws E4 the fourth type of exception
         *
         * @see Future
         */
        @Override
        public abstract T call() throws E1, E2, E3, E4;
        }

    /**
     * Version of {@link Callable} that limits exceptions to the specific
     * checked exceptions listed, or none, in which case there is no need to try/catch
     * or even declare a {@code throws} of anything other than
     * {@link RuntimeException RuntimeExceptions}.
     *
     * @param <T>  the type of result value
     * @param <E1> the type of the first checked exception
     * @param <E2> the type of the second checked exception
     * @param <E3> the type of the third checked exception
     * @param <E4> the type of the fourth checked exception
     * @param <E5> the type of the fifth checked exception
     */
    @SuppressWarnings("unused")
    public static abstract class Callable5<T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> implements Callable<T>
        {
        /**
         * Only this method is required to be implemented.
         *
         * @return the result value
         *
         * @throws E1 the first type of exception
         * @throws E2 the second type of exception
         * @throws E3 the third type of exception
         * @throws E4 the fourth type of exception
         * @throws E5 the fifth type of exception
         *
         * @see Future
         */
        @Override
        public abstract T call() throws E1, E2, E3, E4, E5;
        }

    /**
     * Waits for the result of the future; the callable only declares the exception types that
     * may be thrown. Delegates to {@link #getInterruptible(Future)}.
     */
    @SuppressWarnings("unused")
    public static <T, E1 extends Exception> T getInterruptible(Future<T> future, Callable1<T, E1> callable) throws InterruptedException, E1
        {
        // The callable is never called; it only fixes E1 so the compiler knows which checked
        // exception may come out.
        return getInterruptible(future);
        }

    /**
     * Waits for the result of the future; the callable only declares the exception types that
     * may be thrown. Delegates to {@link #getInterruptible(Future)}.
     */
    @SuppressWarnings("unused")
    public static <T, E1 extends Exception, E2 extends Exception> T getInterruptible(Future<T> future, Callable2<T, E1, E2> callable) throws InterruptedException, E1, E2
        {
        return getInterruptible(future);
        }

    /**
     * Waits for the result of the future; the callable only declares the exception types that
     * may be thrown. Delegates to {@link #getInterruptible(Future)}.
     */
    @SuppressWarnings("unused")
    public static <T, E1 extends Exception, E2 extends Exception, E3 extends Exception> T getInterruptible(Future<T> future, Callable3<T, E1, E2, E3> callable) throws InterruptedException, E1, E2, E3
        {
        return getInterruptible(future);
        }

    /**
     * Waits for the result of the future; the callable only declares the exception types that
     * may be thrown. Delegates to {@link #getInterruptible(Future)}.
     */
    @SuppressWarnings("unused")
    public static <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> T getInterruptible(Future<T> future, Callable4<T, E1, E2, E3, E4> callable) throws InterruptedException, E1, E2, E3, E4
        {
        return getInterruptible(future);
        }

    /**
     * Waits for the result of the future; the callable only declares the exception types that
     * may be thrown. Delegates to {@link #getInterruptible(Future)}.
     */
    @SuppressWarnings("unused")
    public static <T, E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception, E5 extends Exception> T getInterruptible(Future<T> future, Callable5<T, E1, E2, E3, E4, E5> callable) throws InterruptedException, E1, E2, E3, E4, E5
        {
        return getInterruptible(future);
        }

    /**
     * Waits for the result via {@link Future#get()}, rethrowing the cause of an
     * {@link ExecutionException}.
     */
    @SuppressWarnings("unchecked")
    public static <T, E1 extends Exception> T getInterruptible(Future<T> future) throws InterruptedException, E1
        {
        try
            {
            return future.get();
            }
        catch (InterruptedException e)
            {
            // Unchecked cast only to get past the compiler; the InterruptedException is rethrown
            // unchanged.
            throw (E1) e;
            }
        catch (ExecutionException e)
            {
            // Unwraps the ExecutionException and rethrows its cause.
            throw ExceptionCoreUtils.rethrowTypeSafeException(e, true, true, RuntimeException.class);
            }
        }

    /**
     * Waits for the result via {@link CompletableFuture#join()}, rethrowing the cause of a
     * {@link CompletionException} when it is an {@link Exception}.
     */
    @SuppressWarnings("unchecked")
    public static <T, E1 extends Exception> T getCancelable(CompletableFuture<T> future) throws CancellationException, E1
        {
        try
            {
            return future.join();
            }
        catch (CompletionException e)
            {
            // Only Exception causes are unwrapped; an Error cause leaves the CompletionException
            // to be rethrown as it is.
            var toThrow = e.getCause();
            if (toThrow instanceof Exception)
                {
                // Adds the waiting thread's stack to the cause, so the log shows both where the
                // task failed and who waited.
                ExceptionCoreUtils.appendCurrentStackTrace(toThrow);
                // E1 is never checked at run time; the caller may receive a checked exception it
                // did not declare.
                throw (E1) toThrow;
                }
            throw e;
            }
        }

    /**
     * Get the result of the first future to return successfully with a result.
     * If all of the futures terminate in an exception, then the returned future
     * will also terminate in an exception.
     *
     * @param futures  one or more futures with the same result type
     * @param <T>      the result type
     * @return a future for the first successful result
     */
    public static <T> CompletableFuture<T> anySuccess(List<CompletableFuture<T>> futures)
        {
        // complete only takes effect the first time, so the earliest success wins and later ones
        // are ignored.
        var result = new CompletableFuture<T>();
        // allOf finishes only when every future has finished, and fails if any of them failed, so
        // this is where the all-failed case is detected.
        CompletableFuture.allOf(futures.stream()
                .map(f -> f.thenAccept(result::complete))
                .toArray(CompletableFuture[]::new))
            .whenComplete((ignored, t) ->
                result.completeExceptionally(t == null
                    ? new NoSuchElementException()
                    : t));
        return result;
        }
    }
