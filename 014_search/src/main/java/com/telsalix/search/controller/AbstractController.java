package com.telsalix.search.controller;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.elastic.ElasticPermissionFilter;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;

import io.javalin.http.Context;

import java.util.List;

/**
 * Base of the controllers: the caller's search permissions.
 */
public abstract class AbstractController {

    /**
     * The caller's protections as a search filter (read as the index user, for the calling user
     * and the request's client IP); an open filter when permissions are not required.
     */
    public static ElasticPermissionFilter getPermissions(Context ctx) throws HSException, P4JavaException {
        if (!SystemConfigurations.service().getPermissionRequired()) {
            return new ElasticPermissionFilter(List.of(), false);
        }
        GetProtectionEntriesOptions opts = new GetProtectionEntriesOptions();
        opts.setUserName(ConnectionSession.getCallingUser(ctx));
        opts.setHostName(ctx.ip());
        try (CloseableConnection admin = ConnectionSession.getIndexConnection(ctx)) {
            return new ElasticPermissionFilter(admin.getProtectionEntries(null, opts), true);
        }
    }
}
