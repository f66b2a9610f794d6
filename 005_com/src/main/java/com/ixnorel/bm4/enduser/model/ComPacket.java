/*
 * Wraps one framed message, a two-byte command code, a two-byte payload length and the payload,
 * held together in one byte array. A packet is built either from a command with optional data for
 * sending, or from received bytes. Received bytes are trimmed to the declared length, or replaced
 * by an empty NOP packet when they are too short. The CMD and RESULT enums map wire codes to
 * constants through lookup tables and fall back to a fixed constant for codes they don't define.
 * An error reply carries the failed command and a result code in its payload, which getErrorCmd
 * and getErrorCode decode, and toString decodes a few commands for logging.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import static com.ixnorel.common.lib.DataConvert.getU16;
import static com.ixnorel.common.lib.DataConvert.getU32;
import static com.ixnorel.common.lib.DataConvert.getU8;
import static com.ixnorel.common.lib.DataConvert.setU16;

import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ComPacket {
	/**
	 * Each constant's value is the 16-bit code written into bytes 0-1 of the packet header.
	 */
	public enum CMD
	{
		// Generic commands
	    CMD_NOP                    (0x0000),
	    CMD_DISCOVER_CU            (0x0001),
	    CMD_RESET_CU               (0x0002),
	    CMD_RESET_DEVICE           (0x0003),
	    CMD_GET_CU_STATUS          (0x0004),
	    CMD_GET_BMDAM_STATUS       (0x0005),
	    CMD_BMDAM_STATUS_UPDATE    (0x0006),
	    CMD_BEEP                   (0x0007),
	    CMD_SET_ETH_CONFIG         (0x0008),
	    CMD_GET_ETH_CONFIG         (0x0009),
	    CMD_SET_RTC                (0x000A),
	    CMD_GET_RTC                (0x000B),
	    CMD_SET_MAC_ADDR           (0x000C),
	    CMD_GET_MAC_ADDR           (0x000D),
	    CMD_RESET_CONNECTION       (0x000E),
	    CMD_SET_BMDAM_RTL_ENABLED  (0x000F),
	    CMD_IDAM_CALIBRATE_ZERO_I  (0x0010),
	    CMD_DAM_PERFORM_RI 		   (0x0011),
	    CMD_BMDAM_SET_CHANNEL	   (0x0012),
	    CMD_SET_BMDAM_ALARM_DISABLED	(0x0013),
	    CMD_LOG_EVENT              (0x0014),
	    CMD_SET_RF_PA_TABLE        (0x0015),
		// Real time logging commands
		CMD_RTL_START              (0x0020),
	    CMD_RTL_STOP               (0x0021),
	    CMD_RTL_DATA		       (0x0030),
	    CMD_RTL_EVENT		       (0x0031),
	    CMD_RTL_LOG_DATA		   (0x0032),
	    CMD_RTL_GET_ALARMS_AND_MEASURES(0x0033),
	    CMD_RTL_ALARMS_UPDATE	   (0x0034),
	    CMD_RTL_REQUEST_DATA	   (0x0035),
	    CMD_RTL_REQUEST_STATUS	   (0x0036),
	    CMD_BMDAM_DISCOVER_DEVICE_FOUND	 (0x0045),
		// Configuration section
		CMD_CONFIG_START           (0x0060),
	    CMD_CONFIG_STOP            (0x0061),
	    CMD_CONFIG_GET             (0x0070),
	    CMD_CONFIG_SET             (0x0071),
	    CMD_CONFIG_STORE           (0x0072),
	    CMD_CONFIG_SET_VARIANT     (0x0073),
	    // First data field is the device UID.
	    CMD_UPDATE_DEVICE          (0x0080),
	    CU_CMD_AUTO_UPDATE_DEVICE_SEND_FW_DATA    (0x0088),
	    CU_CMD_AUTO_UPDATE_DEVICE_START			  (0x0089),
	    CU_CMD_AUTO_UPDATE_DEVICE_END      		  (0x008A),
	    CU_CMD_AUTO_UPDATE_DEVICE_ON_PROGRESS     (0x008B),

	    CMD_UPDATE_CU_ENQUIRY      (0x0090),
	    CMD_UPDATE_CU_ERASE_USER_CODE      (0x0091),
	    CMD_UPDATE_CU_DATA         (0x0092),
	    CMD_UPDATE_CU_START_USER_CODE      (0x0093),
	    // Data files section
	    CMD_DF_GET_LIST            (0x00A0),
	    CMD_DF_GET_CURRENT         (0x00A1),
	    CMD_DF_DELETE              (0x00A2),
	    CMD_DF_GET_CONFIG          (0x00A4),
	    CMD_DF_GET_DATA            (0x00A5),
	    CMD_DF_CREATE_NEW		   (0x00A7),
	    CMD_DF_TERMINATE_TRANSFER  (0x00A8),
	    // WEB file system section
	    CU_CMD_WEBSERVER_FILE_CREATE      (0x00B0),
	    CU_CMD_WEBSERVER_FILE_WRITE       (0x00B1),
	    CU_CMD_WEBSERVER_FILE_CLOSE       (0x00B2),
	    // Tcp Sockets services commands
	    CU_CMD_GET_TCP_SOCKETS_STATUS	  (0x00C0),
	    // Email and sms services commands
	    CU_CMD_SEND_TEST_EMAIL			  (0x00D0),
	    CU_CMD_SEND_TEST_SMS			  (0x00D1),
	    CU_CMD_SEND_TEST_EMAIL_FINISHED	  (0x00D8),
	    CU_CMD_SEND_TEST_SMS_FINISHED	  (0x00D9),
		CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF 				(0x0102),
		CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF_CURRENT_CHANNEL(0x0104),
		// IDAM only commands
		CU_CMD_DAM_IDAM_TEST_SEND_GET_IDAM_INFO 		  (0x0105),
		// DAM only commands
		CU_CMD_DAM_IDAM_TEST_SEND_GET_DAM_INFO			  (0x0106),
		// DAM and IDAM common commands
        CU_CMD_DAM_IDAM_SEND_SLEEP_CMD					  (0x0110),
		// RF packet sniffer
		CU_CMD_SNIFFER_RF_PKT		(0x8000),

		/**
		 * CMD.lookup falls back to this constant for any code that no constant defines.
		 */
		CMD_UNKNOWN		   		  (0xfffe),
	    /**
	     * Reply command for a failed request; its payload holds the failed command code and then a
	     * RESULT code.
	     */
	    CMD_ERROR                 (0xffff);
	
		private final int mValue;
		
		CMD(int value) {
			mValue=value;
		}
		public int value() {return mValue;}
		
		/**
		 * Enum constructors cannot touch static fields, so the code-to-constant map is filled in a
		 * static block after all constants exist. The map is declared before the block so that it
		 * is initialized first.
		 */
		private static TreeMap<Integer,CMD> sMap = new TreeMap<>();
		static {
			for (CMD cmd:CMD.values()) {
				sMap.put(cmd.value(), cmd);
			}
		}
		
		public static CMD lookup(int value)
		{
			// Returns CMD_UNKNOWN instead of null, so callers can switch on the result directly.
			CMD cmd = sMap.get(value);
			if (cmd==null)
				return CMD_UNKNOWN;
			else
				return cmd;
		}
	}


	/**
	 * Result codes carried in error replies; values from 256 upward cover update failures.
	 */
	public enum RESULT
	{
		// Common errors
	    SUCCESS 					(0),
	    MAX_CLIENT_REACHED			(1),
	    CLIENT_NOT_FOUND 			(2),
	    IN_CONFIG_STATE 			(3),
	    NOT_IN_CONFIG_STATE  		(4),
	    NOT_IN_RTL_STATE   			(5),
	    NO_CONFIGURATION			(6),
	    NOREPLY					    (7),
	    WRONG_REPLY					(8),
	    WRONG_PARAMETER				(9),
	    IN_DISCOVER_STATE			(10),
	    NOT_IN_DISCOVER_STATE		(11),
	    NOT_SUPORTED				(12),
	    CMD_NOT_IMPLEMENTED			(13),
	    DF_NOT_READY				(14),
	    DF_FILE_NOT_FOUND			(15),
	    DF_ACCESS_DENIED			(16),
	    TX_ERROR					(17),
	    WEB_FILE_NOT_FOUND			(18),
	    WEB_FILE_IO_ERROR			(19),
	    INVALID_CONFIGURATION		(20),
	    // Update errors
	    WRONG_DEVICE_TYPE			(256),
	    FILE_NOT_FOUND				(257),
	    FILE_TOO_BIG				(258),
	    FILE_IO_EXCEPTION			(259),
	    EXCEPTION_QUEUE_INTERRUPTED	(260),
	    INVALID_FILE				(261),
	    WRONG_DEVICE_UID			(262),
	    UPDATE_LOCKED				(263);
	    
		private final int mValue;
		
		RESULT(int value) {
			mValue=value;
		}
		public int value() {return mValue;}
		
		/**
		 * Built the same way as the CMD map, for the same reason.
		 */
		private static TreeMap<Integer,RESULT> mMap = new TreeMap<>();
		static {
			for (RESULT error:RESULT.values()) {
				mMap.put(error.value(), error);
			}
		}
		
		/**
		 * Codes not in the table map to WRONG_REPLY, so an unrecognized error code is
		 * never taken for success.
		 */
		public static RESULT lookup(int value)
		{
			RESULT error = mMap.get(value);
			if (error==null)
				return WRONG_REPLY;
			else
				return error;
		}
	}
	
	/**
	 * Checked exception carrying the RESULT behind a communication failure; it has no message, so
	 * callers read getError.
	 */
	public static class ComException extends Exception {
		public ComException(RESULT error) {
			super();
			mError = error;
		}
		private static final long serialVersionUID = -1241486703599551285L;
		public RESULT getError() {return mError;}
		private final RESULT mError;
	}
	
	// Internal buffer. Always holds at least the four header bytes (NOP by default)
	private byte[] mBuffer = {0,0,0,0};
	/**
	 * Shared by all packets; receive problems are logged here instead of being thrown.
	 */
	private static Logger log = Logger.getLogger("com.ixnorel.bm2.enduser.ctrl.ComPacket");

	// Constructor without data
	public ComPacket(CMD cmd) {
		// Header only: the command code in bytes 0-1 and a zero length in bytes 2-3.
		mBuffer = new byte[4];
		setU16(cmd.value(), mBuffer, 0 );
 		setU16(0, mBuffer, 2 );
	
	}
	// Constructor with data
	public ComPacket(CMD cmd,byte[] data) {
		// A null payload counts as empty, giving a four-byte packet with length 0. The payload is
		// copied in after the header, so later changes to data do not reach the packet.
		if (data==null) data = new byte[0];
		mBuffer = new byte[4+data.length];
		setU16(cmd.value(), mBuffer, 0 );
 		setU16(data.length, mBuffer, 2 );
 		if (data!=null && data.length>=data.length) {
 			System.arraycopy(data, 0, mBuffer, 4, data.length);
 		}
	}
	// Constructor with an existing buffer (network packet actually) as a basis
	public ComPacket(byte[] buffer) {
		// An unknown command is only logged; the packet keeps its raw code.
		CMD cmd = getCmdFromInt(getU16(buffer,0));
		if (cmd==CMD.CMD_UNKNOWN) {
			log.log(Level.INFO,"Unknows packet received");
		}
		// Total size is the declared payload length plus the four header bytes. Example: a 10-byte
		// buffer with length field 4 keeps its first 8 bytes and drops the rest, while a length
		// field of 8 exceeds it and gives a NOP packet instead.
		int totalLen = getU16(buffer,2)+4;
		if (buffer.length<totalLen) {
			mBuffer = new byte[4];
			setU16(CMD.CMD_NOP.value(), mBuffer, 0 );
			setU16(0, mBuffer, 2 );
			log.log(Level.WARNING,"Packet len field longer then buffer len");
		} else {
			mBuffer = new byte[totalLen];
			System.arraycopy(buffer, 0, mBuffer, 0, totalLen);
		}
	}
	// Return the buffer (Internally used by network functions)
	public byte[] getBuffer() {
		// Returns the internal array itself, so writes to it change this packet.
		return mBuffer;
	}
	// Return the command for accessing packet subfield
	public CMD getCmd() {
		// Decoded from the header on each call, so a code that no constant defines reads as
		// CMD_UNKNOWN.
		return getCmdFromInt(getU16(mBuffer,0));
	}
	public static CMD getCmdFromInt(int value) {
		return CMD.lookup(value);
	}
	// Return packet len field
	public int getLen() {
		// For packets built here this equals getData().length.
		return getU16(mBuffer,2);
	}	
	// Return packet data
	public byte[] getData() {
		// Copies everything after the header; a header-only packet gives an empty array.
		byte[] data = new byte[mBuffer.length-4];
		System.arraycopy(mBuffer,4, data, 0, data.length);
		return data;
	}
	// Return error cmd. NOP if no packet error cmd.
	public CMD getErrorCmd() {
		// Bytes 0-1 of an error payload hold the code of the command that failed; e.g. 0x0071
		// gives CMD_CONFIG_SET.
		if (getCmd() != CMD.CMD_ERROR) return CMD.CMD_NOP;
		byte[] data = getData();
		return CMD.lookup(getU16(data,0));
	}
	// Return the error code. Success if no error.
	public RESULT getErrorCode() {
		// Bytes 2-3 of an error payload hold the RESULT code; e.g. 3 gives IN_CONFIG_STATE.
		if (getCmd() != CMD.CMD_ERROR) return RESULT.SUCCESS;
		byte[] data = getData();
		return RESULT.lookup(getU16(data,2));
	}
	
	@Override
	public String toString() {
		String str = "";
		switch (getCmd()) {
		case CMD_GET_CU_STATUS:
			// A 48-byte payload is parsed as a full StatusCu to show its id, a 4-byte payload is
			// shown as a 32-bit id, and any other length falls back to a hex dump.
			if (getLen()==48) {
				StatusCu status = new StatusCu();
				status.initFromByteBuffer(getData(), 0);
				str = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Id: " + status.getId();
			} else if (getLen() == 4) {
				str = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Id: " + getU32(getData(), 0);
			} else {
				str = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Data: " + DataConvert.u8ArrayToHexString(getData(), 0);
			}
			break;
		case CMD_UPDATE_DEVICE:
			str = "Cmd: " + getCmd();
			// Fields are read in sequence through one Offset: the device uid as 32 bits, then one
			// byte parsed as a BmPktHeader command. Only CMD_BL_DATA goes on to an 8-bit length, a
			// 16-bit sequence number and a 32-bit offset.
			DataConvert.Offset offset = new DataConvert.Offset();
			byte[] buffer = getData();
			// %8X pads the uid to eight characters with spaces, not zeros.
			str = str + ", Uid=" + String.format("%8X",getU32(buffer, offset));
			BmPktHeader.CMD cmd = BmPktHeader.CMD.lookup(getU8(buffer, offset));
			str = str + ", CMD=" + cmd;
			if (cmd == BmPktHeader.CMD.CMD_BL_DATA) {
				str = str + ", len=" + getU8(buffer, offset);
				str = str + ", seq=" + getU16(buffer, offset);
				str = str + ", offset=" + getU32(buffer, offset);
			}
			break;
		case CMD_ERROR:
			// Shows both decoded error fields, e.g. Error=IN_CONFIG_STATE, Cause=CMD_CONFIG_SET.
			str = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Error=" + getErrorCode() + ", Cause=" + getErrorCmd();
			break;
		default:
			// Print byte array
			str = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Data: " + DataConvert.u8ArrayToHexString(getData(), 0);
		}
		return str;
	}
}
