/*
 * Models the 12-byte packet header drawn below: setByteBuffer writes the fields in order and
 * initFromByteBuffer reads them back. Bootloader commands (0x81–0x85) take a shorter path on
 * decode: only cmd and length are parsed, then the offset skips the rest of the message. A raw
 * copy of the bytes from the header start is kept on decode so that toString can pull the
 * bootloader sequence and offset out of it later.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

/******************************************************************************
*
* Packet Header (total length: 12 bytes)
*
* ---------------------------------------------------------------------------        
*    0        1        2        3
* +--------+--------+--------+--------+
* |                                   |
* +        Packet Command             +
* |          (8 bit)                  |
* +--------+--------+--------+--------+
* |                                   |
* +        Length                     +
* |        (8 bit)                    |
* +--------+--------+--------+--------+
* |                                   |
* +        Optimizer Sequence Number  +
* |        (8 bit)                    |
* +--------+--------+--------+--------+
* |                                   |
* +        Number of Optimizers       +
* |        (8 bit)                    |
* +--------+--------+--------+--------+
* |                                   |
* +        Source Handle              +
* |        (16 bit)                   |
* +--------+--------+--------+--------+
* |                                   |
* +        Source Device Type         +      
* |        (8 bit)                    |
* +--------+--------+--------+--------+
* |                                   |
* +        Status                     +
* |        (8 bit)                    |
* +--------+--------+--------+--------+
* |                                   |
* +        Configuration UID          +
* |        (32 bit)                   |
* +--------+--------+--------+--------+
*
*****************************************************************************/
public class BmPktHeader {
	
	public enum CMD {
		CMD_ANNOUNCE(1),
		CMD_RESET(2),
		CMD_GET_STATUS(3),
		CMD_SET_RTC(4),
		CMD_SET_CHANNEL(5),
		CMD_START_RI_MEAS(6),
		RF_CMD_IDAM_CALIBRATE_ZERO_I(7),
		RF_CMD_SET_SLEEP(10),
		CMD_RTL_DATA(0x11),
		CMD_EVENT(0x21),
		CMD_CFG(0x31),
		CMD_LOG_DATA(0x41),
		CMD_BL_ENQUIRY(0x81),
		CMD_BL_ERASE_USER_CODE(0x83),
		CMD_BL_DATA(0x84),
		CMD_BL_START_USER_CODE(0x85),
		CMD_TEST_FORCE_IO(0x90),
		CMD_TEST_GET_DAM_INFO(0x91),
		CMD_TEST_GET_IDAM_INFO(0x92),
		CMD_UNDEFINED(255),
		CMD_SET_SERIAL(0xA0),
		CMD_GET_SERIAL(0xA1);	
		
		// Maps raw values to enum items for lookup
		private final int mValue;
		/**
		 * Built once in the static block from each constant's value; CMD_UNDEFINED is stored under
		 * 255 like any other constant.
		 */
		private static TreeMap<Integer, CMD> mMap = new TreeMap<Integer, CMD>();
		
		static {
			for (CMD item : CMD.values())
				mMap.put(new Integer(item.value()), item);
		}
		
		CMD(int value) {
			mValue = value;
		}
      
		public int value() {
			return mValue;
		}

		/**
		 * Values with no constant, such as 0x82, return CMD_UNDEFINED (255) rather than null.
		 */
		public static CMD lookup(int value) {    
			CMD item = mMap.get(new Integer(value));
			if (item == null)
				return CMD_UNDEFINED;
			else {
				return item;
			}
		}
		
		/**
		 * True for 0x81 through 0x85, which covers the four CMD_BL_ constants; CMD_UNDEFINED at
		 * 255 and the test and serial commands fall outside this range.
		 */
		public boolean isBootloader() {
			return (mValue>=0x81 && mValue<=0x85);	
		}
	};
    
	
	///////////////////////////////////////////
	// Members
   ///////////////////////////////////////////
	CMD 			mCmd = CMD.CMD_UNDEFINED;				// commands
	int 				mLen = 0;			// header and payload length excluding cmd and len bytes
	int 				mOptSeq = 0;		// optimizer sequence number
	int 				mOptCount = 0;		// number of target optimizers
	int 				mHandle = 0xFFFF;		// device handle, default 0xFFFF(=65535)
	DeviceType		mDeviceType = DeviceType.UNDEFINED;   // device type
	int 				mStatus = 0; 		// status flags: cfg, rtc, xtal
	long 				mCfgUid = 0;			// configuration UID (32 bit)
	byte 				mBuffer[] = null;		// raw data from the header start, used for data messages

	
	///////////////////////////////////////////
	// Constructors
   ///////////////////////////////////////////
	public static final int SIZE_OF_BYTE_BUFFER = 12;
	
	public BmPktHeader() { }
	
	public BmPktHeader(byte byteBuffer[], DataConvert.Offset offset) {
		initFromByteBuffer(byteBuffer, offset);
	}
		
	/**
	 * Length counts the ten header bytes after cmd and len, plus the payload: payloadSize 8 gives
	 * 12 + 8 - 2 = 18. Every other field keeps its default, including handle 0xFFFF and device
	 * type UNDEFINED.
	 */
	public BmPktHeader(CMD inCmd, int payloadSize) {
		mCmd 			= inCmd;
		mLen 			= SIZE_OF_BYTE_BUFFER + payloadSize - 2;
	}
		
	
	/**
	 * Same length rule as above, with the target device type and handle also set.
	 */
	public BmPktHeader(CMD inCmd, DeviceType inDeviceType, int inHandle, int payloadSize) {
		mCmd 			= inCmd;
		mDeviceType 	= inDeviceType;
		mHandle 		= inHandle;
		mLen 			= SIZE_OF_BYTE_BUFFER + payloadSize - 2;
	}
	
	
	public void initFromByteBuffer(byte byteBuffer[], DataConvert.Offset offset) {
		// keep a copy of the raw data starting at the current offset
		mBuffer = new byte[byteBuffer.length];
		// The copy array is as long as the whole input, but only the bytes from the current offset
		// onward go to its start, so its tail stays zero. The copy is taken before any read moves
		// the offset.
		System.arraycopy(byteBuffer, offset.getValue(), mBuffer, 0, byteBuffer.length - offset.getValue());
			
		// Cmd and length are read first for every command, because the length tells the bootloader
		// branch how far to skip.
		setCmd(CMD.lookup(DataConvert.getU8(byteBuffer, offset)));
		setLen(DataConvert.getU8(byteBuffer, offset));
		// For bootloader commands only cmd and len become fields. For CMD_BL_DATA the sequence
		// byte is taken at the current position without moving the offset. The offset then jumps
		// by len so it lands after the whole message, and all other fields keep their earlier
		// values.
		if (getCmd().isBootloader()) {
			if (getCmd() == CMD.CMD_BL_DATA) 
				setOptSeq(DataConvert.getU8(byteBuffer[offset.getValue()]));
			offset.increment(getLen());
		}
		else {			
			// Non-bootloader packets follow the 12-byte layout above, read field by field in that
			// order.
			setOptSeq(DataConvert.getU8(byteBuffer, offset));			
			setOptCount(DataConvert.getU8(byteBuffer, offset));
			setHandle(DataConvert.getU16(byteBuffer, offset));
			setDeviceType(DeviceType.lookup(DataConvert.getU8(byteBuffer, offset)));
			setStatus(DataConvert.getU8(byteBuffer, offset));
			setCfgUid(DataConvert.getU32(byteBuffer, offset));
		}
	}
	

	public void initFromByteBuffer(byte byteBuffer[], int offset) {
		DataConvert.Offset tmpOffset = new DataConvert.Offset(offset);
		initFromByteBuffer(byteBuffer, tmpOffset);
	}
	

	/**
	 * 12 bytes = 1+1+1+1+2+1+1+4, filled from index 0; the payload is not included.
	 */
	public byte[] getByteBuffer() {      
		byte byteBuffer[] = new byte[SIZE_OF_BYTE_BUFFER];
		DataConvert.Offset offset = new DataConvert.Offset();
		
		setByteBuffer(byteBuffer, offset); 
		return byteBuffer;
	}
	

	/**
	 * Always writes the full non-bootloader layout, in the same order that initFromByteBuffer
	 * reads it. The caller's buffer needs 12 free bytes from the offset.
	 */
	public void setByteBuffer(byte byteBuffer[], DataConvert.Offset offset) {
		DataConvert.setU8(getCmd().value(), byteBuffer, offset);
		DataConvert.setU8(getLen(), byteBuffer, offset);
		DataConvert.setU8(getOptSeq(), byteBuffer, offset);
		DataConvert.setU8(getOptCount(), byteBuffer, offset);
		DataConvert.setU16(getHandle(), byteBuffer, offset);
		DataConvert.setU8(getDeviceType().value(), byteBuffer, offset);
		DataConvert.setU8(getStatus(), byteBuffer, offset);
		DataConvert.setU32(getCfgUid(), byteBuffer, offset);
	}
	
	
	///////////////////////////////////////////
	// Getters / Setters
   ///////////////////////////////////////////
	public CMD getCmd() {
		return mCmd;
	}
	public void setCmd(CMD inCmd) {
		mCmd = inCmd;
	}
	
	public int getLen() {
		return mLen;
	}
	public void setLen(int inLen) {
		mLen = inLen;
	}
	
	public int getOptSeq() {
		return mOptSeq;
	}
	public void setOptSeq(int inOptSeq) {
		mOptSeq = inOptSeq;
	}
	
	public int getOptCount() {
		return mOptCount;
	}
	public void setOptCount(int inOptCount) {
		mOptCount = inOptCount;
	}
	
	public int getHandle() {
		return mHandle;
	}
	public void setHandle(int inHandle) {
		mHandle = inHandle;
	}

	public DeviceType getDeviceType() {
		return mDeviceType;
	}
	public void setDeviceType(DeviceType deviceType) {
		this.mDeviceType = deviceType;
	}
		
   public int getStatus() {
      return mStatus;
   }   
   public void setStatus(int statusRtpRts) {
      this.mStatus = statusRtpRts;
   }
   public long getCfgUid() {
	   return mCfgUid;
   }
   public void setCfgUid(long uid) {
	   this.mCfgUid = uid;
   }
   /**
    * Status bits: 0x01 config, 0x02 RTC, 0x04 crystal. A status of 0x05 reports config and crystal
    * ok but RTC not.
    */
   public boolean isCfgOk() {
	   return (mStatus & 0x01) != 0;
   }
   public boolean isRtcOk() {
	   return (mStatus & 0x02) != 0;
   }
   public boolean isXtalOk() {
	   return (mStatus & 0x04) != 0;
   }
   
	///////////////////////////////////////////
	// Methods
   ///////////////////////////////////////////
	@Override
	public String toString() {
		
		String sString = "Cmd: " + getCmd();
		
		sString += ",Len: " + getLen();
		
		// Bootloader commands other than CMD_BL_DATA print only cmd and length.
		if (getCmd().isBootloader()) {			
			switch(getCmd()) {
			case CMD_BL_DATA:
				try {
	 				// Starts at index 2 (12 - 10) of the raw copy and reads the sequence as 16
	 				// bits from bytes 2–3 and the offset as 32 bits from bytes 4–7. Any exception,
	 				// such as when the header came from a constructor and has no raw copy, leaves
	 				// both values out.
	 				DataConvert.Offset tmpOffset = new DataConvert.Offset(SIZE_OF_BYTE_BUFFER-10);						
					sString += ",seq=" + DataConvert.getU16(mBuffer, tmpOffset);
					sString += ",offset=" + DataConvert.getU32(mBuffer, tmpOffset);
				}
				catch (Exception e) {
					
				}
			}
			
		}
		else {
			sString +=  ",OptSeq: " + getOptSeq();
			sString += ",OptCount: " + getOptCount();
			sString += ",Handle: " + getHandle();		
			sString += ",DeviceType: " + getDeviceType();
			// The status prints as two uppercase hex digits, so 5 shows as 0x05.
			sString += String.format(",Status: 0x%02X", getStatus());
		}
		
		return sString;
	}
}
