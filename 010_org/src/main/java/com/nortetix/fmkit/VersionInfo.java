package com.nortetix.fmkit;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * The version of a plug-in: the major version the licence covers, the version shown to users and
 * the release date of the major version.
 */
public class VersionInfo {

	public final byte licenseVersion;
	public final String stringVersion;
	public final Date majorReleaseDate;

	public VersionInfo(byte licenseVersion, String stringVersion, Date majorReleaseDate) {
		this.licenseVersion = licenseVersion;
		this.stringVersion = stringVersion;
		this.majorReleaseDate = majorReleaseDate;
	}

	/** @param majorReleaseDate a US short date such as "7/1/2008" */
	public VersionInfo(byte licenseVersion, String stringVersion, String majorReleaseDate) {
		this(licenseVersion, stringVersion, parseDate(majorReleaseDate));
	}

	private static Date parseDate(String date) {
		try {
			return DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid release date: " + date, e);
		}
	}

	/**
	 * Compares the dotted version with another one, part by part: "4.1" is at least "4.0.5". An
	 * empty minimum is always met.
	 */
	public boolean isAtLeast(String minimumVersion) {
		if (minimumVersion == null || minimumVersion.trim().length() == 0) {
			return true;
		}
		String[] mine = stringVersion.split("\\.");
		String[] other = minimumVersion.trim().split("\\.");
		for (int n = 0; n < Math.max(mine.length, other.length); n++) {
			int a = n < mine.length ? leadingNumber(mine[n]) : 0;
			int b = n < other.length ? leadingNumber(other[n]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return true;
	}

	private static int leadingNumber(String part) {
		int end = 0;
		while (end < part.length() && Character.isDigit(part.charAt(end))) end++;
		return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
	}

	@Override
	public String toString() {
		return stringVersion;
	}
}
