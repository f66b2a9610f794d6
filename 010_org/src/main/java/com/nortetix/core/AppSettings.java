package com.nortetix.core;

import com.nortetix.io.IOUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Encapsulates all configuration lookups for Nortetix core apps. We provide
 * these advantages over the Java Properties class:
 *  Supply a property resource on the classpath (properties file) as
 *    parameter to init().
 *  Retrieve "-key value" style command line arguments.
 *  Lookup by key and return String[] arguments. For example, "-tool
 *    bloom.BloomTool" yields {"bloom.BloomTool"}.
 *  Command-line argument keys are matched case-insensitively, and
 *    command-line args take precedence over properties.
 *  Apply properties and command-line args to an object's setters.
 */
public class AppSettings extends Properties {
  // A logger for life
  private static final Logger log = Logger.getLogger(AppSettings.class.getName());

  /** A reference to the launch parameters passed in; may be null. */
  private final String[] args;
  /**
   * The length we should loop until when looking for key/value pairs in the
   * command-line arguments. This is one less than the real length, because we
   * use i + 1 as the index of the value.
   */
  private final int argKeyLength;
  /** A static instance variable for high-level singleton access to settings */
  private static AppSettings sharedInstance;

  /**
   * Creates the shared instance from a properties resource of the given class.
   * @param mainClass The class whose resources we should reference.
   * @param propertiesPath The path of the properties file to look in.
   * @param defaults The default properties.
   * @param applicationArgs Command line arguments for the application.
   * @return The new shared AppSettings object.
   */
  public static AppSettings init(Class mainClass,
                                 String propertiesPath,
                                 Properties defaults,
                                 @NotNull String[] applicationArgs) {

    InputStream propertiesStream = null;
    // With no class or no path, no stream is opened, and the instance holds only defaults and
    // args.
    if (mainClass != null && propertiesPath != null) {
      propertiesStream = mainClass.getResourceAsStream(propertiesPath);
      // A path that names no resource on the class's classpath fails at once instead of yielding
      // empty settings.
      if (propertiesStream == null) {
        final String msg = "Could not load input stream for file " + propertiesPath;
        throw new IllegalArgumentException(msg);
      }
    }
    try {
      return init(propertiesStream, defaults, applicationArgs);
    }
    catch (final IOException err) {
      throw new RuntimeException(err);
    }
    finally {
      // Runs on success and on failure, and also when the stream is null.
      IOUtils.closeQuietly(propertiesStream);
    }
  }

  /**
   * Creates the shared instance.
   * @param propertiesStream The properties to load into this instance (can be
   * null).
   * @param defaults The default properties (can be null).
   * @param applicationArgs Command line arguments for the application.
   * @return The new shared AppSettings object.
   */
  public static AppSettings init(InputStream propertiesStream, Properties defaults,
                                 String[] applicationArgs) throws IOException {
    // The singleton is set once; a second init of any form throws rather than replacing settings
    // already handed out.
    if (sharedInstance != null) {
      throw new IllegalStateException("init() cannot be called more than once.");
    }
    sharedInstance = new AppSettings(propertiesStream, defaults, applicationArgs);
    return sharedInstance;
  }

  /**
   * Creates an empty shared instance without properties or arguments.
   */
  public static AppSettings init() {
    if (sharedInstance != null) {
      throw new IllegalStateException("init() cannot be called more than once.");
    }
    try {
      sharedInstance = new AppSettings(null, null, null);
    }
    catch (IOException err) {
      throw new RuntimeException(err);
    }
    return sharedInstance;
  }

  /**
   * Get the shared instance of this class, which must have been initialized.
   * @return The global AppSettings object for this process.
   */
  public static AppSettings getSharedInstance() {
    if (sharedInstance == null) {
      throw new IllegalStateException("You must call init before getting the singleton instance.");
    }
    return sharedInstance;
  }

  /**
   * Constructor (private to enforce singleton design pattern).
   * @param propertiesStream An input stream from the properties file to load.
   * @param defaults Default property settings.
   * @param applicationArgs Command-line arguments.
   */
  private AppSettings(InputStream propertiesStream, Properties defaults,
                      String[] applicationArgs) throws IOException {
    // Defaults sit under the loaded file: a key missing from the file falls back to them through
    // super.getProperty.
    super(defaults);
    if (propertiesStream != null) load(propertiesStream);
    this.args = applicationArgs;
    // Note this length is one less than real length, which is what we want
    if (this.args == null) {
      // With no args, the search loop in launchParamsAfterKey never runs, so args is never
      // dereferenced there.
      argKeyLength = 0;
    }
    else {
      // With args {"-a","x","-b","y"}, the length is 4 and this is 3, so the i + 1 read of a value
      // stays in bounds.
      argKeyLength = this.args.length - 1;
    }
  }

  /**
   * Output command-line arguments.
   */
  public String[] getApplicationArgs() {
    return this.args;
  }

  /**
   * Apply the settings to the bean setters of a given object. Before
   * calling this method, at a minimum an init(..) method must have been called.
   * Properties are applied first and command-line arguments afterwards, so
   * arguments override properties.
   * @param target The target object to apply settings to.
   */
  public void applySettings(Object target) {
    try {
      final Map setters = scanSetters(target.getClass());
      // Properties go first, then args, so a setter called by both ends up holding the
      // command-line value.
      applyProperties(target, setters);
      applyArgs(target, setters);
    }
    catch (IllegalAccessException err) {
      throw new RuntimeException(err);
    }
    catch (IntrospectionException err) {
      // We should do better.
      throw new RuntimeException(err);
    }
    catch (InvocationTargetException err) {
      // We should do better.
      throw new RuntimeException(err);
    }
  }

  /**
   * Scan a class and create a mapping from its lower-cased bean property
   * names to their write methods.
   * @param targetClass The class to scan for setter methods.
   * @return A Map of names to corresponding setter methods.
   */
  private Map scanSetters(Class targetClass) throws IntrospectionException {
    final BeanInfo beanInfo = Introspector.getBeanInfo(targetClass);
    final PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
    final Map result = new HashMap(descriptors.length);

    for (int n=0; n < descriptors.length; n++) {
      final Method writer = descriptors[n].getWriteMethod();
      // Only put the method if a setter was defined. Could be just getter
      // for some reason.
      if (writer != null) {
        // Keys are lower-cased, so "Tool", "tool" and "TOOL" in a file or argument all reach
        // setTool.
        result.put(descriptors[n].getName().toLowerCase(), writer);
      }
    }
    return result;
  }

  /**
   * Apply all of the properties to matching setter methods in the map.
   * @param setters A Map of String names to Method setters.
   */
  private void applyProperties(Object target, Map setters) throws IllegalAccessException,
                                                            InvocationTargetException {
    // propertyNames also lists keys that exist only in the defaults, so defaults are applied too.
    for (final Enumeration en=propertyNames(); en.hasMoreElements(); ) {
      final String key = (String) en.nextElement();
      // The call goes to super to skip the command-line override in this class's getProperty; args
      // are applied separately in applyArgs.
      final String value = super.getProperty(key); // Avoid args lookup
      final Method writer = (Method) setters.get(key.toLowerCase());
      if (writer != null && takesOneStringParam(writer)) {
        writer.invoke(target, value);
      }
    }
  }

  /**
   * Apply all the command-line options to matching setter methods in the map.
   * When matching, you must prefix property names with a "-", so that
   * "-prop value" for example would set property prop with the value value.
   * @param setters A Map of String names to Method setters.
   */
  private void applyArgs(Object target, Map setters) throws IllegalAccessException,
                                                            InvocationTargetException {
    if (args == null) {
      return;
    }
    for (int n=0; n < args.length; n++) {
      // Look for a "-" in the given argument, which indicates it is a parameter
      // of some kind.
      if (args[n].startsWith("-")) {
        final String key = args[n].substring(1).toLowerCase();
        final Method writer = (Method) setters.get(key);
        if (writer != null) {
          // A value is taken only for a setter with one String parameter and only when another
          // argument follows; otherwise the key is skipped.
          if (takesOneStringParam(writer) && n + 1 < args.length) {
            // The pre-increment consumes the value, so it is never itself read as a key.
            final String value = args[++n];
            writer.invoke(target, value);
          }
        }
      }
    }
  }

  /**
   * True if the given method takes one String parameter.
   * @param writer The method to check.
   * @return Yes if it conforms.
   */
  private boolean takesOneStringParam(Method writer) {
    return writer.getParameterTypes().length == 1 &&
           writer.getParameterTypes()[0] == String.class;
  }

  /**
   * Override to look in launch parameters first, falling back to the
   * properties.
   * @param key The key to get.
   * @return String value of the key, or {@code null} if unfound.
   * @see Properties#getProperty(String)
   */
  public String getProperty(String key) {
    // Callers pass the bare key, and the "-" is added here, so getProperty("tool") matches
    // "-tool".
    final String[] matchingArgs = launchParamsAfterKey("-" + key);
    String result;
    if (matchingArgs.length > 0) {
      // When a key is repeated, the first occurrence wins.
      result = matchingArgs[0]; // Only return first
    }
    else {
      result = super.getProperty(key);
    }
    return result;
  }

  /**
   * Return an array of String parameters that came after a given key. For
   * example, "-tool foo": this method will return {"foo"} if "-tool" is passed
   * in. It will return an empty array if "-tool" has no values after it, and
   * will also return an empty array if no "-tool" is present.
   * @param key The key to search for, like "-tool".
   * @return Non-null array of string values after the parameter.
   */
  public String[] launchParamsAfterKey(String key) {
    LinkedList result = new LinkedList();
    // Fold to lower case because we're case in-sensitive
    key = key.toLowerCase();
    for (int i=0; i < argKeyLength; i++) {

      // Matching ignores case on both sides, so "-TOOL" matches the key "-tool".
      final String eachParam = args[i].toLowerCase();
      if (eachParam.equals(key)) {
        // Skips past the value. For {"-tool","a","-tool","b"} the result is {"a","b"}; a key in
        // the last position has no value and is never examined.
        result.add(args[++i]);
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * Overrode Properties to prevent null values from being added. We log a
   * warning and do not add null values.
   * @param key The key of the property to set.
   * @param value The non-null value to set.
   */
  public Object setProperty(String key, String value) {
    // A null value is dropped with a warning. The null return looks the same as having no previous
    // value.
    if (value == null) {
      log.warning("You cannot store a null value in AppSettings (key is " +
                  key + "); ignoring.");
      return null;
    }
    return super.setProperty(key,value);
  }


}
