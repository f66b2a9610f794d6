package com.nortetix.fm;

import java.io.File;

/** Paths in the form FileMaker uses. */
public class FMFileUtils {
	/**
	 * The absolute path with forward slashes and a leading slash, as it follows "file:" in a
	 * FileMaker path: "/tmp/a.txt", or "/C:/dir/a.txt" on Windows.
	 */
	public static String convertToFileMaker(File file) {
		String path = file.getAbsolutePath().replace(File.separatorChar, '/');
		return path.startsWith("/") ? path : "/" + path;
	}
}
