package com.solrator.toolkit.util;

import java.math.BigInteger;

/**
 * Allows array of primitive byte types to be manipulated in a fashion similar to a string. The array is
 * resized dynamically; the arrays size always equals exactly the data it contains.
 */
public class ByteArray {
    /**
     * May be null, which is treated as empty by getLength and isEqual, and as a no-op by truncate,
     * tail and wipe.
     */
    byte bytes[];

    /**
     * Assumes that the byte array contained in a <tt>ByteArray</tt> object is an ASN.1 structure and returns
     * its length. The subsequent contents of the <tt>ByteArray</tt> object after this ASN.1 structure are
     * ignored
     * <p>
     * For example: if the byte array contains 4 bytes that make up the ASN.1 structure: <tt>03 81 01 FF</tt>
     * and 10 more bytes below that then the return value would be <tt>4</tt>.
     * 
     * @return the length of the whole ASN.1 structure.
     */
    public int calculateASNLength() {

        // skip the tag
        int index = 0;
        // The low five bits of the first byte are the tag number; 31 means the tag continues in
        // the following bytes.
        int tagValue = toInt(bytes[index]) & 31;

        if (tagValue == 31) {
            // long-form
            while (toInt(bytes[++index]) >= 128) {
            }
            index++;
        } else {
            // short-form
            index++;
        }

        // get the length octets
        int lengthOctets = toInt(bytes[index]);
        int length = 0;

        // Short-form lengths give the total as the content length plus the tag bytes and one length
        // byte; for 30 05 this is 7.
        if (lengthOctets < 128) {
            // short-form
            return (lengthOctets + index + 1);
        } else {
            // long form
            // remove the long-form flag
            lengthOctets -= 128;
            // Header size: the tag bytes, the 0x8n length byte and n length bytes. For 03 81 01 FF
            // the header is 3 bytes and the result is 3 + 1 = 4.
            length += index + 1;
            length += lengthOctets;
            index++;
        }
        int multiplier;
        // Length bytes are read big-endian; with two length bytes 01 00 the content length is 256.
        // The int result overflows for very large lengths.
        for (lengthOctets--; lengthOctets >= 0; lengthOctets--, index++) {
            multiplier = 1;
            for (int i = 0; i < lengthOctets; i++) {
                multiplier *= 256;
            }
            length += (toInt(bytes[index]) * multiplier);
        }

        return length;
    }

    /**
     * Returns the unsigned value of a byte.
     * 
     * @param value
     *            the signed byte value.
     * @return the unsigned value of a byte, between <tt>0</tt> and <tt>255</tt> (0xFF).
     */
    public static int toInt(byte value) {
        // For example, -1 maps to 255 and -128 maps to 128.
        if (value < 0) {
            return (value + 256);
        } else {
            return value;
        }
    }

    /**
     * Retuns the signed value of a byte.
     * 
     * @param value
     *            the unsigned byte value.
     * @return the signed value of a byte. If value is greater than 127 (0x7F) then the signed value will be
     *         negative.
     */
    public static byte toByte(int value) {
        // The inverse of toInt: 255 maps to -1 and 200 maps to -56. Values above 255 are not
        // range-checked.
        if (value > 127) {
            return (byte) (value - 256);
        } else {
            return (byte) value;
        }
    }

    /**
     * Initializes the value of the internal <tt>ByteArray</tt> to the specified hex string.
     * <p>
     * For example, "4642424531333423" would create a <tt>ByteArray</tt> that contained 8 bytes.
     * <p>
     * <i>Note: The length of <tt>hexString</tt> must be an even number. If the hex string contains an odd
     * number of digits then initialization will fail.</i>
     * 
     * @param hexString
     *            the <tt>String</tt> object containing an even number of hex digits.
     * @throws NumberFormatException
     *             if <tt>hexString</tt> does not contain parsable hexadecimal digits.
     *             <em>The message includes the parse error message</em>.
     * @throws IllegalArgumentException
     *             if the length of <tt>hexString</tt> is not an even number.
     */
    public void fromHexString(String hexString) throws NumberFormatException, IllegalArgumentException {
        // A null string clears the array without wiping the old contents first.
        if (hexString == null) {
            bytes = null;
            return;
        }
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("The length of 'hexString' must be an even number");
        }
        int byteLength = hexString.length() / 2;
        int byteValue = 0;
        byte[] result = new byte[byteLength];
        for (int i = 0; i < byteLength; i++) {
            String hexByte = hexString.substring(2 * i, 2 * i + 2);
            try {
                // parseInt accepts a leading sign, so a pair such as "+F" is rejected here first.
                if (hexByte.charAt(0) == '+' || hexByte.charAt(0) == '-') {
                    throw new NumberFormatException("For input string: \"" + hexByte + "\"");
                }
                byteValue = Integer.parseInt(hexByte, 16);
            } catch (NumberFormatException e) {
                throw new NumberFormatException(
                        "'hexString' must contain only hexadecimal digits - [0..9],[a..f],[A..F]; found - '"
                                + e.getMessage() + "'");
            }
            result[i] = (byte) byteValue;
        }

        // setArray stores its own copy, so the temporary array can be wiped straight after.
        setArray(result);
        SecureUtils.wipe(result);
        result = null;
    }

    /**
     * Gets a hex representation of the <tt>ByteArray</tt>. This method creates and returns a string of
     * hexadecimal digits that represent the contents of this <tt>ByteArray</tt> object.
     * 
     * @return a <tt>String</tt> object containing a hex string. Each two characters (digits) of the string
     *         represent a byte. If the <tt>ByteArray</tt> contains no data then the empty string
     *         <tt>""</tt> is returned. Returns <tt>null</tt> if the internal byte array is <tt>null</tt>.
     */
    public String toHexString() {
        if (bytes == null) {
            return null;
        }
        int len = bytes.length;
        StringBuffer hexDigits = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            int mask = 0xF0;
            // Masking the sign-extended byte with 0xF0 gives the high nibble from 0 to 15; digits
            // above 9 become uppercase A to F.
            int digit = (bytes[i] & mask) >> 4;
            hexDigits.append(new Character(digit > 9 ? (char) ('A' + digit - 10) : (char) ('0' + digit)));
            mask = 0x0F;
            digit = bytes[i] & mask;
            hexDigits.append(new Character(digit > 9 ? (char) ('A' + digit - 10) : (char) ('0' + digit)));
        }
        return hexDigits.toString();
    }

    /**
     * Securely removes all data from the <tt>ByteArray</tt> object's internal byte array. That is, the data
     * is zeroized and then the internal array is set to <tt>null</tt>.
     */
    public void wipe() {
        if (bytes == null) {
            return;
        }
        SecureUtils.wipe(bytes);
        bytes = null;
    }

    /**
     * Removes all the leading zero bytes from the byte array contained in the internal byte array.
     */
    public void removeLeadingZeros() {
        int i;

        // For an all-zero array every byte is removed, which leaves an empty array rather than
        // null. A null array fails here before tail is reached.
        for (i = 0; i < bytes.length && bytes[i] == 0x00; i++) {
        }
        tail(i);
    }

    /**
     * Reduces the length of the <tt>ByteArray</tt> object's internal byte array to <tt>length</tt> bytes.
     * If the internal byte array is <tt>null</tt> this method does nothing.
     * 
     * @param length
     *            the new end point of the <tt>ByteArray</tt>.
     * @throws IllegalArgumentException
     *             if length is less than zero or greater than the existing <tt>ByteArray</tt>.
     */
    public void truncate(int length) throws IllegalArgumentException {

        if (bytes == null) {
            return;
        }

        int arrayLen = bytes.length;
        if (length < 0) {
            throw new IllegalArgumentException("'length' cannot be less than zero");
        } else if (length > arrayLen) {
            throw new IllegalArgumentException("'length' cannot be larger than the size of the byte array");
        }

        // use a temporary array
        byte[] temp = new byte[length];

        // The old array is wiped after the copy, so references handed out by getArray see zeros
        // rather than the truncated data.
        System.arraycopy(bytes, 0, temp, 0, length);

        wipe();
        bytes = temp;
    }

    /**
     * Removes the first <tt>start</tt> bytes of the <tt>ByteArray</tt> object's internal byte array. If the
     * internal byte array is <tt>null</tt> this method does nothing.
     * 
     * @param start
     *            the offset, inclusive, to the current beginning of this <tt>ByteArray</tt>.
     * @throws IllegalArgumentException
     *             if start is less than zero or greater than the existing <tt>ByteArray</tt>.
     */
    public void tail(int start) throws IllegalArgumentException {

        if (bytes == null) {
            return;
        }

        int arrayLen = bytes.length;
        if (start < 0) {
            throw new IllegalArgumentException("'offset' cannot be less than zero");
        } else if (start > arrayLen) {
            throw new IllegalArgumentException("'offset' cannot be after the end of the byte array");
        }

        // use a temporary array
        byte[] temp = new byte[arrayLen - start];

        // Like truncate, the old array is zeroized and replaced; with start equal to the length
        // the result is empty.
        System.arraycopy(bytes, start, temp, 0, arrayLen - start);

        wipe();
        bytes = temp;
    }

    /**
     * Appends the byte array contained in <tt>byte_array</tt> onto the internal byte array of the
     * <tt>ByteArray</tt> object.
     * <p>
     * For example, if <tt>byte_array</tt> contains: <tt>0102</tt> and <tt>ByteArray</tt> contains:
     * <tt>0304</tt> then the resulting <tt>ByteArray</tt> would contain <tt>03040102</tt>. Essentially,
     * just concatenates two byte arrays.
     * 
     * @param byte_array
     *            the other byte array to insert within the internal array.
     */
    public void append(ByteArray byte_array) {
        // if null then just return
        if (byte_array == null) return;
        append(byte_array.getArray());
    }

    /**
     * Appends a single byte on to the end of the internal byte array.
     * 
     * @param insert_byte
     *            the byte to append.
     */
    public void append(byte insert_byte) {
        byte[] array = { insert_byte };
        append(array);
        SecureUtils.wipe(array);
        array = null;
    }

    /**
     * Appends the byte array specified onto the end of the <tt>ByteArray</tt> object's internal byte array.
     * 
     * @param byte_array
     *            the other byte array to append with the internal array.
     */
    public void append(byte[] byte_array) {
        // When both sides are null the array stays null; an empty array is never created here.
        if (bytes == null && byte_array == null) return;
        int length = 0, new_length = 0;
        if (bytes != null) length = bytes.length;
        if (byte_array != null) new_length = byte_array.length;
        byte[] temp = new byte[length + new_length];

        if (length > 0) System.arraycopy(bytes, 0, temp, 0, length);
        if (new_length > 0) System.arraycopy(byte_array, 0, temp, length, new_length);

        // The old buffer is zeroized once its bytes have been copied into the larger one.
        wipe();
        bytes = temp;
    }

    /**
     * Checks if this <tt>ByteArray</tt> is equal to another object. That is, if the internal byte array
     * contained in this object matches the internal array contained in another <tt>ByteArray</tt>. The byte
     * arrays match if they both have the same size and all the bytes are equal.
     * 
     * @return <tt>true</tt> if the internal byte array's have the same size and contain equal bytes;
     *         <tt>false</tt> otherwise.
     */
    public boolean isEqual(ByteArray object) {
        // Throws NullPointerException if object is null.
        return isEqual(object.getArray());
    }

    /**
     * Checks if internal byte array contained in this <tt>ByteArray</tt> matches and array of bytes. The
     * byte arrays match if they both have the same size and all the bytes are equal.
     * 
     * @param bytes
     *            the array of bytes to compare the internal byte array against.
     * @return <tt>true</tt> if both byte arrays have the same size and contain equal bytes; <tt>false</tt>
     *         otherwise.
     */
    public boolean isEqual(byte[] bytes) {
        // Two null arrays count as equal, but null and an empty array do not.
        if (this.bytes == null && bytes == null) {
            return true;
        }
        if (this.bytes == null || bytes == null) {
            return false;
        }

        int len = bytes.length;
        if (this.bytes.length != len) {
            return false;
        }

        // The comparison returns at the first mismatch.
        for (int i = 0; i < len; i++) {
            if (this.bytes[i] != bytes[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the size of the byte array contained in this <tt>ByteArray</tt> object.
     * 
     * @return The size of the byte array contained in this <tt>ByteArray</tt> object.
     */
    public int getLength() {
        if (bytes == null) {
            return 0;
        }

        return bytes.length;
    }

    /**
     * Sets the internal byte array contained in this <tt>ByteArray</tt> to a <i>new</i> array containing a
     * <i>copy of</i> the bytes in the <tt>array</tt> specified. That is, these bytes are not placed within
     * the same existing array, but rather a new array is created an the old one is wiped. This way other
     * <tt>ByteArray</tt> objects created using a previous version of the array dont affect this object or
     * vice-versa.
     * 
     * @param array
     *            the byte array.
     */
    public void setArray(byte[] array) {
        // The previous contents are wiped after the copy, so calling this with the current
        // getArray() result keeps the data.
        if (array == null) {
            wipe();
            bytes = null;
        } else {
            int len = array.length;
            byte[] copy = new byte[len];
            System.arraycopy(array, 0, copy, 0, len);
            wipe();
            bytes = copy;
        }
    }

    /**
     * Returns the internal byte array contained in this <tt>ByteArray</tt>. This method returns a
     * <i>reference</i> to the internal array and <i>NOT</i> a <i>copy</i>, so changes to the returned array
     * change this <tt>ByteArray</tt>.
     * 
     * @return the internal byte array contained in this <tt>ByteArray</tt>.
     */
    public byte[] getArray() {
        return bytes;
    }

    /**
     * Constructs a <tt>ByteArray</tt> using the <tt>BigInteger</tt> specified. The byte array contained in
     * this <tt>ByteArray</tt> is the two's-complement, big-endian representation of <tt>value</tt>. If
     * <tt>value</tt> is <tt>null</tt> the internal byte array within this object remains set to
     * <tt>null</tt>.
     * 
     * @param value
     *            the big integer to store within this <tt>ByteArray</tt> object.
     */
    public ByteArray(BigInteger value) {
        if (value != null) {
            // The encoding may start with a 0x00 sign byte; for example, 255 gives 00 FF.
            bytes = value.toByteArray();
        }
    }

    /**
     * Constructs a <tt>ByteArray</tt> using the <tt>long</tt> value specified. The byte array contained in
     * this <tt>ByteArray</tt> is 8 bytes long, in big-endian order.
     * 
     * @param value
     *            the <tt>long</tt> object representing a long integer.
     */
    public ByteArray(long value) {
        bytes = new byte[8];
        // For example, -1 gives FF FF FF FF FF FF FF FF.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value = value >>> 8;
        }
    }

    /**
     * Constructs a <tt>ByteArray</tt> containing the same internal byte array as the <tt>byteArray</tt>
     * specified. That is, a copy of the internal byte array contained within <tt>byteArray</tt> is placed
     * within this (<tt>this</tt>) object. If the <tt>byteArray</tt> is <tt>null</tt> then the newly created
     * object is empty; the internal byte array within this object set to <tt>null</tt>.
     * 
     * @param byteArray
     *            the byte array to store within this <tt>ByteArray</tt> object.
     */
    public ByteArray(ByteArray byteArray) {
        if (byteArray != null) {
            this.setArray(byteArray.getArray());
        }
    }

    /**
     * Create a copy of the specified byte array. That is, place a copy of the specified <tt>byteArray</tt>
     * within the created object. If <tt>byteArray</tt> is <tt>null</tt> then the newly created object is
     * empty; the internal byte array within this object set to <tt>null</tt>.
     * 
     * @param byteArray
     *            the byte array to store within this <tt>ByteArray</tt> object.
     */
    public ByteArray(byte[] byteArray) {
        setArray(byteArray);
    }

    /**
     * Constructs a new, empty <tt>ByteArray</tt>; the internal byte array is <tt>null</tt>.
     */
    public ByteArray() {
    }
}
