/*
 * Builds a URL class loader over the given class paths, delegating to the parent of the passed
 * loader rather than to that loader itself, and prints each path.
 */
package com.nortetix.infrastructure;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Custom class loader that allows dynamic loading of classes
 *
 */

public class DynamicLoader extends URLClassLoader {

	private ClassLoader parent;
	private Compiler theCompiler;

	public DynamicLoader(URL[] classPaths, URLClassLoader cl)
	{
		// The passed loader's own URLs are therefore never searched by this loader.
		super(classPaths, cl.getParent());

		URL[] urlArray = getURLs();
		System.out.println("Current class paths:");
		for(int n = 0; n < urlArray.length; n++) {
			System.out.println("    " + urlArray[n]);
		}
	}

}
