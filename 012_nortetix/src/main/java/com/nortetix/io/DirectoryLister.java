package com.nortetix.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
* Lists the contents of all the folders in the passed in list.  The
* listed folders will be relative to the root directory.
*/

public class DirectoryLister implements Serializable {

	/** @serial */
	private boolean filterInvisibles;
	/** @serial */
	private String filterSuffix;
	/** @serial */
	private List dirList;
	/**
	 * Joined to each dirList entry by plain string concatenation, so a separator must be part of
	 * one of them.
	 */
	private String rootDirectory;
	private FilenameFilter fileFilter;
	/** @serial if serialized to client, files will not get refreshed */
	private List files;
	/** @serial if serialized to client, fileNames will not get refreshed */
	private List fileNames;
	private List fileDescriptions;
	private boolean needs_scan;

	public DirectoryLister() {
		super();
		this.filterInvisibles = false;
		this.filterSuffix = null;
		this.rootDirectory = "";
		this.fileFilter = null;
		this.dirList = new Vector(1);
		//Default to the root dir
		this.dirList.add("");
		this.needs_scan = true;
	}

	public void scan()
	{
		// The filter is rebuilt on every scan, so it follows the current invisible and suffix
		// settings.
		this.fileFilter = null;
		if((this.filterInvisibles) || (this.filterSuffix != null))
		{
			this.fileFilter = new CustomNameFilter(this.filterInvisibles, this.filterSuffix);
		}

		this.files = new Vector();
		this.fileNames = new Vector();
		this.fileDescriptions = new Vector();

		for(Iterator en = this.dirList.iterator(); en.hasNext();)
		{
			String subfolder = (String)en.next();
			// A folder that is missing or unreadable gives null and is skipped without error.
			File[] fileArray = (new File(this.rootDirectory + subfolder)).listFiles(this.fileFilter);
			if(fileArray != null)
			{
				for(int n = 0; n < fileArray.length; n++)
				{
					// The three lists are always filled together, so the same index refers to the
					// same file in each.
					this.fileDescriptions.add(new FileDescription(fileArray[n], subfolder));
					this.files.add(fileArray[n]);
					this.fileNames.add(fileArray[n].getName());
				}
			}
		}
		this.needs_scan = false;
	}

	// Accessor methods

	public boolean filterInvisibles() { return(this.filterInvisibles); }
	public void setFilterInvisibles(boolean input)
	{
		this.filterInvisibles = input;
		this.needs_scan = true;
	}

	public String filterSuffix() { return(this.filterSuffix); }
	public void setFilterSuffix(String input)
	{
		this.filterSuffix = input;
		this.needs_scan = true;
	}

	public String rootDirectory() { return(this.rootDirectory); }
	public void setRootDirectory(String input)
	{
		this.rootDirectory = input;
		this.needs_scan = true;
	}

	/**
	 * The live list is returned; changing it directly does not set needs_scan, so no rescan
	 * happens until a setter is called.
	 */
	public List dirList() { return(this.dirList); }
	public void setDirList(List input)
	{
		this.dirList = input;
		this.needs_scan = true;
	}

	public List files()
	{
		//scan only if we have to
		if(this.needs_scan) this.scan();
		return(this.files);
	}

	public List fileNames()
	{
		//scan only if we have to
		if(this.needs_scan) this.scan();
		return(this.fileNames);
	}

	public List fileDescriptions()
	{
		//scan only if we have to
		if(this.needs_scan) this.scan();
		return(this.fileDescriptions);
	}

	/**
	 * For debugging purposes
	 */
	public static void main(String[] args)
	{
		DirectoryLister dl = new DirectoryLister();
		dl.setRootDirectory("/Library/WebServer/Documents");
		String[] subdirpaths = { "/out", "/adbooks"};
		List subdirs = new Vector( Arrays.asList(subdirpaths) );
		dl.setDirList(subdirs);
		dl.setFilterSuffix(".pdf");
		System.out.println(dl.fileDescriptions());
	}

}
