package com.nortetix.io;

import java.io.File;

/**
 * Concrete class that can take a File reference and hold onto
 * it along with info on the subdirectory.
 */

public class FileDescription
{
	public File theFile;
	public String subdirectory;
	public String fileName;

	public FileDescription(File theFile, String subdirectory)
	{
		this.theFile = theFile;
		this.subdirectory = subdirectory;
		this.fileName = theFile.getName();
	}

	public String relativePath()
	{
		// No separator is added, so the subdirectory must end with one, or be empty, for the
		// result to form a path.
		return(this.subdirectory + this.fileName);
	}

	/**
	 * Returns a format suitable for insertion into the path portion of a URL
	 */
	public String relativeUrl()
	{
		// Only the file name is encoded; the subdirectory text is used exactly as it stands.
		return(this.subdirectory + IOUtils.encode(this.fileName));
	}

	public String toString()
	{
		return(this.relativePath());
	}

}
