/*
 * Loads the service settings once, lazily. It hands out the shared ServiceConfiguration and one
 * cached TenantConfiguration per known tenant, all reading the same Properties object. The tenant
 * list is rebuilt from the settings on every call and always starts with "default". A
 * TenantConfiguration is created only for a tenant on that list.
 */
package com.telsalix.search.configuration;

import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.ValidateParams;

import io.javalin.http.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service settings: keys "com.telsalix.p4search.*" read from the file named by the system
 * property or environment variable com.telsalix.p4search.config (default p4search.properties in
 * the working folder); system properties override the file. "com.telsalix.p4search.tenants"
 * lists the extra tenant ids; a tenant's own value is "com.telsalix.p4search.tenant.ID.key".
 */
public class SystemConfigurations {
    public static final String PREFIX = "com.telsalix.p4search.";
    private static final String BUILD_VERSION = "2025.2.0";

    /**
     * Null until the first properties() call; after that the same object is returned, and nothing
     * here assigns it again.
     */
    private static Properties properties;
    private static ServiceConfiguration service;
    /**
     * Keyed by Tenant, whose equality is by id. Every lookup of a tenant therefore gets the same
     * TenantConfiguration, along with the filters set on it.
     */
    private static final Map<Tenant, TenantConfiguration> TENANTS = new ConcurrentHashMap<>();

    private SystemConfigurations() {
    }

    public static synchronized Properties properties() {
        if (properties == null) {
            properties = load();
        }
        return properties;
    }

    private static Properties load() {
        Properties props = new Properties();
        // The system property wins over the environment variable. With neither set,
        // p4search.properties in the working folder is tried.
        String file = System.getProperty(PREFIX + "config", System.getenv(PREFIX + "config"));
        Path path = Path.of(file == null ? "p4search.properties" : file);
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                props.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Unable to read settings " + path + ": " + e.getMessage(), e);
            }
        } else {
            // With no settings file, a p4search.properties on the class path is read instead. With
            // neither, the settings start empty.
            try (InputStream in = SystemConfigurations.class.getClassLoader().getResourceAsStream("p4search.properties")) {
                if (in != null) props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Prefixed system properties are copied last, so they override values from both the file
        // and the class-path resource.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) props.setProperty(name, System.getProperty(name));
        }
        return props;
    }

    public static String getBuildVersion() {
        return BUILD_VERSION;
    }

    public static synchronized ServiceConfiguration service() {
        if (service == null) {
            service = new ServiceConfiguration(properties());
        }
        return service;
    }

    public static List<Tenant> getTenantList() {
        List<Tenant> list = new ArrayList<>();
        list.add(new Tenant("default"));
        // Ids are split on commas, trimmed, and blank ones dropped: "a, b,,c" gives default, a, b
        // and c.
        for (String id : properties().getProperty(PREFIX + "tenants", "").split(",")) {
            if (!id.isBlank()) list.add(new Tenant(id.trim()));
        }
        return list;
    }

    public static boolean hasTenant(String tenantID) {
        return getTenantList().contains(new Tenant(tenantID));
    }

    public static TenantConfiguration tenant(Tenant tenant) throws HSException {
        // The id is checked against the list before caching, so an unknown id throws
        // HSRequestException and leaves no entry in TENANTS.
        if (!getTenantList().contains(tenant)) {
            throw new HSRequestException("Unknown tenant: " + tenant);
        }
        return TENANTS.computeIfAbsent(tenant, t -> new TenantConfiguration(t, properties()));
    }

    public static TenantConfiguration tenant(Context ctx) throws HSException {
        return tenant(ValidateParams.getTenant(ctx));
    }
}
