package com.nortetix.infrastructure;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * This classloader loads from the directory that you specify.  A "file" URL
 * is built referencing each visible, non-directory file in the directory,
 * followed by a URL referencing the directory itself.
 */

public class DirectoryClassLoader extends URLClassLoader
{
	public DirectoryClassLoader(ClassLoader parent, File directory)
	{
		// Files come first and the directory last, so a jar in the directory takes precedence over
		// loose class files with the same name.
		super(scanDir(directory), parent);
	}

	private static URL[] scanDir(File directory)
	{
		try
		{
			File[] files = directory.listFiles(new FileFilter() {
				public boolean accept(File pathname)
				{
					// Subdirectories are left out, so only files directly inside the directory are
					// added.
					return !pathname.isHidden() && !pathname.isDirectory();
				}
			});
			// listFiles returns null when the path is not a readable directory; the loader then
			// holds only the directory URL.
			if(files == null)
			{
				files = new File[0];
			}
			URL[] urls = new URL[files.length + 1];
			int n;
			for(n = 0; n < files.length; n++)
			{
				urls[n] = files[n].toURL();
			}
			urls[n] = directory.toURL();
			return urls;
		}catch(MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

}
