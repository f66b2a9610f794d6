// Stand-in for one map table line.
package com.telsalix.p4java.mapapi;

public class MapItem {
    private final String path;
    private final boolean exclude;

    public MapItem(String path, boolean exclude) {
        this.path = path;
        this.exclude = exclude;
    }

    public String getPath() { return path; }
    public boolean isExclude() { return exclude; }
}
