package com.nortetix.license.client;

/** The licence has been deactivated. */
public class BlacklistedLicenseException extends InvalidLicenseException {
    public BlacklistedLicenseException(String message, License license) {
        super(message, license);
    }
}
