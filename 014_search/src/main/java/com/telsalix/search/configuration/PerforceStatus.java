package com.telsalix.search.configuration;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;

/**
 * Whether a tenant's depot server answers.
 */
public class PerforceStatus {

    private PerforceStatus() {
    }

    /** True when the server answers; throws otherwise. */
    public static boolean ok(Tenant tenant) throws HSException, P4JavaException {
        try (CloseableConnection p4 = ConnectionSession.getIndexConnection(tenant)) {
            return p4.getServerVersionNumber() > 0;
        }
    }
}
