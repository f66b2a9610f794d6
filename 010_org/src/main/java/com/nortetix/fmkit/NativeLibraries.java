package com.nortetix.fmkit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The class loaders that hold native libraries, and the libraries each holds, for unloading on shutdown. */
public class NativeLibraries {
	private static final Logger log = Logger.getLogger(NativeLibraries.class.getName());

	/** The class loader of each named class. */
	public Map<String, ClassLoader> getLibraryClassLoaders(Map<String, Class<?>> libraryToClass) throws NoSuchFieldException {
		Map<String, ClassLoader> result = new HashMap<String, ClassLoader>();
		for (Map.Entry<String, Class<?>> each : libraryToClass.entrySet()) {
			ClassLoader loader = each.getValue().getClassLoader();
			if (loader != null) {
				result.put(each.getKey(), loader);
			}
		}
		return result;
	}

	/**
	 * The names of the native libraries a class loader has loaded, where the runtime lets them be
	 * read; an empty list where it does not.
	 */
	public List<String> getNativeLibraries(ClassLoader classLoader) {
		List<String> result = new ArrayList<String>();
		try {
			Field field = ClassLoader.class.getDeclaredField("nativeLibraries");
			field.setAccessible(true);
			Object libraries = field.get(classLoader);
			if (libraries instanceof Collection) {
				for (Object each : (Collection<?>) libraries) result.add(String.valueOf(each));
			} else if (libraries instanceof Map) {
				for (Object each : ((Map<?, ?>) libraries).keySet()) result.add(String.valueOf(each));
			} else if (libraries != null) {
				result.add(libraries.toString());
			}
		} catch (Exception e) {
			log.log(Level.FINE, "Native libraries of " + classLoader + " can't be read", e);
		}
		return result;
	}
}
