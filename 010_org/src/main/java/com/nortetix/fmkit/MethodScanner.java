package com.nortetix.fmkit;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the methods of a plug-in class that FileMaker may call: public instance methods marked
 * {@link FMFunction}, those with a {@code <name>Prototype()} method (the older style), and the
 * register, version, licence-info and last-error functions, which the licence gate knows by the
 * ends of their names. Methods that override the framework's own are no functions.
 */
public class MethodScanner {

	public static List<Method> findFMFunctions(Class<?> pluginClass) {
		Set<String> frameworkMethods = new HashSet<String>();
		for (Class<?> c = pluginClass; c != null; c = c.getSuperclass()) {
			if (isFramework(c)) {
				for (Method each : c.getDeclaredMethods()) {
					frameworkMethods.add(signature(each));
				}
			}
		}
		List<Method> result = new ArrayList<Method>();
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = pluginClass; c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Method each : c.getDeclaredMethods()) {
				int modifiers = each.getModifiers();
				if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || each.isSynthetic() || each.isBridge()) continue;
				if (!seen.add(signature(each))) continue;
				boolean annotated = each.isAnnotationPresent(FMFunction.class);
				if (!annotated && (frameworkMethods.contains(signature(each)) || !(hasPrototype(pluginClass, each) || isStandardFunction(each.getName())))) continue;
				result.add(each);
			}
		}
		return result;
	}

	private static boolean hasPrototype(Class<?> pluginClass, Method method) {
		try {
			pluginClass.getMethod(method.getName() + "Prototype");
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/** The register, version, licence-info and error names that {@link RegisterablePlugin#isRegistrationRequired} lets through. */
	private static boolean isStandardFunction(String name) {
		return name.endsWith("Register") || name.endsWith("Version") || name.endsWith("LicenseInfo") || name.endsWith("Error");
	}

	private static boolean isFramework(Class<?> c) {
		return c == Object.class || c == Plugin.class || c == NortetixPlugin.class || c == RegisterablePlugin.class;
	}

	private static String signature(Method method) {
		StringBuilder sb = new StringBuilder(method.getName()).append('(');
		for (Class<?> each : method.getParameterTypes()) {
			sb.append(each.getName()).append(',');
		}
		return sb.append(')').toString();
	}
}
