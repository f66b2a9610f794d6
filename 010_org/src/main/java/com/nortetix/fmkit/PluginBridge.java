/*
 * Connects a native host plugin interface to a Java Plugin class. Native code first calls
 * sharedInstance, which sets up logging, loads the native library, reads the plugin class name
 * from the jar manifest and builds the bridge. After that come fmxInit, doFunction, fmxIdle,
 * fmxDoAppPreferences and fmxShutdown. Per-thread state lives in PluginInfoForThread: the plugin
 * instance, a stack of PluginContext objects and a queue of deferred operations. Client
 * application types share one PluginInfoForThread, while server types get one per thread through a
 * ThreadLocal. Every entry point pushes a context before calling the plugin and pops it
 * afterwards. GUI functions run inside a nested native event loop, with an off-screen
 * EmbeddedFrame parented to the host window as the dialog root frame.
 */
package com.nortetix.fmkit;

import com.nortetix.Platform;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.infrastructure.ClassUtils;
import com.nortetix.infrastructure.LogUtils;
import com.nortetix.io.IOUtils;
import com.nortetix.laf.WindowsFontPatch;
import com.nortetix.license.client.ExpiredLicenseException;
import com.nortetix.shared.StringUtils;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.ProtectionDomain;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import sun.awt.EmbeddedFrame;
import sun.net.www.http.HttpClient;
import sun.net.www.http.KeepAliveCache;

public class PluginBridge {

    /**
     * Application type codes passed to sharedInstance. isClient treats 0, 1, 2 and 5 as client
     * types that share one plugin instance; 3, 4, 7 and 8 take the per-thread server path.
     * initLogging also drops console handlers for 4 and 8.
     */
    public static final short FM_PRO = 0;
    public static final short FM_DEVELOPER = 1;
    public static final short FM_RUNTIME = 2;
    public static final short FM_SERVER = 3;
    public static final short FM_WEB = 4;
    public static final short FM_MOBILE = 5;
    public static final short FM_SERVER12 = 7;
    public static final short FM_WEB12 = 8;

    // host thought app was idle in its call to FMX_Idle and significant time has elapsed.
    public static final short IDLESTATE_IDLE = 0;

    // host detects that the system is busy processing user-initiated messages
    public static final short IDLESTATE_NOTIDLE = 1;

    // host is paused while running a script
    public static final short IDLESTATE_SCRIPT_PAUSED = 2;

    // host is actively running a script
    public static final short IDLESTATE_SCRIPT_RUNNING = 3;

    // host is in an unsafe state for interaction, for example, waiting for dialog to be dismissed.
    public static final short IDLESTATE_UNSAFE = 4;

    // data contains the textual result of the file being halted.
    public static final short SCRIPT_HALT = 0;

    // data contains the textual result of the script exiting
    public static final short SCRIPT_EXIT = 1;

    // not used
    public static final short  SCRIPT_RESUME = 2;

    // data contains the script name and step number at which execution has been paused.
    public static final short SCRIPT_PAUSE = 3;

    /**
     * API version codes compared against the apiVersion given to fmxInit. A value of at least
     * VERSION_80 (51) loads version8lib, and a value of at least VERSION_11 (52) also loads
     * version11lib. For example, 53 loads both libraries and 50 loads neither.
     */
    public static final short VERSION_40 = 11;
    public static final short VERSION_41 = 12;
    public static final short VERSION_50 = 14;
    public static final short VERSION_60 = 17;
    public static final short VERSION_70 = 50;
    public static final short VERSION_80 = 51;
    public static final short VERSION_11 = 52;
    public static final short VERSION_12 = 53;
    public static final short VERSION_13 = 54;
    /**
     * Returned by fmxInit instead of the API version when the host's version is out of range or
     * the plugin reports itself incompatible.
     */
    public static final short BAD_VERSION = -1;
    public static final short DO_NOT_ENABLE = -2;
    /**
     * Inclusive bounds checked by fmxInit: apiVersion 3 returns BAD_VERSION, while 4 and 255 pass
     * on to the remaining checks.
     */
    final public static short VERSION_MIN = 4;
    final public static short VERSION_MAX = 255;

    private static final Logger log = Logger.getLogger(PluginBridge.class.getName());
    private static final Level DEFAULT_LOG_LEVEL = Level.CONFIG;

    /**
     * Platform line separator, used to put the system info and class path dump in fmxInit on
     * separate lines.
     */
    private static final String CR = System.getProperty("line.separator");

    /**
     * Assigned by initMac or initWindows only after the constructor returns, and reset to null
     * only by clearSharedInstance.
     */
    private static PluginBridge sharedInstance;
    private static boolean isMac = Platform.current == Platform.mac;
    /**
     * Set once by initAwt. fmxShutdown reads it to decide whether a root frame may need disposing.
     */
    private static boolean isAwtInitialized = false;
    private static boolean version8Loaded = false;
    private static boolean version11Loaded = false;
    private static short applicationType;
    private static short apiVersion;
    private static short majorVersion;
    /**
     * Counts doFunction calls that reach the end of their main try block. The 10000th such call
     * runs System.gc and resets the count to 0.
     */
    private static int callCounter = 0;
    /**
     * Native handle of the window the current embedded root frame belongs to, or 0 when there is
     * none. It is also passed to the native start and stop event loop calls.
     */
    private static long frontWindowRef = 0;


    private static long instanceID;
    /**
     * Number of nested event loops currently opened by runTask. A value of 1 marks the outermost
     * loop, which is the only one that creates or disposes the root frame.
     */
    private static AtomicInteger eventLoopDepth = new AtomicInteger();
    /**
     * Cached by getPluginClassNameForPluginJar so the manifest is read once. clearSharedInstance
     * resets it.
     */
    private static String pluginClassName;
    private static String bundlePath;
    private static File logFile;
    private static File version8lib;
    private static File version11lib;
    private static File pluginFile;
    private static File pluginJar;
    private static boolean pluginJarDeletable = false;

    // For JAR plugins we need a reference to this so we can close it on shutdown
    private static JarFile pluginJarFile;
    private static EmbeddedFrame embeddedFrame;
    /**
     * The thread that last called fmxInit. fmxShutdown clears its context class loader and then
     * nulls this field.
     */
    private static Thread initThread = null;
    /**
     * The first thread that called fmxInit on this instance. fmxIdle ignores idle calls from any
     * other thread.
     */
    private Thread mainThread = null;

    /**
     * Built in the constructor on the thread that constructs the bridge. In client mode
     * getPluginInfoForThread returns it for every thread.
     */
    private final PluginInfoForThread firstPluginInfo;

    /**
     * Null in client mode. In server mode it hands each thread its own PluginInfoForThread,
     * created on first access. The ThreadLocal holds it only weakly; the strong reference is the
     * entry createPluginInfo puts into mapOfPluginInfoForThread.
     */
    private final ThreadLocal<WeakReference<PluginInfoForThread>> pluginInstanceForThread;
    /**
     * Filled by scanFunctions and read by registerAllFunctions during fmxInit.
     */
    private List<PluginFunction> functionsToRegister;
    /**
     * Maps the function ID actually registered with native code to its function. The ID may differ
     * from the function's own ID after a collision in registerFunction. doFunction looks functions
     * up here.
     */
    private Map<Short, PluginFunction> functionIDMap;
    private boolean isInShutdown = false;
    private boolean didInstallSecurityManager;
    /**
     * Keyed by native thread ID, with a synchronized wrapper because server threads add entries
     * concurrently. detachNativeThread removes one entry; fmxShutdown shuts every entry down and
     * clears the map.
     */
    private Map<Long,PluginInfoForThread> mapOfPluginInfoForThread = Collections.synchronizedMap(new HashMap<Long,PluginInfoForThread>());

    /**
     * Per-thread plugin state. threadName records the thread that constructed the object, which
     * for server threads is the thread the object belongs to.
     */
    private class PluginInfoForThread {
        Plugin thePlugin;
        /**
         * Contexts pushed by the entry points. The head is the current context returned by
         * getCurrentContext.
         */
        Deque<PluginContext> currentContextStack;
        /**
         * Operations posted from non-host threads, run by the next pushContext. Its monitor is
         * also the lock that executeFileMakerOperation waits on.
         */
        LinkedList<FileMakerOperation> operationQueue;
        /**
         * Stack trace of the first push onto an empty stack, recorded only when FINE logging is on
         * and logged later if a push finds the stack not empty.
         */
        Exception lastOperationStackTrace;
        /**
         * Together with isErrorVisible, lets doFunction show at most one dialog at a time and skip
         * an error it has already shown.
         */
        Throwable lastErrorComplainedAbout;
        boolean isErrorVisible;

        long nativeThreadID;
        String threadName = Thread.currentThread().getName();
    }


    /**
     * Creates the function list and map, then the first PluginInfoForThread, which registers
     * itself under the constructing thread's native ID. In client mode the plugin is initialised
     * at once. In server mode the first plugin is created but not initialised here; the
     * ThreadLocal's initialValue creates and initialises one per thread, passing sharedInstance.
     * That field is only set after this constructor returns, so initialValue must not run during
     * construction.
     */
    private PluginBridge( final Class<? extends Plugin> thePluginClass) {
        try {
            // didInstallSecurityManager is only ever set to false here, so fmxShutdown does not
            // reset the SecurityManager.
            didInstallSecurityManager = false;
            log.info("No changes will be made to SecurityManager");
        } catch (SecurityException t) {
        }
		functionsToRegister = new LinkedList<PluginFunction>();
		functionIDMap = new HashMap<Short, PluginFunction>();
		firstPluginInfo = createPluginInfo(thePluginClass);

		if (isClient()) {
            firstPluginInfo.thePlugin.init(this);
            pluginInstanceForThread = null;
        } else {
            pluginInstanceForThread = new ThreadLocal<WeakReference<PluginInfoForThread>>() {
                @Override protected WeakReference<PluginInfoForThread> initialValue() {
                    PluginInfoForThread result = createPluginInfo(thePluginClass);
                    result.thePlugin.init(sharedInstance);
                    return new WeakReference<PluginInfoForThread>(result);
                }
            };
        }

    }

    /**
     * Reads the static applicationType, so sharedInstance must store it before the constructor
     * runs. Any code not listed here, including unknown values, takes the server path.
     */
    private boolean isClient() {
        return applicationType == FM_PRO || applicationType == FM_DEVELOPER || applicationType == FM_RUNTIME || applicationType == FM_MOBILE;
    }

    /**
     * Instantiates the plugin through its public no-argument constructor and records the calling
     * thread's native ID. It stores the result in mapOfPluginInfoForThread, replacing any earlier
     * entry for that ID. Any failure is logged and rethrown as a RuntimeException.
     * _getCurrentThreadId is native, so the dynamic library must already be loaded.
     */
    private PluginInfoForThread createPluginInfo(Class<? extends Plugin> thePluginClass ) {
        PluginInfoForThread result = new PluginInfoForThread();

        try {
            result.thePlugin = thePluginClass.newInstance();

            result.thePlugin.setApplicationType(applicationType);
            result.thePlugin.setPluginBridge(this);

            result.currentContextStack = new ArrayDeque<PluginContext>();
            result.operationQueue = new LinkedList<FileMakerOperation>();
            result.lastErrorComplainedAbout = null;
            result.lastOperationStackTrace = null;
            result.isErrorVisible = false;
            result.nativeThreadID = _getCurrentThreadId();

            mapOfPluginInfoForThread.put(result.nativeThreadID, result);

            return result;

        } catch (Exception e) {
            log.log(Level.SEVERE, e.toString(), e);
            throw new RuntimeException("Could not instantiate plugin: "+e,e);
        }
    }

    /**
     * The thread ID must be a key in mapOfPluginInfoForThread. The plugin is shut down before its
     * entry is removed, so shutdown code can still find its state through the map.
     */
    public void detachNativeThread(long threadId) {
        Plugin thePlugin = mapOfPluginInfoForThread.get(threadId).thePlugin;
        thePlugin.shutdown();
        mapOfPluginInfoForThread.remove(threadId);
    }

    /**
     * Builds the bridge only while sharedInstance is null; later calls return the existing
     * instance and ignore their arguments. Logging is set up first so that failures in the loading
     * steps reach the log file. The bundle path selects the platform: a directory named Resources
     * goes to initMac, a name ending in .fmx or .fmx64 goes to initWindows, and anything else is
     * rejected. Every failure is logged and rethrown to the native caller.
     */
    public static PluginBridge sharedInstance(String bundlePathString, String bridgeVersion,short applicationType, String logpath ) {

        if (sharedInstance == null) {
            PluginBridge.applicationType = applicationType;
            bundlePath = bundlePathString;
            initLogging(logpath, applicationType);

            // bundlePathString may be in the format "pluginFile;pluginJar"
            String pathToJarFile = bundlePathString;
            // Example: "C:\\p\\Plug.fmx64;C:\\p\\plugin.jar" splits into the bundle
            // "C:\\p\\Plug.fmx64" and the jar "C:\\p\\plugin.jar". Without a semicolon, the jar
            // path equals the bundle path. A semicolon at index 0 is not treated as a separator.
            int semicolonIndex = bundlePathString.indexOf(";");
            if (semicolonIndex > 0) {
                pathToJarFile = bundlePathString.substring(semicolonIndex + 1);
                bundlePathString = bundlePathString.substring(0, semicolonIndex);
            }

            // The existence check applies to the bundle part only, after any jar part has been
            // split off.
            File bundleFile = new File(bundlePathString);
            if (!bundleFile.exists()) {
                throw new IllegalArgumentException("bundle path does not exist: "+bundleFile.getAbsolutePath());
            }

            try {
                // The match is case-insensitive for Resources but case-sensitive for the .fmx and
                // .fmx64 suffixes.
                if (bundleFile.isDirectory() && bundleFile.getName().equalsIgnoreCase("Resources")) {
                    initMac(bundleFile);
                } else if (bundleFile.getName().endsWith(".fmx") || bundleFile.getName().endsWith(".fmx64")) {
                    initWindows(bundleFile, pathToJarFile);
                } else {
                    String msg = "Unknown bundlePath format '"+bundlePath+"' -- should end in '.fmx' or 'Resources'.";
                    log.log(Level.SEVERE, msg);
                    throw new IllegalArgumentException(msg);
                }

                log.log(Level.FINE, "PluginBridge loaded successfully with bridgeVersion "+bridgeVersion);
            } catch (ClassNotFoundException e) {
                String msg = "Unable to locate current directory context, or could not load plugin class: "+e.getMessage();
                log.log(Level.SEVERE, msg, e);
                throw new RuntimeException(msg, e);
            } catch (Error e) {
                log.log(Level.SEVERE, e.toString(), e);
                throw e;
            } catch (RuntimeException e) {
                log.log(Level.SEVERE, e.toString(), e);
                throw e;
            }
        }
        if (sharedInstance == null) {
            log.log(Level.SEVERE, "PluginBridge initialization failed");
        }
        return sharedInstance;
    }

    /**
     * The plugin file is the grandparent of the Resources directory, and native libraries sit in a
     * sibling MacOS directory. The JaCK3 library must be loaded before new PluginBridge runs,
     * because the constructor calls a native method. The plugin class is loaded through
     * PluginBridge's own class loader, so it must be visible to that loader.
     */
    private static void initMac(File bundlePath) throws ClassNotFoundException {
        pluginFile = bundlePath.getParentFile().getParentFile();
        log.log(Level.FINE, "Initializing MAC plugin");
        pluginJar = new File(bundlePath, "Java/plugin.jar");

        // See if we can get the plugin jar from our classpath.
        URL[] urls = ((URLClassLoader)PluginBridge.class.getClassLoader()).getURLs();
        // The jar defaults to Resources/Java/plugin.jar, but the first class-path URL ending in
        // plugin.jar replaces it. This requires PluginBridge's class loader to be a
        // URLClassLoader. pluginJarDeletable becomes true only when that jar lies outside the
        // bundle directory.
        for (URL url : urls) {
            if (url.getPath().endsWith("plugin.jar")) {
                try {
                    pluginJar = new File(url.toURI());
                    pluginJarDeletable = pluginJar.getAbsolutePath().contains(bundlePath.getAbsolutePath()) == false;
                    break;
                } catch (URISyntaxException e) {
                    log.log(Level.WARNING, "Unable to get plugin jar from classloader", e);
                }
            }
        }

        // Only the paths are recorded here. fmxInit decides whether to load these libraries once
        // it knows the API version.
        version8lib = new File(bundlePath.getParentFile(), "MacOS/version8lib.jnilib");
        version11lib = new File(bundlePath.getParentFile(), "MacOS/version11lib.jnilib");

        File jniLib = new File(bundlePath.getParentFile(), "MacOS/JaCK3");
        String libPath = jniLib.getAbsolutePath();

        log.log(Level.CONFIG, "Loading dynamic library at {0}", libPath);
        if (jniLib.exists() == false) {
            throw new RuntimeException("jnilib file does not exist at path: "+libPath);
        }
        System.load(libPath);

        log.log(Level.CONFIG, "Loading plugin jar at {0}", pluginJar.getAbsolutePath());
        String className = getPluginClassNameForPluginJar(pluginJar);
        @SuppressWarnings({"unchecked"})
        Class<? extends Plugin> pluginClass = (Class<? extends Plugin>) Class.forName(className);
        sharedInstance = new PluginBridge(pluginClass);
        pluginFile =  bundlePath.getParentFile().getParentFile();
    }

    /**
     * The bundle file itself is the native library loaded with System.load. There are no separate
     * version libraries on this path, so both paths are nulled. The plugin class name is read from
     * the temporary copy when one was made.
     */
    private static void initWindows(File bundlePath, String pathToJarFile) throws ClassNotFoundException {
        log.log(Level.FINE, "Initializing WIN plugin");
        pluginJar = new File(pathToJarFile);
        // Use a temporary copy of the plugin jar instead of the original.
        try {
            // Example: for a jar named "Plug.fmx64", replace(".fmx", "") yields the prefix
            // "Plug64", and the copy is a temp file "Plug64<digits>.fmx" removed on JVM exit. If
            // copying fails with an IOException, the original jar is used.
            log.log(Level.CONFIG, "Copying jar file to temp directory");
            File tempPluginJar = File.createTempFile(pluginJar.getName().replace(".fmx",""), ".fmx");
            IOUtils.copyFile(pluginJar, tempPluginJar);
            tempPluginJar.deleteOnExit();
            pluginJar = tempPluginJar;
        } catch (IOException e) {
            log.log(Level.WARNING, "Unable to create temporary plugin jar, will use original instead", e);
        }

		String sharedLibPath = bundlePath.getAbsolutePath();

		version8lib = null;
		version11lib = null;

		log.log(Level.CONFIG, "Loading dynamic library at {0}", sharedLibPath);
		System.load(sharedLibPath);

		log.log(Level.CONFIG, "Loading plugin jar at {0}", pluginJar.getAbsolutePath());
        String className = getPluginClassNameForPluginJar(pluginJar);
        @SuppressWarnings({"unchecked"})
        Class<? extends Plugin> pluginClass = (Class<? extends Plugin>) Class.forName(className);
        sharedInstance = new PluginBridge(pluginClass);
		pluginFile = bundlePath;
	}

    public static File getPluginFile() {
        return pluginFile;
    }

    public static File getPluginJar() {
        return pluginJar;
    }


    /**
     * After the first successful read, the cached name is returned and the pluginFile argument is
     * not consulted until clearSharedInstance. The pluginClassName manifest attribute takes
     * precedence over main-class. The jar is opened with verification enabled and is always
     * closed. An IOException becomes a RuntimeException.
     */
    private static String getPluginClassNameForPluginJar(File pluginFile)  {
		if (pluginClassName == null) {
			try {
				log.log(Level.FINE, "Reading Manifest file to determine plugin className");
				JarFile pluginJarFile = new JarFile(pluginFile, true);
				try {
					Manifest manifest = pluginJarFile.getManifest();
					pluginClassName = manifest.getMainAttributes().getValue("pluginClassName");
					if (pluginClassName == null) {
						pluginClassName = manifest.getMainAttributes().getValue("main-class");
					}
				} finally {
					pluginJarFile.close();
				}
			} catch (IOException e) {
				String message = "Unable to parse manifest data from "+pluginFile;
				log.severe(message);
				throw new RuntimeException(message, e);
			}
		}
		log.log(Level.CONFIG, "Loading Plugin class named {0}", pluginClassName);
		return pluginClassName;
	}

    /**
     * Records the init thread, API version and instance ID, and derives majorVersion before the
     * range check, so these values are stored even when BAD_VERSION is returned. It then loads any
     * version libraries, sets the Windows look and feel when a display exists, and pushes a
     * context. Inside that context it asks the plugin whether it is compatible, then scans and
     * registers its functions. The finally block pops the context even on the early incompatible
     * return. Runtime exceptions and errors are logged and rethrown.
     */
    public short fmxInit( short apiVersion, String versionString, long instanceID, boolean unsafeCalls, long cStartScript, long cCurrentEnv ) {

        initThread = Thread.currentThread();

        log.fine("fmxInit("+apiVersion+", "+applicationType+", "+versionString+", "+instanceID+", "+unsafeCalls+", "+cStartScript+", "+cCurrentEnv+")");

        PluginBridge.apiVersion = apiVersion;
        PluginBridge.instanceID = instanceID;

        // A null version string is treated as major version 12.
        if (versionString == null) {
            majorVersion = 12;
        } else {
            // Example: "Pro 12.0v3" keeps only digits and dots, giving "12.03", and the part
            // before the first dot gives majorVersion 12. The cleaned string must contain a dot
            // for substring to have an end index.
            String versionStringWithDecimals = versionString.replaceAll("[^0-9\\.]", "");
            majorVersion = Short.valueOf( versionStringWithDecimals.substring(0, versionStringWithDecimals.indexOf(".")) );
        }

        if (apiVersion < VERSION_MIN || apiVersion > VERSION_MAX) {
            return BAD_VERSION;
        }

        // Library load failures are only logged, so initialisation continues. isVersion8Loaded and
        // isVersion11Loaded report the outcome.
        if (apiVersion >= VERSION_80) {
            try {
                loadVersion8Lib();
            } catch (IOException e) {
               log.log(Level.SEVERE, "Unable to load version8lib", e);
            }
        }

        if (apiVersion >= VERSION_11) {
            try {
                loadVersion11Lib();
            } catch (IOException e) {
                log.log(Level.SEVERE, "Unable to load version11lib", e);
            }
        }

        try {
            // Only the first fmxInit call on this instance fixes the idle thread.
            if (mainThread == null) {
                mainThread = Thread.currentThread();
            }

            if (!isHeadless() && !PluginUtils.isMac()) {

                try {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    new WindowsFontPatch().patch();
                } catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
                    log.warning("Windows Look and Feel is not installed");
                }
            }

            // In server mode, this first call on the thread creates and initialises the thread's
            // plugin through the ThreadLocal.
            Plugin thePlugin = getThePlugin();

            PluginBridge.log.info("Creating shared PluginBridge instance"+CR+LogUtils.getSystemInfo()+CR+ClassUtils.dumpAllClassPaths(getClass().getClassLoader()));
            log.config("Initialize "+thePlugin.getName());
            PluginContext pluginContext = new PluginContext(this, thePlugin, unsafeCalls, cStartScript, cCurrentEnv, 0, Thread.currentThread(), null);
            try {
                pushContext(pluginContext);
                if (!thePlugin.isVersionCompatible(apiVersion, applicationType)) {
                    return BAD_VERSION;
                }
                // Scanning only queues functions; registration with native code happens in a
                // separate pass afterwards, in queue order.
                scanFunctions(thePlugin);
                registerAllFunctions(thePlugin);
            } finally {
                popContext();
            }

        } catch (RuntimeException e) {
            PluginBridge.log.log(Level.SEVERE, "Could not initialize plugin", e);
            throw e;
        } catch (Error e) {
            PluginBridge.log.log(Level.SEVERE, "Could not initialize plugin", e);
            throw e;
        }

        log.config("Return api version: "+apiVersion);

        return apiVersion;
    }

    /**
     * On non-Mac platforms no library is loaded, yet the flag is set to true. On Mac a null path
     * leaves the flag unchanged. Any Throwable other than ThreadDeath from System.load becomes an
     * IOException carrying it as the cause.
     */
    private void loadVersion8Lib() throws IOException {

        if (!isMac) {
            log.info("No need to load version8lib on Windows");
            version8Loaded = true;
            return;
        }

        if (version8lib == null) {
            log.config("version 8 lib is null, will not load");
            return;
        }

        log.config("Loading the version 8 library from "+version8lib);
        try {
            System.load(version8lib.getAbsolutePath());
            version8Loaded = true;
            log.config("Version 8 lib was loaded successfully");
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable t) {
            IOException exception = new IOException("unable to load version8lib");
            exception.initCause(t);
            throw exception;
        }
    }
    /**
     * Unlike loadVersion8Lib, the Windows branch sets the flag to false. Other platforms load the
     * library when a path is set, wrapping failures in an IOException the same way.
     */
    private void loadVersion11Lib() throws IOException {

        if (Platform.current == Platform.windows) {
            log.info("load version11Lib: false");
            version11Loaded = false;
            return;
        }

        if (version11lib == null) {
            log.config("version 11 lib is null, will not load");
            return;
        }

        log.config("Loading the version 11 library from "+version11lib);


        try {
            System.load(version11lib.getAbsolutePath());
            version11Loaded = true;
            log.config("Version 11 lib was loaded successfully");
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable t) {
            IOException exception = new IOException("unable to load version11lib");
            exception.initCause(t);
            throw exception;
        }
    }

    public static File getLogFile() {
        return logFile;
    }

    /**
     * Redirects stdout and stderr to a temp file "360out*.log". It then chooses the log file: the
     * given path, or a temp file, or a file at the filesystem root if the temp file cannot be
     * made. The com.nortetix logger's level is set only if that logger did not already exist. Any
     * Throwable other than ThreadDeath is logged rather than thrown, so plugin loading continues
     * without file logging.
     */
    private static void initLogging(String logpath, short applicationType) {
        File errAndOutLog = null;
        try {
            errAndOutLog = File.createTempFile("360out", ".log");
            PrintStream errAndOutStream = new PrintStream(errAndOutLog);
            System.setOut(errAndOutStream);
            System.setErr(errAndOutStream);
        } catch (IOException e) {
            log.log(Level.INFO, "Couldn't create stderr and stdout logs in Temp directory");
        }

        if (logpath == null) {
            try {
                logFile = File.createTempFile("360PluginLog", ".log");
            } catch (IOException e) {
                logFile = new File("/360PluginLog.log");
                log.log(Level.SEVERE, "Could not create a log file. logpath param is null. Will write to "+logFile, e);
            }
        } else {
            logFile = new File(logpath);
        }

        try {
            Logger nortetixLog = LogManager.getLogManager().getLogger("com.nortetix");
            if (nortetixLog == null) {
                nortetixLog = Logger.getLogger("com.nortetix");
                nortetixLog.setLevel(DEFAULT_LOG_LEVEL);
            }

            // REMOVE CONSOLE HANDLER
            if (applicationType == FM_WEB || applicationType == FM_WEB12) {
                // Starts at the root logger, whose parent is null, so the loop examines only the
                // root handlers before it ends.
                Logger currentLogger = Logger.getLogger("");
                do {
                    Handler[] handlers = currentLogger.getHandlers();
                    for (Handler handler : handlers) {
                        if (handler instanceof ConsoleHandler) {
                            currentLogger.removeHandler(handler);
                        }
                    }
                    currentLogger = currentLogger.getParent();
                } while (currentLogger != null);
            }

            // The com.nortetix.logging.configured system property is JVM-wide. Once one bridge has
            // added its FileHandler, later bridges in the same JVM skip adding another and log
            // through the existing one. The handler opens in append mode and accepts every level.
            if (logFile.exists() && !logFile.canWrite()) {
                log.log(Level.SEVERE, "Cannot write to provided log path: "+logFile);
            } else if ("true".equals(System.getProperty("com.nortetix.logging.configured"))) {
                log.log(Level.CONFIG, "Logging is already configured; using the shared log handler");
            } else {
                FileHandler fmkitLogHandler = new FileHandler(logFile.getAbsolutePath(), true);
                fmkitLogHandler.setLevel(Level.ALL);
                fmkitLogHandler.setFormatter(new SimpleFormatter());
                Logger.getLogger("").addHandler(fmkitLogHandler);
                nortetixLog.log(DEFAULT_LOG_LEVEL, "Will write normal log file to " + logFile);
                nortetixLog.log(DEFAULT_LOG_LEVEL, "out/err logging to " + errAndOutLog);
                System.setProperty("com.nortetix.logging.configured", "true");
            }
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable t) {
            log.log(Level.SEVERE, "Couldn't create fmkit log file.", t);
        }
    }

    /**
     * Runs the plugin's idle handler only when the host allows unsafe calls to be skipped and the
     * caller is the thread that first ran fmxInit. The handler runs inside its own pushed context.
     */
    public void fmxIdle( short idleState, boolean unsafeCalls, long cStartScript, long cCurrentEnv ) {

        if (unsafeCalls) {
            return;
        }

        try {
            // idle thread must be same as thread used to call fmxInit
            if (Thread.currentThread() != mainThread) {
                return;
            }

            // A plugin that does not implement IdleHandler fails the cast, and the resulting
            // ClassCastException is caught and logged like any other exception from the handler.
            Plugin thePlugin = getThePlugin();
            PluginContext context = new PluginContext(this, thePlugin, false, cStartScript, cCurrentEnv, 0, Thread.currentThread(), null);
            try {
                pushContext(context);
                ((IdleHandler)thePlugin).doIdle(idleState);
            } finally {
                popContext();
            }

        } catch (Exception t) {
            log.log(Level.SEVERE,"Uncaught exception in idle handler", t);
        }
    }

    public static void setPluginJarFile(JarFile pluginJarFile) {
        PluginBridge.pluginJarFile = pluginJarFile;
    }

    /**
     * Marks the bridge as shutting down and shuts down every registered plugin, each after pushing
     * a context. It then unregisters all functions, disposes AWT state, and waits briefly for the
     * event dispatch thread. Finally it strips references to this class loader from threads and
     * JDK caches, and closes URLClassLoaders that loaded native libraries. Runtime exceptions and
     * errors in the main block are logged and rethrown after one context is popped.
     */
    public void fmxShutdown(boolean unsafeCalls,long cStartScript, long cCurrentEnv ) {

        try {
            isInShutdown = true;
            int listSize = mapOfPluginInfoForThread.size();
            ArrayList<PluginInfoForThread> listOfPluginInfoForThreadCopy = new ArrayList<PluginInfoForThread>(listSize);
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with placeholder objects and then overwritten with a snapshot of the
            // map's values.
            for(int i = 0; i < listSize; i++){
                listOfPluginInfoForThreadCopy.add(new PluginInfoForThread());
            }
            Collections.copy(listOfPluginInfoForThreadCopy, new ArrayList<PluginInfoForThread>(mapOfPluginInfoForThread.values()));
            for(PluginInfoForThread pluginInfoForThread : listOfPluginInfoForThreadCopy){
                Plugin thePlugin = pluginInfoForThread.thePlugin;
                pushContext(new PluginContext(this, thePlugin, unsafeCalls, cStartScript, cCurrentEnv, 0, Thread.currentThread(), null));
                thePlugin.shutdown();
            }

            unregisterAllFunctions();
            mapOfPluginInfoForThread.clear();
            // Thread.enumerate fills at most the array length and returns the count. Only the
            // first threadCount slots are scanned below, though the log prints every slot,
            // including nulls.
            Thread activeThreads[] = new Thread[Thread.activeCount()];
            int threadCount = Thread.enumerate(activeThreads);
            PluginBridge.log.info("Shutting down. Active threads: "+ Arrays.asList(activeThreads));
            if (pluginJarFile != null) {
                try {
                    pluginJarFile.close();
                } catch (IOException e) {
                    log.log(Level.WARNING, "Could not close the pluginJarFile", e);
                }
            }

            if (isAwtInitialized) {
                log.info("Disposing root frame...");
                finishedRootFrame();
                log.info("Root frame is disposed");
                RepaintManager.setCurrentManager(null);
            }

            // The JavaNetAccess hook that older runtimes kept is internal to the JDK since Java 9.

            System.setIn(null);
            if (didInstallSecurityManager) {
                System.setSecurityManager(null);
            }
            Thread.currentThread().setContextClassLoader(null);

            // Polls the thread list for a thread whose description contains AWT-EventQueue,
            // checking first and then sleeping 100 ms. Example: if such a thread is still present
            // after 3000 ms, the loop gives up with a warning, which comes to roughly 30 polls. An
            // interrupt ends the wait with a warning.
            final long waitStartTime = System.currentTimeMillis();
            try {
                while (true) {
                    // See if the event queue is still running
                    boolean eventDispatchIsRunning = false;
                    for (int n = 0; n < threadCount; n++) {
                        Thread thread = activeThreads[n];
                        if (thread.toString().contains("AWT-EventQueue")) {
                            eventDispatchIsRunning = true;
                            break;
                        }
                    }

                    long waitDuration = System.currentTimeMillis() - waitStartTime;
                    if (eventDispatchIsRunning == false) {
                        PluginBridge.log.info("Event Dispatch Thread took "+waitDuration
                            +"ms to stop. Active threads: "+ Arrays.asList(activeThreads));
                        break;
                    } else if (waitDuration > 3000) {
                        PluginBridge.log.warning("EventDispatch thread did not stop after "+waitDuration+"ms; exiting anyway. Active threads: "+ Arrays.asList(activeThreads));
                        break;
                    }

                    Thread.sleep(100);
                    activeThreads = new Thread[Thread.activeCount()];
                    threadCount = Thread.enumerate(activeThreads);
                }
            } catch (InterruptedException e) {
                PluginBridge.log.log(Level.WARNING, "Thread was interrupted while waiting for EventDispatch thread to finish", e);
            }

        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "Could not shut down plugin", e);
            throw e;
        } catch (Error e) {
            log.log(Level.SEVERE, "Could not shut down plugin", e);
            throw e;
        } finally {
            popContext();
        }

      // Remove the context classloader from threads that might have it.
        if (initThread != null) {
            // Logs the loader before and after clearing so the log shows whether the init thread
            // still referenced it.
            log.config("Init thread: "+initThread.getName());
            log.config("Init thread context class loader: "+(initThread.getContextClassLoader() == null ? null : initThread.getContextClassLoader().toString()));
            initThread.setContextClassLoader(null);
            log.config("Init thread context class loader: "+(initThread.getContextClassLoader() == null ? null : initThread.getContextClassLoader().toString()));
            initThread = null;
        } else {
            log.info("Init thread is null");
        }

       // Remove the Shutdown thread's context class loader if it has it.
        Thread thread = Thread.currentThread();
        log.config("Shutdown thread: "+thread.getName());
        log.config("Shutdown thread context class loader: "+(thread.getContextClassLoader() == null ? null : thread.getContextClassLoader().toString()));
        thread.setContextClassLoader(null);
        log.config("Shutdown thread context class loader: "+(thread.getContextClassLoader() == null ? null : thread.getContextClassLoader().toString()));

        // Release references to this class loader that are held outside the plugin.
        removeClassLoaderFromAccessControlContext();
        // Each helper catches its own reflective failures and only logs them, so shutdown
        // continues on runtimes whose JDK internals lack the expected fields.
        removeClassLoaderFromLoaderCache();
        removeClassLoaderFromProxyClasses();
        removeClassLoaderFromAccessControlContext();

        clearKeepAliveCache();
        log.config("PluginBridge shutdown finished");



        // NATIVELIB
        try {
            // This runs after the finished message is logged. A NoSuchFieldException from
            // NativeLibraries is rethrown as a RuntimeException to the native caller. Only class
            // loaders that are both Closeable and URLClassLoader are closed, and close errors are
            // logged per loader.
            NativeLibraries nativeLibraries = new NativeLibraries();
            Map<String,Class<?>> libraryToClass = new HashMap<String, Class<?>>();
            libraryToClass.put(PluginBridge.class.getName(), PluginBridge.class);
            Map<String, ClassLoader> libraryClassLoaders = nativeLibraries.getLibraryClassLoaders(libraryToClass);
            log.config("Native Library ClassLoaders: " + libraryClassLoaders.toString());
            for (ClassLoader classLoader : libraryClassLoaders.values()) {
                log.config("Native Libraries: " + nativeLibraries.getNativeLibraries(classLoader).toString());
                if (classLoader instanceof Closeable) {
                    if (classLoader instanceof URLClassLoader) {
                        try {
                            log.config("Closing ClassLoader named " + classLoader.getClass().getName());
                            Closeable c = (Closeable)classLoader;
                            c.close();
                        } catch (IOException e) {
                            log.log(Level.WARNING, "An error occurred while closing a classloader named " + classLoader.getClass().getName(), e);
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing unless the plugin implements Configurable and a display is available. configure
     * runs inside runTask with an event loop, so it executes on the thread that dispatches the
     * posted event, and its context is pushed and popped on that thread. Every Throwable except
     * ThreadDeath is logged instead of reaching native code.
     */
    public void fmxDoAppPreferences( boolean unsafeCalls, long cStartScript, long cCurrentEnv ) {

        try {
            final Plugin thePlugin = getThePlugin();
            if (!(thePlugin instanceof Configurable)) {
                return;
            }

            if (isHeadless()) {
                log.warning("Cannot show preferences in headless mode");
                return;
            }
            Runnable pluginTask = new Runnable() {
                @Override public void run() {
                    log.log(Level.CONFIG, "Configuring {0}", thePlugin);
                    try {
                        pushContext(new PluginContext(PluginBridge.this, thePlugin, unsafeCalls, cStartScript, cCurrentEnv, 0, Thread.currentThread(), null));
                        ((Configurable)thePlugin).configure();
                    } finally {
                        popContext();
                    }
                }
            };
            long prefsWindow = getFMProWindowReference();
            log.log(Level.FINE, "Configuring preferences from window "+prefsWindow+" / {0}", _getWindowTitle(prefsWindow));
            runTask(pluginTask, true, prefsWindow);
        } catch (ThreadDeath d) {
            throw d;
        } catch (Throwable t) {
            log.log(Level.SEVERE, "Unexpected exception while displaying preferences", t);
        }
    }

	/**
	 * Mac uses the native front window, while Windows uses the owner window. The result becomes
	 * the parent for the root frame of plugin dialogs.
	 */
	private long getFMProWindowReference() {
		long prefsWindow;
		if (isMac) {
			prefsWindow = _getFrontWindowReference();
		} else {
			// It's windows; use windows ref.
			prefsWindow = _getWindowOwnerReference();
		}
		return prefsWindow;
	}


    /**
     * Runs one plugin function for native code and returns a status: 0 on success, an
     * FMException's code on failure (for example -3 for an unknown ID), or -1 for any other
     * Throwable. ThreadDeath is rethrown. Parameter tokens are wrapped as FMData and converted in
     * a pushed context. The task runs inline, or in a nested event loop for GUI functions when a
     * display exists. The function's result, or empty text when it is null, is written to
     * callResultToken. A new error may then be shown in a dialog.
     */
    public short doFunction( short functionID,  long[] parameterTokens, long callResultToken,  boolean unsafeCalls, long cStartScript, long cCurrentEnv ) {
        long startTime = System.currentTimeMillis();
        // A one-element array so that the task, which may run on another thread, can write the
        // status seen after runTask returns.
        final short[] result = new short[1];
        final PluginFunction theFunction = functionIDMap.get(functionID);
        try {
            if (theFunction == null) {
                throw new FMException((short)-3, "No function registered for code "+functionID);
            }

            log.fine("=== doFunction "+theFunction.getName()+" called on thread: "+Thread.currentThread().getName()+", eventLoopDepth is "+eventLoopDepth+" ===");

            log.log(Level.FINER, "{0} will invoke function {1} with {2} arguments", new Object[]{this, theFunction, parameterTokens.length});

            if (log.isLoggable(Level.FINEST)) {
                StringBuilder tokens = new StringBuilder("Parameter tokens for call to "+theFunction.getName()+": ");
                for (int n=0;n<parameterTokens.length;n++) {
                    if (n>0) {
                        tokens.append("; ");
                    }
                    tokens.append("[").append(n).append("]=").append(parameterTokens[n]);
                }
                log.finest(tokens.toString());
            }
            FMData[] rawParameters = new FMData[parameterTokens.length];
            for ( int n=0;n<parameterTokens.length;n++) {
                rawParameters[n] = new FMData(parameterTokens[n], Thread.currentThread());
            }
            final Thread mainThread = Thread.currentThread();
            final Plugin thePlugin = getThePlugin();
            final PluginContext pluginContext = new PluginContext(this, thePlugin, unsafeCalls, cStartScript, 0, cCurrentEnv, mainThread, theFunction);
            Object convertedParams[] = new Object[0];
            log.log(Level.FINER, "Created new PluginContext {0}", pluginContext);
            try {
                pushContext(pluginContext);
                // A conversion failure does not abort the call. The exception is passed to
                // invokeFunctionNoErrors together with the default empty parameter array.
                Exception paramConvertException = null;
                try {
                    convertedParams = theFunction.convertParams(rawParameters, pluginContext);
                } catch (Exception e) {
                    paramConvertException = e;
                }

                boolean spawnEventLoop = theFunction.isGuiFunction() && !isHeadless();
                final Object[] finalConvertedParams = convertedParams;
                final Exception finalParamConvertException = paramConvertException;
                Runnable pluginTask = new Runnable() {
                    @Override
                    public void run() {
                        log.config("=== Executing plugin function " + theFunction.getName() + " on thread " + Thread.currentThread().getName() + " ===");

                        // Ensure that the plugin class loads its own libraries in this thread.
                        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
                        // The anonymous class shares PluginBridge's defining loader. The context
                        // loader is set to it for the duration of the call and reset to null
                        // afterwards, so the executing thread does not keep a reference to it.
                        try {
                            thePlugin.invokeFunctionNoErrors(theFunction, pluginContext, finalConvertedParams, finalParamConvertException);
                            log.log(Level.FINE, "Invocation of {0} successful on thread {1}", new Object[]{theFunction, Thread.currentThread().getName()});
                            result[0] = 0;
                        } finally {
                            Thread.currentThread().setContextClassLoader(null);
                        }
                    }

                    @Override
                    public String toString() {
                        return "Run task for plugin function: "+ theFunction;
                    }
                };

                long currentWindowRef = _getThreadWindowReference();
                runTask(pluginTask, spawnEventLoop, currentWindowRef);

                FMType functionResult = pluginContext.getFunctionResult();
                // Replacing a null result ensures the result token always receives a value.
                if (functionResult == null) {
                    log.log(Level.FINE, "Function result was null in main thread " + Thread.currentThread().getName() + " for " + theFunction + "; replacing with empty string");
                    functionResult = new FMText("");
                }

                log.log(Level.FINE, "Result in main thread " + Thread.currentThread().getName() + ": " + functionResult);

                FMData resultHolder = new FMData(callResultToken, mainThread);
                functionResult.writeToData(resultHolder);

                // Avoid repeatedly complaining about same error within one operation
                PluginInfoForThread pluginInfoForThread = getPluginInfoForThread();
                // The flags come from the calling thread's PluginInfoForThread, which is the
                // shared one in client mode.
                Throwable lastErrorComplainedAbout = pluginInfoForThread.lastErrorComplainedAbout;
                Boolean isErrorVisible = pluginInfoForThread.isErrorVisible;

                // A dialog appears only for a new error, with a display present, when the plugin
                // is not capturing errors and no earlier dialog is still open. It also needs
                // either an expired license or the host expression evaluating to 1, meaning error
                // capture is off and a script is running. The error is recorded before the dialog
                // is queued, so the same error is not shown twice.
                if (thePlugin.getLastError() != null && thePlugin.getLastError() != lastErrorComplainedAbout && !isHeadless() && !thePlugin.isErrorCapture() && !isErrorVisible) {
                    try {

                        if (thePlugin.getLastError() instanceof ExpiredLicenseException || getCurrentContext().evaluateExpression("Get(ErrorCaptureState)=0 and not isempty(Get(ScriptName))").getLongData() == 1) {
                            pluginInfoForThread.lastErrorComplainedAbout = thePlugin.getLastError();
                            final String lastErrorString = thePlugin.getLastErrorString();
                            final String title = thePlugin.getName() + " Error";
                            initAwt();

                            pluginInfoForThread.isErrorVisible = true;
                            // The dialog is shown later on the event dispatch thread, so
                            // doFunction returns without waiting for the user. The finally block
                            // clears isErrorVisible through getPluginInfoForThread on that
                            // dispatch thread. On Windows the root frame is first parented to the
                            // host window.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    try {

                                        if (!isMac) {
                                            setRootFrameParent(getFMProWindowReference());
                                        }
                                        JOptionPane.showMessageDialog(null,lastErrorString,title,JOptionPane.ERROR_MESSAGE);
                                    } finally {
                                        setIsErrorVisible(false);
                                    }
                                }
                            });
                        }
                    } catch (Throwable t) {
                        // Ignore any exception displaying error
                        log.log(Level.SEVERE, "Unable to show error dialog for "+thePlugin.getLastError(), t);
                    }
                }

            } finally {
                popContext();
            }
            // Run GC periodically
            callCounter++;
            // Calls that throw before this point are not counted. For example, with 9999 counted
            // calls, the next successful call triggers the collection and resets the count.
            if (callCounter == 10000) {
                log.fine("Garbage collection");
                System.gc();
                callCounter = 0;
            }
        } catch (FMException e) {
            log.log(Level.SEVERE, "FMException: "+e.toString(), e);
            result[0] = e.getErrorCode();
        } catch (ThreadDeath e) {
            log.log(Level.SEVERE, "Received ThreadDeath: "+e.toString(), e);
            throw e;
        } catch (Throwable t) {
            log.log(Level.SEVERE, "Throwable: "+t.toString(), t);
            result[0] = -1;
        } finally {
            if (theFunction != null) {
                log.fine("finished doFunction: " + theFunction.getName());
            }
            // free up native memory if we're at top of stack
            if (getPluginInfoForThread().currentContextStack.size() == 0) {
                _clearMemory();
            }
        }

        if (log.isLoggable(Level.FINE)) {
            int duration = (int)(System.currentTimeMillis()-startTime);
            log.fine("Plugin function completed in "+duration+" milliseconds");
        }

        return result[0];
    }
    // Runs the task directly, or inside a nested event loop when spawnEventLoop is set
    private void runTask(final @Nullable Runnable task, boolean spawnEventLoop, final long currentWindowRef) throws Exception {
        // Without an event loop the task simply runs on the calling thread. Otherwise, on Windows
        // the host window is disabled first. The depth is then incremented, and the task is posted
        // to the AWT queue as an InvocationEvent. The native event loop is pumped until the task
        // sets its flag or a nested call is detected. The finally block re-enables the host window
        // and brings it to the foreground. Any exception recorded by the event is rethrown.
        if (spawnEventLoop) {

            final AtomicBoolean isTaskFinished = new AtomicBoolean(false);
            final Runnable guiTask = new Runnable() {

                @Override
                public void run() {
                    try {

                        // Only the outermost loop at depth 1 attaches the root frame to the host
                        // window. On Mac the outermost loop also disposes it once the task ends.
                        // stopEventLoop in the finally block ends the native loop that the posting
                        // thread is running.
                        if (eventLoopDepth.intValue() == 1) {
                            setRootFrameParent(currentWindowRef);
                        } else {
                            log.fine("Don't create root frame parent, because eventLoopDepth is "+eventLoopDepth);
                        }

                        if (task != null) {
                            log.fine("task.run start: "+task.toString());
                            task.run();
                            log.fine("task.run stop: "+task.toString());
                        }
                    } catch (Exception t) {
                        log.log(Level.SEVERE, "Error while running GUI task: " + task, t);
                    } finally {
                        log.fine("guiTask finished processing: " + task);

                        if (eventLoopDepth.intValue() == 1 && isMac) {
                            finishedRootFrame();
                        }
                        isTaskFinished.set(true);
                        stopEventLoop();

                    }
                }

            };

            if (!isMac) {
                // disable the window on Windows while the task runs
                enableWindow(currentWindowRef, false);
                log.fine("Disabled window "+currentWindowRef+" / "+_getWindowTitle(currentWindowRef)+" / thread ID: "+_getWindowThreadId(currentWindowRef)+" / is child: " +_isChildWindow(currentWindowRef));
            }
            try {
                initAwt();
                int newDepth = eventLoopDepth.incrementAndGet();
                log.fine("eventLoopDepth was incremented to "+newDepth+"; Triggering main startEventLoop() for Runnable: "+task);

                Object eventRunLock = new Object();
                InvocationEvent event = new InvocationEvent(Toolkit.getDefaultToolkit(), guiTask, eventRunLock, true);
                log.fine("Posting plugin task to system event queue: "+task);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);

                // The loop re-enters when the native loop returns before the task has finished. It
                // exits early once depth exceeds 1, because another runTask call has started
                // inside this one.
                while (true) {
                    // kick off the runloop, then check to see if the task finished...
                    startEventLoop();
                    if (isTaskFinished.get() || eventLoopDepth.intValue() > 1) {
                        // Either it finished, or this is a reentrant call
                        break;
                    } else {
                        log.info("*** Event loop finished before isTaskFinished flag was set; re-entering event loop");
                    }
                }

                if (eventLoopDepth.intValue() > 0) {
                    log.fine("Main event loop finished; current eventLoopDepth is "+eventLoopDepth+"; decrementing eventLoopDepth. Main thread task: "+task);
                    eventLoopDepth.decrementAndGet();
                }

                if (isMac) {
                    // Run extra event loops for the remaining re-entrant calls, then stop them again.
                    int extraLoops = 0;
                    // Example: if depth is still 1 after this call's decrement, one extra native
                    // loop is run, depth falls to 0, and the following loop issues one matching
                    // stop.
                    while (eventLoopDepth.intValue() != 0) {
                        extraLoops++;
                        log.fine("Triggering extra event loop to finish re-entrant calls, extraLoops is now "+extraLoops+" and eventLoopDepth is "+eventLoopDepth);
                        startEventLoop();
                        newDepth = eventLoopDepth.decrementAndGet();
                        log.fine("Decremented eventLoopLock to "+newDepth);
                    }

                    for ( ; extraLoops>0; extraLoops--) {
                        log.fine("Stopping extra event loop to unwind re-entrant calls, there are "+extraLoops+" to unwind");
                        stopEventLoop();
                    }
                }

                if (log.isLoggable(Level.FINE)) {
                    log.fine("<< FINISHED ALL EVENT LOOPS for "+task+"; eventLoopDepth is "+eventLoopDepth+" >>");
                }

                // If it's still not finished... this is a problem.
                synchronized (eventRunLock) {
                    // The InvocationEvent notifies eventRunLock after dispatch, which wakes this
                    // wait. The flag is rechecked after each wake or after each 5000 ms timeout.
                    while (true) {
                        if (isTaskFinished.get()) {
                            log.fine("isTaskFinished AtomicBoolean flag is set to true; returning from runTask()");
                            break;
                        } else {
                            int timeToWait = 5000;
                            eventRunLock.wait(timeToWait);
                            log.warning("We have been waiting " + timeToWait + " milliseconds; may be deadlocked. This can be caused if startEventLoop() exits prematurely and stops pumping events. Will continue to wait, but this will probably not release.");
                        }
                    }
                }

                // if the invocation event returned an exception, re-throw
                if (event.getException() != null) {
                    throw event.getException();
                }
            } finally {
                if (!isMac) {
                    // Re-enable and set foreground for common window
                    enableWindow(currentWindowRef, true);
                    _setForegroundWindow(currentWindowRef);
                }
            }
        } else {
			if (task != null) {
				task.run();
			}
        }
    }

    /**
     * Caches embedded frames by native window handle so that returning to a window reuses its
     * frame. finishedRootFrame removes only the entry for the current handle.
     */
    private static Map<Long, EmbeddedFrame> rootFrames = new HashMap<Long, EmbeddedFrame>(2);
    /**
     * Built on first use by getClipboardFormatMap and reused afterwards.
     */
    private EnumMap<ClipboardType, String> clipboardFormatMap;

	/**
	 * On Windows a new parent is set only when the target window differs from frontWindowRef. On
	 * Mac it is always set, and any existing embedded frame is disposed first. New frames are
	 * created reflectively from the native handle, packed, moved off-screen to Integer.MAX_VALUE
	 * with zero size, shown and cached. JOptionPane.setRootFrame then makes them the owner of
	 * dialogs that have a null parent. Failures are logged and the previous root frame stays in
	 * place.
	 */
	private static void setRootFrameParent(long currentWindow) {
        log.fine("FrontWindowRef is "+frontWindowRef+" / Current window is "+currentWindow+" with title "+_getWindowTitle(currentWindow));

		if (isMac || currentWindow != frontWindowRef) {

            log.fine("Current window changed from  "+frontWindowRef+"  to " +currentWindow+"; setting root frame parent");
            log.fine(Thread.currentThread()+": Setting root frame to window "+currentWindow+" / thread ID: "+_getWindowThreadId(currentWindow)+" / is child: "+_isChildWindow(currentWindow));
            if (embeddedFrame != null && isMac) {
                log.warning("*** setRootFrameParent was called when there is already an embeddedFrame! Disposing.");
                finishedRootFrame();
            }
            frontWindowRef = currentWindow;
            try {
                 if (rootFrames.containsKey(frontWindowRef)) {
					embeddedFrame = rootFrames.get(frontWindowRef);
				} else {
					Class<?> nativeFrameClass;
					if (isMac) {
						nativeFrameClass = Class.forName("apple.awt.CEmbeddedFrame");
					} else {
						nativeFrameClass = Class.forName("sun.awt.windows.WEmbeddedFrame");
					}
					Constructor<?> constructor = nativeFrameClass.getConstructor(Long.TYPE);
					Long peerInfo = frontWindowRef;
					embeddedFrame = (EmbeddedFrame)constructor.newInstance(peerInfo);
					embeddedFrame.pack();
					// Move the embedded frame off screen.
					Method setBoundsMethod = EmbeddedFrame.class.getDeclaredMethod("setBoundsPrivate",new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
					setBoundsMethod.setAccessible(true);
					setBoundsMethod.invoke(embeddedFrame, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
					log.fine("About to display embedded frame...");
					embeddedFrame.setVisible(true);
					log.fine("Embedded frame was displayed without deadlocking");
	                rootFrames.put(frontWindowRef, embeddedFrame);
				}
				JOptionPane.setRootFrame(embeddedFrame);
            } catch (Exception t) {
                log.log(Level.WARNING, "Could not set the parent for the root frame, modal dialogs will not work correctly", t);
            }

        }
    }

    /**
     * Disposes the current frame, drops its cache entry, resets frontWindowRef to 0 and clears
     * JOptionPane's root frame. Exceptions are logged rather than thrown.
     */
    public static void finishedRootFrame() {
        try {
            log.fine("Disposing embeddedFrame");
            if (embeddedFrame != null) {
                embeddedFrame.dispose();
            }

            rootFrames.remove(frontWindowRef);
            embeddedFrame = null;
            frontWindowRef = 0;
            JOptionPane.setRootFrame(null);
        } catch (Exception t) {
            log.log(Level.WARNING, "Could not dispose of root frame", t);
        }
    }

    /**
     * Runs once and only when a display is available. On Mac a helper thread touches the system
     * event queue and then stops the native loop, while the calling thread pumps that loop so AWT
     * start-up can complete. On Windows the toolkit's embeddedInit is invoked reflectively, and
     * any failure becomes a RuntimeException. The flag is set only after start-up returns without
     * throwing.
     */
    public static void initAwt() {
        if (!isAwtInitialized && !isHeadless()) {

            if (isMac) {
				log.fine("initAwt called in Java");
				Runnable startAwt = new Runnable() {
					@Override public void run() {
						try {
							Toolkit toolkit = Toolkit.getDefaultToolkit();
							toolkit.getSystemEventQueue().peekEvent();
							log.info("Initialized AWT successfully  from "+ Thread.currentThread());
						} finally {
							stopEventLoop();
						}
					}
				};
				Thread awtThread = new Thread(startAwt);
				awtThread.start();
				startEventLoop();
			} else {
				try {
					Class.forName("sun.awt.windows.WToolkit").getMethod("embeddedInit").invoke(null);
					log.info("Initialized AWT successfully from "+Thread.currentThread());
				} catch (Exception e) {
					throw new RuntimeException("Could not initialize AWT",e);
				}
			}
			isAwtInitialized = true;
		}
	}

    /**
     * Warns, with the functions already on the stack, when pushing onto a non-empty stack. The
     * operation queue is drained only after the new context is on top, so each queued operation
     * runs with this context. The queue is copied and cleared under its lock, and the operations
     * run outside it; an exception from one is logged and the rest still run. notifyAll comes
     * after all of them finish, so waiting callers resume only once their operation has completed.
     */
    private void pushContext(PluginContext pluginContext) {
        PluginInfoForThread pluginInfoForThread = getPluginInfoForThread();
        Deque<PluginContext> currentContextStack = pluginInfoForThread.currentContextStack;
        Exception lastOperationStackTrace = pluginInfoForThread.lastOperationStackTrace;
        if (currentContextStack.size() > 0) {
            List<PluginFunction> previousCalls = new ArrayList<PluginFunction>(currentContextStack.size());
            for (PluginContext context : currentContextStack) {
                previousCalls.add(context.getWhichFunction());
            }
            log.log(Level.WARNING,"pushContext called with function ("+pluginContext.getWhichFunction()+") when stack size is "+currentContextStack.size()
                    +"; this either means it was called re-entrantly, an idle handler was called without waiting for a return from a previous call, or pop was not called from last invocation. Current thread: "+Thread.currentThread().getName()+StringUtils.CR+"Previous calls: "+previousCalls);
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "Here is the first operation on the context stack", lastOperationStackTrace);
            }
        } else {
            if (log.isLoggable(Level.FINE)) {
                pluginInfoForThread.lastOperationStackTrace = new RuntimeException("First item on context queue is plugin function: "+pluginContext.getWhichFunction());
            }
        }
        currentContextStack.push(pluginContext);

        // run all stashed operations, after the context has been pushed
        List<FileMakerOperation> operationQueue = pluginInfoForThread.operationQueue;
        List<FileMakerOperation> queueCopy;
        synchronized (operationQueue) {
            queueCopy = new LinkedList<FileMakerOperation>(operationQueue);
            operationQueue.clear();
        }

        for (FileMakerOperation operation : queueCopy) {
            try {
                operation.run(pluginContext);
            } catch (Exception e) {
                log.log(Level.SEVERE, "Unexpected error while calling queued FileMakerOperation", e);
            }
        }
        synchronized (operationQueue) {
            operationQueue.notifyAll();
        }
    }

    /**
     * An empty stack is logged as a warning and nothing is thrown, so an unmatched pop cannot fail
     * an entry point.
     */
    private void popContext() {
        try {
            PluginContext context = getPluginInfoForThread().currentContextStack.pop();
            if (context.getWhichFunction() != null) {
                log.fine("Popped context for function "+context.getWhichFunction());
            }
        } catch (NoSuchElementException e) {
            log.log(Level.WARNING,"popContext was called with an empty currentContextStack. Current thread: "+Thread.currentThread().getName(), e);
        }
    }

    /**
     * Returns null when the calling thread's stack is empty.
     */
    public PluginContext getCurrentContext() {
        Deque<PluginContext> currentContextStack = getPluginInfoForThread().currentContextStack;
        return currentContextStack.peek();
    }

    /**
     * Called from a FileMaker thread it runs at once; from any other thread it is queued and waits
     * until a later pushContext removes and runs it. The wait is on the queue's monitor.
     */
    public void executeFileMakerOperation(FileMakerOperation runnable) throws InterruptedException {
        // A context must be current for the calling thread, otherwise context is null here. The
        // queue used is the one of the PluginInfoForThread returned for the calling thread. The
        // loop rechecks contains, so the caller returns only after a pushContext has removed and
        // run the operation.
        PluginContext context = getCurrentContext();
        if (context.getFilemakerThread() == Thread.currentThread()) {
            runnable.run(context);
        } else {
            LinkedList<FileMakerOperation> operationQueue = getPluginInfoForThread().operationQueue;
            synchronized (operationQueue) {
                operationQueue.addLast(runnable);
                while (operationQueue.contains(runnable)) {
                    operationQueue.wait();
                }
            }
        }
    }

    /**
     * Runs at once on the host thread; otherwise it appends the operation for the next pushContext
     * without waiting for it to run.
     */
    public void queueFileMakerOperation(FileMakerOperation runnable) {
        PluginContext context = getCurrentContext();
        if (context.getFilemakerThread() == Thread.currentThread()) {
            runnable.run(context);
        } else {
            getPluginInfoForThread().operationQueue.addLast(runnable);
        }
    }

    /**
     * Blocks until the native loop for frontWindowRef is stopped, by stopEventLoop or from native
     * code. Errors and runtime exceptions are logged and rethrown.
     */
    private static void startEventLoop() {
        log.fine("-> Starting event loop from Thread ("+Thread.currentThread().getName()+")...");
        try {
            _startEventLoop(frontWindowRef);
        } catch (Error e) {
            log.log(Level.WARNING,"Error occurred while starting run loop", e);
            throw e;
        } catch (RuntimeException e) {
            log.log(Level.WARNING,"RuntimeException occurred while starting run loop", e);
            throw e;
        } finally {
            log.fine("event loop has finished");
        }
    }
    private static native void _startEventLoop(long windowRef);
    private static native void _clearMemory();

    private static void stopEventLoop() {

        log.fine("<- Stopping event loop from Thread ("+Thread.currentThread()+")...");
        _stopEventLoop(frontWindowRef);
        log.fine("Event loop is now stopped");
    }
    private static native void _stopEventLoop(long windowRef);


    /**
     * Skips invokeFunction and static methods. The prototype comes from the FMFunction annotation,
     * and functions whose minimumVersion the plugin does not reach are skipped. Without the
     * annotation, a public no-argument method named with the function's name plus Prototype is
     * called instead, and an empty prototype is used if it is missing or fails. The plugin can
     * veto each function through customizeFunction. A function whose types cannot be converted is
     * logged and skipped.
     */
    private void scanFunctions(Plugin thePlugin ) {
        log.log(Level.FINE, "{0} scanning functions", this);
        for (Method eachMethod : MethodScanner.findFMFunctions(thePlugin.getClass())) {
            if (eachMethod.getName().equals("invokeFunction") || Modifier.isStatic(eachMethod.getModifiers())) {
                continue;
            }
            try {
                StaticFunction eachFunction = new StaticFunction(eachMethod);

                String prototype = "";
                FMFunction annotation = eachFunction.getTargetMethod().getAnnotation(FMFunction.class);
                if (annotation != null) {
                    if (!thePlugin.getVersion().isAtLeast(annotation.minimumVersion())) {
                        log.log(Level.FINE, "Plugin function "+eachMethod.getName()+" requires version "+annotation.minimumVersion()+", but plugin is version "+thePlugin.getVersion().stringVersion);
                        continue;
                    }
                    prototype = annotation.prototype();
                } else {
                    String prototypeMethodName = eachFunction.getName() + "Prototype";
                    try {
                        Method prototypeMethod = thePlugin.getClass().getMethod(prototypeMethodName);
                        prototype = (String) prototypeMethod.invoke(thePlugin);
                        log.finer("Found prototype method named "+prototypeMethodName+" which returned "+prototype);
                    } catch (NoSuchMethodException e) {
                        log.fine("Couldn't find prototype method: " + prototypeMethodName);
                    } catch (Exception e) {
                        log.log(Level.SEVERE, "Error when trying to invoke the prototype method", e);
                    }
                }
                eachFunction.setPrototype(prototype);

                // The brace is searched only when the prototype has no bracket. Example: "text;
                // start{; length}" has its first brace after "text; start", which splits on ";"
                // into 2 required arguments. A prototype beginning with "[" or "{" gives 0. With
                // neither character, setMinArgs is not called.
                int firstBracketIndex = prototype.indexOf('[');
                if (firstBracketIndex == -1) {
                    firstBracketIndex = prototype.indexOf('{');
                }
                if (firstBracketIndex >= 0) {
                    final int minArgs;

                    if (prototype.startsWith("[") || prototype.startsWith("{")) {
                        minArgs = 0;
                    } else {
                        minArgs = prototype.substring(0, firstBracketIndex).split(";").length;
                    }
                    eachFunction.setMinArgs(minArgs);
                }

                boolean shouldInclude = thePlugin.customizeFunction(eachFunction);
                if (!shouldInclude) continue;
                queueFunction(eachFunction);
            } catch (FMType.UnsupportedTypeConversionException e) {
                log.log(Level.WARNING,"Can't do conversions for at least one plugin function", e);
            }
        }
    }

    private  void queueFunction(PluginFunction theFunction) {
        functionsToRegister.add(theFunction);
    }

    private  void registerAllFunctions(Plugin thePlugin ) {
        for (PluginFunction eachFunction : functionsToRegister) {
            registerFunction(eachFunction, thePlugin);
        }
    }

    /**
     * Example: name "Foo" with prototype "x" registers the signature "Foo( x )", and a blank
     * prototype registers just "Foo". If another function's name already holds the ID, the ID is
     * incremented and checked again. Example: ID 5 held by Bar makes Foo try 6, and it takes 6 if
     * that is free. If a function with the same name holds the ID, it is unregistered natively and
     * the ID is reused. The map stores the final ID; the function's own ID is not changed.
     */
    public  void registerFunction(PluginFunction theFunction, Plugin thePlugin) {
        log.log(Level.INFO, "{0} registering {1}", new Object[]{this, theFunction});
        Short functionId = theFunction.getFunctionID();

        // We need to construct a static String for the new call
        String functionSignature = theFunction.getName();
        if (theFunction.getPrototype().trim().length() > 0) {
            functionSignature = functionSignature + "( "+theFunction.getPrototype() + " )";
        }
        log.fine("Registering the function in C++ with params "+
                thePlugin.getShortId().toString()+", "+
                theFunction.getFunctionID()+", "+
                theFunction.getName()+", "+
                functionSignature+", "+
                theFunction.getMinArgs()+", "+
                theFunction.getMaxArgs()+", "+
                theFunction.getFlags());

        PluginFunction oldFunction = functionIDMap.get(functionId);
        boolean isDuplicateId;
        do {
            isDuplicateId = false;
            if (oldFunction != null) {
                if (!oldFunction.getName().equals(theFunction.getName())) {
                    // A different function already uses this ID; try the next one
                    functionId++;
                    log.warning("*** WARNING: function: " + theFunction.getName()+" assigned new ID to avoid overwriting function: " + oldFunction.getName());
                    oldFunction = functionIDMap.get(functionId);
                    isDuplicateId = true;
                } else {
                    log.warning("*** WARNING: function "+theFunction.getName()+" with ID " + functionId + " has already been registered with the function ID for " +oldFunction.getName()+". " + theFunction.getName() + " will replace it in the function list.");
                    _unregisterFunction(thePlugin.getShortId().toString(), functionId);
                    isDuplicateId = false;
                }
            }
        } while (isDuplicateId);

        try {
            _registerFunction(
                    thePlugin.getShortId().toString(),
                    functionId,
                    theFunction.getName(),
                    functionSignature,
                    theFunction.getMinArgs(),
                    theFunction.getMaxArgs(),
                    theFunction.getFlags());
        } finally {
            log.fine("_registerFunction returned");
        }
        functionIDMap.put(functionId, theFunction);
    }

    private  void unregisterAllFunctions() {
        // The keys are copied first because unregisterFunction removes entries from functionIDMap
        // while the loop runs.
        Set<Short> ids = new HashSet<Short>(functionIDMap.keySet());
        for (Short functionId : ids) {
            unregisterFunction(functionId);
        }
    }

    /**
     * An unknown ID is only warned about. The native unregister call and the map removal still
     * run.
     */
    public void unregisterFunction(short functionId) {
        log.log(Level.INFO,"{0} unregistering function with ID {1}", new Object[]{this, functionId});

        PluginFunction oldFunction = functionIDMap.get(functionId);
        if (oldFunction == null) {
            log.warning("*** WARNING: function was never registered with ID " + functionId + "; it cannot be unregistered.");
        }
        _unregisterFunction(getThePlugin().getShortId().toString(), functionId);
        functionIDMap.remove(functionId);
    }

    /**
     * On Mac the native Object[] is cast to String[], so native code must return an actual String
     * array. On Windows the numeric format IDs become decimal strings, matching the keys used by
     * getClipboardData and setClipboardData.
     */
    public String[] getClipboardFormats() {
        String[] result;
        if (isMac) {

            result = (String[]) _getClipboardFormatsMac();
        } else {
            int[] formats = _getClipboardFormatsWin();
            result = new String[formats.length];
            for (int i=0;i<formats.length;i++) {
                result[i] = String.valueOf(formats[i]);

            }
        }
        return result;
    }

    /**
     * EnumMap iterates in enum declaration order: layout, script, scriptStep, field, table,
     * customFunction, plainText. The first of these present on the clipboard wins, so plain text
     * is chosen only when no richer format is available.
     */
    public String getBestFileMakerClipboardFormat() {
        HashSet<String> availableFormats = new HashSet<String>(Arrays.asList(getClipboardFormats()));
        for (String fmFormat : getClipboardFormatMap().values()) {
            if (availableFormats.contains(fmFormat)) {
                return fmFormat;
            }
        }
        throw new IllegalStateException("The clipboard does not contain data in any recognizable format");
    }

    /**
     * Built once and then cached, so the majorVersion at the time of the first call decides the
     * Mac layout format and the Windows native lookup. On Windows there is no customFunction
     * entry, so getClipboardFormatString returns null for it. Plain text is "1" there.
     */
    private EnumMap<ClipboardType, String>  getClipboardFormatMap() {
        if (clipboardFormatMap == null) {
            clipboardFormatMap = new EnumMap<ClipboardType, String>(ClipboardType.class);
            if (isMac) {
                clipboardFormatMap.put(ClipboardType.table, "dyn.agk8zuxnykk");
                clipboardFormatMap.put(ClipboardType.field, "dyn.agk8zuxngku");
                if (majorVersion >= 12) {
                    clipboardFormatMap.put(ClipboardType.layout, "dyn.ah62d4rv4gk8zuxnqgk");
                } else {
                    clipboardFormatMap.put(ClipboardType.layout, "dyn.agk8zuxnqm6");
                }
                clipboardFormatMap.put(ClipboardType.script, "dyn.agk8zuxnxkq");
                clipboardFormatMap.put(ClipboardType.scriptStep, "dyn.agk8zuxnxnq");
                clipboardFormatMap.put(ClipboardType.customFunction, "dyn.agk8zuxngm2");
                clipboardFormatMap.put(ClipboardType.plainText, "com.apple.traditional-mac-plain-text");
            } else {
                // Format IDs are provided by the native library in the order script, step, field, table, layout
                int[] intFormats = _getAllClipboardFormatsWin(majorVersion);
                // n starts at -1 so each pre-increment reads the next index, from 0 to 4.
                int n = -1;
                clipboardFormatMap.put(ClipboardType.script, String.valueOf(intFormats[++n]));
                clipboardFormatMap.put(ClipboardType.scriptStep, String.valueOf(intFormats[++n]));
                clipboardFormatMap.put(ClipboardType.field, String.valueOf(intFormats[++n]));
                clipboardFormatMap.put(ClipboardType.table, String.valueOf(intFormats[++n]));
                clipboardFormatMap.put(ClipboardType.layout, String.valueOf(intFormats[++n]));
                clipboardFormatMap.put(ClipboardType.plainText, "1");

            }
        }
        return clipboardFormatMap;
    }

    /**
     * On Windows the format string must parse as an integer. The 4-byte prefix is stripped only
     * for non-plain-text host formats longer than 4 bytes; data of exactly 4 bytes is returned
     * unchanged.
     */
    public byte[] getClipboardData(String whichFormat,boolean isFileMaker) {
        byte[] result;
        if (isMac) {
            result = _getClipboardDataMac(whichFormat);
        } else {
            byte[] tempResult = _getClipboardData(Integer.valueOf(whichFormat));

            // Strip the 4-byte length prefix from FileMaker formats
            if (isFileMaker && tempResult.length > 4 && !"1".equals(whichFormat)) {
                result = new byte[tempResult.length - 4];
                System.arraycopy(tempResult, 4, result, 0, result.length);
            } else {
                result = tempResult;
            }
        }
        return result;
    }

    public enum ClipboardType {
        layout, script, scriptStep, field, table, customFunction, plainText
    }

    /**
     * A SAXException subclass thrown from the handler to end parsing at the first recognised
     * element and carry its type out of the parser.
     */
    private static class StopParseException extends SAXException {
        private ClipboardType type;

        private StopParseException(ClipboardType type) {
            this.type = type;
        }

        public ClipboardType getType() {
            return type;
        }
    }

    /**
     * The first recognised element in document order decides the type. Example:
     * <fmxmlsnippet><Script><Step/></Script></fmxmlsnippet> yields script, because Script starts
     * before Step. Well-formed XML with no recognised element throws InvalidClipboardException.
     * Malformed input becomes plainText. StopParseException is itself a SAXException, so it must
     * be caught before the general SAXException handler. External entities and external DTD
     * loading are turned off.
     */
    public ClipboardType getClipboardType(String xmlData) throws InvalidClipboardException {
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser parser = parserFactory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    if ("Layout".equals(qName)) {
                        throw new StopParseException(ClipboardType.layout);
                    } else if ("Field".equals(qName)) {
                        throw new StopParseException(ClipboardType.field);
                    } else if ("Script".equals(qName)) {
                        throw new StopParseException(ClipboardType.script);
                    } else if ("Step".equals(qName)) {
                        throw new StopParseException(ClipboardType.scriptStep);
                    } else if ("BaseTable".equals(qName)) {
                        throw new StopParseException(ClipboardType.table);
                    } else if ("CustomFunction".equals(qName)) {
                        throw new StopParseException(ClipboardType.customFunction);
                    }
                }
            };
            // The string is encoded as UTF-8 bytes before parsing.
            ByteArrayInputStream bais = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
            parser.parse(bais, handler);
            throw new InvalidClipboardException("The provided XML data contains valid XML, but it is not a recognized FileMaker type");
        } catch (StopParseException e) {
            return e.getType();
        } catch (SAXException e) {
            log.warning("The clipboard does not contain valid XML");
            return ClipboardType.plainText;
        } catch (IOException e) {

            throw new RuntimeException(e);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    public String getClipboardFormatString(ClipboardType whichType) {
        return getClipboardFormatMap().get(whichType);
    }

    /**
     * On Mac the bytes go to the clipboard unchanged. On Windows, host formats other than "1" get
     * the 4-byte length prefix that getClipboardData strips. After a write that cleared the
     * clipboard, an empty entry for format "2" is added with isFileMaker and clearExisting both
     * false, so that recursive call does not recurse again.
     */
    public void setClipboardData(String whichFormat, byte[] data, boolean isFileMaker, boolean clearExisting) {

        if (isMac) {
            _setClipboardDataMac(whichFormat, data);
        } else {
            if (isFileMaker && !"1".equals(whichFormat)) {
                byte[] newData = new byte[data.length+4];

                // create the 4-byte little-endian length prefix
                byte b1 = (byte) data.length;
                // Little-endian order puts the lowest byte first. Example: a length of 300 (0x12C)
                // gives the prefix 0x2C, 0x01, 0x00, 0x00.
                byte b2 = (byte)(data.length >> 8);
                byte b3 = (byte) (data.length >> 16);
                byte b4 = (byte)(data.length >> 24);

                System.arraycopy(new byte[]{b1, b2, b3, b4}, 0, newData, 0, 4);
                System.arraycopy(data, 0, newData, 4, data.length);
                data = newData;
            }
            _setClipboardData(Integer.valueOf(whichFormat), data, clearExisting);

            // After clearing the clipboard, also add an empty entry for format 2
            if (clearExisting && !isMac && !"2".equals(whichFormat)) {
                setClipboardData("2", new byte[0], false, false);
            }
        }
    }

    private static native int[] _getAllClipboardFormatsWin(short majorVersion);

    private static native int[] _getClipboardFormatsWin();
    private static native Object[] _getClipboardFormatsMac();

    private static native byte[] _getClipboardData(int format);
    private static native byte[] _getClipboardDataMac(String format);

    private static native void _setClipboardDataMac(String format, byte[] data);
    private static native void _setClipboardData(int format, byte[] data, boolean clearClipboard);

    private native static long _getFrontWindowReference();
    private native static long _getWindowOwnerReference();
    private native static long _getThreadWindowReference();

    private static void enableWindow(long windowRef, boolean enable) {
        _enableWindow(windowRef, enable);
    }

    private native static void _enableWindow(long windowRef, boolean enable);

    private native static boolean _setForegroundWindow(long windowRef);
    private native static String _getWindowTitle(long windowRef);
    private native static long _getWindowThreadId(long windowRef);
    private native static boolean _isChildWindow(long windowRef);
    private native static long _getCurrentThreadId();

    private native void _registerFunction(String pluginId, short functionId, String name, String signature, int minArgs, int maxArgs, int flags);
    private native void _unregisterFunction(String pluginId, short functionId);

    public long getInstanceID() {
        return instanceID;
    }

    Plugin getThePlugin() {
        return getPluginInfoForThread().thePlugin;

    }

    /**
     * In server mode the first call on a thread creates that thread's state. The ThreadLocal's
     * weak target stays reachable while mapOfPluginInfoForThread holds it, which lasts until
     * detachNativeThread or fmxShutdown removes it.
     */
    private PluginInfoForThread getPluginInfoForThread() {
        if (isClient()) {
            return firstPluginInfo;
        } else {
            return pluginInstanceForThread.get().get();
        }
    }

    public static short getApiVersion() {
        return apiVersion;
    }

    private static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }
    private void setIsErrorVisible(boolean errorVisible) {
        getPluginInfoForThread().isErrorVisible = errorVisible;
    }
    /**
     * Clears our shared instance.
     */
    static void clearSharedInstance() {
        // Only the instance, cached class name and bundle path are reset. The next sharedInstance
        // call rebuilds the bridge and reassigns the other static paths.
        log.log(Level.WARNING, "{0} clearing sharedInstance", sharedInstance);
        sharedInstance = null;
        pluginClassName = null;
        bundlePath = null;
    }

    @Override
    public String toString() {
        return "PluginBridge{instanceID="+instanceID+'}';
    }

    public static boolean isVersion8Loaded() {
        return version8Loaded;
    }

    public static boolean isVersion11Loaded() {
        return version11Loaded;
    }

    /**
     * Reads Proxy's private static loaderToCache map and removes the entry keyed by this class's
     * loader. A missing entry, or a field this runtime does not have, is logged as severe and
     * shutdown continues.
     */
    private void removeClassLoaderFromLoaderCache() {

        String errMsg = "Unable to remove ClassLoader from Proxy loader cache";

        try {
            Field loaderToCacheField = Proxy.class.getDeclaredField("loaderToCache");
            loaderToCacheField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<ClassLoader, ?> loaderToCache = (Map<ClassLoader, ?>) loaderToCacheField.get(null);

            log.info("Proxy Loader Cache: " + loaderToCache.toString());

            Object remove = loaderToCache.remove(getClass().getClassLoader());
            if (remove == null) {

                log.log(Level.SEVERE, errMsg);
            } else {

                log.log(Level.INFO, "Removed ClassLoader from Proxy loader cache");
            }
        } catch (NoSuchFieldException e) {
            log.log(Level.SEVERE, errMsg, e);
        } catch (IllegalAccessException e) {
            log.log(Level.SEVERE, errMsg, e);
        }
    }

    /**
     * Looks in Proxy's private static proxyClasses map for entries keyed either by this class or
     * by its loader. A severe message is logged only when neither key is found.
     */
    private void removeClassLoaderFromProxyClasses() {
        String errMsg = "Unable to remove ClassLoader from Proxy class cache";
        try {

            Field proxyClassesField = Proxy.class.getDeclaredField("proxyClasses");
            proxyClassesField.setAccessible(true);

            Map<?, ?> proxyClasses = (Map<?,?>) proxyClassesField.get(null);
            log.info("Proxy Classes: " + proxyClasses.toString());
            boolean remove = false;

            // Entries are removed under the class's key, and under the loader when the
            // loader itself is a key.
            if (proxyClasses.containsKey(getClass())) {
                proxyClasses.remove(getClass());
                remove = true;
            }

            if (proxyClasses.containsKey(getClass().getClassLoader())) {
                proxyClasses.remove(getClass().getClassLoader());
                remove = true;
            }

            if (remove) {
                log.log(Level.INFO, "Removed ClassLoader from Proxy class cache");
            } else {
                log.log(Level.SEVERE, errMsg);
            }
        } catch (NoSuchFieldException e) {
            log.log(Level.SEVERE, errMsg, e);
        } catch (IllegalAccessException e) {
            log.log(Level.SEVERE, errMsg, e);
        }
    }

    /**
     * Walks the protection domains of the current AccessControlContext and nulls the private
     * classloader field of each domain loaded by this class's loader. The caller's stack decides
     * which domains are present, so this result depends on the thread running shutdown.
     */
    private void removeClassLoaderFromAccessControlContext() {
        String errMsg = "Unable to remove ClassLoader from AccessControlContext";

        try {
            AccessControlContext accessControlContext = AccessController.getContext();
            Field contextField = accessControlContext.getClass().getDeclaredField("context");
            contextField.setAccessible(true);
            ProtectionDomain[] context = (ProtectionDomain[]) contextField.get(accessControlContext);
            boolean remove = false;
            for (ProtectionDomain domain : context) {
                if (getClass().getClassLoader().equals(domain.getClassLoader())) {
                    Field classloaderField = domain.getClass().getDeclaredField("classloader");
                    classloaderField.setAccessible(true);
                    classloaderField.set(domain, null);
                    remove = true;
                }
            }
            if (remove) {
                log.info("Removed ClassLoader from AccessControlContext");
            } else {
                log.severe(errMsg);
            }
        } catch (NoSuchFieldException e) {
            log.log(Level.SEVERE, errMsg, e);
        } catch (IllegalAccessException e) {
            log.log(Level.SEVERE, errMsg, e);
        }
    }

    /**
     * Removes PluginBridge from the list held in the loader's classes field, logging whether the
     * removal happened.
     */
    private void removeClassFromClassLoader() {
        ClassLoader classLoader = getClass().getClassLoader();
        String errMsg = "Unable to remove " + getClass().getName() + " from " + classLoader.getClass().getName();

        try {
            Field classesField = classLoader.getClass().getField("classes");
            classesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<Class<?>> classes = (List<Class<?>>) classesField.get(classLoader);
            if (classes.remove(getClass())) {
                log.info("Removed " + getClass().getName() + " from " + classLoader.getClass().getName());
            } else {
                log.severe(errMsg);
            }
        } catch (NoSuchFieldException e) {
            log.log(Level.SEVERE, errMsg, e);
        } catch (IllegalAccessException e) {
            log.log(Level.SEVERE, errMsg, e);
        }
    }

    /**
     * Clears the HttpClient keep-alive cache.
     */
    private void clearKeepAliveCache() {
        // Empties the shared keep-alive cache of HTTP client connections. Any failure, including a
        // missing field, is logged as a warning.
        try {
            Field field = HttpClient.class.getDeclaredField("kac");
            field.setAccessible(true);
            KeepAliveCache kac = (KeepAliveCache) field.get(null);
            kac.clear();
            log.info("Cleared keep-alive cache");
        } catch (Exception e) {
            log.log(Level.WARNING, "Could not clear keepalive cache", e);
        }
    }
}
