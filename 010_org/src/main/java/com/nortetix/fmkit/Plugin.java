package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMNumber;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.shared.CaseInsensitiveMap;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the abstract base class for a FileMaker plug-in. You must define the following methods (which are declared abstract):
 * <p/>
 * <blockquote><pre>
 * public abstract QuadChar getShortId(); [REQUIRED]
 *
 * public abstract String getName(); [REQUIRED]
 *
 * protected abstract VersionInfo getVersion(); [REQUIRED]
 *
 * public abstract String getHelpText(); [REQUIRED]
 *
 * </pre></blockquote>
 * <p/>
 * You should also implement the {@link #customizeFunction(StaticFunction)} method if you wish to add, or override the plugin
 * functions. This way the plug-in developer / user retains control over what is added to the list of functions that are
 * supported by your plug-in.
 */

public abstract class Plugin {

	private static final Logger log = Logger.getLogger(Plugin.class.getName());

	/**
	 * @return A unique short id (4 characters) for the current plugin. Valid characters are letters (upper case and lower case) and numbers. We recommend all upper case.
	 */
	public abstract QuadChar getShortId();

	/**
	 * @return A unique name for the current plugin.
	 */
	public abstract String getName();

	/**
	 * @return The help text be shown for the current plugin
	 */
	public abstract String getHelpText();

	/**
	 * @return The version of the current plugin
	 */
	protected abstract VersionInfo getVersion();

	/**
	 * Returns the currently executing context if called from within an
	 * executing plugin function
	 *
	 * @return the current PluginContext or null if not called from within an
	 *         executing plugin function.
	 */
	public final PluginContext getContext()
	{
		return pluginBridge.getCurrentContext();
	}

	public PluginBridge getPluginBridge()
	{
		return pluginBridge;
	}

	private Throwable lastError;

	private Short applicationType;

	private LinkedList<PluginFunction> currentFunctions = new LinkedList<PluginFunction>();

	private PluginBridge pluginBridge;

	private boolean errorCapture = false;

	/**
	 * Stores the bridge before calling the subclass init(), so getContext() already works inside
	 * init(); a null bridge is only logged.
	 */
	final void init(PluginBridge pluginBridge)
	{
		this.pluginBridge = pluginBridge;
		if (pluginBridge == null)
		{
			log.warning("Plugin Bridge is null. How is this possible?");
		}
		log.config("Created new plugin instance: " + getClass().getName() + " named " + getName() + " on thread: " + Thread.currentThread().getName() + "; version: " + getVersion().stringVersion);
		init();
	}

	public final PluginFunction getCurrentFunction()
	{
		// Throws NoSuchElementException when no function is running, because the list is empty
		// outside invokeFunctionNoErrors.
		return currentFunctions.getLast();
	}

	/**
	 * Maps the replacement parameters onto the actual parameters, matching the
	 * required parameters by name from the current function's prototype and the
	 * additional name=value parameters by name, case-insensitively.
	 * It is up to the plugin developer to do the lookups beforehand and set what
	 * parameters to use.
	 */
	public final Object[] maskParameters(Object[] parameters, HashMap
			replacementParameters)
	{
		Map requiredMap = new LinkedHashMap();
		Map additionalMap = new CaseInsensitiveMap();
		String prototype = this.getCurrentFunction().getPrototype();
		// Everything from the first "{" on is the optional name=value part; only the text before
		// it names the required parameters. For "a; b {x=1}" the names are "a" and "b".
		int indexOfAdditional = prototype.indexOf("{");
		String[] arguments;
		if (indexOfAdditional >= 0)
		{
			arguments = prototype.substring(0, indexOfAdditional).replace(" ", "").
					split(";");
		}
		else
		{
			arguments = prototype.replace(" ", "").
					split(";");
		}

		for (int i = 0; i < parameters.length; i++)
		{
			Object parameter = parameters[i];
			// An Object[] argument holds the name=value extras; entries split into anything other
			// than exactly two parts, such as "k" or "k=a=b", are dropped.
			if (parameter instanceof Object[])
			{
				Object[] additionalParameters = (Object[]) parameter;
				for (Object additionalParameter : additionalParameters)
				{
					String[] nameValuePair = String.valueOf(additionalParameter).split(
							"=");
					if (nameValuePair.length == 2)
					{
						additionalMap.put(nameValuePair[0], nameValuePair[0] + "=" +
								nameValuePair[1]);
					}
				}
			}
			else if (i < arguments.length)
			{
				requiredMap.put(arguments[i], parameter);
			}

		}

		// Replacements only overwrite names that were already passed; unknown names add nothing.
		for (Object replacementParameter : replacementParameters.keySet())
		{
			if (requiredMap.containsKey(replacementParameter))
			{
				requiredMap.put(replacementParameter, replacementParameters.get(
						replacementParameter));
			}
			if (additionalMap.containsKey(replacementParameter))
			{
				additionalMap.put(replacementParameter, replacementParameter + "=" +
						replacementParameters.get(replacementParameter));
			}
		}
		// The result keeps the input's length; the extras array goes right after the required
		// values, so a slot may be left null when arguments were dropped.
		Object[] result = new Object[parameters.length];

		int i = 0;
		for (Object value : requiredMap.values())
		{
			result[i] = value;
			i++;
		}
		if (!additionalMap.isEmpty())
		{
			result[i] = additionalMap.values().toArray();
		}
		return result;
	}

	public void init()
	{

	}

	public boolean customizeFunction(StaticFunction eachFunction)
	{
		return true;
	}

	/**
	 * Exception processing method, if this method is overriden the custom handleExceptionByStoringError method will not be invoked
	 * and will be the responsibility of the plugin developer to call said method if they wish to
	 *
	 * @param e      The exception thrown
	 * @param params The parameters that were passed to the function
	 */
	protected FMType handleException(Throwable e, Object[] params)
	{
		return handleExceptionByStoringError(e, params);
	}

	/**
	 * This is an internal method that CANNOT THROW. It can be used to enforce
	 * the contract that all exceptions in functions must be handled.
	 *
	 * @param whichFunction     The function whose method is invoked
	 * @param context           The Plugin Context for the invocation
	 * @param convertedParams   The parameters that the function was invoked with.
	 * @param paramConvertException Exception thrown if there was an error converting from FM
	 */
	public final void invokeFunctionNoErrors(PluginFunction whichFunction,
	                                         PluginContext context,
	                                         Object[] convertedParams,
	                                         Exception paramConvertException)
	{

		// its important that if we set the last error in the function that we do not
		// reset it at this point so that even accessing LastError or LastStackTrace
		// will not reset the last error
		if (!whichFunction.getName().endsWith("LastError") &&
				!whichFunction.getName().endsWith("LastErrorMessage") &&
				!whichFunction.getName().endsWith("LastStackTrace"))
		{
			lastError = null;
		}
		try
		{

			// Pushed before any throw so the finally block's removeLast always matches, and so
			// setLastError can name the function on failure.
			currentFunctions.addLast(whichFunction);
			if (paramConvertException != null)
			{
				// A conversion failure is routed through the same handler as a function failure,
				// so the caller still gets a result instead of an exception.
				throw paramConvertException;
			}

			// only build the argument list when it will actually be logged
			if (log.isLoggable(Level.FINER))
			{
				// we really do not need to log function args that are large and clobber the logs.
				// 1024 seems like a pretty good cap
				List<String> paramsForLogging = new ArrayList<String>(
						convertedParams.length);
				for (Object parameter : convertedParams)
				{
					String eachParam = String.valueOf(parameter);
					if (eachParam.length() > 1024)
					{
						// For example a 5000-character argument is logged as its first 1024
						// characters followed by "...".
						eachParam = eachParam.substring(0, 1024) + "...";
					}
					paramsForLogging.add(eachParam);
				}
				log.log(Level.FINER, "PluginFunction {0} invoked with converted args {1}",
						new Object[] { whichFunction, paramsForLogging });
			}

			try
			{
				// Invoke it
				FMType result = invokeFunction(whichFunction, convertedParams);
				context.setFunctionResult(result);
			}
			catch(InvocationTargetException e)
			{
				//we want a stacktrace of the real exception, not the reflected approach
				throw e.getCause();
			}
		}
		catch(ThreadDeath e)
		{
			// ThreadDeath is rethrown so a thread being stopped is not turned into an ERROR
			// result.
			throw e;
		}
		catch(final Throwable throwable)
		{
			// Every other Throwable, including Errors, becomes the function result, which keeps
			// the contract that this method never throws.
			context.setFunctionResult(this.handleException(throwable, convertedParams));
		}
		finally
		{
			currentFunctions.removeLast();
		}
	}

	/**
	 * Invoke the function via reflection
	 *
	 * @param function WHat to invoke
	 * @param parameters What to invoke it with
	 * @return What it gave back
	 */
	protected FMType invokeFunction(final PluginFunction function, final Object[] parameters) throws Exception
	{
		return (FMType)function.invoke(this, parameters);
	}

	/**
	 * Called just before the plugin is actually unloaded from the JVM.
	 */
	public void shutdown()
	{
	}

	/**
	 * @return True if this plugin supports the give version of FileMaker.
	 */
	public boolean isVersionCompatible(final short apiVersion, final short applicationType)
	{
		return true;
	}

	/**
	 * Sets the last error and logs it together with the parameters.
	 *
	 * @param t the lastError for this current plugin, must not be null.
	 * @param parameters The params at time of error.
	 */
	protected void setLastError(Throwable t, Object[] parameters)
	{
		if (t == null)
		{
			// A null error would read as "no error" in getLastError, so it is refused.
			throw new NullPointerException("lastError throwable must not be null.");
		}
		PluginFunction f = currentFunctions.getLast();
		lastError = t;
		if (parameters == null)
		{
			log.log(Level.SEVERE, "PluginFunction " + f + " got an error", t);
		}
		else
		{
			List<Object> paramList = new ArrayList<Object>(parameters.length);
			for (Object parameter : parameters)
			{
				if (parameter instanceof Object[])
				{
					// Extras arrays are wrapped as lists so the log shows their contents instead
					// of an array identity.
					paramList.add(Arrays.asList((Object[]) parameter));
				}
				else
				{
					paramList.add(parameter);
				}
			}
			log.log(Level.SEVERE, "PluginFunction " + f + " got an error with converted args " +
					paramList, t);
		}
	}

	/**
	 * Gets the last error. If null it means that there was no error
	 *
	 * @return the last error that this plugin has encountered
	 */
	protected Throwable getLastError()
	{
		return lastError;
	}

	/**
	 * This method should not be overriden.  Subclasses should override #getLastErrorString()
	 * to set how the error message should be generated
	 *
	 * @return The last error message, or null if there is no last error
	 */
	protected FMText defaultLastError()
	{
		String result = getLastErrorString();
		return result == null ? null : new FMText(result);
	}

	/**
	 * Gets the localized string message of the last throwable. Subclasses should
	 * override if they need a different error message
	 *
	 * @return The last error message, or null if there is no last error
	 */
	protected String getLastErrorString()
	{
		Throwable t = getLastError();
		if (t == null)
		{
			return null;
		}
		String result;
		// For Errors, RuntimeExceptions and message-less exceptions, toString() is used so the
		// class name appears; other exceptions give their localized message only.
		if (t instanceof Error || t instanceof RuntimeException || t.getMessage() == null)
		{
			result = t.toString();
		}
		else
		{
			result = t.getLocalizedMessage();
		}
		return result;
	}


	/**
	 * The default {@code Version} function.
	 *
	 * @return The version of the plugin.
	 */
	protected FMType defaultVersion()
	{
		return new FMText(getVersion().stringVersion);
	}

	/**
	 * The default {@code SetErrorCapture} function.  Simply set the error capture variable
	 *
	 * @param errorCapture true if error capture is on else false
	 * @return The value {@link #successValue()}.
	 */
	protected FMType defaultSetErrorCapture(boolean errorCapture)
	{
		log.info("errorCapture set to " + errorCapture);
		this.errorCapture = errorCapture;
		return successValue();
	}

	/**
	 * Updates the 'last error' internal variable. it does not handle the exception thrown by the
	 * custom plugin function and that must be handled by the plugin developer.
	 * <p/>
	 * If you want better control over exception handling, you can override the {@link #handleException(Throwable, Object[])} function.
	 *
	 * @param e      The exception to store
	 * @param params The parameters that were passed to the function
	 * @return The value {@link #failureValue()}.
	 */
	protected FMText handleExceptionByStoringError(Throwable e, Object[] params)
	{
		try
		{
			setLastError(e, params);
			return failureValue();
		}
		catch(Exception e1)
		{
			log.log(Level.SEVERE, "There was an error in the error handler itself!",
					e1);
			return new FMText("ERROR");
		}
	}

	/**
	 * @return the value to return from a plugin function if there was no error
	 */
	protected FMNumber successValue()
	{
		return new FMNumber(Integer.valueOf(1));
	}

	/**
	 * @return the value to return from a plugin function if there was an error
	 */
	protected FMText failureValue()
	{
		return new FMText("ERROR");
	}

	protected void setApplicationType(Short type)
	{
		applicationType = type;
	}

	protected Short getApplicationType()
	{
		return applicationType;
	}

	/**
	 * Create FileMaker's Registration String
	 *
	 * @return Options String
	 */
	String getOptionString()
	{
		// Registration string: the 4-character short id plus 7 flag characters, 11 in total; for
		// example id "ABCD" on a Configurable plugin with no idle handling gives "ABCD1YnYnnn".
		StringBuilder buffer = new StringBuilder(11);
		buffer.append(getShortId().toString());
		buffer.append('1');
		buffer.append((this instanceof Configurable) ? 'Y' : 'n');
		buffer.append('n');  // Notification
		buffer.append('Y');  // Start and quit plugin
		buffer.append((this instanceof IdleHandler) ? 'Y' : 'n');  // Idle
		buffer.append('n'); // Scriptbar
		buffer.append('n'); // Don't Persist
		String result = buffer.toString();
		assert result.length() == 11;
		return result;
	}

	public void setPluginBridge(PluginBridge bridge)
	{
		this.pluginBridge = bridge;
	}

	public boolean isErrorCapture()
	{
		return errorCapture;
	}
}
