/*
 * Mirrors a queue's waiting task ids in a text file under the configured data directory, one id a
 * line. Every change reads the whole file, edits the list in memory and rewrites it. The methods
 * are synchronized so that a concurrent add and remove cannot lose each other's lines.
 */
package com.telsalix.search.indexer.journal;

import com.telsalix.search.Task;
import com.telsalix.search.configuration.SystemConfigurations;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The ids of a queue's waiting tasks, one a line in DATA_DIR/NAME.jnl, so an operator can see
 * what was pending when the service stopped.
 */
public class QueueJournal {
    private final String name;

    public QueueJournal(String name) {
        this.name = name;
    }

    private Path file() throws IOException {
        Path dir = Path.of(SystemConfigurations.service().getDataDir());
        Files.createDirectories(dir);
        return dir.resolve(name + ".jnl");
    }

    public synchronized void add(Task task) throws IOException {
        List<String> ids = read();
        ids.add(task.getID());
        Files.write(file(), ids);
    }

    /**
     * List.remove(Object) drops only the first matching id, so if an id appears twice one copy
     * stays in the file.
     */
    public synchronized void remove(Task task) throws IOException {
        List<String> ids = read();
        ids.remove(task.getID());
        Files.write(file(), ids);
    }

    public synchronized void clear() throws IOException {
        Files.deleteIfExists(file());
    }

    public synchronized List<String> read() throws IOException {
        Path f = file();
        return Files.exists(f) ? new ArrayList<>(Files.readAllLines(f)) : new ArrayList<>();
    }
}
