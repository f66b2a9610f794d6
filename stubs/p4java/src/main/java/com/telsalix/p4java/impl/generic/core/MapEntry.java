// Stand-in for one line of a view mapping ("-//depot/x/..." excludes).
package com.telsalix.p4java.impl.generic.core;

import com.telsalix.p4java.core.IMapEntry;

public class MapEntry implements IMapEntry {
    private final EntryType type;
    private final String left;
    private final String right;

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
        String[] parts = l.split("\\s+", 2);
        left = parts[0];
        right = parts.length > 1 ? parts[1] : null;
    }

    @Override public EntryType getType() { return type; }
    @Override public String getLeft() { return left; }
    @Override public String getRight() { return right; }

    @Override
    public String toString() {
        return (type == EntryType.EXCLUDE ? "-" : "") + left;
    }
}
