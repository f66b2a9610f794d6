// Stand-in for the "fstat" command options.
package com.telsalix.p4java.option.server;

import com.telsalix.p4java.core.file.FileStatAncilliaryOptions;

public class GetExtendedFilesOptions {
    private FileStatAncilliaryOptions ancilliaryOptions;
    private String attributePattern;

    public FileStatAncilliaryOptions getAncilliaryOptions() { return ancilliaryOptions; }
    public void setAncilliaryOptions(FileStatAncilliaryOptions options) { this.ancilliaryOptions = options; }
    public String getAttributePattern() { return attributePattern; }
    public void setAttributePattern(String attributePattern) { this.attributePattern = attributePattern; }
}
