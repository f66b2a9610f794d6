/*
 * Holds the key/value pairs of a deployment properties file and exposes them through typed getters
 * with defaults. Instances come from a stream, from getForClass reading /deployment.properties
 * through a given class, or from getApplicationInstance, which builds one from this class's
 * classpath root on first call and caches it. The build, commit date and URL getters unwrap values
 * written as "$Keyword: value $" and fall back to placeholder text. getSummary joins name,
 * version, build and a formatted commit date.
 */
package com.nortetix.deployment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * For handling the deployment and versioning information for this application, read from
 * a deployment.properties file.
 */
public class DeploymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(DeploymentInfo.class.getName());

	/**
	 * Filled once during construction; every getter reads only from here.
	 */
	private final Properties props;

	/**
	 * Cached instance created with the no-arg constructor.
	 */
	private static DeploymentInfo appInstance = null;

	/**
	 * Retrieves application deployment information from the deployment.properties file at
	 * the classpath root.
	 *
	 * @throws IllegalStateException
	 *             When there's no deployment.properties file at the root of the classpath.
	 */
	private DeploymentInfo() throws IllegalStateException {
		// Only IOException is caught here, so the IllegalStateException for a missing file passes
		// through unwrapped.
		try {
			props = new Properties();
			// The leading slash resolves from the classpath root, not from this class's package.
			InputStream propertyStream = getClass().getResourceAsStream("/deployment.properties");
			if (propertyStream == null) {
				throw new IllegalStateException(
				    "You must have a deployment.properties file at the root of your class loader in order to use the no-arg constructor");
			}

			loadFromStream(propertyStream);
		} catch (IOException e) {
			throw new RuntimeException("Error while reading deployment.properties", e);
		}
	}

	/**
	 * Reads the deployment information from a properties stream. The stream is closed
	 * afterwards.
	 */
	public DeploymentInfo(InputStream propertyStream) throws IOException {
		props = new Properties();
		loadFromStream(propertyStream);
	}

	/**
	 * Returns the cached deployment information read from the deployment.properties file
	 * at the classpath root, loading it on first use.
	 */
	public static DeploymentInfo getApplicationInstance() throws IllegalStateException {
		if (appInstance == null) {
			appInstance = new DeploymentInfo();
		}

		return appInstance;
	}

	/**
	 * Reads the deployment.properties file at the classpath root as seen by the given class.
	 *
	 * @param whichClass
	 *            The class to get the deployment information for.
	 */
	public static DeploymentInfo getForClass(Class whichClass) throws IllegalStateException {
		// Resolved through whichClass, so a class from another class loader can see a different
		// file.
		InputStream stream = whichClass.getResourceAsStream("/deployment.properties");
		if (stream == null) {
			throw new IllegalStateException("There is no deployment.properties file at the root of the classpath for "
			    + whichClass + ". The root URL is " + whichClass.getResource("/"));
		}

		try {
			// The inner finally closes the stream even if construction fails; the outer catch
			// turns IOException from loading or closing into RuntimeException.
			try {
				return new DeploymentInfo(stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Error while reading deployment.properties", e);
		}
	}

	private void loadFromStream(InputStream propertyStream) throws IOException {
		try {
			// The stream is closed even when load fails, so callers must not reuse it afterwards.
			props.load(propertyStream);
		} finally {
			propertyStream.close();
		}
	}

	public String getName() {
		return props.getProperty("name", null);
	}

	public String getShortName() {
		// Falls back to the name, which may itself be null.
		return props.getProperty("shortName", getName());
	}

	public String getVersion() {
		return props.getProperty("version", "0.00");
	}

	public short getStoreNumber() {
		String storeNumberString = props.getProperty("storeNumber");
		if (storeNumberString == null) {
			throw new IllegalStateException("storeNumber is not set in the deployment.properties file");
		} else {
			// Non-numeric text or values outside -32768..32767 throw NumberFormatException.
			return Short.valueOf(storeNumberString);
		}
	}

	public String getBuild() {
		String revision = props.getProperty("revision");
		// Example: "$Revision: 1234 $" has its dollar signs removed to give "Revision: 1234 ",
		// then the prefix is cut and the rest trimmed to "1234". Any other form, even a plain
		// number, gives "Unknown".
		if (revision != null && revision.startsWith("$Revision: ")) {
			revision = revision.replace("$", "").substring("Revision: ".length()).trim();
		} else {
			revision = "Unknown";
		}

		return revision;
	}

	public Date getCommitDate() {
		// Expects text like "yyyy-MM-dd HH:mm:ss +0000". The "Unknown" placeholder fails to parse,
		// is logged as a warning and gives null.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

		String commitDateString = getCommitDateString();
		if (commitDateString == null) {
			return null;
		} else {
			try {
				return df.parse(commitDateString);
			} catch (ParseException e) {
				log.log(Level.WARNING, "Could not parse date format: " + commitDateString, e);
				return null;
			}
		}
	}

	public String getCommitDateString() {
		String dateString = props.getProperty("commitDate");
		if (dateString != null && dateString.startsWith("$Date: ")) {
			// Keeps the text before "(" in "$Date: <date time offset> (<text>) $". The trailing
			// space is not trimmed, but the parser ignores it. If there is no "(", the result is
			// null.
			dateString = dateString.replace("$", "").substring("Date: ".length());

			int index = dateString.indexOf("(");
			if (index == -1) {
				dateString = null;
			} else {
				dateString = dateString.substring(0, index);
			}
		} else {
			dateString = "Unknown";
		}

		return dateString;
	}

	public String getMajorReleaseDate() {
		return props.getProperty("majorReleaseDate", null);
	}

	public String getProductCode() {
		return props.getProperty("productCode", null);
	}

	public String getFullyQualifiedName() {
		return props.getProperty("fullyQualifiedName", null);
	}

	public String getURL() {
		String url = props.getProperty("url");
		if (url != null && url.startsWith("$HeadURL: ")) {
			// Unwrapped the same way as the revision; missing or unwrapped values give "Unknown
			// URL".
			url = url.replace("$", "").substring("HeadURL: ".length()).trim();
		} else {
			url = "Unknown URL";
		}

		return url;
	}

	public URL getInstallerImageURL() {
		String urlString = props.getProperty("installerImageURL");
		if (urlString == null) {
			return null;
		} else {
			try {
				// A malformed value becomes RuntimeException rather than a null result.
				return new URL(urlString);
			} catch (MalformedURLException e) {
				throw new RuntimeException(urlString
				    + " is not a valid URL. Check the deployment.properties file and correct this.", e);
			}
		}
	}

	public Byte getMajorVersion() {
		String majorVersion = props.getProperty("majorVersion", null);
		if (majorVersion == null) {
			return null;
		} else {
			// Values outside -128..127, such as "200", throw NumberFormatException.
			return Byte.valueOf(majorVersion);
		}
	}

	/**
	 * Summarizes the name, version, build and commit date.
	 */
	public String getSummary() {

		// Short date and time styles for the default locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		Date commitDate = getCommitDate();

		// The commit date part is left out when it is null; a missing name prints as "null".
		return getName() + " " + getVersion() + ", build " + getBuild()
		    + (commitDate == null ? "" : " (" + df.format(commitDate) + ")");
	}
}
