/*
 * Checks that the tenant's index connection sees at least one protection line. It passes with true
 * and fails with an HSException naming the depot user, so it never returns false.
 */
package com.telsalix.search.configuration;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;

/**
 * Whether the tenant's service user is known to the depot server (has protections).
 */
public class PerforceAuthStatus {

    private PerforceAuthStatus() {
    }

    public static boolean ok(Tenant tenant) throws HSException, P4JavaException {
        // The connection is closed by try-with-resources whether the check passes or throws.
        try (CloseableConnection p4 = ConnectionSession.getIndexConnection(tenant)) {
            if (p4.getProtectionEntries(null, null).isEmpty()) {
                throw new HSException("Depot user '" + p4.getUserName() + "' has no access.");
            }
            return true;
        }
    }
}
