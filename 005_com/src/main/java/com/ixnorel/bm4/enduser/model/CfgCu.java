package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

/**
 * CU configuration class.
 */
public class CfgCu {

  /** Size of cu config byte buffer */
  public final static int SIZE_OF_BYTE_BUFFER = 512;

  private long mConfigId = 0L;
  private long mUid = 0L;
  private int mStringCount = 0;
  private int mDamCount = 0;
  private int mRefreshTime = 0;
  private int mRiSamplingPeriod = 0;
  private int mSimPinCode = 0;
  private String mSiteName = "";
  private String mAddress = "";
  private int mRfChannel = 0;
  private boolean mBuzzerEnable = false;


  /**
   * Initialize from incoming byte buffer.
   * After call, offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    // Layout is 4+4+2+2+2+2 bytes, then strings of 64 and 256 bytes, then 2+1+1 bytes: 340 bytes
    // of data followed by 172 bytes of padding, 512 in all.
    setConfigId(DataConvert.getU32(data, offset));
    setUid(DataConvert.getU32(data, offset));
    // The setters below may replace out-of-range values read from the buffer, so a read-then-write
    // cycle may change the stored bytes.
    setStringCount(DataConvert.getU16(data, offset));
    setDamCount(DataConvert.getU16(data, offset));
    setRefreshTime(DataConvert.getU16(data, offset));

    setRiSamplingPeriod(DataConvert.getU16(data, offset));

    setSiteName(DataConvert.getString(data, offset, 64));
    setAddress(DataConvert.getString(data, offset, 256));
    // The PIN is read after the two strings, even though the field is declared before them; the
    // order of these reads must match setByteBuffer.
    setSimPinCode(DataConvert.getU16(data, offset));
    // setRfChannel clamps the value, so a raw 0 reads as 1 and any raw value above 3 reads as 3.
    setRfChannel(DataConvert.getU8(data, offset));
    setBuzzerEnable(DataConvert.getBool(data, offset));
    // Skips the 172 padding bytes so the offset ends 512 bytes after the start of the record.
    offset.increment(172);
  }

  /**
   * Reads from a fresh offset starting at baseOffset; the caller never sees where reading ends.
   */
  public void initFromByteBuffer(byte[] data, int baseOffset) {
    DataConvert.Offset o = new DataConvert.Offset(baseOffset);
    initFromByteBuffer(data, o);
  }


  /**
   * Write data in target buffer.
   * After call, offset points at end of write data.
   */
  public void setByteBuffer(byte[] data, DataConvert.Offset offset) {
    DataConvert.setU32(getConfigId(), data, offset);
    DataConvert.setU32(getUid(), data, offset);
    DataConvert.setU16(getStringCount(), data, offset);
    DataConvert.setU16(getDamCount(), data, offset);
    DataConvert.setU16(getRefreshTime(), data, offset);
    DataConvert.setU16(getRiSamplingPeriod(), data, offset);
    DataConvert.setString(getSiteName(), data, offset, 64);
    DataConvert.setString(getAddress(), data, offset, 256);
    DataConvert.setU16(getSimPinCode(), data, offset);
    DataConvert.setU8(getRfChannel(), data, offset);
    DataConvert.setBool(isBuzzerEnable(), data, offset);
    offset.increment(172);
  }


  /**
   * @return the configId
   */
  public long getConfigId() {
    return mConfigId;
  }

  /**
   * @param configId the configId to set
   */
  public void setConfigId(long configId) {
    this.mConfigId = configId;
  }

  /**
   * @return the uid
   */
  public long getUid() {
    return mUid;
  }

  /**
   * @param uid the uid to set
   */
  public void setUid(long uid) {
    this.mUid = uid;
  }

  /**
   * @return the stringCount
   */
  public int getStringCount() {
    return mStringCount;
  }

  /**
   * @param stringCount the stringCount to set
   */
  public void setStringCount(int stringCount) {
    // Any count above 64 is reset to 0, not capped at 64; negative counts are kept unchanged.
    if (stringCount > CfgSystem.MAX_STRING) {
      stringCount = 0;
    }
    this.mStringCount = stringCount;
  }

  /**
   * @return the damCount
   */
  public int getDamCount() {
    return mDamCount;
  }

  /**
   * @param damCount the damCount to set
   */
  public void setDamCount(int damCount) {
    // Any count above 1024 is reset to 0, not capped at 1024; negative counts are kept unchanged.
    if (damCount > CfgSystem.MAX_DAM) {
      damCount = 0;
    }
    this.mDamCount = damCount;
  }

  /**
   * @return the refreshTime
   */
  public int getRefreshTime() {
    return mRefreshTime;
  }

  /**
   * @param refreshTime the refreshTime to set
   */
  public void setRefreshTime(int refreshTime) {
    this.mRefreshTime = refreshTime;
  }

  /**
   * @return the riSamplingPeriod
   */
  public int getRiSamplingPeriod() {
    return mRiSamplingPeriod;
  }

  /**
   * @param riSamplingPeriod the riSamplingPeriod to set
   */
  public void setRiSamplingPeriod(int riSamplingPeriod) {
    this.mRiSamplingPeriod = riSamplingPeriod;
  }

  /**
   * @return the simPinCode
   */
  public int getSimPinCode() {
    return mSimPinCode;
  }

  /**
   * @param simPinCode the simPinCode to set
   */
  public void setSimPinCode(int simPinCode) {
    // Any PIN outside 0 to 9999 becomes 0, so a stored PIN never has more than four decimal
    // digits.
    if ((simPinCode<0) || (simPinCode>9999)) {
      simPinCode = 0;
    }
    this.mSimPinCode = simPinCode;
  }

  /**
   * @return the siteName
   */
  public String getSiteName() {
    return mSiteName;
  }

  /**
   * @param siteName the siteName to set
   */
  public void setSiteName(String siteName) {
    this.mSiteName = siteName;
  }

  /**
   * @return the address
   */
  public String getAddress() {
    return mAddress;
  }

  /**
   * Retrieve configured RF channel
   * @return current rf channel (1, 2 or 3)
   */
  public int getRfChannel() {
    return mRfChannel;
  }

  /**
   * Set rf channel number if value corresponds to value in
   * [1..3]. If bad channel value is provided, channel value is
   * truncated to valid range.
   * @param value 1, 2 or 3
   */
  public void setRfChannel(int value) {
    // Out-of-range channels are clamped to the nearest valid value instead of being rejected.
    if (value > 3) {
      value = 3;
    } else if (value < 1) {
      value = 1;
    }
    mRfChannel = value;
  }

  /**
   * @param address the address to set
   */
  public void setAddress(String address) {
    this.mAddress = address;
  }

  /**
   * @return the buzzerEnable
   */
  public boolean isBuzzerEnable() {
    return mBuzzerEnable;
  }

  /**
   * @param buzzerEnable the buzzerEnable to set
   */
  public void setBuzzerEnable(boolean buzzerEnable) {
    this.mBuzzerEnable = buzzerEnable;
  }

  /**
   * Serializes into a new zero-filled buffer of SIZE_OF_BYTE_BUFFER bytes, so the padding is all
   * zero.
   */
  public byte[] getBytes() {
    byte[] buffer = new byte[SIZE_OF_BYTE_BUFFER];
    DataConvert.Offset offset = new DataConvert.Offset(0);
    setByteBuffer(buffer, offset);
    return buffer;
  }

}
