/*
 * Checks that the tenant's index user holds admin or super rights somewhere. The protection table
 * is read for that user's name, and the only outcomes are true or an HSException naming the user.
 */
package com.telsalix.search.configuration;

import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;

/**
 * Whether the tenant's index user may read the depot and change file attributes (admin or super).
 */
public class PerforceIndexAuthStatus {

    private PerforceIndexAuthStatus() {
    }

    public static boolean ok(Tenant tenant) throws HSException, P4JavaException {
        try (CloseableConnection p4 = ConnectionSession.getIndexConnection(tenant)) {
            GetProtectionEntriesOptions opts = new GetProtectionEntriesOptions();
            opts.setUserName(p4.getUserName());
            // Only lines that grant admin or super and are not exclusions count. A user with write
            // on every path plus an excluded admin line still fails.
            boolean admin = p4.getProtectionEntries(null, opts).stream()
                    .anyMatch(e -> !e.isPathExcluded() && ("admin".equals(e.getMode()) || "super".equals(e.getMode())));
            if (!admin) {
                throw new HSException("Index user '" + p4.getUserName() + "' needs admin access.");
            }
            return true;
        }
    }
}
