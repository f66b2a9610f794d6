// Stand-in for a depot protection table line.
package com.telsalix.p4java.admin;

public interface IProtectionEntry {
    String getMode();
    String getPath();
    boolean isPathExcluded();
}
