package com.nortetix.license.client;

/** More copies run with the licence than it allows. */
public class LicenseExceededException extends InvalidLicenseException {
    public LicenseExceededException(String message, License license) {
        super(message, license);
    }
}
