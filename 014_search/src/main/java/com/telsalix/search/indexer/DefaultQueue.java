package com.telsalix.search.indexer;

import com.telsalix.search.Task;
import com.telsalix.search.indexer.journal.QueueJournal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A named, bounded queue of tasks with its journal. Render queues are polled by workers; index
 * queues run their tasks on a thread of their own (see {@link #startWorker()}).
 */
public class DefaultQueue {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultQueue.class);

    private final String name;
    private final LinkedBlockingDeque<Task> tasks;
    private final QueueJournal jnl;

    protected DefaultQueue(String name, int capacity) {
        this.name = name;
        this.tasks = new LinkedBlockingDeque<>(capacity);
        this.jnl = new QueueJournal(name);
    }

    public String getName() {
        return name;
    }

    public QueueJournal getJnl() {
        return jnl;
    }

    /** Adds the task unless one with the same id is waiting; false when the queue is full. */
    public boolean add(Task task) throws IOException {
        for (Task t : tasks) {
            if (t.getID().equals(task.getID())) return true;
        }
        jnl.add(task);
        if (!tasks.offer(task)) {
            jnl.remove(task);
            return false;
        }
        return true;
    }

    public Task poll() {
        return tasks.poll();
    }

    public boolean hasTasks() {
        return !tasks.isEmpty();
    }

    public List<Task> list() {
        return new ArrayList<>(tasks);
    }

    public void clear() throws IOException {
        tasks.clear();
        jnl.clear();
    }

    /** Runs the queue's tasks one after another on a daemon thread. */
    protected void startWorker() {
        Thread worker = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Task task = tasks.take();
                    try {
                        jnl.remove(task);
                    } catch (Exception e) {
                        LOGGER.warn(name + ": journal update failed: " + e.getLocalizedMessage(), e);
                    }
                    IndexStats stats = task.call();
                    LOGGER.info(name + ": " + task.getID() + " " + stats.getState());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    LOGGER.warn(name + ": task failed: " + e.getLocalizedMessage(), e);
                }
            }
        }, name);
        worker.setDaemon(true);
        worker.start();
    }
}
