package com.telsalix.search.controller;

import co.elastic.clients.elasticsearch._types.aggregations.CompositeBucket;

import java.util.List;

/**
 * Depot statistics gathered while the depot path completer is rebuilt from the index.
 */
public class StatisticsController extends AbstractController {

    public static final FileStats fileSizeStats = new FileStats();

    /** The number of depot files and of their indexed revisions. */
    public static class FileStats {
        private long files;
        private long revisions;
        private long offlineFiles;
        private long offlineRevisions;

        public synchronized void addBulkOffline(List<CompositeBucket> buckets) {
            for (CompositeBucket b : buckets) {
                offlineFiles++;
                offlineRevisions += b.docCount();
            }
        }

        public synchronized void goLive() {
            files = offlineFiles;
            revisions = offlineRevisions;
            offlineFiles = 0;
            offlineRevisions = 0;
        }

        public synchronized void clear() {
            files = 0;
            revisions = 0;
            offlineFiles = 0;
            offlineRevisions = 0;
        }
    }
}
