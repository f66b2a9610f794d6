package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

/**
 * Fixed 49-byte Ethernet record: four 32-bit addresses (16 bytes), a 1-byte DHCP flag and a
 * 32-byte name, with no trailing padding.
 */
public class CfgEth {

  /**
   * Size of eth config byte buffer
   */
  public static final int SIZE_OF_BYTE_BUFFER = 49;
  /**
   * Each address is held in a long so the unsigned 32-bit value from getU32 stays non-negative.
   */
  long mIpAddr = 0l;
  long mMask = 0l;
  long mGateway = 0l;
  long mDnsServer = 0l;
  boolean mDhcpEnabled;
  /**
   * The name is null until set or read, unlike the string fields of the other records, which start
   * as empty strings.
   */
  String mName;

  /**
   * Initialize from incoming byte buffer.
   * After call, offset points at end of read data.
   */
  public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
    setIpAddr(DataConvert.getU32(data, offset));
    setMask(DataConvert.getU32(data, offset));
    setGateway(DataConvert.getU32(data, offset));
    setDnsServer(DataConvert.getU32(data, offset));
    setDhcpEnabled(DataConvert.getBool(data, offset));
    // This is the last field, so the offset ends exactly 49 bytes after the start of the record.
    setName(DataConvert.getString(data, offset, 32));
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
    DataConvert.setU32(getIpAddr(), data, offset);
    DataConvert.setU32(getMask(), data, offset);
    DataConvert.setU32(getGateway(), data, offset);
    DataConvert.setU32(getDnsServer(), data, offset);
    DataConvert.setBool(isDhcpEnabled(), data, offset);
    // A name that was never set is passed here as null.
    DataConvert.setString(getName(), data, offset, 32);
  }


  /**
   * @return the ipAddr
   */
  public long getIpAddr() {
    return mIpAddr;
  }

  /**
   * @param ipAddr the ipAddr to set
   */
  public void setIpAddr(long ipAddr) {
    this.mIpAddr = ipAddr;
  }

  /**
   * @return the mask
   */
  public long getMask() {
    return mMask;
  }

  /**
   * @param mask the mask to set
   */
  public void setMask(long mask) {
    this.mMask = mask;
  }

  /**
   * @return the gateway
   */
  public long getGateway() {
    return mGateway;
  }

  /**
   * @param gateway the gateway to set
   */
  public void setGateway(long gateway) {
    this.mGateway = gateway;
  }

  /**
   * @return the dnsServer
   */
  public long getDnsServer() {
    return mDnsServer;
  }

  /**
   * @param dnsServer the dnsServer to set
   */
  public void setDnsServer(long dnsServer) {
    this.mDnsServer = dnsServer;
  }

  /**
   * @return the dhcpEnabled
   */
  public boolean isDhcpEnabled() {
    return mDhcpEnabled;
  }

  /**
   * @param dhcpEnabled the dhcpEnabled to set
   */
  public void setDhcpEnabled(boolean dhcpEnabled) {
    this.mDhcpEnabled = dhcpEnabled;
  }

  /**
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.mName = name;
  }
}
