/*
 * Decodes two 16-bit raw counts, read in turn through the shared Offset cursor, into a current and
 * a clamp voltage, each scaled by 3.3/4095 and a fixed factor.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.common.lib.DataConvert;

public class AnalogValues {

	public static final int SIZE_OF_BYTE_BUFFER = 4;
	
	// Private members
	private double mMeasI;
	private double mClampMeasU;
	
	// Constructors
	public AnalogValues(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {
	    initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	public AnalogValues(byte[] byteBuffer, int byteEntryOffset) {
		initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	// Public methods
	public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {	    
		 // Example: a raw count of 4095 gives 0.2 * 3.3 = 0.66, which toString prints as 660mA.
		 mMeasI = 0.2 * ((double)DataConvert.getU16(byteBuffer, byteEntryOffset)) * 3.3 / 4095.0;
		 // A count of 4095 here gives 4.3 * 3.3 = 14.19 V.
		 mClampMeasU = 4.3 * ((double)DataConvert.getU16(byteBuffer, byteEntryOffset)) * 3.3 / 4095.0;
	}

	public void initFromByteBuffer(byte[] byteBuffer, int byteEntryOffset) {
		initFromByteBuffer(byteBuffer, new DataConvert.Offset(byteEntryOffset));
	}

	public double getMeasI() {
		return mMeasI;
	}
	
	public double getClampMeasU() {
		return mClampMeasU ;
	}
		  
	public String toString() {
		String result = "";
		// Each part starts with a comma, so the text is suited to appending after another record's
		// string.
		result += String.format(", MEAS_I=%.0fmA", mMeasI * 1000.0);
		result += String.format(", CLAMP_U=%.3fV", mClampMeasU);
		return result;
	}

}
