package com.nortetix.infrastructure;

import com.nortetix.Platform;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.jetbrains.annotations.Nullable;

/**
 * Utility methods related to Java Logging.
 */
public class LogUtils {
  private static final Logger log = Logger.getLogger(LogUtils.class.getName());
  /**
   * Keyed by the bare filename passed in, not the final path, so a renamed file is still reused on
   * a repeated call; not synchronized.
   */
  private static Map<String, File> tempLogFiles = new HashMap<String, File>(1);

  /**
   * Checks the root logger to determine if logging to file is being performed.
   *
   * @return true if the root logger has a {@link FileHandler}
   */
  public static boolean isFileLoggingEnabled() {
    Logger rootLogger = LogManager.getLogManager().getLogger("");
    for (Handler handler : rootLogger.getHandlers()) {
      if (handler instanceof FileHandler) {
        return true;
      }
    }
    return false;
  }

  /**
   * Enables thread-safe logging on all existing logger handlers that use a {@link SimpleFormatter}, by calling
   * {@link Handler#setFormatter} with a {@link SimpleFormatterThreadsafe}. This does
   * not change the LogManager configuration, so you will need to call this method again if the logging
   * handlers are replaced.
   */
  public static void enableThreadsafeLogging() {
    final LogManager manager = LogManager.getLogManager();
    final ArrayList<String> loggerNames = Collections.list(manager.getLoggerNames());

    for (String loggerName : loggerNames) {
      final Logger logger = manager.getLogger(loggerName);
      if (logger == null) {
        continue;
      }
      for (Handler handler : logger.getHandlers()) {
        if (handler.getFormatter() instanceof SimpleFormatter) {
          handler.setFormatter(new SimpleFormatterThreadsafe());
        }
      }
    }
  }

  /**
   * Creates a log file that can be injected into a production environment in order to perform some troubleshooting.
   * The logging will be enabled by adding a FileHandler to the root logger. On UNIX-like systems, this method will
   * create the log file in /tmp; on Windows, the log file will be created in "C:\Windows\Temp\". However, if that
   * location cannot be written to, the method will fall back to a writeable temporary directory.
   * If you call this method multiple times with the same {@code filename} argument, this method will return the same
   * {@link File} instance as the first call. However, this method will not stop you from creating duplicate log files
   * if you specify different filenames.
   *
   * @param filename a file name, without a path. The file will be created in the operating system's temp directory, so
   * do not specify the full path.
   *
   * @return the log file that was created
   *
   * @throws IOException if the log file could not be created
   */
  public static File enableTempLogging(String filename) throws IOException {
    // Repeat calls return the first file without adding another handler, so log lines are not
    // written twice.
    if (tempLogFiles.containsKey(filename)) {
      return tempLogFiles.get(filename);
    }
    File logFolder = Platform.current.unixLike ? new File("/tmp") : new File("C:\\Windows\\Temp");
    if (!logFolder.exists() || !logFolder.canWrite()) {
      // if the default folder is not writeable, fall back to a writeable temp directory
      logFolder = IOUtils.findWriteableTempDirectory();
    }

    File logDest = new File(logFolder, filename);
    // A plain file that already exists and can be written is appended to as is; only a directory
    // or read-only file forces a new name.
    if (logDest.exists() && (logDest.isDirectory() || !logDest.canWrite())) {
      logDest = IOUtils.ensureUniqueFilename(logDest);
    }

    try {
      FileHandler handler = new FileHandler(logDest.getAbsolutePath(), true);
      handler.setFormatter(new SimpleFormatter());
      Logger.getLogger("").addHandler(handler);
      // Recorded only after the handler is attached, so a failed attempt can be retried with the
      // same name.
      tempLogFiles.put(filename, logDest);
      log.info("Temporary logging enabled to file " + logDest.getAbsolutePath());
      return logDest;
    } catch (IOException e) {
      IOException ioe = new IOException(
          "Could not enable temp logging because a new FileHandler could not be created");
      ioe.initCause(e);
      throw ioe;
    }
  }

  /**
   * Returns the {@link File} object representing the log file to which the application server is writing, by going
   * through the handlers registered on the root logger and reading their file or directory settings.
   *
   * @return the log file, if it was able to be determined. If the handlers do not reference a log file, null will be
   * returned.
   */
  public static File locateLogFile() {
    return locateLogFile(null, null);
  }

  /**
   * Returns the {@link File} object representing the log file to which the application server is writing, by going
   * through the handlers registered on the root logger and reading their file or directory settings.
   *
   * @param prefixToMatch if specified, only files that begin with the specified prefix will be considered
   * @param requestedDate the date for which a log file should be found. Specify null to get the most recent log file
   *
   * @return the log file, if it was able to be determined. If the handlers do not reference a log file, null will be
   * returned.
   */
  public static File locateLogFile(@Nullable final String prefixToMatch, @Nullable final Date requestedDate) {
    File result = null;
    Handler[] handlers = LogManager.getLogManager().getLogger("").getHandlers();
    Handler whichHandler = null;

    try {
      for (Handler handler : handlers) {
        // Remembered so the last handler examined is flushed in the finally block, making its file
        // contents current.
        whichHandler = handler;
        try {
          Class<? extends Handler> handlerClass = handler.getClass();
          if (handler instanceof ConsoleHandler) {
            continue;
          } else if (handler instanceof FileHandler) {
            // Reads the private "files" field of FileHandler by reflection; a runtime that renames
            // it or blocks access lands in the catch blocks.
            final Field filesField = handlerClass.getDeclaredField("files");
            filesField.setAccessible(true);
            final File[] files = (File[]) filesField.get(handler);
            result = getFile(requestedDate, files, false);
            return result;
          }
          // Other handlers are expected to have "directory" and "prefix" fields
          final Field directoryField = handlerClass.getDeclaredField("directory");
          final Field prefixField = handlerClass.getDeclaredField("prefix");
          directoryField.setAccessible(true);
          prefixField.setAccessible(true);
          final String directory = (String) directoryField.get(handler);
          final String logPrefix = (String) prefixField.get(handler);
          // Only an exact prefix match counts; without a requested prefix, a handler is used only
          // while no result has been found.
          final boolean prefixMatches = prefixToMatch != null && prefixToMatch.equals(logPrefix);

          // A matching prefix may replace a result from an earlier handler, so the last matching
          // handler wins.
          if (result == null || prefixMatches) {
            final File logDirectory = new File(directory);
            if (logDirectory.exists() && logDirectory.isDirectory()) {
              File[] logFiles = logDirectory.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                  if (prefixMatches) {
                    return pathname.getName().startsWith(prefixToMatch);
                  } else {
                    // No prefix matching is being performed
                    return true;
                  }
                }
              });
              // listFiles returns null on an I/O error; an empty list keeps the earlier result
              // instead of failing in getFile.
              if (logFiles != null && logFiles.length != 0) {
                result = getFile(requestedDate, logFiles, true);
              }
            } else {
              log.log(Level.WARNING, "Log directory " + directory + " does not exist, or is not a directory");
            }
          }
        } catch (NoSuchFieldException e) {
          // This handler type does not have the fields we are looking for
        }
      }

    } catch (IllegalAccessException | InaccessibleObjectException e) {
      log.log(Level.WARNING, "Couldn't get log file", e);
    } finally {
      if (whichHandler != null) {
        whichHandler.flush();
      }
    }
    return result;
  }

  /**
   * logFiles must hold at least one element, or logFiles[0] throws; the array is sorted in place.
   */
  public static File getFile(final Date requestedDate, File[] logFiles, final boolean prioritizeCatalina) {
    // Sort the log files
    Arrays.sort(logFiles, new Comparator<File>() {
      public int compare(final File o1, final File o2) {
        // catalina files come first, if requested
        if (prioritizeCatalina && o1.getName().startsWith("catalina.") && !o2.getName().startsWith("catalina.")) {
          return -1;
        } else if (prioritizeCatalina && !o1.getName().startsWith("catalina.") && o2.getName().startsWith("catalina.")) {
          return 1;
        } else {
          // Otherwise newest first, by last modified timestamp
          return (o1.lastModified() == o2.lastModified()) ? 0 : (o1.lastModified() > o2.lastModified() ? -1 : 1);
        }
      }
    });

    // Walk back until the first file not modified after the requested date; the file before it is returned
    File result = logFiles[0];
    // With modified times 300, 200 and 100 and a requested time of 250, the loop stops at 200 and
    // returns the file at 300. When every file is newer than the request, the last one is
    // returned; a null date gives the first.
    for (File logFile : logFiles) {
      if (requestedDate == null || logFile.lastModified() <= requestedDate.getTime()) {
        break;
      }
      result = logFile;
    }
    return result;
  }

  /**
   * Returns a {@link String} containing information about the runtime environment, such as Java version, operating
   * system, directories, host name, locale and memory. This is useful for including in a bug report.
   *
   * @return a string containing information about the runtime environment
   */
  public static String getSystemInfo() {
    String catalinaHome = System.getenv("CATALINA_HOME");
    String catalinaBase = System.getenv("CATALINA_BASE");

    try {
      // A null variable makes the File constructor throw, and the catch skips the second one too,
      // so an unset home leaves base unresolved.
      catalinaHome = new File(catalinaHome).getCanonicalPath();
      catalinaBase = new File(catalinaBase).getCanonicalPath();
    } catch (Exception e) {
      // The variables may be unset; keep the raw values in that case
    }
    String tmpDirPath = System.getProperty("java.io.tmpdir");
    File tmpDir = new File(tmpDirPath);
    // Shows which jar or directory this class came from, useful when several copies are deployed.
    URL classUrl = LogUtils.class.getResource("LogUtils.class");
    String localhostHostname = "<Unknown>";
    String localhostIp = "<Unknown>";
    // The local-host lookup can block while DNS resolves.
    try {
      final InetAddress inetAddress = InetAddress.getLocalHost();
      localhostIp = inetAddress.getHostAddress();
      localhostHostname = inetAddress.getCanonicalHostName();
    } catch (UnknownHostException e) {
      log.log(Level.WARNING, "Couldn't get local host", e);
    }

    String result =
        "java.version: " + System.getProperty("java.version")
            + " / jvm version: " + System.getProperty("java.vm.version")
            + " / JAVA_JVM_VERSION is " + System.getenv("JAVA_JVM_VERSION") + StringUtils.CR
            + "java.home: " + System.getProperty("java.home") + StringUtils.CR
            + "JVM name: " + System.getProperty("java.vm.name") + StringUtils.CR
            + "Tomcat home directory: " + catalinaHome
            + "; Tomcat base directory: " + catalinaBase + StringUtils.CR
            + "LogUtils class location: " + classUrl + StringUtils.CR
            + "Operating system info: " + System.getProperty("os.name") + " " + System.getProperty("os.version")
            + " running on " + System.getProperty("os.arch") + " architecture "
            + "(" + System.getProperty("sun.arch.data.model") + " bit)" + StringUtils.CR
            + "Temp directory: " + tmpDir.getAbsolutePath() + "; exists is " + tmpDir.exists()
            + "; writeable is " + tmpDir.canWrite() + StringUtils.CR
            + "Working directory: " + System.getProperty("user.dir") + StringUtils.CR
            + "System character encoding: " + System.getProperty("file.encoding") + StringUtils.CR
            + "Local hostname: " + localhostHostname + " and local IP address: " + localhostIp + StringUtils.CR
            + "http.nonProxyHosts: " + System.getProperty("http.nonProxyHosts") + StringUtils.CR
            + "socksNonProxyHosts: " + System.getProperty("socksNonProxyHosts") + StringUtils.CR
            + "ftp.nonProxyHosts: " + System.getProperty("ftp.nonProxyHosts") + StringUtils.CR
            + "Process name/ID: " + ManagementFactory.getRuntimeMXBean().getName() + StringUtils.CR
            + "User name is " + System.getProperty("user.name")
            + " and home directory is " + System.getProperty("user.home")
            + "; writeable is " + new File(System.getProperty("user.home")).canWrite() + StringUtils.CR
            + "Locale is " + Locale.getDefault().getDisplayName()
            + " and time zone is "
            + TimeZone.getDefault().getDisplayName(true, TimeZone.LONG, Locale.US)
            + "(GMT offset " + TimeZone.getDefault().getOffset(System.currentTimeMillis()) + " milliseconds )"
            + StringUtils.CR
            + "Current local time is " + new Date() + StringUtils.CR
            + "Available processors: " + Runtime.getRuntime().availableProcessors() + StringUtils.CR
            + "Max heap size is " + Runtime.getRuntime().maxMemory()
            + "; free memory is " + Runtime.getRuntime().freeMemory()
            + "; total memory is " + Runtime.getRuntime().totalMemory();
    return result;
  }
}
