/*
 * Carries a request for one depot file revision and checks it before use. The path must start with
 * // and contain no # or @. Exactly one of rev or change must be set and positive, and toFileSpec
 * appends it with the matching marker.
 */
package com.telsalix.search.model;

import io.javalin.openapi.OpenApiExample;

public class FilesRequestModel extends DefaultModel {
    private String depotFile;
    private Integer rev;
    private Integer change;

    public FilesRequestModel() {}

    public FilesRequestModel(String depotFile, Integer rev, Integer change) {
        this.depotFile = depotFile;
        this.rev = rev;
        this.change = change;
    }

    @OpenApiExample("//depot/main/assets/...albedo.png")
    public String getDepotFile() {
        return depotFile;
    }

    @OpenApiExample("3")
    public Integer getRev() {
        return rev;
    }

    @OpenApiExample("12345")
    public Integer getChange() {
        return change;
    }

    public boolean hasValidDepotFile() {
        return depotFile != null && depotFile.startsWith("//")
                && !depotFile.contains("#") && !depotFile.contains("@");
    }

    /**
     * For example, rev=3 with no change gives true, rev=0 gives false, and both set or both null
     * give false.
     */
    public boolean hasOneRevisionSpecifier() {
        if (rev != null && change == null) {
            return rev > 0;
        } else if (change != null && rev == null) {
            return change > 0;
        } else {
            return false; // both specified or neither specified
        }
    }

    public String toFileSpec() {
        if (rev != null) {
            return depotFile + "#" + rev;
        } else {
            return depotFile + "@" + change;
        }
    }
}
