package com.nortetix.license.client;

/** A licence that does not allow the product to run, with the key and holder it was checked for. */
public class InvalidLicenseException extends Exception {
    private final String licenseKey;
    private final String licensedTo;
    private boolean possibleToRetry = false;

    public InvalidLicenseException(String message, String licenseKey) {
        this(message, licenseKey, null);
    }

    public InvalidLicenseException(String message, String licenseKey, String licensedTo) {
        super(message);
        this.licenseKey = licenseKey;
        this.licensedTo = licensedTo;
    }

    public InvalidLicenseException(String message, License license) {
        this(message, license == null ? null : license.getEncryptedKey(), license == null ? null : license.getRegisteredTo());
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getLicensedTo() {
        return licensedTo;
    }

    /** True when checking again later (say, once online) may succeed. */
    public boolean isPossibleToRetry() {
        return possibleToRetry;
    }

    public void setPossibleToRetry(boolean possibleToRetry) {
        this.possibleToRetry = possibleToRetry;
    }
}
