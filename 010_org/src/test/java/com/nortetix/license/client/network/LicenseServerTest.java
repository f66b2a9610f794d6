package com.nortetix.license.client.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.Registration;

import org.junit.jupiter.api.Test;

import stubs.license.LicenseServerStandIn;

/** The licence client against the licence server stand-in, which refuses every key. */
class LicenseServerTest {

    @Test
    void aKeyTheServerRefusesIsInvalid() throws Exception {
        Registration registration = new Registration((byte) 4, "4.0", (short) 43, "1/1/2020");
        registration.setInfo("Somebody", "ANY-KEY");
        LicenseParams params = new LicenseParams(registration, null, false, null, 0, false, true);
        try (LicenseServerStandIn server = new LicenseServerStandIn(0)) {
            System.setProperty("nortetix.licenseServer", server.getUrl());
            InvalidLicenseException refused = assertThrows(InvalidLicenseException.class, () -> new OnlineModel(params).contactServer(null));
            assertTrue(refused.getMessage().startsWith("INVALID - "), refused.getMessage());
            assertEquals("ANY-KEY", refused.getLicenseKey());
        } finally {
            System.clearProperty("nortetix.licenseServer");
        }
    }
}
