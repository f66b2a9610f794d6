// Stand-in for one server configurable (name and value).
package com.telsalix.p4java.admin;

public class ServerConfigurationValue {
    private final String name;
    private final String value;

    public ServerConfigurationValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
