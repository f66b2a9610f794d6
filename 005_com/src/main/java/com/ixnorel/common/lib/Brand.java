/*
 * Lists the supported brandings, each fixing its logo URL, product names and suffix once, when the
 * constant is created.
 */
package com.ixnorel.common.lib;

/**
 * Per brand: logo resource URL, display names for the two products, and a suffix, which is empty
 * for IXNOREL.
 */
public enum Brand {
    NONE("/com/ixnorel/common/resources/images/no-brand-big-logo.png",  "DCU20", "NPS2400", "NB"),
    IXNOREL("/com/ixnorel/common/resources/images/ixnorel-big-logo.png", "DCU20", "NPS2400", ""),
    LUTZE("/com/ixnorel/common/resources/images/lutze-big-logo.png", "CDCU20", "CPSB3-2400", "LUTZE");
    
    private Brand(final String bigLogoPath, final String dcu20Name, final String nps2400Name, final String suffix) {
        // The leading slash makes the path absolute on the classpath; a missing image makes
        // getResource return null, so toString throws and the enum fails to initialize.
        mBigLogoPath  = this.getClass().getResource(bigLogoPath).toString();
        this.mDcu20Name = dcu20Name;
        this.mNps2400Name = nps2400Name;
        this.mSuffix = suffix;
    }

    public String getBigLogoPath() {
        return mBigLogoPath;
    }

    public String getDcu20Name() {
        return mDcu20Name;
    }

    public String getNps2400Name() {
        return mNps2400Name;
    }

    public String getSuffix() {
        return mSuffix;
    }

    private String mDcu20Name;
    private String mNps2400Name;
    private String mBigLogoPath;
	private String mSuffix;
}
