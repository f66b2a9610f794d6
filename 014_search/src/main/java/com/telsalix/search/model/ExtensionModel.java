/*
 * Copies a server extension summary's name and version at construction, keeping no reference to
 * the summary, so DefaultModel can write them as JSON.
 */
package com.telsalix.search.model;

import com.telsalix.p4java.impl.generic.core.ExtensionSummary;

/**
 * A depot server extension: name and version.
 */
public class ExtensionModel extends DefaultModel {
    private final String name;
    private final String version;

    public ExtensionModel(ExtensionSummary summary) {
        this.name = summary.getExtName();
        this.version = summary.getExtVersion();
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
}
