// Stand-in for the extra fstat output switches.
package com.telsalix.p4java.core.file;

public class FileStatAncilliaryOptions {
    private boolean showAttributes;
    private boolean fileSizeDigest;

    public boolean isShowAttributes() { return showAttributes; }
    public void setShowAttributes(boolean showAttributes) { this.showAttributes = showAttributes; }
    public void setFileSizeDigest(boolean fileSizeDigest) { this.fileSizeDigest = fileSizeDigest; }
}
