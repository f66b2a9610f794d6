package com.nortetix.license.client;

/** Another machine on the network runs with the same licence. */
public class LicenseConflictException extends Exception {
    public LicenseConflictException(String message) {
        super(message);
    }
}
