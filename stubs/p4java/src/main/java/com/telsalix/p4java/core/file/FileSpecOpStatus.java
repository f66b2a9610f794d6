// Stand-in for the status of one file operation result.
package com.telsalix.p4java.core.file;

public enum FileSpecOpStatus {
    VALID, ERROR, INFO, CLIENT_ERROR, UNKNOWN
}
