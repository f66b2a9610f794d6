/*
 * Describes one product build (major version, store number, major release date, version name)
 * together with the user's registration (company name and license key), and decides whether that
 * registration may run the build. checkLicense is the central path: it rethrows any stored error,
 * builds a License from the key and name (or a demo license when both are empty), caches it, fixes
 * the expiration date, then applies portfolio or per-product rules, a release-date limit and a
 * deactivation check. setCompanyName and setLicenseKey clear the cached license and the stored
 * error, so the next check starts over. Demo timing rests on a start time kept in the JVM system
 * properties, so every instance in the JVM shares it. getLicenseInfo and getLicense both run
 * checkLicense before reporting.
 */
package com.nortetix.license.client;

import com.nortetix.deployment.DeploymentInfo;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * Packages up info about a particular type of thing the user can register.
 */
public class Registration implements Serializable {
    private static final Logger log = Logger.getLogger(Registration.class.getName());
    /**
     * Two hours in milliseconds: 1000 ms × 60 s × 60 min × 2 = 7,200,000.
     */
    private static final long DEMO_TIMEOUT_MILLIS = 1000L * 60L * 60L * 2L;
    /**
     * Appended to the class name to form the system-property key under which the shared start time
     * is kept.
     */
    private static final String INIT_TIME = "initTime";
    private final byte majorVersion;
    private final short storeNumber;
    private final Date majorReleaseDate;
    private final String versionName;
    private String licenseKey;
    private String companyName;
    /**
     * Built lazily by checkLicense and reset to null by either setter; while null, the next check
     * rebuilds it from the current key and name.
     */
    private License cachedLicense;
    /**
     * Zero means not yet set; for a demo license checkLicense only opens a new two-hour window
     * while this is still zero.
     */
    private long expirationDate = 0L;
    private boolean requireLicenseKey = false;
    private boolean portfolioAllowed = true;
    private boolean fbaPortfolioAllowed = true;
    /**
     * While non-null, checkLicense throws this before doing any other work, and setInfo ignores a
     * call with the same name and key it carries.
     */
    private InvalidLicenseException storedLicenseError;
    /**
     * Read by equals, hashCode and its getter; checkLicense does not consult it.
     */
    private boolean networkLicenseCheckRequired = true;

    /**
     * Store numbers and major versions of zero or below are rejected; the release date may be
     * null, in which case checkLicense skips the release-date limit.
     */
    public Registration(byte majorVersion, String versionName, short storeNumber, Date majorReleaseDate) {
        if (storeNumber <= 0) {
            throw new IllegalArgumentException("storeNumber must not be empty.");
        }
        if (majorVersion <= 0) {
            throw new IllegalArgumentException("majorVersion must not be empty.");
        }
        if (storeNumber > 32767) {
            throw new IllegalArgumentException("productCode parameter must be between 0 and 32767");
        }
        if (majorVersion > 127) {
            throw new IllegalArgumentException("majorVersion parameter must be between 0 and 127");
        }
        this.majorVersion = majorVersion;
        this.versionName = versionName;
        this.storeNumber = storeNumber;
        this.majorReleaseDate = majorReleaseDate;
    }

    /**
     * The string is parsed with the US short date format (month/day/two-digit year, e.g.
     * "3/15/12"); a ParseException is rethrown wrapped in a RuntimeException.
     */
    public Registration(byte majorVersion, String versionName, short storeNumber, String majorReleaseDate) {
        this(majorVersion, versionName, storeNumber, dateFor(majorReleaseDate));
    }

    /**
     * The deployment's major version is narrowed with byteValue before the range checks of the
     * main constructor apply.
     */
    public Registration(DeploymentInfo instance) {
        this(instance.getMajorVersion().byteValue(), instance.getVersion(), instance.getStoreNumber(), instance.getMajorReleaseDate());
    }

    private static Date dateFor(String majorReleaseDate) {
        try {
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).parse(majorReleaseDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * When a stored error exists for exactly this name and key, nothing changes, so re-entering a
     * known-bad registration keeps that error in place; any other pair runs both setters, each of
     * which clears the cache and the stored error.
     */
    public void setInfo(String registeredTo, String licenseKey) {
        synchronized (this) {
            if (this.storedLicenseError == null
                    || !registeredTo.equals(this.storedLicenseError.getLicensedTo())
                    || !licenseKey.equals(this.storedLicenseError.getLicenseKey())) {

                setCompanyName(registeredTo);
                setLicenseKey(licenseKey);
            }
        }
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Dropping the cached license makes the next checkLicense build one with the new name, and
     * clearing the stored error lets that check run instead of rethrowing.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
        this.cachedLicense = null;
        synchronized (this) {
            this.storedLicenseError = null;
        }
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Same reset as setCompanyName: the next checkLicense rebuilds the license from the new key.
     */
    public void setLicenseKey(String key) {
        this.licenseKey = key;
        this.cachedLicense = null;
        synchronized (this) {
            this.storedLicenseError = null;
        }
    }

    public byte getMajorVersion() {
        return majorVersion;
    }

    public Date getMajorReleaseDate() {
        return majorReleaseDate;
    }

    public short getStoreNumber() {
        return storeNumber;
    }

    public String getVersionName() {
        return versionName;
    }

    public void checkLicense() throws InvalidLicenseException {
        // A stored error short-circuits every check below, even one that would now pass.
        synchronized (this) {
            if (storedLicenseError != null) {
                throw storedLicenseError;
            }
        }

        final String licenseKey = getLicenseKey();
        final String companyName = getCompanyName();
        // An empty or null key fails here only when requireLicenseKey is set; otherwise execution
        // continues and may fall through to a demo license.
        if (licenseKey == null || licenseKey.length() == 0) {
            if (this.requireLicenseKey) {
                throw new InvalidLicenseException("This product must be registered with a valid license key.", licenseKey);
            }
        }

        // The license and its expiration are worked out once per cached license; later calls reuse
        // both until a setter clears the cache.
        if (cachedLicense == null) {
            // Either a key or a company name is enough to attempt a real license; only when both
            // are null or empty is a demo license created.
            if ((licenseKey != null && licenseKey.length() != 0) || (companyName != null && companyName.length() != 0)) {
                cachedLicense = createLicense(licenseKey, companyName);
            } else {
                cachedLicense = createDemoLicense();
            }
            // Variant 0 is the demo case. The first demo check sets expiration to start time +
            // 7,200,000 ms; if the license carries an earlier expiration, that earlier value wins.
            if (cachedLicense.getVariant() == 0) {
                log.info("Registered successfully with demo license; will run for two hours after launch.");
                if (getExpirationDate() == 0L) {
                    setExpirationDate(getInitTime() + DEMO_TIMEOUT_MILLIS);
                    log.log(Level.INFO, "Expiration date " + new Date(getExpirationDate()));
                }
                if (cachedLicense.getExpirationDate() < getExpirationDate()) {
                    setExpirationDate(cachedLicense.getExpirationDate());
                }
            } else {
                // A non-demo license replaces any earlier expiration with its own.
                log.fine("Registered successfully.");
                setExpirationDate(cachedLicense.getExpirationDate());
            }
        }

        // Besides passing the expiration, a demo also counts as expired when the clock reads
        // earlier than the shared start time.
        final boolean isExpired = System.currentTimeMillis() > expirationDate
                || ((cachedLicense.getVariant() == 0 && System.currentTimeMillis() < getInitTime()));

        // Portfolio licenses skip the store-number, version-floor and expiry checks; variant 5 is
        // gated by the FBA flag, other variants by the portfolio flag, and demo variants or an
        // embedded version other than 1 are rejected.
        if (cachedLicense.isPortfolio()) {
            if ((cachedLicense.getVariant() == 5) && !isFbaPortfolioAllowed()) {
                throw new InvalidLicenseException("This product is not covered by the FBA Portfolio license.", cachedLicense);
            }

            if ((cachedLicense.getVariant() != 5) && !isPortfolioAllowed()) {
                throw new InvalidLicenseException("This product is not covered by the Example Software Portfolio license.", cachedLicense);
            }

            if (cachedLicense.getVariant() == 0) {
                throw new InvalidLicenseException("Portfolio licenses cannot use DEMO variants", cachedLicense);
            }

            if (cachedLicense.getVersion() != 1) {
                throw new InvalidLicenseException("This Portfolio license has an embedded version of '"
                        + cachedLicense.getVersion() + "'; version must be '1' for Portfolio licenses.", cachedLicense);
            }
        } else {
            // Non-portfolio branch: the license's product code must equal this store number.
            if (storeNumber != cachedLicense.getProductCode()) {
                throw new InvalidLicenseException("License key provided is for a different product (expected " + storeNumber + "; found " + cachedLicense.getProductCode() + ")", licenseKey, companyName);
            }

            // An embedded version of 0 accepts any major version; otherwise it must be at least
            // majorVersion, e.g. version 3 fails for major version 4 while version 5 passes.
            if (cachedLicense.getVersion() > 0 && cachedLicense.getVersion() < majorVersion) {
                throw new InvalidLicenseException("License is for an older product version.", licenseKey, companyName);
            }

            if (isExpired) {
                // Expired demo and expired paid licenses get different messages; both throw
                // ExpiredLicenseException with the license's encrypted key.
                if (cachedLicense.getVariant() == 0) {
                    throw new ExpiredLicenseException("DEMO mode expired! (" + storeNumber + ") You can continue to run in demo mode by restarting FileMaker, " +
                            "or you can register with a valid license key from http://www.examplesoftware.example.", cachedLicense.getEncryptedKey());
                } else {
                    throw new ExpiredLicenseException("This license key expired on " + new Date(getExpirationDate()), cachedLicense.getEncryptedKey());
                }
            }
        }

        // Applies to both branches; a maximum release date of 0 means no limit, otherwise a
        // release date later than that maximum is refused.
        if (majorReleaseDate != null && cachedLicense.getMaxReleaseDate() != 0L && this.majorReleaseDate.getTime() > cachedLicense.getMaxReleaseDate()) {
            DateFormat df = DateFormat.getDateInstance();
            throw new InvalidLicenseException("Your license covers products released up to " + df.format(new Date(cachedLicense.getMaxReleaseDate())) + ", but the release date is " + df.format(this.majorReleaseDate), cachedLicense.getEncryptedKey());
        }

        // Variant 127 marks a deactivated license; this runs last, so any earlier failure is
        // reported first.
        if (cachedLicense.getVariant() == 127) {
            throw new BlacklistedLicenseException("This license has been deactivated.", cachedLicense);
        }
    }

    /**
     * Creates a License instance.
     * @param licenseKey    The license key.
     * @param companyName   The name of the licenseholder.
     * @return  A license instance to test for all the things
     * @throws InvalidLicenseException  If the license is malformed or invalid.
     */
    protected License createLicense(String licenseKey, String companyName) throws InvalidLicenseException {
        return new License(licenseKey, companyName);
    }

    /**
     * Uses the shared start time and that time plus DEMO_TIMEOUT_MILLIS, so demo licenses built
     * later in the same JVM get the same window.
     */
    protected License createDemoLicense() {
        long initTime = getInitTime();
        return new License(0, storeNumber, (short) majorVersion, (byte) 0, initTime, initTime + DEMO_TIMEOUT_MILLIS, Long.MAX_VALUE, null, null);
    }

    /**
     * The key is the fully qualified class name directly followed by "initTime", with no
     * separator.
     */
    private String initTimePrefKey() {
        return Registration.class.getName() + INIT_TIME;
    }

    /**
     * The first call in the JVM stores the current time as a Long in the system properties; every
     * later call, from any instance, returns that stored value.
     */
    private long getInitTime() {
        Properties p = System.getProperties();
        Long initTime = (Long) p.get(initTimePrefKey());
        if (initTime == null) {
            long currentTimeMillis = System.currentTimeMillis();
            p.put(initTimePrefKey(), currentTimeMillis);
            return currentTimeMillis;
        } else {
            return initTime;
        }
    }

    /**
     * Returns a user friendly string describing the status for the license key (standard or portfolio).
     * @return    A user friendly string.
     */
    public final String getLicenseInfo() {
        try {
            checkLicense();
            return getLicenseInfo(cachedLicense, expirationDate);
        } catch (InvalidLicenseException e) {
            log.log(Level.WARNING, "Invalid license", e);
            return e.getMessage();
        }
    }

    /**
     * Returns a user-friendly formatted string with more info about the license.
     * @param license The valid license object to check
     * @param expirationDate  The date at which this license expires
     * @return  A string to be presented to the end user.
     */
    public String getLicenseInfo(License license, long expirationDate) {
        StringBuilder result = new StringBuilder();
        result.append("Major Version: ").append(getMajorVersion()).append("\n");
        result.append("Type: ").append(license.getVariantName()).append("\n");
        result.append("Registered To: ").append(license.getRegisteredTo()).append("\n");
        if (expirationDate != Long.MAX_VALUE) {
            String expirationLabel = license.isPortfolio() ? "Portfolio renewal date: " : "Expires on: ";
            result.append(expirationLabel).append(DateFormat.getDateTimeInstance().format(new Date(expirationDate))).append("\n");
        }
        return result.toString();
    }

    /**
     * checkLicense runs only when nothing is cached, and failures are only logged. The result can
     * be null (a stored error or a failed createLicense) or a license that failed a later check,
     * because the cache is filled before the rules run.
     */
    public License getLicense() {
        if (cachedLicense == null) {
            try {
                checkLicense();
            } catch (InvalidLicenseException e) {
                log.log(Level.WARNING, "License is invalid: ", e);
            }
        }
        return cachedLicense;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    /**
     * Only checkLicense writes the expiration, through this setter.
     */
    private void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean isRequireLicenseKey() {
        return requireLicenseKey;
    }

    /**
     * Determines whether a license key is required to unlock the functions of this component.  If you set this to true, the
     * user cannot run the functions in demo mode.
     * @param requireLicenseKey true if a license key is required to run this product.
     */
    public void setRequireLicenseKey(boolean requireLicenseKey) {
        this.requireLicenseKey = requireLicenseKey;
    }

    private boolean isPortfolioAllowed() {
        return portfolioAllowed;
    }

    public void setPortfolioAllowed(boolean portfolioAllowed) {
        this.portfolioAllowed = portfolioAllowed;
    }

    public boolean isFbaPortfolioAllowed() {
        return fbaPortfolioAllowed;
    }

    public void setFbaPortfolioAllowed(boolean fbaPortfolioAllowed) {
        this.fbaPortfolioAllowed = fbaPortfolioAllowed;
    }

    /**
     * Passing null clears the stored error, so the next checkLicense runs its checks again.
     */
    public synchronized void storeLicenseError(@Nullable InvalidLicenseException e) {
        this.storedLicenseError = e;
    }

    /**
     * Returns false until checkLicense has built and cached a license.
     */
    public boolean isDemo() {
        return cachedLicense != null && cachedLicense.getVariant() == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Registration that = (Registration) o;

        if (fbaPortfolioAllowed != that.fbaPortfolioAllowed) return false;
        if (majorVersion != that.majorVersion) return false;
        if (networkLicenseCheckRequired != that.networkLicenseCheckRequired) return false;
        if (portfolioAllowed != that.portfolioAllowed) return false;
        if (requireLicenseKey != that.requireLicenseKey) return false;
        if (storeNumber != that.storeNumber) return false;
        if (companyName != null ? !companyName.equals(that.companyName) : that.companyName != null) return false;
        if (licenseKey != null ? !licenseKey.equals(that.licenseKey) : that.licenseKey != null) return false;
        if (majorReleaseDate != null ? !majorReleaseDate.equals(that.majorReleaseDate) : that.majorReleaseDate != null)
            return false;
        if (versionName != null ? !versionName.equals(that.versionName) : that.versionName != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) majorVersion;
        result = 31 * result + (int) storeNumber;
        result = 31 * result + (majorReleaseDate != null ? majorReleaseDate.hashCode() : 0);
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        result = 31 * result + (licenseKey != null ? licenseKey.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (requireLicenseKey ? 1 : 0);
        result = 31 * result + (portfolioAllowed ? 1 : 0);
        result = 31 * result + (fbaPortfolioAllowed ? 1 : 0);
        result = 31 * result + (networkLicenseCheckRequired ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Registration{" +
                "storeNumber=" + storeNumber +
                ", majorVersion=" + majorVersion +
                ", versionName='" + versionName + '\'' +
                ", companyName='" + companyName + '\'' +
                '}';
    }

    public boolean isNetworkLicenseCheckRequired() {
        return networkLicenseCheckRequired;
    }

    /**
     * Determines whether a component must check for the presence of a Network License.
     * Defaults to true.
     * @param networkLicenseCheckRequired true if a Network License is required to run this product.
     */
    public void setNetworkLicenseCheckRequired(boolean networkLicenseCheckRequired) {
        this.networkLicenseCheckRequired =  networkLicenseCheckRequired;
    }
}
