package com.telsalix.search.perforce.connection;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.server.LocalDepotServer;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.configuration.TenantConfiguration;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.ValidateParams;

import io.javalin.http.Context;

import java.nio.file.Path;

/**
 * Opens depot connections: as the calling user (set on the request by the access manager) or as
 * the tenant's index user.
 */
public class ConnectionSession {
    public static final String USER_ATTRIBUTE = "p4user";

    private ConnectionSession() {
    }

    /** The depot user of the request; X-Auth-Token callers act as the index user. */
    public static String getCallingUser(Context ctx) throws HSException {
        String user = ctx.attribute(USER_ATTRIBUTE);
        return user != null ? user : SystemConfigurations.tenant(ctx).getP4User();
    }

    public static CloseableConnection getConnection(Context ctx) throws HSException, P4JavaException {
        return open(SystemConfigurations.tenant(ctx), getCallingUser(ctx));
    }

    public static CloseableConnection getIndexConnection(Context ctx) throws HSException, P4JavaException {
        return getIndexConnection(ValidateParams.getTenant(ctx));
    }

    public static CloseableConnection getIndexConnection(Tenant tenant) throws HSException, P4JavaException {
        TenantConfiguration config = SystemConfigurations.tenant(tenant);
        return open(config, config.getP4User());
    }

    private static CloseableConnection open(TenantConfiguration config, String user) throws P4JavaException {
        return new CloseableConnection(new LocalDepotServer(Path.of(config.getP4Port()), user));
    }
}
