// Stand-in for the "print" command options; "-T name" prints an attribute instead of the content.
package com.telsalix.p4java.option.server;

public class GetFileContentsOptions {
    private String attribute;
    private boolean noHeaderLine;
    private long offset;
    private long size;

    public GetFileContentsOptions() {
    }

    public GetFileContentsOptions(String[] args) {
        for (String arg : args) {
            if (arg.startsWith("-T")) attribute = arg.substring(2);
            if ("-q".equals(arg)) noHeaderLine = true;
        }
    }

    public String getAttribute() { return attribute; }
    /**
     * Never read; no header line is ever printed, unlike real print without -q.
     */
    public void setNoHeaderLine(boolean noHeaderLine) { this.noHeaderLine = noHeaderLine; }
    public long getOffset() { return offset; }
    public void setOffset(long offset) { this.offset = offset; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
