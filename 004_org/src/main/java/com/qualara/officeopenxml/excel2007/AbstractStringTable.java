package com.qualara.officeopenxml.excel2007;

/**
 * Base of the shared string tables read from a package.
 */
public abstract class AbstractStringTable {
	/**
	 * @return number of strings in the table
	 */
	public abstract long getSharedStringTableCount();
}
