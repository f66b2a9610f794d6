package com.nortetix.fmkit;

import com.nortetix.fmkit.types.Converter;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a function exposed by the plugin, backed by a Method which is
 * invoked with a specific Plugin instance as its target receiver.
 */
public final class StaticFunction implements PluginFunction {

	/** The method invoked by this function. */
	private Method targetMethod;

	/**
	 * Parameter types of targetMethod; a trailing array parameter is stored as
	 * its component type.
	 */
	private Class<?>[] paramClasses;

	/** cache of Converters for our params */
	private Converter[] paramConverters;

	/** Number of arguments in targetMethod */
	private int argCount;

	/** Human-readable description of params. */
	private String prototype;

	/**
	 * Function name with prefix, such as "SampleDemoVariable". Must not be null.
	 * Must not contain leading or trailing whitespace characters.
	 */
	private String name = "";

	/**
	 * Specifies which FileMaker contexts will be allowed to call this function.
	 */
	private int flags = 65280;

	/** Identifier of this function, derived from its name. */
	private short functionID;

	/**
	 * The logger is shared by all instances and named after this class.
	 */
	private static final Logger log = Logger
			.getLogger(StaticFunction.class.getName());

	/** The minimum number of parameters with which the function will execute */
	private Integer minArgs;

	/** The maximum number of parameters, or -1 for a variable number */
	private int maxArgs;

	private boolean isGuiFunction = false;

	/**
	 * Creates a StaticFunction, wrapping a target method
	 * 
	 * @param methodToTrigger
	 *            The method to actually be called
	 * @throws FMType.UnsupportedTypeConversionException
	 *             if any of the parameters to methodToTrigger do not belong to
	 *             a class for which a generic converter is available
	 */
	public StaticFunction(Method methodToTrigger)
			throws FMType.UnsupportedTypeConversionException {
		initialize(methodToTrigger);
	}

	private void initialize(Method methodToTrigger)
			throws FMType.UnsupportedTypeConversionException {
		targetMethod = methodToTrigger;
		// Only a trailing array parameter is rewritten to its component type. Array parameters in
		// any other position are kept as arrays in paramClasses.
		paramClasses = targetMethod.getParameterTypes();
		argCount = paramClasses.length;
		maxArgs = argCount;
		if (paramClasses.length >= 1) {
			final Class<?> lastParamType = paramClasses[paramClasses.length - 1];
			if (lastParamType.isArray()) {
				// -1 marks a variadic function. With minArgs unset, getMinArgs() then also returns
				// -1.
				maxArgs = -1;
				// fix component for optional params (we know it will be an
				// array)
				paramClasses[paramClasses.length - 1] = lastParamType
						.getComponentType();
			}
		}

		paramConverters = new Converter[argCount];
		for (int n = 0; n < argCount; n++) {
			Class<?> fmTypeClass = paramClasses[n];
			if (fmTypeClass.isArray()) {
				// Non-trailing array parameters get the converter for their component type, but
				// convertData still receives the array class.
				fmTypeClass = fmTypeClass.getComponentType();
			}
			paramConverters[n] = FMType.converterForClass(fmTypeClass);
		}
		setName(targetMethod.getName());

		// Generate parameter descriptions from the parameter List
		StringBuffer buffer = new StringBuffer(30);
		for (int n = 0; n < argCount; n++) {
			if (n != 0) {
				buffer.append(" ; ");
			}
			String className = paramClasses[n].getName();
			// Only the simple name is shown, so java.lang.String becomes "String" and a prototype
			// reads "String ; int".
			int mark = className.lastIndexOf('.');
			if (mark != -1) {
				className = className.substring(mark + 1);
			}

			buffer.append(className);
		}
		prototype = buffer.toString();
	}

	/**
	 * Returns the name of the function.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the function's name and recomputes the function ID from it.
	 * 
	 * @param name
	 *            The new function name - may include the plugin prefix - must
	 *            not contain leading or trailing whitespace.
	 */
	public void setName(String name) {
		this.name = name;
		// The hash is truncated to 16 bits after abs(). Two names can therefore share an ID, and
		// Integer.MIN_VALUE stays negative through abs().
		functionID = (short) Math.abs(name.hashCode());
	}

	/**
	 * Returns a 16-bit number that the C++ layer can use to determine which
	 * function to dispatch.
	 */

	public short getFunctionID() {
		return functionID;
	}

	/** Function parameter info. */
	public String getPrototype() {
		return prototype;
	}

	/** Overrides the generated prototype. */
	public final void setPrototype(String prototype) {
		this.prototype = prototype;
	}

	/**
	 * The minimum number of parameters this function will execute with -
	 * defaults to the maximum number if not set.
	 */
	public int getMinArgs() {
		return minArgs == null ? maxArgs : minArgs;
	}

	public void setMinArgs(Integer minArgs) {
		this.minArgs = minArgs;
	}

	/**
	 * The maximum number of parameters this function accepts; -1 means a
	 * variable number of parameters.
	 */
	public int getMaxArgs() {
		return maxArgs;
	}

	/** Returns in which FileMaker contexts the plugin may be called. */
	public int getFlags() {
		return flags;
	}

	/** Used to set in which FileMaker contexts the plugin may be called. */
	public final void setFlags(int flags) {
		this.flags = flags;
	}

	/** Get the Method object which we are to call. */
	public final Method getTargetMethod() {
		return targetMethod;
	}

	/**
	 * Whether this function uses a GUI.
	 * 
	 * Defaults to false.
	 */
	public boolean isGuiFunction() {
		return isGuiFunction;
	}

	/**
	 * Whether this function uses a GUI.
	 * 
	 * Defaults to false.
	 */
	public void setGuiFunction(boolean guiFunction) {
		isGuiFunction = guiFunction;
	}

	/**
	 * Take a set of parameters in the C++ format, and convert them into the
	 * format used by method reflection.
	 * 
	 * @param rawParams
	 *            The C++ parameters
	 */
	public Object[] convertParams(FMData[] rawParams,
			PluginContext pluginContext) {
		Object[] parameters = new Object[argCount];

		try {
			// With variadic functions, missing fixed arguments become null even for primitive
			// types, so invoke() then fails with IllegalArgumentException.
			if (maxArgs == -1) {

				// n should be the index of the last variable arg param
				int n;
				// convert all non-variable args
				for (n = 0; n < argCount - 1; n++) {
					final Class<?> paramClass = paramClasses[n];
					// convert param, if it is passed. if it isn't passed, we
					// must set it to null
					if (n < rawParams.length) {
						// convert rawParams[n]
						final FMData rawParam = rawParams[n];
						parameters[n] = paramConverters[n].convertData(rawParam,
								paramClass, pluginContext);
					} else {
						parameters[n] = null;
					}
				}

				// convert all variable parameters
				Class<?> paramClass = paramClasses[n];
				Converter converter = paramConverters[n];

				// the remaining raw params are converted into an array of the
				// component type
				final int optionalParamCount = rawParams.length - n;
				// When no optional arguments are passed, the trailing array stays null rather than
				// empty. For example, 2 raw params with argCount 3 leaves parameters[2] null.
				if (optionalParamCount > 0) {
					Object[] optionalParams = (Object[]) Array.newInstance(
							paramClass, optionalParamCount);
					// Here n keeps counting from the first optional index, so rawParams is walked
					// in order while destIndex starts at 0.
					for (int destIndex = 0; n < rawParams.length; n++, destIndex++) {
						final FMData rawParam = rawParams[n];
						optionalParams[destIndex] = converter.convertData(
								rawParam, paramClass, pluginContext);
					}
					parameters[argCount - 1] = optionalParams;
				}
			} else {
				for (int n = 0; n < argCount; n++) {
					Class<?> paramClass = paramClasses[n];
					// convert param, if it is passed. if it isn't passed, we
					// must
					// set it to default value
					if (n < rawParams.length) {
						// convert param
						FMData rawParam = rawParams[n];
						parameters[n] = paramConverters[n].convertData(rawParam,
								paramClass, pluginContext);
					} else {
						// An absent primitive parameter gets a zero value, because reflection
						// cannot pass null to a primitive.
						parameters[n] = defaultClassValue(paramClass);
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
			log.log(Level.WARNING, "error in convertParams", e);
			throw new IllegalArgumentException(toString() + " Expected "
					+ argCount + " parameters, but received "
					+ rawParams.length);
		}

		return parameters;
	}

	/**
	 * Invoke the native Java method.
	 * 
	 * @param pluginInstance
	 *            A sample of the plugin which has this function (just passed to
	 *            the implicit this param for targetMethod, if targetMethod is
	 *            not static.
	 * @param parameters
	 *            The parameters to which targetMethod is invoked.
	 * @return The return result of targetMethod. This may be converted to a
	 *         FileMaker expression by whatever code is calling invoke().
	 */
	public Object invoke(Plugin pluginInstance, Object[] parameters)
			throws IllegalAccessException, InvocationTargetException {
		try {
			return targetMethod.invoke(pluginInstance, parameters);
		} catch (IllegalArgumentException e) {
			log
					.log(Level.SEVERE,
							"Make sure that PRIMITIVE TYPES ARE NOT USED AS OPTIONAL PARAMS");

			// This diagnostic pass only logs the mismatch. The original exception is rethrown
			// unchanged.
			Class<?>[] targetTypes = targetMethod.getParameterTypes();
			if (targetTypes.length != parameters.length) {
				log.log(Level.SEVERE, "There were " + parameters.length
						+ " parameters; but function expects "
						+ targetTypes.length + " values");
			}
			StringBuilder sb = new StringBuilder();
			int n = 0;
			for (Object parameter : parameters) {
				// a null parameter has no class to report
				if (parameter == null) {
					// n is advanced for null entries too, so that later parameters still line up
					// with their target types.
					sb.append("null").append(" / ").append(targetTypes[n++]);
					continue;
				}
				Class<?> paramClass = parameter.getClass();
				Class<?> targetClass = targetTypes[n++];
				if (!targetClass.isAssignableFrom(paramClass)) {

					log
							.severe("param class "
									+ n
									+ " is "
									+ paramClass
									+ " (classloader "
									+ paramClass.getClassLoader()
									+ "), which cannot be assigned to target class "
									+ targetClass
									+ "(classloader "
									+ targetClass.getClassLoader() + ")");
				}
				sb.append(paramClass).append(" / ").append(targetClass);
			}
			log.severe("Param classes / target classes:\n" + sb.toString());
			throw e;
		}
	}

	private Object defaultClassValue(Class<?> paramClass) {
		if (!paramClass.isPrimitive()) {
			return null;
		}
		// if it's primitive, return zero
		if (paramClass == boolean.class) {
			return Boolean.FALSE;
		} else if (paramClass == byte.class) {
			return (byte) 0;
		} else if (paramClass == char.class) {
			return (char) 0;
		} else if (paramClass == short.class) {
			return (short) 0;
		} else if (paramClass == int.class) {
			return 0;
		} else if (paramClass == long.class) {
			return 0L;
		} else if (paramClass == float.class) {
			return 0f;
		} else if (paramClass == double.class) {
			return 0d;
		} else {
			// This is reached only by void.class, the one primitive not listed above.
			throw new RuntimeException("Unknown primitive type '" + paramClass
					+ "'");
		}
	}

	@Override
	public String toString() {
		return new StringBuilder().append("PluginFunction{").append("name='")
				.append(name).append("'").append(", functionID=").append(
						functionID).append(", minArgs=").append(minArgs)
				.append(", maxArgs=").append(maxArgs).append("}").toString();
	}

}
