/*
 * Decodes an IDAM status record the same way as the DAM one: signed RSSI, type byte, then a
 * SampleDataIdam block read from the same advancing Offset with a true flag, followed by trailing
 * fields that are read only when the remaining length allows. Fields never reached keep their
 * initial values, so the no-argument constructor and short buffers yield version 1.10 and zero
 * counters.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

public class IdamInfo {
	
	// Member variables
    int							mRssiCuToDam;
    BmdamType					mIdamType;
    SampleDataIdam				mSampleDataIdam = new SampleDataIdam();
    Version						mVersion = new Version(1, 10);
    int							mLqi = 0;
    int							mCount = 0;
    int							mSubrevision = 0;
    int							mCc1101Version = 0;
    
	// Constructors
	public IdamInfo() {
	}

	public IdamInfo(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	public IdamInfo(byte[] byteBuffer, int byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	// Public methods
	public void initFromByteBuffer(byte[] byteBuffer, int byteEntryOffset) {
		initFromByteBuffer(byteBuffer, new DataConvert.Offset(byteEntryOffset));
	}

	public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {	    
		// Signed read: a byte of 0xFF gives -1.
		mRssiCuToDam = DataConvert.getS8(byteBuffer, byteEntryOffset);
	    mIdamType = BmdamType.lookup(DataConvert.getU8(byteBuffer, byteEntryOffset));
	    // The sample block consumes its own bytes, so the length checks below see the cursor after
	    // it.
	    mSampleDataIdam.initFromByteBuffer(byteBuffer, byteEntryOffset, true);
	    // Both version bytes must fit or neither is read; e.g. with the cursor at 30 and a 31-byte
	    // buffer, 31 >= 32 fails and the version stays 1.10.
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 2) {
	        int verHi = DataConvert.getU8(byteBuffer, byteEntryOffset);
	        int verLo = DataConvert.getU8(byteBuffer, byteEntryOffset);
	        mVersion = new Version(verHi, verLo);
	    }
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 2) {
		    mLqi = DataConvert.getU8(byteBuffer, byteEntryOffset);
		    mCount = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    
		}
	    // Single-byte fields are checked one at a time, so a buffer with exactly one byte left
	    // fills the subrevision and leaves the radio version at 0.
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 1) 
		    mSubrevision = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    	
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 1) 
		    mCc1101Version = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    	
	}

	public int getRssiCuToDam() {
		return mRssiCuToDam;
	}

	public SampleDataIdam getSampleDataIdam() {
		return mSampleDataIdam;
	}

	public BmdamType getIdamType() {
		return mIdamType;
	}

	public Version getVersion() {
		return mVersion;
	}

	public int getLqi() {
		return mLqi;
	}

	public int getCount() {
		return mCount;
	}

	public int getSubrevision() {
		return mSubrevision;
	}

	public int getCc1101Version() {
		return mCc1101Version;
	}

	public String toString() {
		String result = "";
		result += "RssiCuToDam=" + mRssiCuToDam;
		result += ",Idam type=" + mIdamType;
		result += ",SampleDataIdam=" + mSampleDataIdam;
		result += ",Version=" + mVersion;
		result += ",Lqi=" + mLqi;
		result += ",Count=" + mCount;
		result += ",Subrevision=" + mSubrevision;
		result += ",Cc1101Version=" + mCc1101Version;
		return result;
	}

}
