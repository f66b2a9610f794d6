// Stand-in for the "streams" command options.
package com.telsalix.p4java.option.server;

public class GetStreamsOptions {
    private boolean viewmatch;
    private String fields;

    public boolean isViewmatch() { return viewmatch; }

    public GetStreamsOptions setViewmatch(boolean viewmatch) {
        this.viewmatch = viewmatch;
        return this;
    }

    public GetStreamsOptions setFields(String fields) {
        this.fields = fields;
        return this;
    }
}
