/*
 * Parses and holds a status record for the CU: its uid, GSM signal level, client state, operator
 * name and battery voltage. Up to three trailing fields (id and SD-card total and free size)
 * follow when present. The parser picks between two layouts by the remaining byte count and reads
 * each trailing field only if enough bytes remain.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

public class StatusCu {
	
	/**
	 * Maps the state byte from the buffer to a named state; STATE_UNDEFINED is the -1 fallback for
	 * codes no constant carries.
	 */
	public enum CLIENT_STATE {
		STATE_UNCONNECTED(0),
		STATE_IDLE(1),
		STATE_RTL(2),
		STATE_CONFIG(3),
		STATE_UNDEFINED(-1);
		
		private final int mValue;
		CLIENT_STATE(int value) {
			mValue = value;
		}
	    public int value() {return this.mValue;}
	    /**
	     * Filled once by the static block from every constant's value, so lookup is a map search
	     * rather than a scan.
	     */
	    private static TreeMap<Integer, CLIENT_STATE> mMap = new TreeMap<>() ;
	    
	    /* Initialize map from constant value to name enum constant */
	    static {
	        for (CLIENT_STATE event : values())
	        	mMap.put(new Integer(event.value()), event);
	    }
	    
	    /**
	     * A code with no constant, such as 7, returns STATE_UNDEFINED rather than null.
	     */
	    public static CLIENT_STATE lookup(int value) {
	    	CLIENT_STATE event = mMap.get(new Integer(value));
	    	if (event == null)
	    		return CLIENT_STATE.STATE_UNDEFINED;
	    	else
	    		return event;
	    }
	    
	};

	public static final int SIZE_OF_BYTE_BUFFER = 48;
	
	private long   mUid;
	private int    mGsmSignalStrengthDbm;
	private CLIENT_STATE mClientState;
	private String mGsmOperatorName;
	private double mVbat;
	/**
	 * Id and SD sizes default to 0 and stay so when the buffer omits them.
	 */
	private long   mId = 0;
	private long   mSdTotSizeKb = 0;
	private long   mSdFreeSizeKb = 0;

	public void initFromByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		// Exactly 72 remaining bytes marks the older layout: 4 + 1 + 1 + 64 + 2 = 72, with a
		// 64-byte operator name and no trailing fields. Any other length uses a 32-byte name.
		boolean isOldCuVersion = (buffer.length - offset.getValue() == 72);
		setUid(DataConvert.getU32(buffer, offset));
		setGsmSignalStrengthDbm(DataConvert.getU8(buffer, offset));
		setClientState(CLIENT_STATE.lookup(DataConvert.getU8(buffer, offset)));
		if (isOldCuVersion == true)
			setGsmOperatorName(DataConvert.getString(buffer, offset, 64));
		else
			setGsmOperatorName(DataConvert.getString(buffer, offset, 32));
		// The battery field is in hundredths; for example, a raw 372 becomes 3.72.
		setVbat(DataConvert.getU16(buffer, offset) / 100.0);
		// Each trailing U32 is read only if at least 4 bytes remain, so a short buffer leaves the
		// later fields at their earlier values.
		if (buffer.length - offset.getValue() >= 4)
			setId(DataConvert.getU32(buffer, offset));
		if (buffer.length - offset.getValue() >= 4)
			setSdTotSizeKb(DataConvert.getU32(buffer, offset));
		if (buffer.length - offset.getValue() >= 4)
			setSdFreeSizeKb(DataConvert.getU32(buffer, offset));
	}

	public void initFromByteBuffer(byte[] buffer, int offset) {
		initFromByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public int getGsmSignalStrengthDbm() {
		return mGsmSignalStrengthDbm;
	}

	public void setGsmSignalStrengthDbm(int gsmSignalStrengthDbm) {
		this.mGsmSignalStrengthDbm = gsmSignalStrengthDbm;
	}
	
	/**
	 * Higher numbers mean a weaker signal here; for example, 90 falls below 95 but above 85 and
	 * gives "Average", and 113 itself still gives "Poor".
	 */
	public String getSignalStrengthString() {
		if (mGsmSignalStrengthDbm > 113)
			return "No signal";
		else if (mGsmSignalStrengthDbm > 95)
			return "Poor";
		else if (mGsmSignalStrengthDbm > 85)
			return "Average";
		else if (mGsmSignalStrengthDbm > 75)
			return "Good";
		else 
			return "Excellent";
	 				
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}
	
	public CLIENT_STATE getClientState() {
		return mClientState;
	}
	
	public void setClientState(CLIENT_STATE clientStatus) {
		this.mClientState = clientStatus;
	}
	
	public String getGsmOperatorName() {
		return mGsmOperatorName;
	}
	
	public void setGsmOperatorName(String gsmOperatorName) {
		this.mGsmOperatorName = gsmOperatorName;
	}
	
	public double getVbat() {
		return mVbat;
	}
	
	public void setVbat(double vbat) {
		this.mVbat = vbat;
	}

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}
	
	public long getSdTotSizeKb() {
		return mSdTotSizeKb;
	}

	public void setSdTotSizeKb(long sdTotSizeKb) {
		this.mSdTotSizeKb = sdTotSizeKb;
	}

	public long getSdFreeSizeKb() {
		return mSdFreeSizeKb;
	}

	public void setSdFreeSizeKb(long sdFreeSizeKb) {
		this.mSdFreeSizeKb = sdFreeSizeKb;
	}
	
	@Override
	public String toString() {
		return "ID=" + getId() 
		+ ". Client state=" + getClientState() 
		+ ", GSM signal strenght=" + getGsmSignalStrengthDbm() 
		+ ", GsmOperator name=" + getGsmOperatorName()
		+ ", SD tot size= " + getSdTotSizeKb() + "kB"
		+ ", SD free size= " + getSdFreeSizeKb() + "kB"
		;
	}
}
