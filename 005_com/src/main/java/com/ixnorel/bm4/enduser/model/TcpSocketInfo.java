/*
 * Decodes one fixed-size binary record describing a TCP socket into a destination IPv4 address,
 * source and destination ports and a connection state. The caller passes a byte array and either a
 * shared DataConvert.Offset cursor or a plain start index. The same cursor is handed to every read
 * in turn, then moved past three padding bytes. Four single-byte reads, two 16-bit reads, one byte
 * of state and the three padding bytes add up to 4 + 2 + 2 + 1 + 3 = 12, which is
 * SIZE_OF_BYTE_BUFFER.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.TreeMap;

public class TcpSocketInfo {
	public enum STATE {
		UNINITIALIZED   (0),         
		CLOSED          (1),         
		LISTEN          (2),         
		SYN_SENT        (3),         
		SYN_RCVD        (4),         
		EST             (5),         
		CLOSE_WAIT      (6),         
		LAST_ACK        (7),         
		FIN_WAIT_1      (8),         
		FIN_WAIT_2      (9),         
		CLOSING         (10),        
		RST_REC         (11),        
		TIME_WAIT       (12), 
		UNKNOWN       (255);               
		
		private final int mValue;
		
		private STATE(int value) {
			mValue = value;
		}
		
		public int value() {
			return mValue;
		}
		
		
		/**
		 * Returns UNKNOWN rather than null for any code not in the table. For example, 5 gives EST
		 * and 13 gives UNKNOWN.
		 */
		public static STATE lookup(int code) {
			STATE ret = sMap.get(new Integer(code));
			if (ret == null)
				return UNKNOWN;
			return ret;
		}
		
		static private TreeMap<Integer, STATE> sMap = new TreeMap<Integer, STATE>();
		static {
			for (STATE s : STATE.values())
				sMap.put(new Integer(s.value()),s);
		}
	}
	
	private InetAddress mDstIpAddress;
	private int mSrcPort;
	private int mDstPort;
	private STATE mState;
	public static final int SIZE_OF_BYTE_BUFFER = 12;
	public void initFromByteBuffer(byte[]  buffer, DataConvert.Offset offset) {
		String ipAddressString="";
		
		try {
			ipAddressString += DataConvert.getU8(buffer,offset) + ".";
			ipAddressString += DataConvert.getU8(buffer,offset) + ".";
			ipAddressString += DataConvert.getU8(buffer,offset) + ".";
			ipAddressString += DataConvert.getU8(buffer,offset) ;
			setDstIpAddress(InetAddress.getByName(ipAddressString));
		} catch (UnknownHostException e) {
		}
		setSrcPort(DataConvert.getU16(buffer,offset));
		setDstPort(DataConvert.getU16(buffer,offset));
		setState(STATE.lookup(DataConvert.getU8(buffer,offset)));
		// Moves the cursor to the end of the 12-byte record, so a caller reading records back to
		// back lands on the next one.
		offset.increment(3); // skip 3 padding bytes
		}
	public void initFromByteBuffer(byte[]  buffer, int offset) {
		// Wraps the index in a fresh Offset, so the caller never sees how far the cursor advanced.
		initFromByteBuffer(buffer,new DataConvert.Offset(offset));
	}
	public InetAddress getDstIpAddress() {
		return mDstIpAddress;
	}
	public void setDstIpAddress(InetAddress dstIpAddress) {
		this.mDstIpAddress = dstIpAddress;
	}
	public int getSrcPort() {
		return mSrcPort;
	}
	public void setSrcPort(int srcPort) {
		this.mSrcPort = srcPort;
	}
	public int getDstPort() {
		return mDstPort;
	}
	public void setDstPort(int dstPort) {
		this.mDstPort = dstPort;
	}
	public STATE getState() {
		return mState;
	}
	public void setState(STATE state) {
		this.mState = state;
	}
	
	/**
	 * Gives "address, srcPort, dstPort, state", printing "null" for an address that never parsed.
	 */
	public String toString() {
		String str= "";
		str+=getDstIpAddress() + ", ";
		str+=getSrcPort() + ", ";
		str+=getDstPort() + ", ";
		str+=getState();
		return str;
	}
	
}
