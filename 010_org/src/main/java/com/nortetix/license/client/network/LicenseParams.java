package com.nortetix.license.client.network;

import com.nortetix.license.client.Registration;

/**
 * Parameters that control the check of a license with the license server.
  */
public class LicenseParams {

    /**
     * All fields are final and package-visible, so the network classes read them directly and an
     * instance never changes after construction.
     */
    final String extraInfo;
    final boolean keepConnectionOpen;
    final String fmEnvironment;
    final int maxDaysOffline;
    final boolean updateFromDatabaseOnEveryRequest;
    final Registration registration;
    final boolean requireNetworkOnActivation;

    /**
     * Constructs with specified product keys and other item, to be passed to the auth server.
     *
     * @param extraInfo               any miscellaneous info to be passed to auth server
     * @param keepConnectionOpen      whether to keep connections open
     * @param fmEnvironment           FileMaker environment description passed to the auth server
     * @param maxDaysOffline          maximum days offline
     * @param updateFromDatabaseOnEveryRequest     when true, calls to the license server do readFromDatabase
     */
    public LicenseParams(Registration registration, String extraInfo, boolean keepConnectionOpen, String fmEnvironment, int maxDaysOffline,
                         boolean updateFromDatabaseOnEveryRequest, boolean requireNetworkOnActivation) {
        // Registration is not documented above but is required, since equals and hashCode
        // dereference it.
        this.registration = registration;
        this.extraInfo = extraInfo;
        this.keepConnectionOpen = keepConnectionOpen;
        this.fmEnvironment = fmEnvironment;
        this.maxDaysOffline = maxDaysOffline;
        this.updateFromDatabaseOnEveryRequest = updateFromDatabaseOnEveryRequest;
        this.requireNetworkOnActivation = requireNetworkOnActivation;
    }

    @Override
    public String toString() {
        return "LicenseParams{" +
                "extraInfo='" + extraInfo + '\'' +
                ", keepConnectionOpen=" + keepConnectionOpen +
                ", fmEnvironment='" + fmEnvironment + '\'' +
                ", maxDaysOffline=" + maxDaysOffline +
                ", updateFromDatabaseOnEveryRequest=" + updateFromDatabaseOnEveryRequest +
                ", registration=" + registration +
                '}';
    }

    /**
     * Equality decides whether LicensePluginModel can reuse its shared model, so every field that
     * changes server behaviour must take part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LicenseParams that = (LicenseParams) o;

        if (keepConnectionOpen != that.keepConnectionOpen) return false;
        if (maxDaysOffline != that.maxDaysOffline) return false;
        if (requireNetworkOnActivation != that.requireNetworkOnActivation) return false;
        if (updateFromDatabaseOnEveryRequest != that.updateFromDatabaseOnEveryRequest) return false;
        if (extraInfo != null ? !extraInfo.equals(that.extraInfo) : that.extraInfo != null) return false;
        if (fmEnvironment != null ? !fmEnvironment.equals(that.fmEnvironment) : that.fmEnvironment != null)
            return false;
        // Registration is compared without a null check, so both instances must carry a non-null
        // registration.
        if (!registration.equals(that.registration)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is built with the 31-multiplier scheme over the same fields that equals
        // compares, and null strings count as 0.
        int result = extraInfo != null ? extraInfo.hashCode() : 0;
        result = 31 * result + (keepConnectionOpen ? 1 : 0);
        result = 31 * result + (fmEnvironment != null ? fmEnvironment.hashCode() : 0);
        result = 31 * result + maxDaysOffline;
        result = 31 * result + (updateFromDatabaseOnEveryRequest ? 1 : 0);
        // Registration must be non-null here too; it must hash consistently with its equals for
        // shared-model reuse to work.
        result = 31 * result + registration.hashCode();
        result = 31 * result + (requireNetworkOnActivation ? 1 : 0);
        return result;
    }
}
