/*
 * Holds SQL result rows in a static map keyed by token, so every FMRowVect built with one token
 * shares a single list; the thread argument is not used.
 */
package com.nortetix.fmkit.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The rows of a FileMaker SQL result, named by the token the host hands back. */
public class FMRowVect implements Iterable<FMDataVect> {
    private static final Map<Long, List<FMDataVect>> rowsForToken = new ConcurrentHashMap<Long, List<FMDataVect>>();

    private final List<FMDataVect> rows;

    public FMRowVect(long token, Thread thread) {
        List<FMDataVect> existing = rowsForToken.get(token);
        // A token seen for the first time gets a new empty list, which later constructions with
        // that token then reuse.
        if (existing == null) {
            existing = new ArrayList<FMDataVect>();
            rowsForToken.put(token, existing);
        }
        rows = existing;
    }

    @Override
    public Iterator<FMDataVect> iterator() {
        return rows.iterator();
    }
}
