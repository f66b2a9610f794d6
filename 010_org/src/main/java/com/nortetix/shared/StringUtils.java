package com.nortetix.shared;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Optional;
import java.util.stream.Stream;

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

	public static String truncate(String s, int maxLength) {
		return s == null || s.length() <= maxLength ? s : s.substring(0, maxLength);
	}

	public static String join(Object[] items, String delimiter) {
		return join(Arrays.asList(items), delimiter);
	}

	public static String join(Iterable<?> items, String delimiter) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<?> it = items.iterator(); it.hasNext(); ) {
			sb.append(it.next());
			if (it.hasNext()) sb.append(delimiter);
		}
		return sb.toString();
	}

	public static String join(Stream<?> items, String delimiter) {
		return join(items.toArray(), delimiter);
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

	/** The text between the first start marker and the next end marker after it. */
	public static Optional<String> textBetween(String s, String start, String end) {
		int from = s == null ? -1 : s.indexOf(start);
		if (from < 0) return Optional.empty();
		from += start.length();
		int to = s.indexOf(end, from);
		return to < 0 ? Optional.<String>empty() : Optional.of(s.substring(from, to));
	}

	/** How often the pattern occurs in the text, not overlapping. */
	public static int patternCount(String s, String pattern) {
		int count = 0;
		for (int index = s.indexOf(pattern); index >= 0; index = s.indexOf(pattern, index + pattern.length())) count++;
		return count;
	}

	/**
	 * Throws IllegalArgumentException when the value's length is outside min..max (a null bound is
	 * no bound); a null value passes.
	 */
	public static void validateLength(String name, String value, Integer min, Integer max) {
		if (value == null) return;
		if ((min != null && value.length() < min) || (max != null && value.length() > max)) {
			throw new IllegalArgumentException(name + " must be " + (min == null ? "at most " + max : min + " to " + max) + " characters long");
		}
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
