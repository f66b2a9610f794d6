// Stand-in for the "files" command options.
package com.telsalix.p4java.option.server;

public class GetDepotFilesOptions {
    private int maxResults;

    public int getMaxResults() { return maxResults; }

    public GetDepotFilesOptions setMaxResults(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }
}
