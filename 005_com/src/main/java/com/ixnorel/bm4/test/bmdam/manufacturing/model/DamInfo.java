/*
 * Decodes a DAM status record from a byte buffer by advancing one shared Offset cursor: a signed
 * RSSI byte, a type byte, then the SampleDataDam block, which reads its own bytes from the same
 * cursor. Version, link quality and count, subrevision and radio-chip version follow only while
 * enough bytes remain, so shorter records still parse and absent fields keep their defaults. The
 * no-argument constructor leaves every field at those defaults, with the type still null.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.SampleDataDam;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

public class DamInfo {

	public static final int SIZE_OF_BYTE_BUFFER = 20;
	
	// Member variables
    int						mRssiCuToDam;
    BmdamType				mDamType;
    SampleDataDam			mSampleDataDam = new SampleDataDam();
    /**
     * Default kept when the buffer ends before the version bytes.
     */
    Version					mVersion = new Version(1, 6);
    int						mLqi = 0;
    int						mCount = 0;
    int						mSubrevision = 0;
    int						mCc1101Version = 0;
    
	// Constructors
	public DamInfo() {
	}

	public DamInfo(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	public DamInfo(byte[] byteBuffer, int byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	// Public methods
	public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {	    
		// Signed read: a byte of 0xC8 gives -56.
		mRssiCuToDam = DataConvert.getS8(byteBuffer, byteEntryOffset);
	    mDamType = BmdamType.lookup(DataConvert.getU8(byteBuffer, byteEntryOffset));
	    mSampleDataDam.initFromByteBuffer(byteBuffer, byteEntryOffset);
	    // Each check uses the cursor left by the previous reads, and a pair is read fully or not
	    // at all. Example: cursor at 12 with a 13-byte buffer fails 13 >= 14 twice, keeping
	    // version 1.6 and zero counters, then 13 >= 13 passes and byte 12 becomes the subrevision.
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 2) {
	        int verHi = DataConvert.getU8(byteBuffer, byteEntryOffset);
	        int verLo = DataConvert.getU8(byteBuffer, byteEntryOffset);
	        mVersion = new Version(verHi, verLo);
	    }
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 2) {
		    mLqi = DataConvert.getU8(byteBuffer, byteEntryOffset);
		    mCount = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    
		}
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 1) 
		    mSubrevision = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    	
	    if (byteBuffer.length >= byteEntryOffset.getValue() + 1) 
		    mCc1101Version = DataConvert.getU8(byteBuffer, byteEntryOffset);    	    	
	}

	public int getRssiCuToDam() {
		return mRssiCuToDam;
	}

	public BmdamType getDamType() {
		return mDamType;
	}

	public SampleDataDam getSampleDataDam() {
		return mSampleDataDam;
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

	/**
	 * A fresh Offset is made here, so the caller's int position is not changed by the reads.
	 */
	public void initFromByteBuffer(byte[] byteBuffer, int byteEntryOffset) {
		initFromByteBuffer(byteBuffer, new DataConvert.Offset(byteEntryOffset));
	}
	
	public String toString() {
		String result = "";
		result += "RssiCuToDam=" + mRssiCuToDam;
		result += ",Dam type=" + mDamType;
		result += ",SampleDataDam=" + mSampleDataDam;
		result += ",Version=" + mVersion;
		result += ",Lqi=" + mLqi;
		result += ",Count=" + mCount;
		result += ",Subrevision=" + mSubrevision;
		result += ",Cc1101Version=" + mCc1101Version;
		return result;
	}

}
