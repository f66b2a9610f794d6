package com.ixnorel.common.lib;

/**
 * CRC-16 (polynomial 0x8005 reflected, initial value 0xFFFF), fed byte by byte. Stored little endian
 * after the data it covers, the CRC of data and CRC together is 0.
 */
public class Crc16 {

	private int mValue = 0xFFFF;

	public void update(byte[] data, int off, int len) {
		for (int i = off; i < off + len; i++) {
			mValue ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				mValue = (mValue & 1) != 0 ? (mValue >>> 1) ^ 0xA001 : mValue >>> 1;
			}
		}
	}

	public int getValue() {
		return mValue;
	}

	public void reset() {
		mValue = 0xFFFF;
	}
}
