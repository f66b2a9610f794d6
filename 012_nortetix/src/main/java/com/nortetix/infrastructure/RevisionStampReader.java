package com.nortetix.infrastructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class reads properties from a property file containing keys setup for
 * automatic SVN substitution.
 */

public class RevisionStampReader
{
	private static final Logger log = Logger.getLogger(RevisionStampReader.class.getName());
	/** For reading the stamp file. @link java.util.Properties */
	private final Properties props = new Properties();

	/**
	 * Parses out the given properties file
	 * @param propertyFile The properties file
	 * @throws IOException if there is an error reading the stream
	 */
	public RevisionStampReader(File propertyFile) throws IOException
	{
		// The stream opened here is always closed, even when loading fails.
		InputStream propertyStream = new FileInputStream(propertyFile);
		try
		{
			readStream(propertyStream);
		} finally
		{
			propertyStream.close();
		}
	}

	/**
	 * Parses out the given properties stream
	 * @param propertyStream The properties stream
	 * @throws IOException if there is an error reading the stream
	 */
	public RevisionStampReader(InputStream propertyStream) throws IOException
	{
		// The caller keeps ownership of the stream; it is not closed here.
		readStream(propertyStream);
	}

	/**
	 * Parses out the given properties stream
	 * @param stream the .properties file stream
	 * @throws IOException if there is an error reading the stream
	 */
	private void readStream(InputStream stream) throws IOException
	{
		props.load(stream);
	}

	/**
	 * Gets the <code>Integer</code> revision number of the build.
	 * @throws NumberFormatException if the <b>Revision</b> attribute in the build.properties file cannot be parsed correctly.
	 * @return The current value of the build.rev key, as a <code>java.lang.Integer</code>
	 */
	public Integer getRevisionNumber()
	{
		String result = props.getProperty("build.rev");
		// Throws NullPointerException when build.rev is missing.
		result = result.trim();
		try
		{
			// For example "$Rev: 123 $" gives "123". An unexpanded value without the markers makes
			// substring throw, and 0 is returned.
			result = result.substring("$Rev: ".length(), result.lastIndexOf(" $"));
		} catch(StringIndexOutOfBoundsException e)
		{
			//Indicates we couldn't read the # correctly
			log.warning("Could not read the revision number for value '" + result + "'");
			return new Integer(0);
		}
		// Throws NumberFormatException when the text between the markers is not a whole number.
		return Integer.valueOf(result.trim());
	}

	/**
	 * Get the URL where the most recent commit came from.
	 * @return The current value of the build.headUrl key, as a <code>java.lang.String</code>
	 */
	public String getHeadUrl()
	{
		String result = props.getProperty("build.headUrl");
		try
		{
			// Everything between "$HeadURL:" and the last "$" is kept, trimmed; a missing key
			// throws NullPointerException.
			return result.substring("$HeadURL:".length(), result.lastIndexOf("$")).trim();
		} catch(StringIndexOutOfBoundsException e)
		{
			//Indicates we couldn't read the URL correctly
			log.warning("Could not read the HeadURL for value '" + result + "'");
			return "";
		}
	}

	/**
	 * Get the IP address stored in the stamp file.
	 * @return The current value of the build.ip key, as a <code>java.lang.String</code>
	 */
	public String getIpAddress()
	{
		return props.getProperty("build.ip");
	}

	/**
	 * Gets the date of the last commit
	 * @return The current value of the build.timestamp key, as a <code>java.util.Date</code> object
	 */
	public Date getDeployDate()
	{
		String result = props.getProperty("build.timestamp");

		try
		{
			// The date text ends at the first "(", so anything in parentheses after it is ignored.
			result = result.substring("$Date: ".length(), result.indexOf("(")).trim();
			// A new format is made for each call because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").parse(result);
		} catch(ParseException e)
		{
			RuntimeException re = new RuntimeException(e);
			throw(re);
		} catch(StringIndexOutOfBoundsException e)
		{
			//Indicates we couldn't read the date correctly
			log.warning("Could not read the date for value '" + result + "'");
			// Callers get null here; getShortInfo shows the date as unknown.
			return null;
		}
	}

	/**
	 * Get the author of the last commit
	 * @return The value of the build.author key, as a <code>java.lang.String</code> object
	 */
	public String getAuthor()
	{
		String result = props.getProperty("build.author");
		try
		{
			// A missing key throws NullPointerException, not the logged fallback.
			return result.substring("$Author:".length(), result.lastIndexOf("$")).trim();
		} catch(StringIndexOutOfBoundsException e)
		{
			//Indicates we couldn't read the author correctly
			log.warning("Could not read the author for value '" + result + "'");
			return "";
		}
	}

	/**
	 * Returns the revision number, and date of deploy in a Short String
	 * @return basic information about the current revision
	 */
	public String getShortInfo()
	{
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
		// An unreadable revision shows as 0.
		Date deployDate = this.getDeployDate();
		return "Revision " + this.getRevisionNumber() + ", deployed on " + (deployDate == null ? "unknown" : format.format(deployDate));
	}
}
