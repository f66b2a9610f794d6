// Stand-in for the "attribute" command options.
package com.telsalix.p4java.option.server;

public class SetFileAttributesOptions {
    private boolean setOnSubmittedFiles;
    private boolean storageTraitsDepot;

    public void setSetOnSubmittedFiles(boolean value) { this.setOnSubmittedFiles = value; }
    public void setStorageTraitsDepot(boolean value) { this.storageTraitsDepot = value; }
}
