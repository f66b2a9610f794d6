package com.nortetix.shared;

import java.io.IOException;
import java.util.Optional;

/** String helpers. */
public class StringUtils {

	/** The line separator of this platform. */
	public static final String CR = System.getProperty("line.separator");

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** @param trim true to count a string of whitespace as empty */
	public static boolean isEmpty(String s, boolean trim) {
		return s == null || (trim ? s.trim().length() == 0 : s.length() == 0);
	}

	public static String emptyStringForNull(Object o) {
		return o == null ? "" : o.toString();
	}

	/** The text after the first marker, if the marker occurs. */
	public static Optional<String> textAfter(String s, String marker) {
		int index = s == null ? -1 : s.indexOf(marker);
		return index < 0 ? Optional.<String>empty() : Optional.of(s.substring(index + marker.length()));
	}

	/**
	 * The text before the first marker.
	 *
	 * @param wholeIfMissing true to give the whole text when the marker does not occur, false to give null
	 */
	public static String textBefore(String s, String marker, boolean wholeIfMissing) {
		int index = s == null ? -1 : s.indexOf(marker);
		return index < 0 ? (wholeIfMissing ? s : null) : s.substring(0, index);
	}

	/** How often the pattern occurs in the text, not overlapping. */
	public static int patternCount(String s, String pattern) {
		int count = 0;
		for (int index = s.indexOf(pattern); index >= 0; index = s.indexOf(pattern, index + pattern.length())) count++;
		return count;
	}

	public static String escapeXMLString(String s) {
		StringBuilder sb = new StringBuilder();
		escapeXMLString(s, sb);
		return sb.toString();
	}

	/** Appends the text with &amp;, &lt;, &gt;, quotes and control characters escaped for XML. */
	public static void escapeXMLString(String s, Appendable out) {
		if (s == null) return;
		try {
			for (int n = 0; n < s.length(); n++) {
				char c = s.charAt(n);
				switch (c) {
					case '&': out.append("&amp;"); break;
					case '<': out.append("&lt;"); break;
					case '>': out.append("&gt;"); break;
					case '"': out.append("&quot;"); break;
					case '\'': out.append("&apos;"); break;
					default:
						if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') out.append("&#").append(String.valueOf((int) c)).append(';');
						else out.append(c);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
