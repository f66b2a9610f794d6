package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.Date;

/**
 * Fixed 12-byte record: uid (4 bytes), battery index (1), string index (1), date (2), cycles delta
 * (2) and RI max (2), with no padding.
 */
public class CfgDam {
  
  /** size of config in bytes */
  public final static int SIZE_OF_BYTE_BUFFER = 12;
  /** disable RI computation */
  public final static int RI_MAX_DISABLED = 0;
  /** automatic mode */
  public final static int RI_MAX_AUTOMATIC = -1;

  
  /**
   * Defaults to 0 through normal Java field initialization.
   */
  private long mUid;
  private int mBatteryIndex = 0;
  private int mStringIndex = 0;
  private ShortDate mBatteryInstallationDate = new ShortDate();
  private int mChargeCyclesDelta = 0;
  private int mRiMax = RI_MAX_AUTOMATIC;

  /** default constructor */
  public CfgDam() {
  }
  
  
  /**
   * Initialize property with data from incoming byte buffer.
   * After this method call the provided offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    setUid(DataConvert.getU32(data, offset));
    setBatteryIndex(DataConvert.getU8(data, offset));
    setStringIndex(DataConvert.getU8(data, offset));
    setBatteryInstallationDate(new ShortDate(DataConvert.getU16(data, offset)));
    setChargeCyclesDelta(DataConvert.getS16(data, offset));
    // This is the last field, so the offset ends exactly 12 bytes after the start of the record.
    setRiMax(DataConvert.getS16(data, offset));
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
   * After this method call the provided offset points at end of write data.
   */
  public void setByteBuffer(byte[] data, DataConvert.Offset offset) {
    DataConvert.setU32(getUid(), data, offset);
    DataConvert.setU8(getBatteryIndex(), data, offset);
    DataConvert.setU8(getStringIndex(), data, offset);
    // The date is stored as the 16-bit value of ShortDate.
    DataConvert.setU16(getBatteryInstallationDate().getValue(), data, offset);
    // Stored signed, so the cycles delta may be negative.
    DataConvert.setS16(getChargeCyclesDelta(), data, offset);
    DataConvert.setS16(getRiMax(), data, offset);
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
   * @return the batteryIndex
   */
  public int getBatteryIndex() {
    return mBatteryIndex;
  }

  /**
   * @param batteryIndex the batteryIndex to set
   */
  public void setBatteryIndex(int batteryIndex) {
    this.mBatteryIndex = batteryIndex;
  }

  /**
   * @return the stringIndex
   */
  public int getStringIndex() {
    return mStringIndex;
  }

  /**
   * @param stringIndex the stringIndex to set
   */
  public void setStringIndex(int stringIndex) {
    this.mStringIndex = stringIndex;
  }

  /**
   * @return the batteryInstallationDate
   */
  public ShortDate getBatteryInstallationDate() {
    return mBatteryInstallationDate;
  }

  /**
   * @param batteryInstallationDate the batteryInstallationDate to set
   */
  public void setBatteryInstallationDate(ShortDate batteryInstallationDate) {
    // Stores the given instance itself; a null here would make setByteBuffer fail when it reads
    // the date's value.
    this.mBatteryInstallationDate = batteryInstallationDate;
  }

  /**
   * Defines battery date from full java date object.
   * @param date
   */
  public void setBatteryInstallationDate(Date date) {
    // Converts the full Date into a ShortDate, keeping only what the 16-bit encoding holds.
    mBatteryInstallationDate = new ShortDate(date);
  }
  
  /**
   * @return the chargeCyclesDelta
   */
  public int getChargeCyclesDelta() {
    return mChargeCyclesDelta;
  }

  /**
   * @param chargeCyclesDelta the chargeCyclesDelta to set
   */
  public void setChargeCyclesDelta(int chargeCyclesDelta) {
    this.mChargeCyclesDelta = chargeCyclesDelta;
  }

  /**
   * @return the dam nominal internal resistance value
   */
  public int getRiMax() {
    return mRiMax;
  }

  /**
   * @param nominalRi the nominal internal resistance to set
   */
  public void setRiMax(int nominalRi) {
    this.mRiMax =nominalRi;
  }

  /**
   * Serializes into a new buffer of exactly 12 bytes, the size of the record.
   */
  public byte[] getBytes() {
    byte[] buffer = new byte[SIZE_OF_BYTE_BUFFER];
    DataConvert.Offset offset = new DataConvert.Offset(0);
    setByteBuffer(buffer, offset);
    return buffer;
  }
}
