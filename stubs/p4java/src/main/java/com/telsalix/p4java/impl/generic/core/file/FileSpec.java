// Stand-in for a depot file specification: a path with an optional #rev or @change, and the fstat fields.
package com.telsalix.p4java.impl.generic.core.file;

import com.telsalix.p4java.core.file.FileAction;
import com.telsalix.p4java.core.file.FileSpecOpStatus;
import com.telsalix.p4java.core.file.IExtendedFileSpec;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileSpec implements IExtendedFileSpec {
    private String originalPath;
    private String depotPath;
    private int endRevision = -1;
    private int changelistId = -1;
    private FileSpecOpStatus opStatus = FileSpecOpStatus.VALID;
    private String statusMessage;
    private int headRev;
    private long fileSize;
    /**
     * The defaults "binary" and ADD belong to this stub; the library's FileSpec leaves file type
     * and head action null until server data fills them.
     */
    private String fileType = "binary";
    private String digest;
    private FileAction headAction = FileAction.ADD;
    private final Map<String, byte[]> attributes = new LinkedHashMap<>();

    public FileSpec() {
    }

    public FileSpec(String path) {
        this.originalPath = path;
        String p = path;
        int hash = p.lastIndexOf('#');
        int at = p.lastIndexOf('@');
        if (hash > 0) {
            String rev = p.substring(hash + 1).replace("=", "");
            p = p.substring(0, hash);
            // Only digits or "head" parse here; "#have", "#none" or a range like "#1,#3" throw
            // NumberFormatException in this stub, though the library accepts them.
            endRevision = "head".equalsIgnoreCase(rev) ? -1 : Integer.parseInt(rev);
        } else if (at > 0) {
            String change = p.substring(at + 1).replace("=", "");
            p = p.substring(0, at);
            changelistId = Integer.parseInt(change);
        }
        this.depotPath = p;
    }

    public FileSpec(FileSpecOpStatus status, String message) {
        this.opStatus = status;
        this.statusMessage = message;
    }

    @Override public FileSpecOpStatus getOpStatus() { return opStatus; }
    @Override public String getStatusMessage() { return statusMessage; }
    @Override public String getDepotPathString() { return depotPath; }
    @Override public String getOriginalPathString() { return originalPath; }
    @Override public int getEndRevision() { return endRevision; }
    @Override public void setEndRevision(int rev) { this.endRevision = rev; }
    @Override public int getChangelistId() { return changelistId; }
    public void setChangelistId(int changelistId) { this.changelistId = changelistId; }
    @Override public int getHeadRev() { return headRev; }
    public void setHeadRev(int headRev) { this.headRev = headRev; }
    @Override public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    @Override public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    @Override public String getHeadType() { return fileType; }
    @Override public String getDigest() { return digest; }
    public void setDigest(String digest) { this.digest = digest; }
    @Override public FileAction getHeadAction() { return headAction; }
    public void setHeadAction(FileAction headAction) { this.headAction = headAction; }
    @Override public Map<String, byte[]> getAttributes() { return attributes; }

    @Override
    public String toString() {
        return depotPath + (endRevision > 0 ? "#" + endRevision : "");
    }
}
