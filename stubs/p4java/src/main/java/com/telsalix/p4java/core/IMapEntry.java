// Stand-in for one line of a depot view mapping.
package com.telsalix.p4java.core;

public interface IMapEntry {
    enum EntryType { INCLUDE, EXCLUDE, OVERLAY }

    EntryType getType();
    String getLeft();
}
