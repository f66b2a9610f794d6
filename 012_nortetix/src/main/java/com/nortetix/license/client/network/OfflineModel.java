package com.nortetix.license.client.network;

import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.License;
import com.nortetix.license.client.Registration;
import com.nortetix.util.PropertiesHolder;

import java.util.UUID;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

/**
 * Class which does not connect to the server on the internet, but rather uses
 * cached details. This enables clients or servers to continue working if there
 * is a problem with the network.
 */
public class OfflineModel
{
	final static private Logger log = Logger.getLogger(OfflineModel.class.getName());
	// ~ Instance fields --------------------------------------------------------

	/**
	 * Set of params which determine the behavior of this object.
	 */
	final LicenseParams params;

	/**
	 * Cached license key. Initially null, set by the first {@link #getCachedLicenseKey()}
	 * call.
	 */
	private String cachedLicenseKey;

	/**
	 * Timestamp that the key was cached. Initially 0, set by the first
	 * {@link #getCachedOn()} call.
	 */
	private long cachedOn;

	/**
	 * Set if the license key was verified.
	 */
	private License license;

	/** Where the cached key and its timestamp are stored. */
	private final PropertiesHolder props;

	// ~ Constructors -----------------------------------------------------------

	/**
	 * Creates a model, given a set of call parameters.
	 *
	 * @param params Call parameters
	 */
	public OfflineModel(LicenseParams params, PropertiesHolder props)
	{
		this.params = params;
		this.props = props;
	}


	// ~ Methods ----------------------------------------------------------------

	/**
	 * Verifies that the license is valid by a local check against the cached
	 * license key. On success, returns a random string to be used as a
	 * session ID. On failure, throws an {@link InvalidLicenseException}.
	 *
	 * @return random string which will be used as a session ID
	 * @throws InvalidLicenseException if local check fails
	 */
	public String checkLicense()
		throws InvalidLicenseException
	{
		checkRegistration(params.requireNetworkOnActivation);
		// A random string serves as the session ID.
		return UUID.randomUUID().toString();
	}

	/**
	 * Checks that the cached license key is valid.
	 *
	 * @throws InvalidLicenseException if there is no cached key, the key is
	 * invalid or the offline period is exceeded
	 */
	public void checkRegistration(boolean requireNetworkOnActivation)
		throws InvalidLicenseException
	{
		// Reads the key stored by cacheLicense under a per-product preference key; without one,
		// a licence that may be activated offline is checked with the key it was registered with.
		String cachedKey = getCachedLicenseKey();
		if (cachedKey == null && !requireNetworkOnActivation)
		{
			cachedKey = params.registration.getLicenseKey();
		}
		if (cachedKey == null)
		{
			throw new InvalidLicenseException(
				"You must have a network connection when you use this " +
				"software for the first time.",
				(String) null);
		}
		final Registration reg = new Registration(params.registration.getMajorVersion(),
		                                          params.registration.getVersionName(),
		                                          params.registration.getStoreNumber(),
		                                          params.registration.getMajorReleaseDate());
		reg.setCompanyName(params.registration.getCompanyName());
		reg.setLicenseKey(cachedKey);
		// The key is checked before the offline period, so an invalid key is reported first.
		reg.checkLicense(); // may throw InvalidLicenseException
		checkOfflineMaxDays();
		license = reg.getLicense();
		log.info("Local license check succeeded");
	}

	/**
	 * Ensures that we haven't exceeded our number of allowed offline days.
	 *
	 * @throws InvalidLicenseException if offline use is not allowed or has
	 * lasted too long
	 */
	private void checkOfflineMaxDays()
		throws InvalidLicenseException
	{
		final long cachedTime = getCachedOn();
		// A limit of 0 forbids offline use even right after caching.
		if (params.maxDaysOffline == 0)
		{
			throw new InvalidLicenseException(
				"Please connect to the internet to use this software",
				params.registration.getLicenseKey(),
				params.registration.getCompanyName());
		}
		// Days to milliseconds, e.g. 7 days is 7 * 86400000 = 604800000 ms after the cache time. A
		// missing timestamp reads as 0, so any positive limit has already expired.
		if (System.currentTimeMillis() > (cachedTime + (params.maxDaysOffline * 86400000L))) // this many days
		{
			throw new InvalidLicenseException(
				"You have been offline for more than " + params.maxDaysOffline + " days, please connect to the internet.",
				params.registration.getLicenseKey(),
				params.registration.getCompanyName());
		}
	}

	/**
	 * Returns the cached license key, or null if none has been set.
	 */
	private String getCachedLicenseKey()
	{
		if (cachedLicenseKey == null)
		{
			cachedLicenseKey =
				props.getProperty(prefKeyForLicense());
		}
		return cachedLicenseKey;
	}

	/**
	 * Returns a long indicating the time that the license key was cached.
	 */
	private long getCachedOn()
	{
		// 0 means not loaded yet; a stored "0" is re-read on each call.
		if (cachedOn == 0)
		{
			cachedOn =
				Long.parseLong(
					props.getProperty(prefKeyForCacheTimestamp(), "0"));
		}
		return cachedOn;
	}

	/**
	 * Records this key locally, so it can be used if the server is down.
	 * Null or empty keys are ignored.
	 *
	 * @param licenseKey License key
	 */
	public void cacheLicense(String licenseKey)
		throws BackingStoreException
	{
		if ((licenseKey == null) || (licenseKey.length() == 0))
		{
			return;
		}
		cachedLicenseKey = licenseKey;
		// The timestamp is renewed on every successful server check, so the offline period counts
		// from the last online contact.
		cachedOn = System.currentTimeMillis();
		props.setProperty(prefKeyForLicense(), licenseKey);
		props.setProperty(prefKeyForCacheTimestamp(),
		          String.valueOf(cachedOn));
		// Saving makes the key durable at once so a crash before shutdown does not lose it.
		props.save(null);
	}

	/**
	 * Key used to cache the license key locally.
	 */
	private String prefKeyForLicense()
	{
		return "com.nortetix.license." + params.registration.getStoreNumber() +
			".license";
	}

	/**
	 * Key used to cache the timestamp of the license key locally.
	 */
	private String prefKeyForCacheTimestamp()
	{
		return "com.nortetix.license." + params.registration.getStoreNumber() +
			".cachedOn";
	}

	/**
	 * Returns the license.
	 *
	 * @return the license
	 */
	public License getLicense()
	{
		return license;
	}
}

// End OfflineModel.java
