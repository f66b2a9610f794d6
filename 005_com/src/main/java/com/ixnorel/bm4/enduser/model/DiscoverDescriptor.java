/*
 * Decodes a device's discovery answer from a byte buffer: its uid, firmware and hardware versions,
 * a bootloader flag and a 32-byte name. Optional trailing fields follow for the web server file
 * version and the CU variant. Defaults are set for the trailing fields first and are overwritten
 * only if the buffer still holds them, so shorter answers still decode. CU_VARIANT turns the
 * 32-bit variant code into a named variant with display text.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

import java.util.TreeMap;

public class DiscoverDescriptor {
    public static final int SIZE_OF_BYTE_BUFFER = 43;

    /**
     * Negative codes stored in mWebserverFileVersion in place of a real version.
     * initFromByteBuffer sets NOT_AVAILABLE as the default when the buffer carries no version.
     */
    public static final int WEB_SERVER_VERSION_NOT_AVAILABLE = -4;
    public static final int WEB_SERVER_VERSION_CHECKING = -3;
    public static final int WEB_SERVER_VERSION_NO_SD = -2;
    public static final int WEB_SERVER_VERSION_NO_FILE = -1;

    public enum CU_VARIANT {
        CU_VARIANT_FULL     (0L          , "Full"),
        CU_VARIANT_LITE     (0x79A37BC0L , "Lite"),
        CU_VARIANT_SNIFFER  (0x483954ABL , "Sniffer"),
        CU_VARIANT_UNKNOWN  (-1L         , "Unknown");

        private final long mValue;
        private final String mName;

        public long value() {return mValue;}

        private static TreeMap<Long, CU_VARIANT> sMap;

        static {
            sMap = new TreeMap<Long, CU_VARIANT>();
            for (CU_VARIANT variant : CU_VARIANT.values()) {
                sMap.put(new Long(variant.value()), variant);
            }
        }

        /**
         * Codes not listed map to CU_VARIANT_UNKNOWN, while 0 maps to CU_VARIANT_FULL.
         */
        public static CU_VARIANT lookup(long val) {
            CU_VARIANT variant;
            variant = sMap.get(new Long(val));
            if (variant == null) {
                variant = CU_VARIANT_UNKNOWN;
            }
            return variant;
        }

        private CU_VARIANT (long value, String name) {
            mValue = value;
            mName = name;
        }

        /**
         * Returns the display text, such as "Lite", rather than the constant name.
         */
        @Override
        public String toString() {
            return mName;
        }
    }

    private long mUid;
    private Version mFwVersion = new Version();
    private Version mHwVersion = new Version();
    private boolean mIsBootloader;
    private String mName = "";
    int mWebserverFileVersion;
    private CU_VARIANT mVariant;

    public DiscoverDescriptor() {
    }

    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset off) {
        setUid(DataConvert.getU32(byteBuffer, off));
        // Java evaluates arguments left to right, so the first of the two bytes becomes the first
        // Version argument.
        setFwVersion(new Version(DataConvert.getU8(byteBuffer, off), DataConvert.getU8(byteBuffer, off)));
        setHwVersion(new Version(DataConvert.getU8(byteBuffer, off), DataConvert.getU8(byteBuffer, off)));
        // Any non-zero byte counts as the device running its bootloader.
        setBootloader(DataConvert.getU8(byteBuffer, off) != 0);
        this.setName(DataConvert.getString(byteBuffer, off, 32));
        // These defaults are set before the optional reads so that they remain if those reads
        // throw.
        setWebserverFileVersion(WEB_SERVER_VERSION_NOT_AVAILABLE);
        setVariant(CU_VARIANT.CU_VARIANT_FULL);

        try {
            // Skips one byte between the name and the web server version.
            off.increment(1);
            this.setWebserverFileVersion(DataConvert.getS16(byteBuffer, off));
            // If the version read succeeds but this read throws, the version keeps its read value
            // and the variant stays CU_VARIANT_FULL.
            setVariant(CU_VARIANT.lookup(DataConvert.getU32(byteBuffer, off)));
        } catch (Exception ex) {
            //The trailing fields may be missing from a shorter buffer.
        }
    }
    public void initFromByteBuffer(byte[] byteBuffer, int begIndex) {
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(begIndex));
    }
    public long getUid() {
        return mUid;
    }
    public void setUid(long serial) {
        this.mUid = serial;
    }
    /**
     * For example, a uid of 0xABC gives "00000ABC", with at least eight upper-case hex digits.
     */
    public String getSerialString() {
        //Formats the uid.
        return String.format("%08X", mUid);
    }
    public Version getFwVersion() {
        return mFwVersion;
    }
    public void setFwVersion(Version fwVersion) {
        this.mFwVersion = fwVersion;
    }
    public Version getHwVersion() {
        return mHwVersion;
    }
    public void setHwVersion(Version hwVersion) {
        this.mHwVersion = hwVersion;
    }
    public boolean isBootloader() {
        return mIsBootloader;
    }
    public void setBootloader(boolean isBootloader) {
        this.mIsBootloader = isBootloader;
    }
    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }
    public int getWebserverFileVersion() {
        return mWebserverFileVersion;
    }
    public void setWebserverFileVersion(int webserverFileVersion) {
        this.mWebserverFileVersion = webserverFileVersion;
    }

    public CU_VARIANT getVariant() {
        return mVariant;
    }

    public void setVariant(CU_VARIANT mVariant) {
        this.mVariant = mVariant;
    }
}
