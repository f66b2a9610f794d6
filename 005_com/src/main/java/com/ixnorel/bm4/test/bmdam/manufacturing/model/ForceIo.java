/*
 * Holds two one-byte override settings, an LED mode and a temperature-switch source, and moves
 * them to and from a byte buffer in the same order, LED first. Each enum turns wire values back
 * into constants through a TreeMap built once from values(), and any unlisted code becomes
 * UNDEFINED, so decoding never throws on an unknown byte. A ForceIo made with no arguments holds
 * UNDEFINED for both, which setByteBuffer writes as 255.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

public class ForceIo {
	
	public static final int SIZE_OF_BYTE_BUFFER = 2;
	
	public enum LedState {
		AUTOMATIC		(0),
		FORCE_OFF		(1),
		FORCE_ON		(2),
		FORCE_BLINK		(3),
		UNDEFINED       (255);
		
		private final int mValue;
		/**
		 * Filled in the static block below, which runs after every constant is constructed, so
		 * values() is complete there.
		 */
		private static TreeMap<Integer, LedState> mMap = new TreeMap<Integer, LedState>();
		
		static {
    		for (LedState element : values()) {
    			mMap.put(new Integer((int)element.value()), element);
    		}
		}   		
		
		private LedState(int value){
			mValue = value;
		}

		public int value() {
			return mValue;
		}
		
		/**
		 * Example: lookup(3) gives FORCE_BLINK, while lookup(7) gives UNDEFINED.
		 */
		public static LedState lookup(int value) {
			LedState element = mMap.get(new Integer((int)value));
	    	if (element == null) {
	    		return UNDEFINED;
	    	}
			return element;
		}		
	}
	
	public enum TempSwitchState {
		AUTOMATIC		(0),
		FORCE_INTERNAL	(1),
		FORCE_EXTERNAL	(2),
		UNDEFINED       (255);
		
		private final int mValue;
		private static TreeMap<Integer, TempSwitchState> mMap =
				new TreeMap<Integer, TempSwitchState>();
		
		static {
    		for (TempSwitchState element : values()) {
    			mMap.put(new Integer((int)element.value()), element);
    		}
		}   		
		
		private TempSwitchState(int value){
			mValue = value;
		}

		public int value() {
			return mValue;
		}
		
		/**
		 * Example: lookup(2) gives FORCE_EXTERNAL, while lookup(3) gives UNDEFINED.
		 */
		public static TempSwitchState lookup(int value) {
			TempSwitchState element = mMap.get(new Integer((int)value));
	    	if (element == null) {
	    		return UNDEFINED;
	    	}
			return element;
		}		
	}	
	
	// Private members
	LedState		mLedState = LedState.UNDEFINED;
	TempSwitchState	mTempSwitchState = TempSwitchState.UNDEFINED;
	
	// Constructors
	public ForceIo() {}
	
	public ForceIo(LedState LedState, TempSwitchState tempSwitchState) {
		mLedState = LedState;
		mTempSwitchState = tempSwitchState;
	}

	public ForceIo(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	public ForceIo(byte[] byteBuffer, int byteEntryOffset) {
	    this.initFromByteBuffer(byteBuffer, byteEntryOffset);
	}
	  
	// Public methods
	public void initFromByteBuffer(byte[] byteBuffer, int byteEntryOffset) {
		initFromByteBuffer(byteBuffer, new DataConvert.Offset(byteEntryOffset));
	}

	public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {	    
		// The read order must match the write order in setByteBuffer, or the two settings swap.
		mLedState 		   			= LedState.lookup(DataConvert.getU8(byteBuffer, byteEntryOffset));
		mTempSwitchState 		   	= TempSwitchState.lookup(DataConvert.getU8(byteBuffer, byteEntryOffset));
	}
	
	public void setByteBuffer(byte[] byteBuffer, DataConvert.Offset byteEntryOffset) {	    
		// Writes the two codes in the order initFromByteBuffer reads them, so a written buffer
		// decodes back to the same states.
		DataConvert.setU8(mLedState.value(), byteBuffer, byteEntryOffset);
		DataConvert.setU8(mTempSwitchState.value(), byteBuffer, byteEntryOffset);
	}

	public String toString() {
		String result = "";
		return result;
	}
}
