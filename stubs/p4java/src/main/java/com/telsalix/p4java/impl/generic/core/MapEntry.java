// Stand-in for one line of a view mapping ("-//depot/x/..." excludes).
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.core.IMapEntry;

public class MapEntry implements IMapEntry {
    private final EntryType type;
    private final String left;

    public MapEntry(String line) {
        String l = line.trim();
        if (l.startsWith("-")) {
            type = EntryType.EXCLUDE;
            l = l.substring(1);
        } else if (l.startsWith("+")) {
            type = EntryType.OVERLAY;
            l = l.substring(1);
        } else {
            type = EntryType.INCLUDE;
        }
        left = l.split("\\s+", 2)[0];
    }

    @Override public EntryType getType() { return type; }
    @Override public String getLeft() { return left; }

    @Override
    public String toString() {
        return (type == EntryType.EXCLUDE ? "-" : "") + left;
    }
}
