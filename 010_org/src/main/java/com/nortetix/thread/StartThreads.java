/*
 * Runs a function for each collected element on an executor and yields the results in the order
 * the tasks finish. The accumulator starts one CompletableFuture per element. Each future's
 * completion handler pushes one queue entry: the result, the EMPTY marker for a null result, or
 * the ERROR marker after storing the throwable. The finisher wraps the futures in a sequential
 * spliterator that takes one queue entry per future, blocking until one arrives. The queue and
 * throwable holder belong to the instance, so every collection it serves shares them.
 */
package com.nortetix.thread;

import com.nortetix.core.ExceptionCoreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Spliterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * A {@link Collector} that runs the given function for each element on the
 * given executor, and produces a stream of the results in the order in which
 * the tasks complete. If a task fails, its exception is rethrown when the
 * stream reaches it.
 *
 * @param <In>   the element type
 * @param <Out>  the result type
 */
public class StartThreads<In, Out> implements Collector<In, List<CompletableFuture<Out>>, Stream<Out>>
    {
    private static final  Logger                    log = Logger.getLogger(StartThreads.class.getName());
    private final         Function<In, Out>          function;
    private final         ExecutorService           executor;
    /**
     * Entries arrive in completion order, not element order; LinkedBlockingQueue rejects null,
     * which is why null results are queued as EMPTY.
     */
    private final         BlockingQueue<Object>     queue;
    /**
     * Holds only the most recent failure, so if two tasks fail, both ERROR entries may rethrow
     * whichever throwable was stored last.
     */
    private final         AtomicReference<Throwable> throwableRef;

    public StartThreads(Function<In, Out> function, ExecutorService executor)
        {
        queue        = new LinkedBlockingQueue<>();
        throwableRef = new AtomicReference<>();
        this.function = function;
        this.executor = executor;
        }

    @Override
    public Supplier<List<CompletableFuture<Out>>> supplier()
        {
        return ArrayList::new;
        }

    @Override
    public BiConsumer<List<CompletableFuture<Out>>, In> accumulator()
        {
        // Each task is submitted as soon as its element is accumulated, so work runs while the
        // source stream is still being collected.
        return (list, in) -> list.add(CompletableFuture.supplyAsync(() -> function.apply(in), executor)
                .whenComplete((out, t) ->
                    {
                    if (t != null) {
                        // The throwable is stored before the marker is queued, so a consumer that
                        // takes ERROR finds it already set.
                        throwableRef.set(t);
                        queue.add(ERROR);
                        } else if (out == null) {
                        queue.add(EMPTY);
                        } else {
                        queue.add(out);
                        }
                    }));
        }

    @Override
    public BinaryOperator<List<CompletableFuture<Out>>> combiner()
        {
        return (list, add) ->
            {
            list.addAll(add);
            return list;
            };
        }

    @Override
    public Function<List<CompletableFuture<Out>>, Stream<Out>> finisher()
        {
        return (futures) -> StreamSupport.stream(new Spliterator<Out>()
            {
                int resultCount = 0;

                @Override
                public boolean tryAdvance(Consumer<? super Out> action)
                    {
                    // One queue entry is consumed per future; with three elements, three takes are
                    // made and the fourth call returns false. With no elements it ends at once.
                    if (resultCount == futures.size()) {
                        return false;
                        }

                    try
                        {
                        log.finer("Waiting for next item from queue...");
                        // Blocks with no timeout; an interrupt here is wrapped in a
                        // RuntimeException.
                        var next = queue.take();

                        if (next == ERROR) {
                            // Throwing out of tryAdvance ends the stream's terminal operation at
                            // this entry; resultCount is not advanced.
                            Optional.ofNullable(throwableRef.get())
                                .ifPresentOrElse(
                                    t -> {
                                        throw ExceptionCoreUtils.rethrowUnchecked(t);
                                        },
                                    () -> {
                                        throw new RuntimeException(
                                            "Encountered ERROR in queue, but there was no exception stored");
                                        });
                            }
                        else if (next == EMPTY) {
                            log.finer("Received empty item from queue");
                            action.accept(null);
                            }
                        else {
                            if (log.isLoggable(Level.FINER)) {
                                log.finer("Received item from queue: " + next);
                                }

                            action.accept((Out) next);
                            }

                        ++resultCount;
                        return true;
                        }
                    catch (InterruptedException e) {
                        throw new RuntimeException(e);
                        }
                    }

                @Override
                public Spliterator<Out> trySplit()
                    {
                    // Returning null refuses splitting, so consumption stays on one thread.
                    return null;
                    }

                @Override
                public long estimateSize()
                    {
                    return futures.size();
                    }

                @Override
                public int characteristics()
                    {
                    return 0;
                    }
                }, false);
        }

    @Override
    public Set<Characteristics> characteristics()
        {
        // UNORDERED lets a parallel stream fill separate list containers that the combiner merges.
        return Set.of(Collector.Characteristics.UNORDERED);
        }

    /**
     * Markers are compared by identity; as private objects, they cannot be mistaken for any task
     * result.
     */
    private static final Object ERROR = new Object();
    private static final Object EMPTY = new Object();
    }
