package net.fenlanix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

/**
 * Stream, resource and text helpers shared by the converters.
 */
public class Utils {

	/**
	 * Copies the stream and closes both ends.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int r;
			while ((r = in.read(buf)) != -1) {
				out.write(buf, 0, r);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Copies a resource of this library (e.g. "tabs/menu2.gif") into the unit's output as name.
	 */
	public static void copyImage(String resource, IOUnit unit, String name) throws XHTMLConversionException {
		FileUtilities.addFile(name, getResource(resource), unit);
	}

	/**
	 * Copies a bullet image of this library (bullets/name) into the unit's output under its name.
	 */
	public void copyBulletImage(String name, IOUnit unit) {
		try {
			copyImage("bullets/" + name, unit, name);
		} catch (XHTMLConversionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a text resource of this library (UTF-8).
	 */
	public static String getContents(String resource) throws IOException {
		InputStream in = getResource(resource);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	private static InputStream getResource(String resource) {
		InputStream in = Utils.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IllegalArgumentException("Missing resource " + resource);
		}
		return in;
	}

	/**
	 * Drops the characters that are not allowed in XML 1.0.
	 */
	public static String stripNonValidXMLCharacters(String in) {
		if (in == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(in.length());
		for (int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			if (c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)) {
				out.append(c);
			} else if (Character.isHighSurrogate(c) && i + 1 < in.length() && Character.isLowSurrogate(in.charAt(i + 1))) {
				out.append(c).append(in.charAt(++i));
			}
		}
		return out.toString();
	}

	/**
	 * Text as it can stand in XHTML: invalid XML characters dropped, null as empty.
	 */
	public static String cleanText(String text) {
		return stripNonValidXMLCharacters(text);
	}
}
