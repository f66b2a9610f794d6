/*
 * Holds a major/minor version pair and compares versions field by field, major first. isNewer is
 * true only when the given version is later than this one. checkVersion returns 1, 0 or -1 when
 * the given version is newer, equal or older. With this at v1.5: (1,7) gives 1, (2,0) gives 1,
 * (1,5) gives 0, and (0,9) gives -1.
 */
package com.ixnorel.common.lib;

public class Version {

	int mVersionHi;
	int mVersionLo;
	
	public Version() {
		mVersionHi = 0;
		mVersionLo = 0;
	}
	
	public Version(int versionHi, int versionLo) {
		mVersionHi = versionHi;
		mVersionLo = versionLo;
	}

	public boolean isNewer(Version version) {
		// A null argument throws NullPointerException.
		return isNewer(version.mVersionHi, version.mVersionLo);
	}
	
	public boolean isNewer(int versionHi, int versionLo) {
		if (versionHi > mVersionHi) return true;
		else if (versionHi < mVersionHi) return false;
		if (versionLo > mVersionLo) return true;
		else if (versionLo == mVersionLo) return false;
		return false;
	}
	
	public int checkVersion(int versionHi, int versionLow) {
		if (versionHi > mVersionHi) return 1;
		else if (versionHi < mVersionHi) return -1;
		if (versionLow > mVersionLo) return 1;
		else if (versionLow == mVersionLo) return 0;
		return -1;
	}
	
	public int getVersionHi() {
		return mVersionHi;
	}

	public int getVersionLo() {
		return mVersionLo;
	}
	
	public boolean isSame(int versionHi, int versionLo) {
		if (versionHi != mVersionHi) return false;
		if (versionLo != mVersionLo) return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "v" + mVersionHi + "." + mVersionLo;
	}

}
