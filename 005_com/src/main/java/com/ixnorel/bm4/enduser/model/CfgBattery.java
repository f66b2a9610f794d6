/*
 * Holds one battery's nominal values and limits, and converts them to and from a fixed 256-byte
 * record through DataConvert. A shared Offset moves forward with each field that is read or
 * written. initFromByteBuffer and setByteBuffer walk the same field order, so a change to one must
 * be mirrored in the other. Voltages travel as unsigned thousandths, capacity as unsigned tenths
 * and temperatures as signed tenths, while the life span is split across two 16-bit words.
 * getBytes serializes into a fresh zero-filled buffer.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class CfgBattery {

  /** Size of byte buffer in bytes */
  public final static int SIZE_OF_BYTE_BUFFER = 256;

  private String mDescription = "";
  private String mVendor = "";
  private String mModel = "";
  private float mVnom = 0f;
  private float mVmin = 0f;
  private float mVmax = 0f;
  private float mCapNom = 0f;
  private int mRiNom = 0;
  private int mCyclesMax = 0;
  private int mLifeSpan = 0;
  private float mTemperatureMin = 0f;
  private float mTemperatureMax = 0f;


  /**
   * Initialize from incoming byte buffer.
   * After call, offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    setDescription(DataConvert.getString(data, offset, 64));
    setVendor(DataConvert.getString(data, offset, 64));
    setModel(DataConvert.getString(data, offset, 64));

    // Raw 12000 becomes 12.0f; capacity below uses tenths instead, so raw 1000 becomes 100.0f.
    setVnom((float) DataConvert.getU16(data, offset) / 1000f);
    setVmin((float) DataConvert.getU16(data, offset) / 1000f);
    setVmax((float) DataConvert.getU16(data, offset) / 1000f);
    setCapNom((float) DataConvert.getU16(data, offset) / 10f);
    setRiNom(DataConvert.getU16(data, offset));
    setCyclesMax(DataConvert.getU16(data, offset));
    // Only the low 16 bits of the life span are read here; its high word follows the two
    // temperatures.
    setLifeSpan(DataConvert.getU16(data, offset));
    // Signed read, so a raw -200 gives -20.0f, and temperatures below zero survive the round trip.
    setTemperatureMin((float) DataConvert.getS16(data, offset) / 10f);
    setTemperatureMax((float) DataConvert.getS16(data, offset) / 10f);

    /* high 16 bits of life span, only accepted in range [1..9] */
    int msb = DataConvert.getU16(data, offset);
    if ((msb > 0) && (msb < 10)){
      // Example: a low word of 34464 with msb 1 gives 34464 + 65536 = 100000.
      mLifeSpan += msb * 65536;
    }

    // 192 bytes of strings, 18 of scaled values and 2 of msb make 212; skipping 44 leaves the
    // offset at 256, equal to SIZE_OF_BYTE_BUFFER.
    offset.increment(44);
  }

  /**
   * Wraps the base in a new Offset, so the caller sees no advanced position.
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
    DataConvert.setString(getDescription(), data, offset, 64);
    DataConvert.setString(getVendor(),data, offset, 64);
    DataConvert.setString(getModel(), data, offset, 64);

    // The cast truncates toward zero, so 3.2999f is written as 3299, not 3300.
    DataConvert.setU16((int) (getVnom() *1000f), data, offset);
    DataConvert.setU16((int) (getVmin() * 1000f), data, offset);
    DataConvert.setU16((int) (getVmax() * 1000f), data, offset );
    DataConvert.setU16((int) (getCapNom() * 10f), data, offset);
    DataConvert.setU16(getRiNom(), data, offset);
    // Keeps only the low 16 bits, so a cycle count of 70000 is written as 4464.
    DataConvert.setU16(getCyclesMax() & 0x0000ffff, data, offset);
    DataConvert.setU16(getLifeSpan(), data, offset);

    DataConvert.setS16((int) (getTemperatureMin() * 10f), data, offset);
    DataConvert.setS16((int) (getTemperatureMax()  * 10f), data, offset);

    /* high 16 bits of life span, clamped to [0..10] */
    int msb = (getLifeSpan() >> 16) & 0x0000ffff;
    if (msb < 0) {
      msb = 0;
    } else {
      if (msb > 10) {
        msb = 10;
      }
    }
    // Example: a life span of 200000 gives 200000 >> 16 = 3; any high word above 10 is written as
    // 10.
    DataConvert.setU16(msb, data, offset );
    // The 44 skipped bytes are not written, so in a buffer from getBytes they stay zero.
    offset.increment(44);
  }


  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String description) {
    this.mDescription = description;
  }

  public String getVendor() {
    return mVendor;
  }

  public void setVendor(String vendor) {
    this.mVendor = vendor;
  }

  public String getModel() {
    return mModel;
  }

  public void setModel(String model) {
    this.mModel = model;
  }

  public float getVnom() {
    return mVnom;
  }

  public void setVnom(float mVnom) {
    this.mVnom = mVnom;
  }

  public float getVmin() {
    return mVmin;
  }

  public void setVmin(float mVmin) {
    this.mVmin = mVmin;
  }

  public float getVmax() {
    return mVmax;
  }

  public void setVmax(float mVmax) {
    this.mVmax = mVmax;
  }

  public float getCapNom() {
    return mCapNom;
  }

  public void setCapNom(float mCapNom) {
    this.mCapNom = mCapNom;
  }

  public int getRiNom() {
    return mRiNom;
  }

  public void setRiNom(int mRiNom) {
    this.mRiNom = mRiNom;
  }

  public int getCyclesMax() {
    return mCyclesMax;
  }

  public void setCyclesMax(int mCyclesMax) {
    this.mCyclesMax = mCyclesMax;
  }

  public int getLifeSpan() {
    return mLifeSpan;
  }

  public void setLifeSpan(int mLifeSpan) {
    this.mLifeSpan = mLifeSpan;
  }

  public float getTemperatureMin() {
    return mTemperatureMin;
  }

  public void setTemperatureMin(float mTemperatureMin) {
    this.mTemperatureMin = mTemperatureMin;
  }

  public float getTemperatureMax() {
    return mTemperatureMax;
  }

  public void setTemperatureMax(float mTemperatureMax) {
    this.mTemperatureMax = mTemperatureMax;
  }


  /**
   * Returns exactly SIZE_OF_BYTE_BUFFER bytes, the same 256 that setByteBuffer covers.
   */
  public byte[] getBytes() {
    byte[] buffer = new byte[SIZE_OF_BYTE_BUFFER];
    DataConvert.Offset offset = new DataConvert.Offset(0);
    setByteBuffer(buffer, offset);
    return buffer;
  }
}
