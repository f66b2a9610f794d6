// Stand-in for the "protects" command options.
package com.telsalix.p4java.option.server;

public class GetProtectionEntriesOptions {
    private String userName;
    private String hostName;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
}
