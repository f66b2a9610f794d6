package com.qualara.util;

import java.io.File;

/**
 * Hands out the temporary directory that the readers, writers and updaters work in: a directory
 * of its own below the user's choice or the system temporary directory, since callers empty and
 * delete it when they are done.
 */
public class TemporaryObjects {
	private static TemporaryObjects fInstance = null;

	private String fBaseDirectory = System.getProperty("java.io.tmpdir");
	private final String fName = "qualara_" + UUID.createUUID();

	public static synchronized TemporaryObjects getInstance() {
		if (fInstance == null)
			fInstance = new TemporaryObjects();
		return fInstance;
	}

	/**
	 * @return the temporary directory path, without a trailing separator; it is created if needed
	 */
	public String getTemporaryDirectory() {
		File dir = new File(fBaseDirectory, fName);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Uses the given directory as the base of the temporary directory; a path that is no existing
	 * directory on this machine leaves the system temporary directory in use.
	 */
	public void setUserSpecifiedTempDirectory(String directory) {
		if (directory != null && new File(directory).isDirectory())
			fBaseDirectory = directory;
	}
}
