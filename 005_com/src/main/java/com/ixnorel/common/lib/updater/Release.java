/*
 * Holds one release's version, installer string, date and change list exactly as passed in; the
 * list is stored without copying. toString lists the version and date, then each change on its own
 * line. For example, changes [a, b] yield the version, date, "\r\n\t-a" and "\r\n\t-b".
 */
package com.ixnorel.common.lib.updater;

import com.ixnorel.common.lib.Version;

import java.util.List;

public class Release {
	private final Version mVersion;
	private final String mInstaller;
	private final String mDate;
	private final List<String> mChanges;

	public Release(Version version, String installer, String date, List<String> changes) {
		mVersion = version;
		mInstaller = installer;
		mDate = date;
		mChanges = changes;
	}

	public Version getVersion() {
		return mVersion;
	}

	public String getInstaller() {
		return mInstaller;
	}

	public String getDate() {
		return mDate;
	}

	public List<String> getChanges() {
		return mChanges;
	}

	@Override
	public String toString() {
		String text = "";
		text += mVersion.toString();
		text += ", " + mDate;
		for (String change : mChanges) {
			text += "\r\n" + "\t" + "-" + change;
		}
		return text;
	}
}
