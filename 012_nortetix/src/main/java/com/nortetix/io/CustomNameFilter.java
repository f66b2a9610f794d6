package com.nortetix.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;

/**
 * Provides a simple name filter that can skip invisible files and
 * accept only names with a given suffix.
 */

public class CustomNameFilter implements FilenameFilter, Serializable {

	boolean stripInvisibles = false;
	String suffixFilter = null;
	boolean hasSuffix = false;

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
		if(this.hasSuffix)
		{
			// With a suffix set, only names ending in it pass, for example "A.PDF" with ".pdf".
			return(name.toLowerCase().endsWith(this.suffixFilter));
		}
		return(true);
	}

}
