package com.telsalix.search.configuration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Settings shared by all tenants.
 */
public class ServiceConfiguration {
    private final Properties properties;

    ServiceConfiguration(Properties properties) {
        this.properties = properties;
    }

    private String get(String key, String def) {
        return properties.getProperty(SystemConfigurations.PREFIX + key, def);
    }

    public int getPort() {
        return Integer.parseInt(get("port", "1601"));
    }

    public String getHost() {
        return get("host", "127.0.0.1");
    }

    /** True when search results are filtered by the caller's depot protections. */
    public boolean getPermissionRequired() {
        return Boolean.parseBoolean(get("permission.required", "true"));
    }

    /** The X-Auth-Token shared with the depot triggers and render workers. */
    public String getAuthToken() {
        return get("auth.token", null);
    }

    public String getDataDir() {
        return get("data.dir", "data");
    }

    /** Records the build version that last ran against this data folder. */
    public void upgrade() throws IOException {
        Path dir = Path.of(getDataDir());
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("service.version"), SystemConfigurations.getBuildVersion());
    }
}
