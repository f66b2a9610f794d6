/*
 * Decodes a firmware information block into a version, a device type, a validity flag from
 * comparison with a fixed key, and build date and time strings. The date and time are found
 * through address fields that point elsewhere in the same byte array.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

public class FwInfo {

	public static final int SIZE_OF_BYTE_BUFFER = 8;

	private Version	mVersion;

	private DeviceType mDeviceType;

	private boolean	mIsValid;

	private String	mDate;
	private String	mTime;

	private static final long KEY = 0x452AB4F9L;

	/**
	 * The date and time fields hold absolute addresses, and subtracting flashStart turns them into
	 * indexes into data. For example, an address of 0x08001000 with a flashStart of 0x08000000
	 * reads 16 bytes from index 0x1000.
	 */
	public void initFromByteBuffer(byte[] data, DataConvert.Offset offset, long flashStart) {

		setVersion(new Version(DataConvert.getU8(data, offset), DataConvert
				.getU8(data, offset)));

		setDeviceType(DeviceType.lookup(DataConvert.getU8(data, offset)));

		offset.increment(1);

		setValid(DataConvert.getU32(data, offset) == KEY);
		
		try {
			long dateOffset = DataConvert.getU32(data, offset) - flashStart;
			
			setDate(DataConvert.getString(data, (int)dateOffset, 16));

			long timeOffset = DataConvert.getU32(data, offset) - flashStart;
			
			setTime(DataConvert.getString(data, (int)timeOffset, 16));
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public void initFromByteBuffer(byte[] data, int offset, long flashStart) {
		
		initFromByteBuffer(data, new DataConvert.Offset(offset), flashStart);
	}

	public Version getVersion() {
		return mVersion;
	}

	public void setVersion(Version version) {
		this.mVersion = version;
	}

	public DeviceType getDeviceType() {
		return mDeviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.mDeviceType = deviceType;
	}

	public boolean isValid() {
		return mIsValid;
	}

	public void setValid(boolean isValid) {
		this.mIsValid = isValid;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public String toString() {
		return getVersion() + " built on " + getDate() + " @ " + getTime();
	}

}
