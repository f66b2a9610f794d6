// Stand-in for a depot file specification or a file operation result.
package com.telsalix.p4java.core.file;

public interface IFileSpec {
    FileSpecOpStatus getOpStatus();
    String getStatusMessage();
    String getDepotPathString();
    String getOriginalPathString();
    int getEndRevision();
    void setEndRevision(int rev);
    int getChangelistId();
    int getHeadRev();
    long getFileSize();
    String getFileType();
}
