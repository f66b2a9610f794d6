/*
 * Base for depot file index documents. The constructor that takes a file spec fills in the path,
 * name, lowercased extension and revision from it and records the index time. The document id
 * joins the model type id, the depot path and the revision.
 */
package com.telsalix.search.model;

import com.google.gson.Gson;
import com.telsalix.p4java.core.file.FileAction;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.perforce.connection.P4JavaHelper;

import org.apache.commons.io.FilenameUtils;

/**
 * The fields every depot file document has: its path, name, extension and revision, under the id
 * "TYPE-//depot/path#rev".
 */
public abstract class DefaultFileModel extends TenantModel {
    private final String type;
    private final String modelType;
    private String depotFile;
    private String depotPath;
    private String fileName;
    private String extension;
    private int rev;
    private long indexDate;
    /**
     * Transient, so Gson leaves the head action out of the JSON document.
     */
    private transient FileAction action = FileAction.UNKNOWN;

    protected DefaultFileModel(Tenant tenant, ModelType type) {
        super(tenant);
        this.type = type.getId();
        // Both fields get the same id: type feeds getId, and both are written to the JSON.
        this.modelType = type.getId();
    }

    protected DefaultFileModel(Tenant tenant, IFileSpec file, ModelType type) throws HSIndexException {
        this(tenant, type);
        this.depotFile = file.getDepotPathString();
        this.depotPath = P4JavaHelper.parseDepotPath(depotFile);
        this.fileName = P4JavaHelper.parseFileName(depotFile);
        // For a name without a dot, FilenameUtils returns an empty string, so extension is ""
        // rather than null.
        this.extension = FilenameUtils.getExtension(fileName).toLowerCase();
        this.rev = file.getEndRevision();
        this.indexDate = System.currentTimeMillis();
        // Only an extended spec carries fstat data; a plain spec, or a null head action, leaves
        // action as UNKNOWN.
        if (file instanceof IExtendedFileSpec fstat && fstat.getHeadAction() != null) {
            this.action = fstat.getHeadAction();
        }
    }

    /** The head action of the revision (UNKNOWN when built without fstat data). */
    protected FileAction _getActionType() {
        return action;
    }

    public String getId() {
        // For example, the revision type with //depot/a.png at rev 3 gives
        // "revision-//depot/a.png#3".
        return type + "-" + depotFile + "#" + rev;
    }

    public String getModelType() { return modelType; }
    public String getDepotFile() { return depotFile; }
    public String getDepotPath() { return depotPath; }
    public String getFileName() { return fileName; }
    public String getExtension() { return extension; }
    public int getRev() { return rev; }
    public long getIndexDate() { return indexDate; }

    /** The document fields (transient fields and nulls left out). */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
