package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMDataVect;
import com.nortetix.fmkit.types.FMRowVect;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * A PluginContext is an object that provides access to internal (but safe to use) FileMaker functions.
 * You can opt to have a reference to this object passed to the Java methods that FileMaker invokes when
 * you (the system) create(s) or execute(s) a Plugin Function, Command or Script Step. 
 *  
 * <p>There are <b>VERY IMPORTANT</b> thread limitations to 
 * be aware of when you work with the methods of this class. These restrictions are documented on almost all methods,
 * but I will attempt to summarize here.
 * 
 * <p>You <b>MUST NOT</b> start any threads that will 
 * call methods on the <code>PluginContext</code> object unless those
 * methods are marked <em>multithreading</em>. You can fetch the <code>Thread</code> for 
 * the "safe" (not-multithreading) methods by calling <code>getFilemakerThread()</code>.
 * At the moment, only <code>schedulePluginCallback</code> and <code>queueFileMakerOperation</code>
 * are safe from any thread.
 * 
 * @see #getFilemakerThread()
 * @see PluginBridge#queueFileMakerOperation(FileMakerOperation)
 */
public class PluginContext {
	
	private static final Logger log = Logger.getLogger(PluginContext.class.getName());

	/**
	 * All handles are fixed at construction. Each context belongs to a single invocation and its
	 * native environment.
	 */
	private final boolean unsafeCalls;
	private final long cStartScript;
	private final long envCallback;
	private final long cCurrentEnv;
	private final PluginBridge theBridge;
	private final Plugin thePlugin;
	private final Thread filemakerThread;
	private final PluginFunction whichFunction;
	private FMType functionResult;

	PluginContext(PluginBridge theBridge, 
			Plugin thePlugin, 
			boolean unsafeCalls, 
			long cStartScript, 
			long envCallback, 
			long cCurrentEnv,
			Thread filemakerThread,
			PluginFunction whichFunction) {
		
		this.theBridge = theBridge;
		this.thePlugin = thePlugin;
		this.unsafeCalls = unsafeCalls;
		this.cStartScript = cStartScript;
		this.envCallback = envCallback;
		this.cCurrentEnv = cCurrentEnv;
		this.filemakerThread = filemakerThread;
		this.whichFunction = whichFunction;
	}
	
	
	/**
     * Will be true if it is permitted to call functions that change the file, such as triggerScript
     */
    public boolean isUnsafeCalls() {
        return unsafeCalls;
    }
    
		


    /**
	 * Returns the FileMaker thread on which the non-multithreading methods of this object must be called.
	 */
	public Thread getFilemakerThread() {
		return filemakerThread;
	}
	

	PluginFunction getWhichFunction() {
		return whichFunction;
	}


	/**
     * Executes specified FileMaker script.
     * <p>If called from a thread other than the FileMaker thread, the call is queued to run on the FileMaker thread.
     * This method should only be called if unsafecall is true (the PluginContext object was given as a parameter to your function).</p>
	 * @param script The script to trigger
	 */
	public void triggerScript(final ScriptCall script) throws FmScriptException {
		
		// The failure is stored on the ScriptCall before it is rethrown, so holders of the
		// ScriptCall can inspect it later.
		if (getFilemakerThread() != Thread.currentThread()) {
			theBridge.queueFileMakerOperation(new FileMakerOperation() {
				@Override
				public void run(PluginContext context) {
					try {
						PluginContext.this.triggerScript(script);
					}
					catch (FmScriptException e) {
						log.log(Level.SEVERE, "An error occurred while executing script " + script.getScriptName() + " in file " + script.getFilename() + ": " + e.toString(), e);
					}
				}
			});
			return;
		}
		try {
			triggerScript(script.getFilename(), script.getScriptName(), script.getScriptControl(), script.getParams());
		}
		catch(FmScriptException e) {
			script.setExecutionException(e);
			throw e;
		}
	}

	private void triggerScript(String filename, String scriptname, int currentScriptSettings, String parameter) throws FmScriptException {
		
		// Only filename is checked here. scriptname and parameter may be null; a null parameter
		// means no parameter.
		if (filename == null) {
			throw new NullPointerException("filename must not be null.");
		}
		
		// On the FileMaker thread the script is started directly. From any other thread the call
		// is wrapped in an operation and queued, and the same method runs again on the FileMaker
		// thread, where this check then passes.
		if (getFilemakerThread() == Thread.currentThread()) {
		
			// A token of 0 tells the native side there is no parameter, so an empty string is sent
			// exactly like null.
			long paramToken = 0;
			
			if (parameter != null && parameter.length() > 0) {
				
				FMData fmParam = new FMData();
				
		
				// The text is written into a fresh FMData, and only its native token crosses into
				// the native call.
				new FMText(parameter).writeToData(fmParam);
				
				paramToken = fmParam.getCToken();
			}


			log.fine("Queuing script " + scriptname + " in file " + filename + " from thread " + Thread.currentThread().getName());
			// This uses the start-script handle captured when this context was built. Any nonzero
			// return code becomes an FmScriptException naming the file and script.
			short errorCode = _triggerScript(filename, scriptname, currentScriptSettings, paramToken, this.cStartScript);
	
			log.fine("Script queued");
			if (errorCode != 0) {
				throw new FmScriptException(errorCode, filename, scriptname);
			}

		}
		else {
			//-- not on the FileMaker thread, so hand the call over to it
			log.fine("Current Thread is " + Thread.currentThread().getName() + "; queueing triggerScript to happen on main thread");
			// On the queued path this method returns at once. A later FmScriptException is only
			// logged and never reaches the caller; the public overload queues its own call so it
			// can record it on its ScriptCall.
			theBridge.queueFileMakerOperation(new FileMakerOperation() {
				
				@Override
				public void run(PluginContext context) {
					
					try {
						log.fine("Triggering script from main thread: " + Thread.currentThread().getName());
						triggerScript(filename, scriptname, currentScriptSettings, parameter);
					}
					catch (FmScriptException e) {
						log.log(Level.SEVERE, "An error occurred while executing script " + scriptname + " in file " + filename + ": " + e.toString(), e);
					}
				}
				
			});
			
		}
		
	}

	private native short _triggerScript(
			String filename,
			String scriptName,
			int scriptSettings, 
			long paramToken, long startScript
	);
	
	
    /**
     * Evaluates an expression.
     * <p>A warning is logged if this is called from a thread other than the FileMaker thread.
     * 
     * @throws FmCalculationException if FileMaker reports an error evaluating the expression
     */
    public FMData evaluateExpression(String expression) throws FmCalculationException {
    	
    	// A call from another thread is only warned about, not refused, and the evaluation still
    	// goes ahead.
    	if (Thread.currentThread() != filemakerThread) {
    		log.warning("evaluateExpression called from non-FileMaker thread: " + Thread.currentThread());
    	}
    	log.fine("evaluateExpression: " + expression);
    	
    	if (expression == null) {
    		throw new IllegalArgumentException("null value passed to evaluateExpression");
    	}
    	
    	// The native side is told whether there is a current environment, derived as cCurrentEnv
    	// == 0. Both handles are always passed.
    	short errorCode = _evaluateExpression(expression, this.cCurrentEnv, this.envCallback, this.cCurrentEnv == 0);
    	
    	if (errorCode != 0) {
    		throw new FmCalculationException(errorCode);
    	}
    	
    	// The result must be read right after a successful evaluation, because this call also
    	// clears it on the native side.
    	long dataToken = _getExpressionResult(); //-- fetch and clear result
    	
    	log.finer("dataToken = " + dataToken);
    	
		// The result is bound to the FileMaker thread, not to the calling thread.
		FMData result = new FMData(dataToken, filemakerThread);
		
		log.fine("result is " + result);
		
		return result;
    }
    
    
    /**
     * <p>Intended to return the font name for a font id in <code>text</code>.
     * <p>Not implemented yet; always throws {@link AbstractMethodError}.
     */
    public String getFontName(FMText text, @SuppressWarnings("unused") short fontId) { 
    	
    	throw new AbstractMethodError("This feature has not been implemented yet.");
    	
    }
    
    
    private native String _getFontName(long textToken, short fontId, 
    		long currentEnv, long envCallback, boolean currentEnvIsNull);
    

    /**
     * <p>This function executes the specified SQL statement on the current FileMaker database.</p>
     * <p>It takes three parameters: </p>
     *  <ul>
        <li>an SQL statement</li>
        <li>a cell delimeter</li>
        <li>a row delimeter</li>
        </ul>

       <p>
     *	When executed, it returns the query result in the form of a String, where columns are delimited by the column delimiter and rows by the row delimiter.</p>
     * <p>This function has two versions, a FileMaker 8 version, and a FileMaker 11 version.  This one "switches on" the provided version.
     * 
     * @throws FmCalculationException if FileMaker reports an error executing the statement
     * @throws RuntimeException  if the optional SQL library is not loaded.
     * 
     * @see PluginBridge#getApiVersion()
     * @see #executeSql8(String, char, char)
     * @see #executeSql11(String, String, String[])
     */
    public String executeSql(String sql, char columnDelimiter, char rowDelimiter) throws FmCalculationException {
    	
    	// 0x34 is API version 52. From there on the row-vector API is used with an empty filename
    	// and no parameters, and its rows are flattened into text.
    	if (theBridge.getApiVersion() >= 0x34) { //-- 52
    		
    		StringBuilder sb = new StringBuilder();
    		
    		FMRowVect rowVect = executeSql11(sql, "", new String[0]);
    		
    		String rDelim = "";
    		
    		// Each delimiter is written before every item except the first, so nothing trails at
    		// the end. For example, rows [[a, b], [c]] with ',' and '\n' give "a,b\nc". An empty
    		// result gives "".
    		for (FMDataVect dataVect : rowVect) {
    			
    			sb.append(rDelim);
    			String cDelim = "";
    			
    			for (FMData data : dataVect) {
    				
    				sb.append(cDelim);
    				// The column delimiter is reset to empty at the start of each row, so no row
    				// starts with a column delimiter.
    				cDelim = String.valueOf(columnDelimiter);
    				
    				sb.append(data.getStringData(false));
    			}
    			
    			rDelim = String.valueOf(rowDelimiter);
    		}
    		

    		return sb.toString();
    		
    		
    	} else if (theBridge.getApiVersion() < 0x34) { //-- 52
    		
    		// Older APIs delimit the result natively, and the returned FMData is read as plain
    		// text.
    		return executeSql8(sql, columnDelimiter, rowDelimiter).getStringData(false);

    	} else {
    		String message = "Could not call executeSql because the optional SQL library is not loaded.";
    		
    		throw new RuntimeException(message);
    	}
    }
    	
    

    /**
     * <p>This function executes the specified SQL statement on the current FileMaker database using the FileMaker 8 API.</p>
     * <p>It takes three parameters: </p>
     *  <ul>
        <li>an SQL statement</li>
        <li>a cell delimeter</li>
        <li>a row delimeter</li>
        </ul>

       <p>
     *	When executed, it returns the query result as FMData, where columns are delimited by the column delimiter and rows by the row delimiter.</p>
     * 
     * @throws FmCalculationException if FileMaker reports an error executing the statement
     * @throws RuntimeException  if the optional SQL library is not loaded.
     */
    public FMData executeSql8(final @NotNull String sql, char columnDelimiter, char rowDelimiter) throws FmCalculationException {
    	
    	if (sql == null) {
    		throw new IllegalArgumentException("A null value was passed to executeSql");
    	}
    	
    	log.config("executeSql with FileMaker 8 API: " + sql);
    	
    	try {
	    	// This is a static native call that lives in the optional SQL library. If that library
	    	// is absent the call fails with UnsatisfiedLinkError, which is caught below.
	    	short errorCode = _executeSql(sql, columnDelimiter, rowDelimiter, this.cCurrentEnv, this.envCallback, this.cCurrentEnv == 0);
	    	
	    	if (errorCode != 0) {
	    		throw new FmCalculationException(errorCode);
	    	}
	    	
	    	// The SQL result is fetched and cleared in one step, so it has to be read right after
	    	// the error check.
	    	long dataToken = _getSqlResult(); //-- fetch and clear result
	    	
	    	log.finer("dataToken = " + dataToken);
	    	
			FMData result = new FMData(dataToken, filemakerThread);
			
			log.fine("result is " + result);
			
			return result;
    	}
    	catch(UnsatisfiedLinkError e) {
    		// The link error is rethrown as a RuntimeException with the same message as the other
    		// SQL paths, keeping the cause.
    		String message = "Could not call executeSql because the optional SQL library is not loaded.";
    		
    		throw new RuntimeException(message, e);
    	}
    }

    
	private native static short 
	_executeSql(final @NotNull String sql, char columnDelimiter, char rowDelimiter, long currentEnv, long envCallback, boolean currentEnvIsNull);
    
	private native static long _getSqlResult();
    
	
	
	/*===============================
	 * SQL thangs.
	 */
	
    /**
     * <p>This function executes the specified SQL statement on the current FileMaker database using the FileMaker 11 API.</p>
     *  <p>It returns an FMRowVect that contains the row and column results.
     * 
     * @throws FmCalculationException if FileMaker reports an error executing the statement
     * @throws RuntimeException  if the optional SQL library is not loaded.
     */
	public FMRowVect executeSql11(final @NotNull String sql, final @NotNull String filename, final @NotNull String[] params) throws FmCalculationException {
    	
		if (sql == null) {
    		throw new IllegalArgumentException("A null value was passed to executeSql");
    	}
    	
    	log.config("executeSql with FileMaker 11 API: " + sql);
    	
    	try {
	    	// filename and params are passed through unchecked; only sql is tested for null.
	    	short errorCode = _executeSql11(sql, this.cCurrentEnv, this.envCallback, this.cCurrentEnv == 0, filename, params);
	    	
	    	if (errorCode != 0) {
	    		throw new FmCalculationException(errorCode);
	    	}
	    	
	    	long dataToken = _getSqlResult11(); //-- fetch and clear result
	    	
	    	log.finer("dataToken = " + dataToken);
	    	
			// The row vector is bound to the FileMaker thread, like the other results.
			FMRowVect result = new FMRowVect(dataToken, filemakerThread);
			
			log.fine("result is " + result);
			
			return result;
    	}
    	catch(UnsatisfiedLinkError e) {
    		String message = "Could not call executeSql because the optional SQL library is not loaded.";
    		
    		throw new RuntimeException(message, e);
    	}
    }
    
	
	private native static short
	_executeSql11(final @NotNull String sql, long currentEnv, long envCallback, boolean currentEnvIsNull, final @NotNull String filename, final @NotNull String[] params);
	
	private native static long _getSqlResult11();


    /**
     * Returns the value of a field as a Java object.
     * This method converts the value to an object whose type is the closest match to the field's data type.
     * If no conversion is available, the text value of the field is returned.
     * @param filename the filename (can be a virtual filename if you have set up a file reference)
     * @param fieldName a "table::field" fieldname
     * @throws FmCalculationException 
     */
    public Object getFieldValue(String filename, String fieldName) throws FmCalculationException {
    	
    	if (filename == null) {
    		throw new NullPointerException("filename must not be null.");
    	}
    	
    	log.log(Level.INFO, "Getting field value for filename " + filename + ", fieldname " + fieldName);
    	
    	String typeInfo;
    	
    	try {
    		// The file and field names are inserted into the FieldType expression exactly as
    		// given, inside quotes.
    		typeInfo = evaluateExpression("FieldType(\"" + filename + "\" ; \"" + fieldName + "\")").getStringData();
    		log.log(Level.INFO, typeInfo);
    	}
    	catch(FmCalculationException e) {
    		// An evaluation error here is rethrown as an unchecked exception with a hint about the
    		// "table::field" form. A failure of the later value evaluation stays a checked
    		// FmCalculationException.
    		throw new RuntimeException("Unknown field '" + fieldName + "'.  You must pass a \"table::field\" fieldname to the FMPro.getFieldValue function", e);
    	}
    	
		FMData value = evaluateExpression(fieldName);
    	
    	//-- the data type is the second space-separated word of the FieldType result
    	int firstSpaceIndex = typeInfo.indexOf(' ');
    	int secondSpace = typeInfo.indexOf(' ', firstSpaceIndex + 1);

    	String typeName = typeInfo.substring(firstSpaceIndex + 1, secondSpace);
    	
    	Class targetClass = FMType.classForFMType(typeName);
    	
    	try {
    		return FMType.converterForClass(targetClass).convertData(value, targetClass, this);
    	}
    	catch(FMType.UnsupportedTypeConversionException e) {
    		
    		log.log(Level.WARNING, "Unable to convert " + value + " to " + targetClass, e);
    		
    		// When no conversion applies, the field's text is returned instead of an exception
    		// being thrown.
    		return value.getStringData();
    	}
    }
    
    
    
    
	private native short _evaluateExpression(String expression, long currentEnv, long envCallback, boolean currentEnvIsNull);

	private native long _getExpressionResult();
	
	

	@Override
	public String toString() {
		return "PluginContext{" +
				"theBridge=" + theBridge +
				", thePlugin=" + thePlugin +
				'}';
	}
	
	public void dumpDebugInfo() {
		log.info("unsafe calls: " + unsafeCalls + "\ncStartScript: " + cStartScript + "\ncCurrentEnv: " + cCurrentEnv);
	}

    /**
     * The setter and getter are synchronized so that a result set on one thread is visible to a
     * reader on another.
     */
    public synchronized void setFunctionResult(FMType functionResult) {
        this.functionResult = functionResult;
    }

    public synchronized FMType getFunctionResult() {
        return functionResult;
    }
}
