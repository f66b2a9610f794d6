package com.nortetix.license.client;

/** The licence (or the demo period) has run out. */
public class ExpiredLicenseException extends InvalidLicenseException {
    public ExpiredLicenseException(String message, String licenseKey) {
        super(message, licenseKey);
    }
}
