package com.nortetix.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Provides a simple name filter that can skip invisible files and
 * accept only names with a given suffix.
 */

public class CustomNameFilter implements FilenameFilter, FileFilter, Serializable {

	boolean stripInvisibles = false;
	String suffixFilter = null;
	boolean hasSuffix = false;
	Pattern namePattern = null;

	public CustomNameFilter(boolean stripInvisibles, String suffixFilter)
	{
		this.stripInvisibles = stripInvisibles;
		if(suffixFilter != null)
		{
			// Lowercased once here so accept can compare names without regard to case.
			this.suffixFilter = suffixFilter.toLowerCase();
			this.hasSuffix = true;
		}
	}

	/** Accepts the names that match the whole pattern. */
	public CustomNameFilter(boolean stripInvisibles, Pattern namePattern)
	{
		this.stripInvisibles = stripInvisibles;
		this.namePattern = namePattern;
	}

	public boolean accept(File file) {
		return accept(file.getParentFile(), file.getName());
	}

	/**
	 * Returns <code>true</code> if the name should be included in the file list.
	 *
	 * @param	dir	the directory in which the file was found.
	 * @param	name	the name of the file.
	 */
	public boolean accept(File dir, String name) {
		// Only a leading dot counts as invisible; an empty name would throw
		// StringIndexOutOfBoundsException.
		if(this.stripInvisibles && name.charAt(0) == '.') return(false);
		if(this.namePattern != null && !this.namePattern.matcher(name).matches()) return(false);
		if(this.hasSuffix)
		{
			// With a suffix set, only names ending in it pass, for example "A.PDF" with ".pdf".
			return(name.toLowerCase().endsWith(this.suffixFilter));
		}
		return(true);
	}

}
