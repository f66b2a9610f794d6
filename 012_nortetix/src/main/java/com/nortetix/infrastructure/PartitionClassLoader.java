package com.nortetix.infrastructure;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A {@link java.net.URLClassLoader URLClassLoader} will attempt to find a class at
 * its own URLs before it attempts to find the class in classes loaded by the
 * parent class loader.  However, it is possible for this to cause problems
 * due to multiple versions of the same class existing in different class
 * loaders.
 * <p/>
 * A classic example would be a parent classloader that includes the {@link java.sql.Driver Driver}
 * interface.  The interface would initially be loaded by the parent class loader;
 * however, if the drivers were loaded by a different child class loader, the
 * DriverManager would not recognize any of the installed drivers because it only
 * looks to install things whose {@link Class Class} matches the {@link Class Class} for
 * the interface that it is expecting.
 */

public class PartitionClassLoader extends ClassLoader {

	private URLClassLoader delegate;
	private String currentClass;

	/**
	 * Classes are sought at these URLs first and only then through this loader's own parent.
	 */
	public PartitionClassLoader(URL[] urls) {
		setURLArray(urls);
	}

	public PartitionClassLoader() {
		// Throws ClassCastException when this class was not loaded by a URLClassLoader.
		setURLArray( ((URLClassLoader)getClass().getClassLoader()). getURLs());
	}

	private final void setURLArray(URL[] urls) {
		// This loader is the delegate's parent, so every parent lookup the delegate makes comes
		// back through loadClass(String, boolean).
		delegate = new URLClassLoader(urls, this);
	}

	public synchronized Class loadClass(String name) throws ClassNotFoundException {
		// Remembered so the callback from the delegate for the same name can be refused and the
		// delegate defines the class from its URLs itself.
		currentClass = name;

		try {
			try {
				return delegate.loadClass(name);
			}
			catch (ClassNotFoundException e1) {
				// Not found at the URLs, so the normal parent-first lookup of this loader is used
				// instead.
				currentClass = null;
				return super.loadClass(name);
			}
		}
		catch (Throwable e) {
			throw e;
		}
	}

	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// The delegate asks us for the class it is currently loading; refuse so it loads it itself
		if (name == currentClass) {
			throw new ClassNotFoundException(name);
		}
		return super.loadClass(name, resolve);
	}

}
