/*
 * Static helpers that read and write fixed-width values in byte arrays, always lowest byte first.
 * Most accessors come in two forms: one takes a plain int offset, the other takes an Offset
 * cursor, works at its current value and then advances it by the field width, so a run of calls
 * walks through a packed record. The rest are small formatting helpers, whole-stream readers and
 * an Intel HEX parser that builds a flat image from a record stream.
 */
package com.ixnorel.common.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;

public class DataConvert {

	/**
	 * Mutable cursor for the Offset overloads; for example, getU16 then getS32 starting at 0 leave
	 * it at 6.
	 */
	public static class Offset {
		int mValue;

		public Offset() {
			mValue = 0;
		}

		public Offset(final int value) {
			this.mValue = value;
		}

		public int getValue() {
			return mValue;
		}

		public void setValue(final int value) {
			this.mValue = value;
		}

		public void increment(final int value) {
			this.mValue += value;
		}

		@Override
		public String toString() {
			return "" + mValue;
		}
	}

	
	/**
	 * @param n - value to be ceil
	 * @param i - multiple
	 * @return ceil of n to the closest higher multiple
	 */
	public static double ceilToMultiple(final double n, final int i) {
		// Example: n = 17, i = 5 gives ceil(3.4) = 4 and so 20; a value already on a multiple,
		// such as 15, stays 15.
		double m = Math.ceil(n / (double) i);
		return m * (double) i;
	}

	/**
	 * @param n - value to floor
	 * @param i - multiple
	 * @return floor of n to closest lesser multiple
	 */
	public static double floorToMultiple(final double n, final int i) {
		// Example: n = 17, i = 5 gives floor(3.4) = 3 and so 15; negative values move down, so -3
		// gives -5.
		double m = Math.floor(n / (double) i);
		return m * (double) i;
	}

	
	public static float getFloat(final byte[] data, final int offset) {
		// Reinterprets the four little-endian bytes as IEEE 754 bits, so it returns exactly what
		// setFloat stored.
		return Float.intBitsToFloat(getS32(data, offset));
	}

	public static float getFloat(final byte[] data, final Offset offset) {
		float f = Float.intBitsToFloat(getS32(data, offset.getValue()));
		offset.increment(4);
		return f;
	}
	
	/**
	 * This method is used to change the precision of the return float.
	 * @param data The byte array where the float is (4bytes)
	 * @param offset The offset where the float is stored
	 * @param precision How many decimal digit for the float
	 */
	public static float getFloat(final byte[] data, final Offset offset, final int precision){
		// Rounding goes through text: precision 2 builds "#.##", so 3.14159 formats as "3.14" and
		// parses back to 3.14f. Locale.ROOT keeps the separator a dot so Float.valueOf can parse
		// it, and DecimalFormat rounds half-even by default.
		float result = getFloat(data,offset);
		String formatString = "#.";
		for(int i =0;i<precision ;i++){
			formatString += "#";
		}
		java.text.DecimalFormat twoDForm = new java.text.DecimalFormat(formatString, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
		return Float.valueOf(twoDForm.format(result));
	}
	
	/**
	 * This method is used to change the precision of the return float.
	 * @param data The byte array where the float is (4bytes)
	 * @param offset The offset where the float is stored
	 * @param precision How many decimal digit for the float
	 */
	public static float getFloat(final byte[] data, final int offset, final int precision){
		// Same rounding as the Offset overload; the temporary Offset means nothing the caller
		// holds is advanced.
		float result = getFloat(data,new Offset(offset));
		String formatString = "#.";
		for(int i =0;i<precision ;i++){
			formatString += "#";
		}
		java.text.DecimalFormat twoDForm = new java.text.DecimalFormat(formatString, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
		return Float.valueOf(twoDForm.format(result));
	}

	public static void setFloat(final float f, final byte[] data, final int offset) {
		setS32(Float.floatToIntBits(f), data, offset);
	}

	public static void setFloat(final float f, final byte[] data, final Offset offset) {
		setS32(Float.floatToIntBits(f), data, offset.getValue());
		offset.increment(4);
	}

	public static long getS64(final byte[] data, final int off) {
		// Each byte is masked to 0..255 before widening, otherwise a negative byte would
		// sign-extend into the higher bits; the eighth byte, shifted by 56, carries the sign of
		// the result.
		long ret = (data[off + 0] & 0xff);
		ret += ((long) (data[off + 1] & 0xff)) << 8;
		ret += ((long) (data[off + 2] & 0xff)) << 16;
		ret += ((long) (data[off + 3] & 0xff)) << 24;
		ret += ((long) (data[off + 4] & 0xff)) << 32;
		ret += ((long) (data[off + 5] & 0xff)) << 40;
		ret += ((long) (data[off + 6] & 0xff)) << 48;
		ret += ((long) (data[off + 7] & 0xff)) << 56;
		return ret;
	}

	public static long getS64(final byte[] data, final Offset offset) {
		long v = getS64(data, offset.getValue());
		offset.increment(8);
		return v;
	}

	public static long getU32(final byte[] data, final int off) {
		// Returned as a long so the range is 0 to 4294967295; the top byte is widened before its
		// 24-bit shift so it cannot make the result negative.
		long ret = getU8(data[off + 0]);
		ret += (long) (getU8(data[off + 1]) << 8);
		ret += (long) (getU8(data[off + 2]) << 16);
		ret += ((long) getU8(data[off + 3])) << 24;
		return ret;
	}

	public static long getU32(final byte[] data, final Offset offset) {
		long v = getU32(data, offset.getValue());
		offset.increment(4);
		return v;
	}

	/**
	 * Example: 0x12345678 becomes the new array {0x78, 0x56, 0x34, 0x12}.
	 */
	public static byte[] u32ToByteArray(long value) {
		byte[] ret = new byte[4];
		setU32(value, ret, 0);
		return ret;
	}

	public static void setU32(long value, byte[] data, int off) {
		// Bits above the low 32 are dropped.
		data[off] = (byte) (value & 0xFF);
		data[off + 1] = (byte) ((value >> 8) & 0xFF);
		data[off + 2] = (byte) ((value >> 16) & 0xFF);
		data[off + 3] = (byte) ((value >> 24) & 0xFF);
	}

	public static void setU32(long value, byte[] data, Offset offset) {
		setU32(value, data, offset.getValue());
		offset.increment(4);
	}
	
	
	/**
	 * This method is used to change unsigned integer to signed integer.
	 * 
	 * eg. return a value from -2147483648 ~ 2147483647 when offset point to 0xEAF0AE03
	 */
	public static int getS32(final byte[] data, final int off) {
		// The fourth byte shifted by 24 lands in the int sign bit, which makes the result signed:
		// bytes 03 AE F0 EA form 0xEAF0AE03, a negative int.
		int ret = getU8(data[off + 0]);
		ret |= getU8(data[off + 1]) << 8;
		ret |= getU8(data[off + 2]) << 16;
		ret |= getU8(data[off + 3]) << 24;
		return ret;
	}

	public static int getS32(final byte[] data, final Offset offset) {
		int v = getS32(data, offset.getValue());
		offset.increment(4);
		return v;
	}

	public static void setS32(final int i, final byte[] data, final int off) {
		data[off] = (byte) (i & 0xFF);
		data[off + 1] = (byte) ((i >> 8) & 0xFF);
		data[off + 2] = (byte) ((i >> 16) & 0xFF);
		data[off + 3] = (byte) ((i >> 24) & 0xFF);
	}

	public static void setS32(final int i, final byte[] data, final Offset offset) {
		setS32(i, data, offset.getValue());
		offset.increment(4);
	}
	
	public static int getU16(final byte[] data, final int off) {
		int ret = getU8(data[off + 0]);
		ret |= getU8(data[off + 1]) << 8;
		return ret;
	}

	public static int getU16(final byte[] data, final Offset offset) {
		int v = getU16(data, offset.getValue());
		offset.increment(2);
		return v;
	}

	public static void setU16(final int i, final byte[] data, final int off) {
		data[off] = (byte) (i & 0xFF);
		data[off + 1] = (byte) ((i >> 8) & 0xFF);
	}

	public static void setU16(final int i, final byte[] data, final Offset offset) {
		setU16(i, data, offset.getValue());
		offset.increment(2);
	}
	
	public static int getS16(final byte[] data, final int off) {
		// Example: bytes 0xFE, 0xFF give 0xFFFE; the high byte is negative, so the upper 16 bits
		// are filled with ones, giving -2.
		int ret = getU8(data[off + 0]);
		ret |= getU8(data[off + 1]) << 8;
		if (data[off + 1] < 0)
			ret |= 0xFFFF0000;
		return ret;
	}

	public static int getS16(final byte[] data, final Offset offset) {
		int v = getS16(data, offset.getValue());
		offset.increment(2);
		return v;
	}

	public static void setS16(final int i, final byte[] data, final int off) {
		// Only the low 16 bits are stored, so setS16 and setU16 write the same bytes; signedness
		// matters only when reading back.
		data[off] = (byte) (i & 0xFF);
		data[off + 1] = (byte) ((i >> 8) & 0xFF);
	}

	public static void setS16(final int i, final byte[] data, final Offset offset) {
		setS16(i, data, offset.getValue());
		offset.increment(2);
	}

	public static int getU8(final byte val) {
		return (val & 0xFF);
	}

	public static int getU8(final byte[] data, final Offset offset) {
		int v = getU8(data[offset.getValue()]);
		offset.increment(1);
		return v;
	}

	public static int getS8(final byte val) {
		// Widening keeps the sign, so byte 0xFF reads as -1 here but 255 from getU8.
		return (int) val;
	}

	public static int getS8(final byte[] data, final Offset offset) {
		int v = getS8(data[offset.getValue()]);
		offset.increment(1);
		return v;
	}

	public static void setU8(final int i, final byte[] data, final int off) {
		data[off] = (byte) (i & 0xFF);
	}

	public static void setU8(final int i, final byte[] data, final Offset offset) {
		setU8(i, data, offset.getValue());
		offset.increment(1);
	}

	public static void setU8(final boolean val, final byte[] data, final int off) {
		if (val)
			data[off] = 1;
		else
			data[off] = 0;
	}

	public static void setS8(final int i, final byte[] data, final int off) {
		data[off] = (byte) (i);
	}

	public static void setS8(final int i, final byte[] data, final Offset offset) {
		data[offset.getValue()] = (byte) (i);
		offset.increment(1);
	}

	/*
	 * data,offset to string: reads up to maxLen characters, stopping at the
	 * first one outside 0x0A..0x7E
	 */
	public static String getString(final byte[] data, final Offset offset, final int maxLen) {
		// The cursor advances by maxLen even when the text ends early, so fixed-size fields stay
		// aligned; a 0, a tab or any byte above 0x7E ends the text. Example: "AB" then a 0 in a
		// 16-byte field returns "AB" and moves the cursor by 16.
		String s = "";
		for (int i = 0; i < maxLen; i++) {
			int c = ((0xFF) & data[offset.getValue() + i]);
			if ((c < 0x0A) || (c > 0x7E))
				break;
			else
				s += (char) c;
		}
		offset.increment(maxLen);
		return s;
	}

	public static String getString(final byte[] data, final int offset, final int maxLen) {
		return getString(data, new Offset(offset), maxLen);
	}

	public static void setString(final String s, final byte[] data, final Offset offset, final int maxLen) {
		int i = 0;
		// At most maxLen - 1 bytes are copied, leaving room for the zero written after the loop;
		// "HELLO" with maxLen 4 stores "HEL" then 0. Bytes come from the platform default charset.
		for (i = 0; (i < s.length()) && (i < (maxLen - 1)); i++) {
			data[offset.getValue() + i] = s.getBytes()[i];
		}
		data[offset.getValue() + i] = 0;
		offset.increment(maxLen);
	}

	public static void setString(final String s, final byte[] data, final int offset, final int maxLen) {
		setString(s, data, new Offset(offset), maxLen);
	}

	public static boolean getBool(final byte val) {
		boolean b = false;
		if (val != 0)
			b = true;
		return b;
	}

	public static boolean getBool(final byte[] data, final Offset offset) {
		return (getU8(data, offset) != 0);
	}

	public static void setBool(final boolean b, final byte[] data, final Offset offset) {
		if (b)
			setU8(1, data, offset);
		else
			setU8(0, data, offset);
	}

	public static void setBool(final boolean b, final byte[] data, final int offset) {
		if (b)
			setU8(1, data, offset);
		else
			setU8(0, data, offset);
	}

	public static byte[] getU16Bytes(final int u16) {
		byte[] data = new byte[2];
		data[0] = (byte) (u16 & 0xFF);
		data[1] = (byte) ((u16 >> 8) & 0xFF);
		return data;
	}

	public static long getU32FromFile(final FileInputStream dataInputStream) {
		long ret = 0;
		try {
			// read() returns -1 at end of stream and -1 & 0xff is 0xFF, so a short stream yields
			// 0xFF for each missing byte; an IOException returns the bytes summed so far.
			ret = (dataInputStream.read() & 0xff);
			ret += ((long) (dataInputStream.read() & 0xff)) << 8;
			ret += ((long) (dataInputStream.read() & 0xff)) << 16;
			ret += ((long) (dataInputStream.read() & 0xff)) << 24;

		} catch (IOException e) {

		}
		return ret;
	}

	public static long getS64FromFile(final FileInputStream dataInputStream) {
		long ret = 0;
		try {
			ret = (dataInputStream.read() & 0xff);
			ret += ((long) (dataInputStream.read() & 0xff)) << 8;
			ret += ((long) (dataInputStream.read() & 0xff)) << 16;
			ret += ((long) (dataInputStream.read() & 0xff)) << 24;
			ret += ((long) (dataInputStream.read() & 0xff)) << 32;
			ret += ((long) (dataInputStream.read() & 0xff)) << 40;
			ret += ((long) (dataInputStream.read() & 0xff)) << 48;
			ret += ((long) (dataInputStream.read() & 0xff)) << 56;
		} catch (IOException e) {
		}
		return ret;
	}

	public static String getStringTimeFromSeconds(final long time) {
		// Example: 90061 seconds gives "1d 1h 1m 1s " with a trailing space; days are not wrapped,
		// so large inputs only grow the day count.
		long sec = time % 60;
		long min = ((time) / 60) % 60;
		long hours = ((time) / 3600) % 24;
		long days = (time) / 86400;
		return "" + days + "d " + hours + "h " + min + "m " + sec + "s ";
	}

	public static double celsiusToFahreneit(final double c) {
		// Example: 100 degrees Celsius gives 212, and fahreneitToCelsius(212) gives 100 back.
		return 1.8 * c + 32;
	}

	public static double fahreneitToCelsius(final double f) {
		return (f - 32) / 1.8;
	}

	/**
	 * Hexadecimal text of value with at least digits digits, upper case, "0x" in front when
	 * prefix is set: for example (0x1A2, 4, false) gives "01A2".
	 */
	public static String getHexStringFormat(final int value, final int digits, final boolean prefix) {
		return (prefix ? "0x" : "") + String.format("%0" + digits + "X", value);
	}

	public static String u8ArrayToHexString(final byte[] u8Array, final int offset, final int size) {
		// The result starts and ends with a space, so bytes 0x01, 0xAB give " 0x01, 0xAB "; a null
		// or empty array returns a single space.
		String s = " ";
		if (u8Array == null || u8Array.length == 0)
			return s;
		// The first byte is always written, the following ones up to size
		int i = 0;
		while (true) {
			s += String.format("0x%02X", u8Array[i + offset]);
			i++;
			// Stops at whichever comes first: the end of the array or size bytes written.
			if (i >= u8Array.length - offset || i >= size)
				break;
			s += ", ";
		}
		s += " ";
		return s;
	}

	public static String u8ArrayToHexString(final byte[] u8Array, final int offset) {
		return u8ArrayToHexString(u8Array, offset, u8Array.length - offset);
	}

	public static String getHtmlIconWithTextOrizontal(String iconStr, String text) {
		if (iconStr == null)
			iconStr = "";
		if (text == null)
			text = "";
		// Builds one HTML table row: the image in the first cell and the text in the second; null
		// arguments become empty strings.
		String htmlTwoTextFields = "<html>"
				+ "<table><tr nowrap><td nowrap>"
				+ "<img src=\""
				+ iconStr
				+ "\" >"
				+ "</td>"
				+ "<td nowrap>"
				+ text
				+ "</tr></td>"
				+ "</html>";
		return htmlTwoTextFields;
	}

	public static String getHtmlIconWithTextOrizontal(final List<String> iconStr, String text) {

		String htmlTwoTextFields = "<html>";
		htmlTwoTextFields += "<table><tr nowrap>";
		// Each non-null icon adds its own cell, left to right, before the text cell; an empty list
		// gives only the text cell.
		for (String tmpIconStr : iconStr) {
			if (tmpIconStr != null)
				htmlTwoTextFields += "<td nowrap>"
						+ "<img src=\""
						+ tmpIconStr
						+ "\" >"
						+ "</td>";
		}
		if (text == null)
			text = "";
		htmlTwoTextFields += "<td nowrap>" + text + "</tr></td>" + "</html>";
		return htmlTwoTextFields;
	}

	public static byte[] getByteArrayFromFile(final File file) {
		InputStream is;
		try {
			is = new FileInputStream(file);
			// After a complete read, getByteArrayFromStream closes the stream; a missing file
			// returns null rather than throwing.
			return getByteArrayFromStream(is);
		} catch (FileNotFoundException e) {
			return null;
		}

	}

	public static byte[] getByteArrayFromStream(final InputStream inputStream) {
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		int nRead;
		// Reads 16 KiB chunks until read() returns -1; any IOException returns null instead of a
		// partial array.
		byte[] data = new byte[16384];

		try {
			while ((nRead = inputStream.read(data, 0, data.length)) != -1)
				buffer.write(data, 0, nRead);
			buffer.flush();
			inputStream.close();
			return buffer.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * This method read an intel hex file and return an byte array.
	 * The start and end variable are used if only a part of the intel hex must be extracted. Otherwise zero is passed in theses variables to get the whole intel hex as a byte array.
	 * The gap between two intel hex record must be filled with 0xFF 
	 * @param inputStream The intel hex input.
	 * @param addrStart The start address, set to 0 if file must start at beginning
	 * @param addrEnd The end address, set to 0 to end when EOF is reached in the file.
	 */
	public static byte[] intelHexToByteArray(final InputStream inputStream,final long addrStart, final long addrEnd){
		BufferedReader data = new BufferedReader(new InputStreamReader(inputStream));
		String record = null;
		Vector<Byte> dataVect = new Vector<Byte>();
		int addressHi = 0;
		int pageAddress = 0;
		int address = 0;
		int i;
		try {
			while ((record = data.readLine()) != null) {
				// Fields are taken by fixed character positions after the start character: 2 hex
				// digits of length, 4 of address, 2 of type, with data from index 9. A line too
				// short or not hex throws out of the method, since only IOException is caught.
				int address_lo = Integer.parseInt(record.substring(3, 7), 16);
				int data_length = Integer.parseInt(record.substring(1, 3), 16);
				int record_type = Integer.parseInt(record.substring(7, 9), 16);
				switch (record_type) {
				// Type 2 sets a segment base times 16, type 4 sets the upper 16 bits of a 32-bit
				// address, and both apply to the data records that follow; type 1 and unknown
				// types are ignored, so reading goes on to the end of the stream.
				case 2:
					pageAddress = Integer.parseInt(record.substring(9, 13), 16);
					pageAddress <<= 4;
					break;
				case 4:
					addressHi = Integer.parseInt(record.substring(9, 13), 16);
					addressHi <<= 16;
					break;
				case 0:
					// Example: after a type 4 record holding 0x0800, a data record at 0x0100 lands
					// at 0x08000100, and with addrStart 0x08000000 at index 0x100. addrEnd is
					// compared with this shifted address, so with a nonzero addrStart it acts as a
					// length.
					address = 0 + address_lo + pageAddress + addressHi;
					if(addrStart>0)
						address-=addrStart;
					for (i = 0; (i < data_length) && ( ( addrEnd<=0 ) || (address + i < addrEnd ) ); i++) {
						// The vector grows to cover the highest address written; the slots this
						// adds hold null until a record fills them.
						if (dataVect.size() < address + i + 1) {
							dataVect.setSize(address + i + 1);
						}
						Byte byteVal = new Byte((byte) Integer.parseInt(record.substring(9 + (i * 2), 11 + (i * 2)), 16));
						// Records whose start address lies below addrStart are not stored.
						if(address >=0 )
							dataVect.set(address + i, byteVal);
					}
					break;
				case 1:
				default:
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		/* Convert vector to byte array */
		byte[] dataArray = new byte[dataVect.size()];
		for(i =0 ;i <dataArray.length;i++)
		{
			Byte x = dataVect.get(i);
			if(x == null)
				dataArray[i] = (byte)0xFF;
			else
				dataArray[i] = x.byteValue();
		}
		return dataArray;
	}
}
