// Stand-in for a server extension listing entry.
package com.telsalix.p4java.impl.generic.core;

public class ExtensionSummary {
    private final String extName;
    private final String extVersion;

    public ExtensionSummary(String extName, String extVersion) {
        this.extName = extName;
        this.extVersion = extVersion;
    }

    public String getExtName() { return extName; }
    public String getExtVersion() { return extVersion; }
}
