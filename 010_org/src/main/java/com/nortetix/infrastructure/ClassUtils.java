package com.nortetix.infrastructure;

import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"rawtypes"})
public class ClassUtils {
  private static final Logger log = Logger.getLogger(ClassUtils.class.getName());

  /**
   * Determines the URL from which a class was loaded. The class must have been loaded by a
   * {@link URLClassLoader URLClassLoader}, or a ClassNotFoundException will be thrown. The URL of the classpath entry
   * that the class was loaded from will be returned; if the class was not found in any of the classloader's URLs, null
   * will be returned.
   *
   * @param whichClass the class to get the URL for
   *
   * @return the URL from where the class was loaded, or null if it could not be determined
   *
   * @throws ClassNotFoundException if the class was loaded by the bootstrap classloader, or by a classloader that is
   * not a {@code URLClassLoader}
   */
  public static URL urlForClass(Class whichClass) throws ClassNotFoundException {
    String className = whichClass.getName();
    URL result = null;

    try {
      // A loader of another type fails this cast, and the ClassCastException is turned into the
      // documented ClassNotFoundException below.
      URLClassLoader loader = (URLClassLoader) whichClass.getClassLoader();
      // Bootstrap classes report a null loader, which the cast lets through, so that case must be
      // rejected separately.
      if (loader == null) {
        throw new ClassNotFoundException(
            "Could not locate URL, because this class is loaded by the bootstrap loader");
      }
      URL[] urls = loader.getURLs();
      // Stops at the first entry that defines the class, so with duplicates on the classpath the
      // earliest URL in the loader's order wins.
      for (int n = 0; n < urls.length && result == null; n++) {
        URL eachURL = urls[n];
        // The null parent means this loader sees only this one entry, so a match cannot come
        // from a parent or from the loader that already holds the class.
        try (URLClassLoader entryLoader = new URLClassLoader(new URL[]{eachURL}, null)) {
          entryLoader.loadClass(className);
          result = eachURL;
        } catch (ClassNotFoundException e) {
          // don't care; just continue
        } catch (IOException e) {
          log.log(Level.FINE, "Could not close classloader for " + eachURL, e);
        } catch (NoClassDefFoundError e) {
          // the class was found here, but one of its dependencies was not
          result = eachURL;
        }
      }
    } catch (ClassCastException e) {
      throw new ClassNotFoundException("Could not locate URL, because this class was not loaded by a URLClassLoader");
    }
    return result;
  }

  /**
   * Returns a string listing the classpath URLs of the given classloader and of each of its parents. For a
   * classloader that is not a {@link URLClassLoader}, a note that its classpath could not be determined is listed
   * instead. If the loader argument is null, an empty string will be returned.
   *
   * @param loader the classloader object whose classpaths should be retrieved
   *
   * @return a string listing the classpath URLs of the classloader chain
   */
  public static String dumpAllClassPaths(@Nullable ClassLoader loader) {
    StringBuilder jarsList = new StringBuilder();
    String loaderDelim = "";

    // Walks up through each parent until the bootstrap loader, which getParent reports as null; a
    // null argument yields an empty string.
    while (loader != null) {
      jarsList.append(loaderDelim);
      // The blank line is only placed before the second and later loaders, so the output has no
      // leading separator.
      loaderDelim = "\n\n";
      final Class<? extends ClassLoader> loaderClass = loader.getClass();
      final String loaderName = loaderClass.getName();
      jarsList.append("=== ClassLoader " + loaderName + " ===" + StringUtils.CR);
      URL[] urls;
      try {
        if (loader instanceof URLClassLoader) {
          urls = ((URLClassLoader) loader).getURLs();
        } else {
          urls = null;
        }
      } catch (Exception e) {
        log.log(Level.WARNING, "Could not generate classpath listing for classloader " + loader, e);
        urls = null;
      }
      if (urls == null) {
        jarsList.append("Could not get classpath for class " + loaderName);
      } else {
        String delim = "";
        for (URL url : urls) {
          jarsList.append(delim).append(url.toExternalForm());
          delim = StringUtils.CR;
        }
      }

      loader = loader.getParent();
    }

    return jarsList.toString();
  }

  // Prints null when the class was found but in none of its loader's URLs.
  public static void main(String[] args) throws ClassNotFoundException {
    if (args.length == 0) {
      System.err.println("Usage: ClassUtils fully.qualified.class.Name");
      return;
    }

    System.out.println(ClassUtils.urlForClass(Class.forName(args[0])));
  }

}
