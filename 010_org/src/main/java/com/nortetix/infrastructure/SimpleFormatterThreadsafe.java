package com.nortetix.infrastructure;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.apache.commons.lang3.time.FastDateFormat;


/**
 * A {@link Formatter} producing output similar to {@link java.util.logging.SimpleFormatter}, but using
 * {@link FastDateFormat} so that date formatting is thread-safe. Each record is written as a line with the date,
 * time and source, a line with the level and message, and the stack trace if there is one.<br>
 * To install it on all existing handlers that use a SimpleFormatter, call
 * {@link LogUtils#enableThreadsafeLogging()}.
 */
public class SimpleFormatterThreadsafe extends Formatter {
  /**
   * FastDateFormat instances can be shared between threads, unlike SimpleDateFormat, which is why
   * this formatter exists.
   */
  FastDateFormat dateFormat = FastDateFormat.getDateInstance(FastDateFormat.MEDIUM);
  FastDateFormat timeFormat = FastDateFormat.getTimeInstance(FastDateFormat.FULL);

  // Read once
  private static String lineSeparator = System.getProperty("line.separator");

  public String format(final LogRecord record) {
    // The time printed is record.getMillis, not when formatting happens, so queued records show the
    // time they were logged.
    final Date date = new Date(record.getMillis());
    String message = formatMessage(record);
    String stacktrace = null;
    if (record.getThrown() != null) {
      // If a stack trace is being included in the log record
      try {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        record.getThrown().printStackTrace(pw);
        // Closing flushes the PrintWriter so the StringWriter holds the whole trace.
        pw.close();
        stacktrace = sw.toString();
      } catch (Exception ex) {
        // don't sweat exceptions on the logging process anyhow.
      }
    }

    // Presized for the message, trace and about 300 characters of header to avoid regrowing the
    // buffer.
    StringBuilder text = new StringBuilder(message.length() + 300
        + (stacktrace == null ? 0 : stacktrace.length()));

    text.append(dateFormat.format(date)).append(" ").append(timeFormat.format(date));
    text.append(" ");
    if (record.getSourceClassName() != null) {
      text.append(record.getSourceClassName());
    } else {
      text.append(record.getLoggerName());
    }
    if (record.getSourceMethodName() != null) {
      text.append(" ");
      text.append(record.getSourceMethodName());
    }
    text.append(lineSeparator); // line break between source info and message
    text.append(record.getLevel().getLocalizedName());
    text.append(": ");
    text.append(message);

    message = null;

    // Add the stack trace to text if the log message included a stack trace
    text.append(lineSeparator);
    if (stacktrace != null) {
      text.append(stacktrace);
    }

    return text.toString();
  }
}
