package com.nortetix.license.client;

import java.util.Date;

/**
 * The terms of a licence: order, product, major version, variant (0 is the demo), validity and
 * holder.
 * <p>
 * This build decodes no licence keys: the key format is not part of it, so every key given to
 * {@link #License(String, String)} is refused. The demo licence is the one that runs.
 */
public class License implements Comparable<License> {

    private final int orderID;
    private final short productCode;
    private final short version;
    private final byte variant;
    private final long expirationDate;
    private final long maxReleaseDate;
    private final String registeredTo;
    private final String encryptedKey;

    public License(int orderID, short productCode, short version, byte variant, long issueDate, long expirationDate,
                   long maxReleaseDate, String registeredTo, String encryptedKey) {
        this.orderID = orderID;
        this.productCode = productCode;
        this.version = version;
        this.variant = variant;
        this.expirationDate = expirationDate;
        this.maxReleaseDate = maxReleaseDate;
        this.registeredTo = registeredTo;
        this.encryptedKey = encryptedKey;
    }

    /**
     * The licence a key grants to a holder.
     *
     * @throws InvalidLicenseException always: no key is valid in this build
     */
    public License(String licenseKey, String registeredTo) throws InvalidLicenseException {
        throw new InvalidLicenseException("Invalid license key", licenseKey, registeredTo);
    }

    public int getOrderID() {
        return orderID;
    }

    public short getProductCode() {
        return productCode;
    }

    public short getVersion() {
        return version;
    }

    public byte getVariant() {
        return variant;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public long getMaxReleaseDate() {
        return maxReleaseDate;
    }

    public String getRegisteredTo() {
        return registeredTo;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    /** Portfolio licences (variants 3 and 5) cover several products. */
    public boolean isPortfolio() {
        return variant == 3 || variant == 5;
    }

    public String getVariantName() {
        // only the demo licence is built here; other variants are named by number
        return variant == 0 ? "Demo" : "Variant " + variant;
    }

    /** Orders licences by privilege: the demo first, then by variant and expiration. */
    @Override
    public int compareTo(License other) {
        if ((variant == 0) != (other.variant == 0)) {
            return variant == 0 ? -1 : 1;
        }
        if (variant != other.variant) {
            return variant < other.variant ? -1 : 1;
        }
        return Long.compare(expirationDate, other.expirationDate);
    }

    @Override
    public String toString() {
        return "License{" + getVariantName() + ", product " + productCode + ", version " + version + ", expires "
                + (expirationDate == Long.MAX_VALUE ? "never" : new Date(expirationDate).toString()) + "}";
    }
}
