package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

/**
 * Fixed 256-byte SMS record: a 64-byte phone number, a level byte and an enabled byte, then 190
 * bytes of padding.
 */
public class CfgSms {

  /**
   * Size of sms config byte buffer in bytes
   */
  public final static int SIZE_OF_BYTE_BUFFER = 256;
  String mPhoneNumber = "";
  int mLevel = 0;
  boolean mEnabled;


  /**
   * Initialize from incoming byte buffer.
   * After call, offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    setPhoneNumber(DataConvert.getString(data, offset, 64));
    setLevel(DataConvert.getU8(data, offset));
    setEnabled(DataConvert.getBool(data, offset));
    // 66 bytes of data plus 190 bytes of padding gives the full 256-byte record.
    offset.increment(190);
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
    DataConvert.setString(getPhoneNumber(), data, offset, 64);
    // The level is written as a single unsigned byte, so only values 0 to 255 fit.
    DataConvert.setU8(getLevel(), data, offset);
    DataConvert.setBool(isEnabled(), data, offset);
    offset.increment(190);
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

  public String getPhoneNumber() {
    return mPhoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.mPhoneNumber = phoneNumber;
  }

  public int getLevel() {
    return mLevel;
  }

  public void setLevel(int level) {
    this.mLevel = level;
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    this.mEnabled = enabled;
  }
}
