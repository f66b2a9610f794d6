/*
 * Calls public methods on a wrapped object by name through reflection. It returns a default
 * supplied by the caller when the name is unknown or the call fails. The name-to-method map is
 * filled once in the constructor from getMethods, so calls never look methods up again.
 */
package com.nortetix.shared;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DelegateHandler {

	private Object delegate;
	private Map methodNames;

	public DelegateHandler(Object delegate) {
		if (delegate == null) {
			throw new RuntimeException("You cannot pass null as the delegate object to a new DelegateHandler!");
		}
		this.delegate = delegate;
		// preload the map of methods to avoid subsequent calls to getMethods()
		Method[] allMethods = delegate.getClass().getMethods();
		methodNames = new HashMap(allMethods.length);
		for (int n = 0; n < allMethods.length; n++) {
			// Keyed by name alone: overloads share one entry, and whichever one getMethods lists
			// last replaces the others.
			methodNames.put(allMethods[n].getName(), allMethods[n]);
		}

	}

	public boolean implementsMethod(String methodName) {
		return methodNames.get(methodName) != null;
	}

	public Object invoke(String methodName, Object[] parameterValues, Object defaultResult) {
		Method targetMethod = (Method) methodNames.get(methodName);
		if (targetMethod == null) {
			return defaultResult;
		} else {
			try {
				return targetMethod.invoke(delegate, parameterValues);
			} catch (Exception err) {
				System.out.println("An unexpected error occurred while invoking the delegate handler for method: " + methodName + " on " + delegate);
				System.out.println(err.getMessage());
				err.printStackTrace();
				return defaultResult;
			}
		}
	}

	public Object delegate() {
		return delegate;
	}
}
