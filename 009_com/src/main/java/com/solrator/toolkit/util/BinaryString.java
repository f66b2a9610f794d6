package com.solrator.toolkit.util;

import com.solrator.toolkit.exceptions.BinaryStringFormatException;

/**
 * Implements a binary string. A binary string is a string consisting entirely of '0's and '1's. This
 * implementation <i>is not</i> thread-safe.
 */
public class BinaryString {
    /**
     * Holds one '0' or '1' character per bit; index 0 is the first character.
     */
    private StringBuffer bits;

    /**
     * Gets the string representation of this binary string.
     * 
     * @return a string representation of this binary string. Each character of the returned string is either
     *         '0' or '1' representing the string of bits making up this <tt>BinaryString</tt>.
     */
    public String toString() {
        return bits.toString();
    }

    /**
     * Sets the bit of this <tt>BinaryString</tt> at the specified index. If the string is not long enough,
     * it is automatically expanded. The bit is set by replacing the character at <tt>bitIndex</tt> with a
     * '1'.
     * 
     * @param bitIndex
     *            the index of the bit to set.
     * @throws IllegalArgumentException
     *             if <tt>bitIndex</tt> is negative.
     */
    public void setBit(int bitIndex) {
        if (bitIndex < 0) {
            throw new IllegalArgumentException("'bitIndex' cannot be negative");
        }

        // Setting a bit past the end grows the string, so its length becomes bitIndex + 1.
        int length = bits.length();
        if (bitIndex < length) {
            bits.setCharAt(bitIndex, '1');

        } else {
            // set length and fill in with 0s
            bits.setLength(bitIndex + 1);

            for (int i = length; i < bitIndex; i++) {
                bits.setCharAt(i, '0');
            }

            bits.setCharAt(bitIndex, '1');
        }
    }

    /**
     * Gets the state of the bit at the specified bit index.
     * 
     * @param bitIndex
     *            the index of the bit.
     * @return <tt>true</tt> if the bit at <tt>bitIndex</tt> is set; <tt>false</tt> otherwise. Also returns
     *         <tt>false</tt> if <tt>bitIndex</tt> is negative or if <tt>bitIndex</tt> is beyond the end of
     *         this <tt>BinaryString</tt>.
     */
    public boolean isBitSet(int bitIndex) {
        // Positions outside the string are reported as clear rather than throwing.
        if (bitIndex < 0 || bitIndex >= bits.length()) {
            return false;
        } else {
            return bits.charAt(bitIndex) == '1';
        }
    }

    /**
     * Constructs a new <tt>BinaryString</tt> from the specified <tt>binaryString</tt>. This method simply
     * tests the specified <tt>binaryString</tt> and uses it to initialize the newly constructed object.
     * 
     * @param binaryString
     *            an actual binary string. That is, a string consisting of either '0' or '1' characters.
     * @throws BinaryStringFormatException
     *             if <tt>binaryString</tt> contains a character other than '0' or '1'.
     * @throws IllegalArgumentException
     *             if <tt>binaryString</tt> is null.
     */
    public BinaryString(String binaryString) throws BinaryStringFormatException, IllegalArgumentException {
        if (binaryString == null) {
            throw new IllegalArgumentException("'binaryString' cannot be null");
        }

        char bit;
        // Every character is checked before anything is stored, so a rejected string leaves no
        // object behind.
        for (int i = 0, length = binaryString.length(); i < length; i++) {
            bit = binaryString.charAt(i);
            if (bit != '1' && bit != '0') {
                throw new BinaryStringFormatException(
                        "Every character in a binary string must be either a '0' or '1'; found '"
                                + binaryString + "'");
            }
        }

        // initialize the object
        bits = new StringBuffer(binaryString);
    }

    /**
     * Constructs a <tt>BinaryString</tt> with an initial capacity of <tt>initialCapacity</tt>.
     * 
     * @param initialCapacity
     *            the initial bit capacity.
     * @throws IllegalArgumentException
     *             if <tt>initialCapacity</tt> is negative.
     * @see java.lang.StringBuffer
     */
    public BinaryString(int initialCapacity) throws IllegalArgumentException {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("'initialCapacity' cannot be negative");
        }

        // The capacity only reserves space; the new string has length zero.
        bits = new StringBuffer(initialCapacity);
    }
}
