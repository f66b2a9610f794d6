package com.nortetix.infrastructure;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * General class utilities
 */
public class ClassUtils {
  /**
   * Returns the URL of the specified Class object.
   *
   * @param whichClass the class to return the URL for
   * @return the URL of the jar that the class comes from
   * @throws ClassNotFoundException if a URL could not be found
   */
  static public URL urlForClass(Class whichClass) throws ClassNotFoundException {
  	// The first URL of the class's own loader that can load or partly define the class wins; null
  	// is returned when none can.
  	URL result = null;
  	String className = whichClass.getName();

  	try {
  		URLClassLoader loader = (URLClassLoader)whichClass.getClassLoader();
  		if (loader == null) {
  			throw new ClassNotFoundException("Could not locate URL, because this class is loaded by the bootstrap loader");
  		}
  		URL[] urls = loader.getURLs();
  		for (int n=0; n<urls.length && result == null; n++) {
  			URL eachURL = urls[n];
  			// A fresh loader with a null parent over this single URL cannot fall back to any
  			// other loader, so success proves the class lives at this URL.
  			try (URLClassLoader probe = new URLClassLoader(new URL[] {eachURL}, null)) {
  				probe.loadClass(className);
  				result = eachURL;	// If we didn't throw an exception, the class was found in this URL
  			}
  			catch (ClassNotFoundException e) {
  			}
  			catch (IOException e) {
  			}
  			catch (NoClassDefFoundError e) {
  				// The class file was found here even though one of its dependencies lies
  				// elsewhere, so this URL still counts.
  				result = eachURL;
  			}
  		}
  		return result;
  	}
  	catch (ClassCastException e) {
  		// Thrown for any loader that is not a URLClassLoader, since getURLs is only available
  		// there.
  		throw new ClassNotFoundException("Could not locate URL, because this class was not loaded by a URLClassLoader");
  	}
  }

	/**
	 * Prints out the full URL of the class name passed in as an argument
	 *
	 * @param argv the list of arguments passed in from the command line
	 */
	public static void main(String[] argv) throws ClassNotFoundException
	{
		// With no argument only the usage line is printed and the program exits normally.
		if(argv.length == 0)
		{
			System.err.println("Usage: ClassUtils fully.qualified.class.Name");
		}
		else
		{
			System.out.println(ClassUtils.urlForClass(Class.forName(argv[0])));
		}
	}
}
