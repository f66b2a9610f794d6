package com.nortetix.shared;

/** Number helpers. */
public class NumberUtils {

	/** Keeps digits, one leading minus sign and the decimal point: "$1,234.50" gives "1234.50". */
	public static String removeNonNumericChars(String s) {
		return keep(s, true);
	}

	/** Keeps digits and a leading minus sign: "12px" gives "12". */
	public static String removeNonIntegerChars(String s) {
		return keep(s, false);
	}

	private static String keep(String s, boolean decimals) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder();
		boolean seenPoint = false;
		for (int n = 0; n < s.length(); n++) {
			char c = s.charAt(n);
			if (Character.isDigit(c)) sb.append(c);
			else if (c == '-' && sb.length() == 0) sb.append(c);
			else if (c == '.' && decimals && !seenPoint) {
				seenPoint = true;
				sb.append(c);
			} else if (c == '.' && !decimals) break;
		}
		return sb.toString();
	}
}
