package com.solrator.toolkit.util;

import java.math.BigInteger;

/**
 * Provides miscellaneous utility methods for performing cryptographic operations.
 */
public abstract class CryptoUtils {
    /**
     * The number of '1' bits in each 4-bit value.
     */
    private static int[] bitCounts = { 0x00 << 0, 0x01 << 0, 0x01 << 0, 0x02 << 0, 0x01 << 0, 0x02 << 0,
            0x02 << 0, 0x03 << 0, 0x01 << 0, 0x02 << 0, 0x02 << 0, 0x03 << 0, 0x02 << 0, 0x03 << 0,
            0x03 << 0, 0x04 << 0 };

    /**
     * Copies <tt>len</tt> bytes from <tt>src</tt> to <tt>dst</tt>. Copies of up to ten bytes are done
     * inline; longer copies use <tt>System.arraycopy</tt>.
     */
    public static final void arraycopy(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
        // Negative or zero lengths of up to ten do nothing rather than throwing, unlike
        // System.arraycopy with a negative length.
        if (len > 10) {
            System.arraycopy(src, srcPos, dst, dstPos, len);
        } else if (len == 1) {
            dst[dstPos] = src[srcPos];
        } else if (len == 2) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
        } else if (len == 3) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
        } else if (len == 4) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
        } else if (len == 5) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
        } else if (len == 6) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
            dst[dstPos + 5] = src[srcPos + 5];
        } else if (len == 7) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
            dst[dstPos + 5] = src[srcPos + 5];
            dst[dstPos + 6] = src[srcPos + 6];
        } else if (len == 8) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
            dst[dstPos + 5] = src[srcPos + 5];
            dst[dstPos + 6] = src[srcPos + 6];
            dst[dstPos + 7] = src[srcPos + 7];
        } else if (len == 9) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
            dst[dstPos + 5] = src[srcPos + 5];
            dst[dstPos + 6] = src[srcPos + 6];
            dst[dstPos + 7] = src[srcPos + 7];
            dst[dstPos + 8] = src[srcPos + 8];
        } else if (len == 10) {
            dst[dstPos] = src[srcPos];
            dst[dstPos + 1] = src[srcPos + 1];
            dst[dstPos + 2] = src[srcPos + 2];
            dst[dstPos + 3] = src[srcPos + 3];
            dst[dstPos + 4] = src[srcPos + 4];
            dst[dstPos + 5] = src[srcPos + 5];
            dst[dstPos + 6] = src[srcPos + 6];
            dst[dstPos + 7] = src[srcPos + 7];
            dst[dstPos + 8] = src[srcPos + 8];
            dst[dstPos + 9] = src[srcPos + 9];
        }

    }

    /**
     * Sets the parity of a Triple-DES key.
     * <p>
     * <i>Note: This method will modify the specified <tt>byte[]</tt> array in place.</i>
     * 
     * @param key
     *            the array of bytes that represent the Triple-DES key. The array must hold at least 24 bytes
     *            from <tt>offset</tt>.
     * @param offset
     *            the offset which to start the Triple-DES key from.
     * @exception NullPointerException
     *                if <tt>key</tt> is null.
     * @exception ArrayIndexOutOfBoundsException
     *                if <tt>offset</tt> is negative or if the <tt>key</tt> size is less than the offset plus
     *                24 bytes.
     */
    public static final void setTripleDESKeyParity(byte[] key, int offset) {
        // forward to the DES key parity
        setDESKeyParity(key, offset);
        // Each of the three 8-byte DES keys has its parity set independently.
        setDESKeyParity(key, offset + 8);
        setDESKeyParity(key, offset + 16);
    }

    /**
     * Sets the parity of a DES key.
     * <p>
     * <i>Note: This method will modify the specified <tt>byte[]</tt> array in place.</i>
     * 
     * @param key
     *            the array of bytes that represent the DES key. The array must hold at least 8 bytes from
     *            <tt>offset</tt>.
     * @param offset
     *            the offset which to start the DES key from.
     * @exception NullPointerException
     *                if <tt>key</tt> is null.
     * @exception ArrayIndexOutOfBoundsException
     *                if <tt>offset</tt> is negative or if the <tt>key</tt> size is less than the offset plus
     *                8 bytes.
     */
    public static final void setDESKeyParity(byte[] key, int offset) {
        for (int i = 0; i < 8; i++) {
            // the parity bit is the low-order bit; count the other seven bits
            if ((countOneBits((byte) (key[offset + i] & 0xfe)) & 0x01) == 0) {
                key[offset + i] |= 0x01;
            } else {
                key[offset + i] &= 0xfe;
            }
        }
    }

    /**
     * Counts the number of '1' bits in a byte.
     * 
     * @param b
     *            the signed <tt>b</tt> byte to calculate the '1' bits in.
     * @return the count of '1' bits in a <tt>b</tt> byte.
     */
    public static final int countOneBits(byte b) {
        int count = 0;
        // count lowest four bits
        count += bitCounts[b & 0x0F];
        // count highest four bits
        count += bitCounts[(b >> 4) & 0x0F];
        return count;
    }

    /**
     * Returns the magnitude of <tt>value</tt> as an unsigned, big-endian byte array. A leading zero byte
     * (sign byte) is removed.
     * 
     * @param value
     *            the value
     * @return the magnitude.
     */

    public static final byte[] getMagnitude(BigInteger value) {
        // Negative values are negated first, so -255 and 255 give the same bytes.
        if (value.signum() == -1) {
            value = value.negate(); // get magnitude
        }
        byte[] mag = value.toByteArray();
        int len = mag.length;
        // A single 0x00 byte, for zero, is kept, so the result is never empty.
        if (len > 1 && mag[0] == 0) {
            // discard first byte
            byte[] t = new byte[len - 1];
            // For 255 the encoding is 00 FF and the result is FF.
            arraycopy(mag, 1, t, 0, len - 1);
            SecureUtils.wipe(mag);
            mag = null;
            return t;
        }
        return mag;
    }
}
