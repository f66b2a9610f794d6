package com.ixnorel.bm4.enduser.model;

import java.util.Date;

import com.ixnorel.common.lib.Rtc;

/**
 * One data file on the CU's SD card, as listed by CMD_DF_GET_LIST. The CU names each file after
 * the RTC counter of its creation, in hexadecimal (for example "1A2B3C4D.DAT").
 */
public class DataFile {

	private final String mName;
	private final long mSize;

	public DataFile(String name, long size) {
		mName = name;
		mSize = size;
	}

	public String getName() {
		return mName;
	}

	public long getSize() {
		return mSize;
	}

	/**
	 * The creation time read from the name; a name that holds no counter gives the RTC's epoch.
	 */
	public Date getFileCreationDate() {
		int end = mName.indexOf('.');
		long counter = 0;
		try {
			counter = Long.parseLong(end < 0 ? mName : mName.substring(0, end), 16);
		} catch (NumberFormatException e) {
			counter = 0;
		}
		return new Date(Rtc.convertCounterToUnixEpoc(counter));
	}

	@Override
	public String toString() {
		return mName;
	}
}
