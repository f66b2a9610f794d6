package com.nortetix.data;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides methods for reading and writing to beans generically. Though this implementation should
 * work in the general case, it is not guaranteed to behave fully as implemented by BeanUtils in
 * the Apache Commons.
 */
public class BeanUtils {
	/**
	 * Gets the named property descriptor from the given target class using introspection.
	 */
	public static PropertyDescriptor getPropertyNamed(Class<?> targetClass, String name) throws IntrospectionException {
		return getPropertyNamed(Introspector.getBeanInfo(targetClass), name);
	}

	/**
	 * Gets the named property descriptor from the given bean using introspection.
	 */
	public static PropertyDescriptor getPropertyNamed(BeanInfo targetInfo, String name) throws IntrospectionException {
		PropertyDescriptor[] descriptors = targetInfo.getPropertyDescriptors();
		for (PropertyDescriptor descriptor : descriptors) {
			if (name.equals(descriptor.getName())) {
				return descriptor;
			}
		}
		throw new IntrospectionException("No property exists with name: " + name + " in " +
				targetInfo.getBeanDescriptor().getBeanClass().getName());
	}

	/**
	 * Writes the given value to the specified bean property for the given property path.
	 */
	public static void writeValue(Object bean, String path, Object value)
			throws IntrospectionException, InvocationTargetException, IllegalAccessException {
		// The last dot splits off the final property: "a.b.c" reads "a.b", then writes "c" on that
		// object.
		int lastDot = path.lastIndexOf('.');
		if (lastDot != -1) {
			// If an intermediate property is null, the next call fails with a NullPointerException
			// on bean.getClass().
			Object childBean = readValue(bean, path.substring(0, lastDot));
			writeValue(childBean, path.substring(lastDot + 1), value);
		} else {
			PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyNamed(bean.getClass(), path);

			Method writeMethod = propertyDescriptor.getWriteMethod();
			if (writeMethod == null) {
				throw new IntrospectionException("No write method for property \"" + path + "\" in " + bean);
			}
			if (writeMethod.getParameterTypes().length != 1) {
				throw new IntrospectionException(
						"Write method '" + writeMethod + "' should take 1 parameter, but it takes "
								+ writeMethod.getParameterTypes().length);
			}
			try {
				// Method.invoke throws IllegalArgumentException when value does not fit the
				// parameter type, which triggers the conversion retry.
				writeMethod.invoke(bean, value);
			} catch (IllegalArgumentException e) {
				// Let's try to convert the value to the expected type.
				// This may still fail. If it does, the exception bubbles up to the caller.
				//noinspection rawtypes
				Class expectedType = writeMethod.getParameterTypes()[0];
				Object convertedValue = BasicTypeConverter.convertObjectToClass(value, true, expectedType);
				// A second failure here is not caught and goes to the caller.
				writeMethod.invoke(bean, convertedValue);
			}

		}
	}

	/**
	 * Reads the given property path value from the given bean.
	 */
	public static Object readValue(Object bean, String path)
			throws IntrospectionException, InvocationTargetException, IllegalAccessException {
		int firstDot = path.indexOf('.');
		if (firstDot != -1) {
			Object child = readValue(bean, path.substring(0, firstDot));
			// A null anywhere along the path makes the whole read return null instead of failing.
			return child == null ? null : readValue(child, path.substring(firstDot + 1));
		} else {
			PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyNamed(bean.getClass(), path);
			Method readMethod = propertyDescriptor.getReadMethod();
			if (readMethod == null) {
				throw new IntrospectionException("No read method for property \"" + path + "\" in " + bean);
			}
			return readMethod.invoke(bean);
		}
	}
}
