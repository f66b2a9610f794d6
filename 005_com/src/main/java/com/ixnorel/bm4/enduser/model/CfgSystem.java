/*
 * Holds one whole system configuration and converts it to and from a flat byte image. The
 * configuration is made of the CU settings, fixed-size tables of strings, DAMs, batteries, email
 * and SMS entries, and the string names. The byte constructor and setByteBuffer walk the same
 * sections in the same order through one shared DataConvert.Offset, so that order is the image
 * layout and both sides must change together. Lookup helpers turn handles and uids into display
 * positions such as "#2.3", and use the CU's string and DAM counts to bound their scans. A traffic
 * estimate and a duplicate-uid report are built from the same tables.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CfgSystem {
	/**
	 * Every slot of every table is serialized whether or not the CU counts use it, so changing any
	 * of these sizes moves every later field in the image.
	 */
	public static final int MAX_STRING = 64;
	public static final int MAX_DAM = 1024;
	public static final int MAX_DAM_FOR_LITE = 50;
	public static final int MAX_BATTERY = 8;
	public static final int MAX_EMAIL = 2;
	public static final int MAX_SMS = 3;
	public static final int MAX_RF_CHANNELS = 3;
	public static final int SIZE_OF_BYTE_BUFFER = 0x4d44;	// 19780 bytes, used by clients
	public static final int SIZE_ON_FILE        = 0x8000;	// 32768 bytes, size on file
	/**
	 * Only this field can be replaced, through setCu; the tables below are final arrays, and their
	 * getters hand out the arrays themselves, so callers change elements in place.
	 */
	private CfgCu mCu = new CfgCu();
    private final CfgString[] mStrings = new CfgString[MAX_STRING];
    private final CfgDam[] mDams = new CfgDam[MAX_DAM];
    private final CfgBattery[] mBatteries = new CfgBattery[MAX_BATTERY];
    private final CfgEmail[] mEmail = new CfgEmail[MAX_EMAIL];
    private final CfgSms[] mSms = new CfgSms[MAX_SMS];
    private final CfgStringNames mStringNames = new CfgStringNames();
    
    /**
     * Fills every slot with a default element so no table entry is null; the string names keep the
     * instance from the field initializer.
     */
    public CfgSystem() {
    	for (int i=0;i<MAX_STRING;i++) {mStrings[i] = new CfgString();}
    	for (int i=0;i<MAX_DAM;i++) {mDams[i] = new CfgDam();}
    	for (int i=0;i<MAX_BATTERY;i++) {mBatteries[i] = new CfgBattery();}
    	for (int i=0;i<MAX_EMAIL;i++) {mEmail[i] = new CfgEmail();}
    	for (int i=0;i<MAX_SMS;i++) {mSms[i] = new CfgSms();}
    }
    
    /**
     * Reads the sections in serialization order from the caller's Offset object, which is shared,
     * so after return it shows how far the parse went.
     */
    public CfgSystem(byte[] buffer,DataConvert.Offset offset) {
		mCu.initFromByteBuffer(buffer, offset);
		for (int i=0;i<MAX_STRING;i++) {
			mStrings[i] = new CfgString();
			mStrings[i].initFromByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_DAM;i++) {
			mDams[i] = new CfgDam();
			mDams[i].initFromByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_BATTERY;i++) {
			mBatteries[i] = new CfgBattery();
			mBatteries[i].initFromByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_EMAIL;i++) {
			mEmail[i] = new CfgEmail();
			mEmail[i].initFromByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_SMS;i++) {
			mSms[i] = new CfgSms();
			mSms[i].initFromByteBuffer(buffer, offset);
		}
		// Reserved
		offset.increment(256);
		offset.increment(256);
		// String names are read only if the buffer is long enough to hold them.
		if ((offset.getValue()+1092) <= buffer.length) {
			// When skipped, mStringNames stays the instance from the field initializer.
			mStringNames.initFromByteBuffer(buffer, offset);
		}
	}
    
    public CfgSystem(byte[] buffer,int offset) {
    	// Starts at a plain index; the final read position is not handed back to the caller.
    	this(buffer, new DataConvert.Offset(offset));
    }
    
	public void setByteBuffer(byte[] buffer, DataConvert.Offset offset) {
		// Writes the sections in exactly the order the byte constructor reads them. String names
		// are written every time even though reading them depends on buffer length, so the buffer
		// needs room for the whole image from the offset onward.
		mCu.setByteBuffer(buffer, offset);
		for (int i=0;i<MAX_STRING;i++) {
			mStrings[i].setByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_DAM;i++) {
			mDams[i].setByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_BATTERY;i++) {
			mBatteries[i].setByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_EMAIL;i++) {
			mEmail[i].setByteBuffer(buffer, offset);
		}
		for (int i=0;i<MAX_SMS;i++) {
			mSms[i].setByteBuffer(buffer, offset);
		}
		// Reserved
		for (int i=0;i<256;i++) {
			// Writes one 0xff byte per call through the shared offset, filling the first reserved
			// block.
			DataConvert.setU8(0xff, buffer, offset);
		}
		for (int i=0;i<256;i++) {
			DataConvert.setU8(0xff, buffer, offset);
		}
		mStringNames.setByteBuffer(buffer, offset);
	}
	
	public void setByteBuffer(byte[] buffer, int offset) {
		setByteBuffer(buffer, new DataConvert.Offset(offset));
	}

	public byte[] getBytes() {
		// Serializes into a fresh SIZE_OF_BYTE_BUFFER array starting at index zero.
		byte[] buffer = new byte[SIZE_OF_BYTE_BUFFER];
		setByteBuffer(buffer, new DataConvert.Offset(0));
		return buffer;
	}
	
	public CfgCu getCu() {
		return mCu;
	}

	public void setCu(CfgCu cu) {
		this.mCu = cu;
	}

	public CfgString[] getStrings() {
		return mStrings;
	}
	public CfgDam[] getDams() {
		return mDams;
	}
	
	public CfgBattery[] getBatteries() {
		return mBatteries;
	}
	public CfgEmail[] getEmail() {
		return mEmail;
	}
	public CfgSms[] getSms() {
		return mSms;
	}
	public CfgStringNames getStringNames() {
		return mStringNames;
	}
	
	public String getStringName(int index) {
		// Builds "name [serial]". The name is the stored string name, or "String #n" with a
		// one-based index when none is set. The serial is the IDAM uid as eight hex digits, or NO
		// IDAM when the uid is 0. Example: index 0, uid 0x1A2B and no name give "String #1
		// [00001A2B]".
		String serial = "";
		String name = "String #" + (index+1);
		long uid = getStrings()[index].getUid();
		if (uid==0) {
			serial = "NO IDAM";
		} else {
			serial = String.format("%08X", uid); 
		}
		String tmp = getStringNames().getName(index);
		if (tmp!=null && tmp.length()>0) {
			name = tmp;
		}
		return String.format("%s [%s]", name, serial);
	}

	public String getStringShortName(int index) {
		// Same name choice as getStringName, without the serial suffix.
		String name = "String #" + (index+1);
		String tmp = getStringNames().getName(index);
		if (tmp!=null && tmp.length()>0) {
			name = tmp;
		}
		return name;
	}

	public List<Integer> getStringChildrenHandles(int stringHandle) {
		// Collects DAM indices whose string index equals stringHandle, scanning only the first
		// getDamCount entries. The early break assumes DAMs are ordered by string index, so the
		// list is complete only when that order holds.
		List<Integer> list = new ArrayList<Integer>();
		for (int i=0;i<mCu.getDamCount();i++) {
			if (stringHandle == mDams[i].getStringIndex()) {
				list.add(i);
			}
			if (stringHandle < mDams[i].getStringIndex()) break;
		}
		return list;
	}
	
	public String getDamPositionFromHandle(int handle) {
		// Produces "#s.d", where s is the one-based string index and d is the one-based place of
		// the DAM among consecutive entries of that string. The counter restarts whenever the
		// string index changes. Example: string indices 0,0,1,1,1 with handle 3 give "#2.2".
		if (handle<0 || handle>=mCu.getDamCount()) return "";
		int idxString = 0;
		int idxDam = 1;
		for (int i=0;i<mCu.getDamCount();i++) {
			if (idxString != mDams[i].getStringIndex()) {
				idxDam = 1;
				idxString = mDams[i].getStringIndex();
			}
			if (i == handle) return "#" + (idxString + 1) + "." + idxDam;
			idxDam++;
		}
		return "";
	}

	public String getDamPositionFromHandleShort(int handle) {
		// Same walk as getDamPositionFromHandle, without the leading "#", so the same example
		// gives "2.2".
		if (handle<0 || handle>=mCu.getDamCount()) return "";
		int idxString = 0;
		int idxDam = 1;
		for (int i=0;i<mCu.getDamCount();i++) {
			if (idxString != mDams[i].getStringIndex()) {
				idxDam = 1;
				idxString = mDams[i].getStringIndex();
			}
			if (i == handle) return "" + (idxString + 1) + "." + idxDam;
			idxDam++;
		}
		return "";
	}
	
	public String getIDamPositionFromHandle(int handle) {
		// Each string has one IDAM, so its position is just the one-based handle.
		if (handle<0 || handle>=mCu.getStringCount()) return "";
		return "#" + (handle+1);
	}

	public String getIDamPositionFromHandleShort(int handle) {
		if (handle<0 || handle>=mCu.getStringCount()) return "";
		return "" + (handle+1);
	}
	
	public String getBmDamPositionFromUid(long uid) {
		// Searches the configured DAMs first and then the IDAMs, so a uid present in both tables
		// resolves as a DAM.
		for (int i=0;i<mCu.getDamCount();i++) {
			if (uid == mDams[i].getUid()) return getDamPositionFromUid(uid);
		}
		for (int i=0;i<mCu.getStringCount();i++) {
			if (uid == mStrings[i].getUid()) return getIDamPositionFromUid(uid);
		}
		return "";
	}

	public String getBmDamNameAndPositionFromUid(long uid) {
		// Same search order as getBmDamPositionFromUid, prefixed with the device kind, e.g.
		// "DAM#2.2" or "IDAM#3".
		for (int i=0;i<mCu.getDamCount();i++) {
			if (uid == mDams[i].getUid()) return "DAM" + getDamPositionFromUid(uid);
		}
		for (int i=0;i<mCu.getStringCount();i++) {
			if (uid == mStrings[i].getUid()) return "IDAM" + getIDamPositionFromUid(uid);
		}
		return "";
	}

	public String getDamPositionFromUid(long uid) {
		// Same position walk as getDamPositionFromHandle, but it stops at the first DAM whose uid
		// matches, so a duplicated uid reports its earliest slot.
		int idxString = 0;
		int idxDam = 1;
		for (int i=0;i<mCu.getDamCount();i++) {
			if (idxString != mDams[i].getStringIndex()) {
				idxDam = 1;
				idxString = mDams[i].getStringIndex();
			}
			if (uid == mDams[i].getUid()) return "#" + (idxString + 1) + "." + idxDam;
			idxDam++;
		}
		return "";
	}
	
	public String getIDamPositionFromUid(long uid) {
		for (int i=0;i<mCu.getStringCount();i++) {
			if (uid == mStrings[i].getUid()) return "#" + (i + 1);
		}
		return "";
	}
	
	public long getDamUidFromHandle(int handle) {
		// Any of the MAX_DAM slots can be read, not just the configured count; an out-of-bounds
		// handle throws inside the try, is printed, and 0 is returned.
		long uid = 0;
        try {uid=mDams[handle].getUid();} 
        catch (Exception e) {e.printStackTrace();}
        return uid;
	}
	
	public long getIdamUidFromHandle(int handle) {
		// Same as getDamUidFromHandle for the IDAM table, so 0 also comes back for an invalid
		// handle.
		long uid = 0;
        try {uid=mStrings[handle].getUid();} 
        catch (Exception e) {e.printStackTrace();}
        return uid;
	}

	public double getBytesPerDay() {
		// Scales the per-second estimate by 86400 seconds per day.
		return getBytesPerSecond() * 60 * 60 * 24;
	}

	// Each configured device (non zero uid) counts 32 bytes per refresh round.
	public double getBytesPerSecond() {
		// Only slots within the CU counts are summed, and the total per round is divided by the CU
		// refresh time. Example: 3 IDAMs and 10 DAMs with uids give 416 bytes per round, and a
		// refresh time of 2 gives 208.
		float bytesPerRound = 0;
		for (int i=0;i<mCu.getStringCount();i++) {
			if (mStrings[i].getUid()!=0) bytesPerRound+=32;
		}
		for (int i=0;i<mCu.getDamCount();i++) {
			if (mDams[i].getUid()!=0) bytesPerRound+=32;
		}
		return bytesPerRound/mCu.getRefreshTime();
	}
	
	public boolean isCompatibleWith(CfgSystem cfg) {
		// Compares the full serialized images, so a difference in any field, string names
		// included, makes the two configurations incompatible.
		return Arrays.equals(cfg.getBytes(), getBytes());
	}
	
	// Find faulted (duplicated non zero) uid and return them
	public String checkForUidDuplicated() {
		// Lines are joined with CRLF, and an empty result means no duplicates. Every slot of both
		// tables is scanned, not just the configured counts; slots beyond the CU counts print an
		// empty position.
		String str = "";
		long uid1,uid2;
		List<Long> duplicates = new ArrayList<Long>();
		// Look for duplicated IDAM.
		for (int i=0;i<CfgSystem.MAX_STRING;i++) {
			uid1 = getStrings()[i].getUid();
			// The duplicates list stops later occurrences from being reported again. Example: one
			// uid at IDAM slots 2, 5 and 7 gives two lines, (2,5) and (2,7), both from slot 2.
			if (uid1!=0 && duplicates.contains(uid1)==false) {
				for (int j=0;j<CfgSystem.MAX_STRING;j++) {
					uid2 = getStrings()[j].getUid();
					if (uid1==uid2 && i!=j) {
						if (str.length()>0) str+="\r\n";
						str += "Duplicated IDAM ID " + String.format("%08X", uid1) + " found  on " + getIDamPositionFromHandle(i) + " and " + getIDamPositionFromHandle(j);
						duplicates.add(uid1);
					}
				}
			}
		}
		// Cleared so DAM uids are tracked on their own; the two scans never compare an IDAM with a
		// DAM.
		duplicates.clear();
		// Look for duplicated DAM.
		for (int i=0;i<CfgSystem.MAX_DAM;i++) {
			uid1 = getDams()[i].getUid();
			if (uid1!=0 && duplicates.contains(uid1)==false) {
				for (int j=0;j<CfgSystem.MAX_DAM;j++) {
					uid2 = getDams()[j].getUid();
					if (uid1==uid2 && i!=j) {
						if (str.length()>0) str+="\r\n";
						str += "Duplicated DAM ID " + String.format("%08X", uid1) + " found on " + getDamPositionFromHandle(i) + " and " + getDamPositionFromHandle(j);
						duplicates.add(uid1);
					}
				}
			}
		}
		return str;
	}
}
