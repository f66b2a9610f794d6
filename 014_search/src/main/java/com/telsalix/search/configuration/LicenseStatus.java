/*
 * Asks the depot server for its licence through the given tenant's index connection. It records
 * the outcome both on this status and in a static model shared by the whole process, so other code
 * can read it without a tenant. Each new LicenseStatus overwrites the shared model, so getState
 * and getLicenseModel reflect the most recent check.
 */
package com.telsalix.search.configuration;

import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The depot server's licence, read with "license -u" by the first tenant's index user. Features
 * that need a licence check {@link #getState()}; a server that does not report a licence is
 * unlicensed.
 */
public class LicenseStatus extends ServiceStatus {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseStatus.class);
    /**
     * Starts as not licensed with "Not checked", so getState reports FAIL until a constructor has
     * run.
     */
    private static LicenseModel licenseModel = new LicenseModel(false, "Not checked");

    public record LicenseModel(boolean isLicensed, String description) {
    }

    public LicenseStatus(Tenant tenant) {
        boolean licensed = false;
        String description;
        try (CloseableConnection p4 = ConnectionSession.getIndexConnection(tenant)) {
            Map<String, Object>[] result = p4.execMapCmd("license", new String[]{"-u"}, null);
            description = "Unlicensed";
            // Each result map is read in order. A map whose code0 is "error" sets the description
            // from its fmt0 message, and one with isLicensed "yes" marks the server licensed. With
            // no matching map, or no maps at all, the description stays "Unlicensed".
            for (Map<String, Object> r : result) {
                if ("error".equals(r.get("code0"))) {
                    description = "Unlicensed: " + r.get("fmt0");
                } else if ("yes".equals(r.get("isLicensed"))) {
                    licensed = true;
                    description = "Licensed";
                }
            }
        } catch (Exception e) {
            // A failure to connect or to run the command is reported as unlicensed with the
            // exception's message.
            description = "Unlicensed: " + e.getLocalizedMessage();
            LOGGER.warn("License check failed: " + e.getLocalizedMessage());
        }
        licenseModel = new LicenseModel(licensed, description);
        set(licensed ? STATUS.SUCCESS : STATUS.FAIL, description);
    }

    public static LicenseModel getLicenseModel() {
        return licenseModel;
    }

    public static STATUS getState() {
        return licenseModel.isLicensed() ? STATUS.SUCCESS : STATUS.FAIL;
    }
}
