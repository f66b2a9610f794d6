/*
 * Holds outgoing mail settings and converts them to and from a fixed 512-byte record through
 * DataConvert. A shared Offset moves forward as each field is read or written. initFromByteBuffer
 * and setByteBuffer use the same field order and the same skipped bytes, so they must change
 * together. getBytes serializes into a fresh zero-filled buffer.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class CfgEmail {

  /** Size of byte buffer in bytes */
  public final static int SIZE_OF_BYTE_BUFFER = 512;

  /**
   * These fields have package access, so classes in this package can change them without going
   * through the setters.
   */
  String mServer = "";
  String mFrom = "";
  String mTo = "";
  String mUser = "";
  String mPass = "";
  int mLevel = 0;
  /**
   * Until set or read from a buffer, authentication and enabled stay false and the port stays 0.
   */
  boolean mAuthEnabled;
  boolean mEnabled;
  int mPort;

  
  /**
   * Initialize from incoming byte buffer.
   * After call, offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    setServer(DataConvert.getString(data, offset, 64));
    setFrom(DataConvert.getString(data, offset, 64));
    setTo(DataConvert.getString(data, offset, 64));
    setUser(DataConvert.getString(data, offset, 64));
    setPass(DataConvert.getString(data, offset, 64));
    // Read as a single unsigned byte, so the level arrives in the range 0 to 255.
    setLevel(DataConvert.getU8(data, offset));
    setAuthEnabled(DataConvert.getBool(data, offset));
    setEnabled(DataConvert.getBool(data, offset));
    // The strings end at 320, level, auth and enabled fill 320 to 322, and byte 323 is skipped, so
    // the port sits at 324 and 325.
    offset.increment(1);
    setPort(DataConvert.getU16(data, offset));
    // 326 bytes consumed plus 186 skipped gives 512, equal to SIZE_OF_BYTE_BUFFER.
    offset.increment(186);
  }

  /**
   * Starts from a new Offset at the base, so the caller's own position is not moved.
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
    DataConvert.setString(getServer(), data, offset, 64);
    DataConvert.setString(getFrom(), data, offset, 64);
    DataConvert.setString(getTo(), data, offset, 64);
    DataConvert.setString(getUser(), data, offset, 64);
    DataConvert.setString(getPass(), data, offset, 64);
    DataConvert.setU8(getLevel(), data, offset);
    DataConvert.setBool(isAuthEnabled(), data, offset);
    DataConvert.setBool(isEnabled(), data, offset);
    // Mirrors the skip in initFromByteBuffer; the byte is not written, so in getBytes output it
    // stays zero.
    offset.increment(1);
    DataConvert.setU16(getPort(), data, offset);
    // The trailing 186 bytes are skipped unwritten, leaving the offset at the record's end.
    offset.increment(186);
  }

  /**
   * Returns exactly SIZE_OF_BYTE_BUFFER bytes, the length that setByteBuffer covers.
   */
  public byte[] getBytes() {
    byte[] buffer = new byte[SIZE_OF_BYTE_BUFFER];
    DataConvert.Offset offset = new DataConvert.Offset(0);
    setByteBuffer(buffer, offset);
    return buffer;
  }


  public String getServer() {
    return mServer;
  }

  public void setServer(String server) {
    this.mServer = server;
  }

  public String getFrom() {
    return mFrom;
  }

  public void setFrom(String from) {
    this.mFrom = from;
  }

  public String getTo() {
    return mTo;
  }

  public void setTo(String to) {
    this.mTo = to;
  }

  public String getUser() {
    return mUser;
  }

  public void setUser(String user) {
    this.mUser = user;
  }

  public String getPass() {
    return mPass;
  }

  public void setPass(String pass) {
    this.mPass = pass;
  }

  public int getLevel() {
    return mLevel;
  }

  public void setLevel(int level) {
    this.mLevel = level;
  }

  public boolean isAuthEnabled() {
    return mAuthEnabled;
  }

  public void setAuthEnabled(boolean authEnabled) {
    this.mAuthEnabled = authEnabled;
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    this.mEnabled = enabled;
  }

  public int getPort() {
    return mPort;
  }

  public void setPort(int port) {
    this.mPort = port;
  }
}
