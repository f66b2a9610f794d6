package com.nortetix.fmkit;

import java.util.Locale;

/**
 * A four-character code, as FileMaker uses for plug-in ids ("SCBE") and for the stream types of
 * container data ("JPEG", "FILE", ...).
 */
public final class QuadChar {

	public static final QuadChar ImageJPEG = new QuadChar("JPEG");
	public static final QuadChar ImageGIF = new QuadChar("GIFf");
	public static final QuadChar ImagePNG = new QuadChar("PNGf");
	public static final QuadChar ImageTIFF = new QuadChar("TIFF");
	public static final QuadChar ImageBMP = new QuadChar("BMPf");
	public static final QuadChar PDF = new QuadChar("PDF ");
	public static final QuadChar FileData = new QuadChar("FILE");

	private final String chars;

	public QuadChar(String chars) {
		if (chars == null || chars.length() != 4) {
			throw new IllegalArgumentException("A QuadChar must have exactly 4 characters: '" + chars + "'");
		}
		this.chars = chars;
	}

	/** The stream type FileMaker stores for a file of this name: an image type, PDF, else FILE. */
	public static QuadChar forFilename(String filename) {
		String name = filename == null ? "" : filename.toLowerCase(Locale.US);
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return ImageJPEG;
		if (name.endsWith(".gif")) return ImageGIF;
		if (name.endsWith(".png")) return ImagePNG;
		if (name.endsWith(".tif") || name.endsWith(".tiff")) return ImageTIFF;
		if (name.endsWith(".bmp")) return ImageBMP;
		if (name.endsWith(".pdf")) return PDF;
		return FileData;
	}

	public boolean isImage() {
		return this == ImageJPEG || this == ImageGIF || this == ImagePNG || this == ImageTIFF || this == ImageBMP;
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
