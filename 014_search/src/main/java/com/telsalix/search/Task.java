package com.telsalix.search;

import com.telsalix.search.indexer.IndexStats;

import java.util.concurrent.Callable;

/**
 * A unit of queued work (indexing or rendering), named by its id.
 */
public interface Task extends Callable<IndexStats> {

    String getID();
}
