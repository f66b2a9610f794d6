// Stand-in for the depot file actions.
package com.telsalix.p4java.core.file;

public enum FileAction {
    ADD, EDIT, DELETE, BRANCH, INTEGRATE, MOVE_ADD, MOVE_DELETE, PURGE, UNKNOWN
}
