package com.nortetix.fmkit;

import java.util.Locale;

/**
 * A four-character code, as FileMaker uses for plug-in ids ("SCBE") and for the stream types of
 * container data ("JPEG", "FILE").
 */
public final class QuadChar {

	public static final QuadChar ImageJPEG = new QuadChar("JPEG");
	public static final QuadChar FileData = new QuadChar("FILE");

	private final String chars;

	public QuadChar(String chars) {
		if (chars == null || chars.length() != 4) {
			throw new IllegalArgumentException("A QuadChar must have exactly 4 characters: '" + chars + "'");
		}
		this.chars = chars;
	}

	/** The stream type stored for a file of this name: JPEG, PNGf or GIFf for those images, else FILE. */
	public static QuadChar forFilename(String filename) {
		String name = filename == null ? "" : filename.toLowerCase(Locale.US);
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return ImageJPEG;
		if (name.endsWith(".png")) return new QuadChar("PNGf");
		if (name.endsWith(".gif")) return new QuadChar("GIFf");
		return FileData;
	}

	public boolean isImage() {
		return ImageJPEG.equals(this) || "PNGf".equals(chars) || "GIFf".equals(chars);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof QuadChar && ((QuadChar) o).chars.equals(chars);
	}

	@Override
	public int hashCode() {
		return chars.hashCode();
	}

	@Override
	public String toString() {
		return chars;
	}
}
