package net.fenlanix.v2007.excel.util;

import java.text.DecimalFormat;

/** Utilities for handling numbers
 */
public class NumberUtils {

	/**
	 * A is 1 and Z is 26, with no zero digit. Inputs below 1 give a non-letter.
	 */
	public static String convertToBase26(int nbr) {
		String str = "";
		int x = nbr;
		while (x > 26) {
			int i = x % 26;
			x = x / 26;
			// A zero remainder means Z and borrows one from the next place, so 52 becomes "AZ".
			if (i == 0) {
				x--;
				i = 26;
			}
			str =  (char)(i+96) + str;
		}
		str = (char)(x+96)+str;
		return str.toUpperCase();
	}

    /** Convert a String in base26 to an int.
	 * @param val base26 string made of the letters A to Z
	 * @return int one greater than the numeric equivalent of the base26 input
	 */
	static public int ConvertFromBase26(String val) {
		double BASE             = 26;
		// Starting at 1 puts the result one past the value, so "A" gives 2 and an empty string
		// gives 1.
		int ret = 1;
		char[] vals = val.toUpperCase().toCharArray();
		int last = vals.length - 1;
		for (int x = 0; x < vals.length; x++) {
			if (vals[x] < 'A' || vals[x] > 'Z') {
				throw new IllegalArgumentException("Not a valid Base26 string.:" + val);
			}
			ret += (int) (Math.pow(BASE, x) * (vals[last - x] - '@'));
		}
		return ret;
	}

    /** Get the next base26 value from the input parameter and returns it. For example, 
     *  passing in "A" will return "B";
     * @param val - base26 value to be incremented.
     * @return next base26 number
     */
    static public String getNextBase26Nbr(String val) {
        // Relies on that extra one, so "Z" gives "AA".
        return convertToBase26(ConvertFromBase26(val));
    }

	/** Compares two base26 values and returns -1 if first is less than second, 
	 *  0 is equal and +1 if first is greater than second
	 * @return 1, 0 or -1
	 */
	static public int CompareBase26Numbers(String firstNum, String secondNum) {
		int i = ConvertFromBase26(firstNum);
		int j = ConvertFromBase26(secondNum);
		if (i > j) {
			return 1;
		} else if (i < j) {
			return -1;
		} else {
			return 0;
		}

	}

	public static void main(String[] args) {
		
	}
	
	/** Formats string representation of numbers to the appropriate format;
	 *  numbers with more than 7 decimal places are cut off where a digit
	 *  starts repeating.
	 * 
	 * @return formatted representation of strNumber
	 */
	public static String getDefaultFormattedNumber(String strNumber) {
		int stringLength = strNumber.length();
		int numberOfDecimals = 0;
		char theChar = 'e';
		int counter = strNumber.indexOf(".") + 1;
		int repeatPosition = 0;
		int repeatCount = 0;
		char repeatChar = 'e';
		// The last character is never examined, and a run of five equal characters ends the scan.
		for (counter = strNumber.indexOf(".") + 1; counter < strNumber.length()-1; counter++) {
			theChar = strNumber.charAt(counter);
			if (theChar == repeatChar) {
				if (++repeatCount > 3) {
					break;
				}
			} else {
				repeatPosition = counter;
				repeatCount = 0;
			}
			repeatChar = theChar;
		} 
		// Without such a run, counter ends at length minus 1, so the string comes back unchanged.
		// "0.12" followed by twelve 3s breaks at index 8, leaving 8 characters, so it is
		// formatted.
		numberOfDecimals = stringLength - counter;
		if (numberOfDecimals <= 7) {
			return strNumber;
		}
		repeatPosition = repeatPosition - strNumber.indexOf(".");
		String fmtStr = "#0."; 
		// Keeps only the decimals before the run, but at least one: "#0.00", giving "0.12" in that example.
		for (int i=0; i<Math.max(repeatPosition - 1, 1); i++)  {
			fmtStr += "0";
		}
		DecimalFormat format = new DecimalFormat(fmtStr);
		return format.format(Double.parseDouble(strNumber));
	}
}
