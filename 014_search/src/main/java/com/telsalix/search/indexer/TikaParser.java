package com.telsalix.search.indexer;

import org.apache.tika.parser.AutoDetectParser;

/**
 * The shared content parser: Tika's auto-detecting parser over the parsers on the class path.
 */
public final class TikaParser {
    private static AutoDetectParser instance;

    private TikaParser() {
    }

    public static synchronized AutoDetectParser getInstance() {
        if (instance == null) {
            instance = new AutoDetectParser();
        }
        return instance;
    }
}
