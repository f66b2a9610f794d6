package com.nortetix.fmkit;

import java.io.File;
import java.io.FileNotFoundException;

/** A path named a directory where a file was expected. */
public class DirectoryInsteadOfFileException extends FileNotFoundException {
	private final File directory;

	public DirectoryInsteadOfFileException(File directory) {
		super(directory.getAbsolutePath() + " is a directory");
		this.directory = directory;
	}

	public File getFile() {
		return directory;
	}
}
