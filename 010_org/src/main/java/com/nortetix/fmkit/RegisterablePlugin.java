package com.nortetix.fmkit;

import com.nortetix.Platform;
import com.nortetix.deployment.DeploymentInfo;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.LicenseConflictChecker;
import com.nortetix.license.client.LicenseConflictException;
import com.nortetix.license.client.Registration;
import com.nortetix.license.client.network.LicenseParams;
import com.nortetix.license.client.network.LicensePluginModel;
import com.nortetix.util.PropertiesHolder;

import java.awt.Frame;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/**
 * A plugin type that supports registration. Generally you wouldn't need to
 * subclass this.
 */
public abstract class RegisterablePlugin extends NortetixPlugin implements
		Configurable {
	private static final Logger log = Logger
			.getLogger(RegisterablePlugin.class.getName());

	/** The product name. */
	private final String name;

	/** A short product name, for use in window titles */
	private final String shortName;

	/** The product code identifies this plugin to the licensing engine. */
	private final String productCode;

	/**
	 * The user's registration info, used for licensing.
	 * 
	 */
	private Registration registration;

	/** Configuration persistence */
	private Preferences prefs;

	/**
	 * The name of the Java Prefs key for the preference containing the license
	 * key.
	 */
	protected static final String LICENSE_KEY = "licenseKey";

	/**
	 * The name of the Java Prefs key for the preference containing the
	 * registered company name.
	 */
	protected static final String COMPANY_NAME = "companyName";

	/** should the configuration dialog show the Enter License Key button? */
	private boolean showLicenseKey = true;

	/** Thread that checks to see if a license key is in use on two machines */
	private Thread licenseCheckThread;

	/** Is this plugin running in FileMaker WPE? */
	private Boolean isWPE = null;

	/** Have we read in prefs and synced registration? */
	private boolean didReadPrefs = false;

	/**
	 * Description of the runtime environment, passed to the network license
	 * check
	 */
	private String fmEnvironment;

	private LicensePluginModel licensePluginModel;

	/** Default constructor sets up prefs and the registration */
	protected RegisterablePlugin() {
		// Each concrete subclass gets its own preferences node, because the node is chosen by the
		// runtime class and not by RegisterablePlugin.
		prefs = Preferences.userNodeForPackage(getClass());
		String _name = null;
		String _shortName = null;
		String _productCode = null;
		Registration newReg;
		try {
			DeploymentInfo deploymentInfo = DeploymentInfo
					.getForClass(getClass());
			_name = deploymentInfo.getName();
			_shortName = deploymentInfo.getShortName();
			_productCode = deploymentInfo.getProductCode();
			log.info(_name + " version: " + deploymentInfo.getSummary());
			newReg = new Registration(deploymentInfo);
		} catch (IllegalStateException e) {
			log.log(Level.INFO, getClass()
					+ " does not have a deployment.properties file", e);
			// registration is still null at this point, so the base getVersion() throws here. Only
			// an overriding getVersion() lets construction succeed without deployment info.
			VersionInfo info = getVersion();
			newReg = new Registration(info.licenseVersion, info.stringVersion,
					getStoreNumber(), info.majorReleaseDate);
		}
		// The final fields are assigned once, after the try. This lets both branches share the
		// same locals, and the fallback branch leaves them null.
		productCode = _productCode;
		shortName = _shortName;
		name = _name;
		registration = newReg;
	}

	/* (non-Javadoc)
	 * @see com.nortetix.fmkit.Plugin#getName() */
	public String getName() {
		return name;
	}

	protected VersionInfo getVersion() {
		// This can only be null while the constructor is still running, which happens on the
		// fallback path when a subclass has not overridden this method.
		if (registration == null) {
			throw new IllegalArgumentException(
					"RegisterablePlugin subclasses must either have a deployment.properties file "
							+ "or override the getVersion() function.");
		}
		return new VersionInfo(registration.getMajorVersion(), registration
				.getVersionName(), registration.getMajorReleaseDate());
	}

	/**
	 * Performs the heavy initialization normally done at plugin load, after it is completely loaded.
	 * <p/>
	 * Checks the license key stored in the preferences.
	 * <p/>
	 * Loads the fmkit properties.
	 *
	 */
	public void init() {
		super.init();
		// This is built before the first license check, because registrationDidChange() passes it
		// to the network license parameters. Each system property is wrapped in a pseudo-XML tag.
		fmEnvironment = "<Platform>" + System.getProperty("os.name")
			+ "</Platform>" + "<JavaVersion>"
			+ System.getProperty("java.runtime.version") + "</JavaVersion>"
			+ "<Architecture>" + System.getProperty("os.arch")
			+ "</Architecture>" + "<Language>"
			+ System.getProperty("user.language") + "</Language>"
			+ "<Country>" + System.getProperty("user.country") + "</Country>"
			+ "<ApiVersion>" + PluginBridge.getApiVersion() + "</ApiVersion>"
			+ "<AppType>" + getApplicationType() + "</AppType>";
		try {
			log.fine("Checking license key at init");
			// An invalid license is not fatal at load time. The error surfaces later, when a
			// function that requires registration is invoked.
			getRegistration().checkLicense();
		} catch (InvalidLicenseException e) {
			// ignore
		}
		try {
			PluginUtils.loadFmkitProperties();
		} catch (Exception e) {
			log.log(Level.WARNING, "Could not load fmkit properties", e);
		}
	}

	public boolean isFMClient() {
		// Application types 0 to 2 count as clients. Types 3 and above count as server or web
		// types, and checkWebAccess treats them that way.
		return getApplicationType().shortValue() < 3;
	}

	public void shutdown() {
		// The license model is never closed on a Windows server host. Everywhere else, close() is
		// given 6000 before shutdown continues.
		if (licensePluginModel != null && !(Platform.isWin() && !isFMClient())) {
			log.info("Shutting down LicensePluginModel for product " + getName() + " (product code " +
				getStoreNumber() + ")...");
			licensePluginModel.close(6000);
			log.info("LicensePluginModel has been shut down.");
		}
	}

	public FMType invokeFunction(PluginFunction whichFunction, Object[] parameters) throws Exception {
		// Check the license, unless the Function they called is
		// "register", etc.
		if (isRegistrationRequired(whichFunction)) {
			try {
				checkLicense();
			} catch (InvalidLicenseException e) {
				// the registration may have changed in the meantime - check for changes
				if (e.isPossibleToRetry()) {
					registrationDidChange();
					checkLicense();
				} else {
					throw e;
				}
			}
		}
		try {
			return super.invokeFunction(whichFunction, parameters);
		} catch (InvocationTargetException e) {
			// Reflection wraps license failures thrown by the target function, so they are
			// unwrapped to reach callers as InvalidLicenseException.
			if (e.getCause() instanceof InvalidLicenseException) {
				throw (InvalidLicenseException) e.getCause();
			} else {
				throw e;
			}
		}
	}

	/**
	 * Configures the plugin: shows the configuration dialog and stores the
	 * entered registration info in the preferences.
	 * 
	 */
	public void configure() {
		// The dialog edits this same Registration object in place. Its key and company name are
		// read back from it after the dialog returns true.
		Registration potentialRegistration = getRegistration();
		if (showConfigurationDialog(potentialRegistration, showLicenseKey)) {
			try {
				// This call checks the license key and registered company name
				// user has entered.
				register(potentialRegistration.getLicenseKey(), potentialRegistration.getCompanyName());

				// If we got here, the license is good. Save registration info.
				prefs.put(licenseKeyPrefKey(), potentialRegistration.getLicenseKey());
				prefs.put(companyNamePrefKey(), potentialRegistration.getCompanyName());
				prefs.sync();
			} catch (BackingStoreException e) {
				String message = "Registration preferences could not be saved because an error occurred: "
						+ e.getMessage();
				log.log(Level.SEVERE, message, e);
				JOptionPane.showMessageDialog(null, message, "Preferences error", JOptionPane.ERROR_MESSAGE);
			} catch (InternalError e) {
				// An InternalError here is treated as coming from a Java runtime too old to show
				// the dialog.
				log.log(Level.SEVERE,
						"Couldn't display preferences dialog because we need Java 5 release 4 or later.",
						e);
			} catch (Exception t) {
				log.log(Level.SEVERE, "Error while configuring plugin preferences", t);
			}
		}
	}

	protected void checkLicense() throws InvalidLicenseException {
		// The order matters: the basic license check runs first, then the server/web restrictions,
		// then portfolio coverage. The first failure stops the chain.
		Registration reg = getRegistration();
		reg.checkLicense();
		checkWebAccess(reg);
		checkPortfolioAccess(reg);
	}

	protected void checkWebAccess(Registration reg) throws InvalidLicenseException {
		// The label lets each branch leave the whole switch early with one statement.
		license: switch (reg.getLicense().getVariant()) {

		// these license variants have no server or web restrictions
		case 0:
		// Variants 0, 2, 4 and 5 are unrestricted on every application type. All other variants
		// are blocked on server types 3 and 7. On web types 4 and 8 they are blocked only when the
		// host reports itself as the Web Publishing Engine.
		case 2:
		case 4:
		case 5:
			break license;
		default:

			// Only server (3, 7) and web publishing (4, 8) application types are restricted
			if (!(getApplicationType().shortValue() == 3 || getApplicationType().shortValue() == 4 ||
				getApplicationType().shortValue() == 7 || getApplicationType().shortValue() == 8)) {
				break license;
			}

			String webLicenseMessage = "Deployment in the Web Publishing Engine is not allowed with "
					+ "Single-user, Workgroup or Developer licenses. "
					+ "Visit http://www.vendor.example to upgrade to an Enterprise License.";

			// Filter Developer, Single User, Workgroup licenses:
			// do not allow deploy on FMS or WPE

			if (getApplicationType().shortValue() == 3 || getApplicationType().shortValue() == 7) {
				throw new InvalidLicenseException("Deployment with FileMaker Server is not allowed with "
						+ "Single-user, Workgroup or Developer licenses. "
						+ "Visit http://www.vendor.example to upgrade to an Enterprise License.",
						getRegistration().getLicense());
			} else if (getApplicationType().shortValue() == 4 || getApplicationType().shortValue() == 8) {
				// The calculation result is cached in isWPE for the life of the plugin. If the
				// calculation fails, nothing is cached and access is denied, so the check runs
				// again next time.
				if (isWPE == null) {
					try {
						String appVersion = getContext()
						.evaluateExpression("Get( ApplicationVersion )")
						.getStringData();
						isWPE = appVersion.contains("Web Publishing Engine");
					} catch (FmCalculationException e) {
						// couldn't check if we're using WPE - default to deny - license will be invalid
						log.log(Level.WARNING, "Couldn't check whether we're running in WPE - deny access.",
								e);
						throw new InvalidLicenseException(webLicenseMessage,
								getRegistration().getLicense());
					}
				}
				if (isWPE) {
					throw new InvalidLicenseException(webLicenseMessage,
							getRegistration().getLicense());
				}
			}
			break;
		}
	}

	protected void checkPortfolioAccess(Registration reg) throws InvalidLicenseException {
		// A portfolio license is rejected only for products that override
		// coveredByPortfolioLicense() to return false.
		if (reg.getLicense().isPortfolio() && !coveredByPortfolioLicense()) {
			throw new InvalidLicenseException(
					"This product is not covered by portfolio licenses", getRegistration().getLicense());
		}
	}

	/** override this function in plugins that are not covered by portfolio licenses */
	public boolean coveredByPortfolioLicense() {
		return true;
	}

	/**
	 * Shows a configuration dialog. You may override this to perform custom
	 * configuration - if you do, be sure to call this function for license
	 * entry purposes.
	 * 
	 * @param userPrefsRegistration
	 *            a potential Registration object which the user can put a new
	 *            license key into using the configuration dialog
	 * 
	 * @return true to register the plugin, false if the user canceled
	 */
	protected boolean showConfigurationDialog(Registration userPrefsRegistration, boolean showLicenseKey) {
		Frame owner = JOptionPane.getRootFrame();
		return new LicenseKeyEntryDialog(owner, userPrefsRegistration, this)
				.showDialog(showLicenseKey);
	}

	/**
	 * Checks whether a given function requires registration.
	 * 
	 * Currently, every FileMaker function except for those ending in Register,
	 * Version, LicenseInfo, Error and SetErrorCapture require registration. You may
	 * override this function if you require a different set of functions that
	 * allow unregistered plugin operation.
	 */
	protected boolean isRegistrationRequired(PluginFunction whichFunction) {
		String name = whichFunction.getName();
		// The match is a case-sensitive suffix match. Any function whose name ends in one of these
		// words, including prefixed names, runs without a license.
		return !(name.endsWith("Register") || name.endsWith("Version")
				|| name.endsWith("LicenseInfo") || name.endsWith("Error") || name
				.endsWith("SetErrorCapture"));
	}

	public String getShortName() {
		return shortName;
	}

	public String getProductCode() {
		return productCode;
	}

	/**
	 * Returns a constant number identifying this plugin for store distribution
	 * purposes.
	 */
	protected short getStoreNumber() {
		try {
			DeploymentInfo deploymentInfo = DeploymentInfo.getForClass(getClass());
			return deploymentInfo.getStoreNumber();
		} catch (Exception e) {
			// The original cause is discarded. Any failure reading deployment info is reported as
			// a missing override.
			throw new IllegalArgumentException(
					"RegisterablePlugin subclasses must either have a deployment.properties file "
							+ "or override the getStoreNumber() function.");
		}
	}

	/**
	 * Exposes our registration process as an API call. If you want to have
	 * your plugin invoked through another function name, just write a trivial
	 * wrapper that calls this function.
	 * 
	 * @param registeredTo
	 * @param licenseKey
	 * @return FMType for the GUI to display (not used)
	 */
	protected FMType defaultRegister(String licenseKey, String registeredTo)
			throws InvalidLicenseException {
		register(licenseKey, registeredTo);
		// After a successful register() call, later configuration dialogs hide the license key
		// entry button.
		showLicenseKey = false;
		return successValue();
	}

	private void register(String licenseKey, String registeredTo)
			throws InvalidLicenseException {
		// Only null is rejected. Empty strings pass through to the license check itself.
		if (licenseKey == null) {
			throw new InvalidLicenseException(
					"'licenseKey' must not be empty.", licenseKey);
		}
		if (registeredTo == null) {
			throw new InvalidLicenseException(
					"'registeredTo' must not be empty.", licenseKey);
		}
		Registration candidate;

		Registration actualRegistration = getRegistration();
		// Create a temporary Registration object to see the license
		candidate = new Registration(getVersion().licenseVersion, this.registration.getVersionName(),
				this.registration.getStoreNumber(), getVersion().majorReleaseDate);
		candidate.setInfo(registeredTo, licenseKey);
		// Check the license key (may throw InvalidLicenseException)
		candidate.checkLicense();

		// Do not replace registration with a lesser-privileged one
		if (actualRegistration.getLicense() == null
				|| actualRegistration.getLicense().compareTo(
						candidate.getLicense()) <= 0) {
			// this registration is as good as or better than the actual one
			// update our registration info
			actualRegistration.setInfo(registeredTo, licenseKey);
			// It still needs to be checked - checking the license updates the
			// Registration's internal License object
			actualRegistration.checkLicense();
			// This restarts the conflict checker and network check for the new license.
			registrationDidChange();
		}

		// This may throw InvalidLicenseException
		actualRegistration.checkLicense();
		// log to Java console
		log.log(Level.INFO, "Successfully registered " + getName() + ": "
				+ actualRegistration.getLicenseInfo());
	}

	/**
	 * Returns the license info text. By default, the text is retrieved from
	 * registration.getLicenseInfo(), unless no valid license is installed, in which
	 * case the "unlicensed" message is returned.
	 */
	protected FMText defaultLicenseInfo() {
		// The license line is replaced by "*UNLICENSED*" when the check fails, and the version
		// line is always present.
		String info = getName() + " v" + getVersion().stringVersion;
		try {
			getRegistration().checkLicense();
			info += "\n" + getRegistration().getLicenseInfo();
		} catch (InvalidLicenseException e) {
			info += "\n*UNLICENSED*";
		}
		return new FMText(PluginUtils.convertLineBreaksToFileMaker(info));
	}

	protected void setRegistration(Registration registration) {
		this.registration = registration;
	}

	public Registration getRegistration() {
		// Stored preferences are loaded lazily on first access, once per instance. Calls to
		// setRegistration() after that point do not reload them.
		if (!didReadPrefs) {
			// The flag is set before registrationDidChange() runs, which calls back into
			// getRegistration() without recursing.
			didReadPrefs = true;
			String licenseKey = prefs.get(licenseKeyPrefKey(), null);
			String companyName = prefs.get(companyNamePrefKey(), null);
			registration.setLicenseKey(licenseKey);
			registration.setCompanyName(companyName);
			registrationDidChange();
		}
		return registration;
	}

	protected void registrationDidChange() {
		final Registration newReg = getRegistration();
		try {
			if (newReg.getLicense() == null) {
				// no license
			}
			// This throws NullPointerException when there is no license, because the null check
			// above takes no action. Only variant 8 starts the conflict checker.
			if (newReg.getLicense().getVariant() == 8) {
				// single-user licenses may not run on server or web publishing application types
				if (getApplicationType().shortValue() == 3 || getApplicationType().shortValue() == 4 ||
					getApplicationType().shortValue() == 7 || getApplicationType().shortValue() == 8) {
					throw new InvalidLicenseException(
						"Cannot run single-user licenses on FileMaker Server, " +
							"Web Publishing Engine, or Instant Web Publishing",
						newReg.getLicense());
				}
				newReg.checkLicense();
				checkWebAccess(newReg);
				checkPortfolioAccess(newReg);

				// Check for registration conflicts
				if (licenseCheckThread != null
					&& licenseCheckThread.isAlive()) {
					log
						.info("Sending interrupt to License checker thread; will start another one");
					// An older checker thread is interrupted so that only one conflict check runs
					// per license.
					licenseCheckThread.interrupt();
				}
				try {
					// The order ID's two's-complement bytes identify this license on the multicast
					// group.
					byte[] pattern = BigInteger
						.valueOf(newReg.getLicense().getOrderID())
						.toByteArray();

					// check frequency in milliseconds
					int checkFrequency = 10000;

					InetAddress randomAddress = InetAddress
						.getByName("232.53.88.129");
					// Each product listens on its own port, offset from 19430 by its store number.
					int randomPort = 19430 + getStoreNumber();

					final LicenseConflictChecker licenseCheck = new LicenseConflictChecker(
						pattern, checkFrequency, randomAddress,
						randomPort, 1, null);
					licenseCheckThread = new Thread(new Runnable() {
						public void run() {
							try {
								licenseCheck.checkForConflicts();
							} catch (LicenseConflictException e) {
								// A conflict does not throw on this thread. It is stored in the
								// registration, so a later checkLicense() call fails instead.
								registration.storeLicenseError(new InvalidLicenseException(
									"Too many users are using this license key. "
										+
										"Please purchase an upgrade at http://vendor.example/products. "
										+ "You will need to restart FileMaker to use the plugin.",
									registration.getLicense()));
							}
						}
					}, "License check");
					log.info("Checking for conflicting license keys...");
					licenseCheckThread.start();
				} catch (IOException e) {
					log.log(Level.WARNING,
						"Could not configure license checking: " + e,
						e);
				}
			}

			if (newReg.isNetworkLicenseCheckRequired()) {
				String extraInfo = null;

				boolean keepConnectionOpen = true;
				boolean updateFromDatabaseOnEveryRequest = false;
				// Integer.MAX_VALUE is passed here as the maximum number of days the license may
				// stay offline.
				int maxDaysOffline = Integer.MAX_VALUE;
				LicenseParams licenseParams = new LicenseParams(
					newReg, extraInfo, keepConnectionOpen,
					fmEnvironment, maxDaysOffline,
					updateFromDatabaseOnEveryRequest, false);
				Preferences prefs = Preferences.userRoot()
					.node("com.nortetix.fmkit");
				try {
					licensePluginModel = LicensePluginModel.getLicensePluginModel(
						licenseParams, new PropertiesHolder(prefs));
					// The network check runs on a background thread, so plugin load is not
					// blocked. Its failure is stored in the registration, like the conflict
					// checker's.
					new Thread() {
						public void run() {
							try {
								licensePluginModel.checkLicense();
							} catch (InvalidLicenseException e) {
								newReg.storeLicenseError(e);
							}
						}
					}.start();
				} catch (BackingStoreException e) {
					log.log(Level.WARNING, "Could not access preferences", e);
				}
			}
		} catch (InvalidLicenseException e) {
			// Every license failure found here is stored rather than thrown, because callers such
			// as getRegistration() do not declare it.
			newReg.storeLicenseError(e);
		}
	}

	protected String licenseKeyPrefKey() {
		// The class name is prepended so that each plugin's keys stay distinct even if they share
		// a preferences node.
		return getClass().getName() + LICENSE_KEY;
	}

	protected String companyNamePrefKey() {
		return getClass().getName() + COMPANY_NAME;
	}

}
