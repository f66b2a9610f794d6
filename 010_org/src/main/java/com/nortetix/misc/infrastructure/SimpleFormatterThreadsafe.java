package com.nortetix.misc.infrastructure;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Thread-safe replacement for java.util.logging.SimpleFormatter, formatting dates with FastDateFormat.
 */
public class SimpleFormatterThreadsafe extends Formatter {

    /**
     * FastDateFormat instances can be shared across threads, unlike SimpleDateFormat, so one
     * instance per formatter serves concurrent format calls. Formats use the default locale.
     */
    FastDateFormat dateFormat = FastDateFormat.getDateInstance(DateFormat.MEDIUM);
    FastDateFormat timeFormat = FastDateFormat.getTimeInstance(DateFormat.FULL);

    private final static String lineSeparator = System.lineSeparator();

    /**
     * Replaces the formatter of every handler of every registered logger that uses a SimpleFormatter
     * with a SimpleFormatterThreadsafe.
     */
    public static void enableThreadsafeLogging() {
        LogManager manager = LogManager.getLogManager();
        ArrayList<String> loggerNames = Collections.list(manager.getLoggerNames());
        for (String loggerName : loggerNames) {
            // LogManager holds loggers weakly, so a name listed above may no longer have a logger.
            Logger logger = manager.getLogger(loggerName);
            if (logger != null) {
                for (Handler handler : logger.getHandlers()) {
                    // Subclasses of SimpleFormatter are replaced too. Handlers with any other
                    // formatter are left alone.
                    if (handler.getFormatter() instanceof SimpleFormatter) {
                        handler.setFormatter(new SimpleFormatterThreadsafe());
                    }
                }
            }
        }
    }

    @Override
    public String format(LogRecord record) {
        // The timestamp is taken from the record itself, not from when it is formatted.
        Date date = new Date(record.getMillis());

        String message = formatMessage(record);
        if (message == null) {
            message = "<No message>";
        }

        String stacktrace = null;
        if (record.getThrown() != null) {
            // If printing the stack trace fails, the record is written without it.
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                pw.close();
                stacktrace = sw.toString();
            } catch (Exception ignored) {
                /* If we fail to format the stack, pretend like there was no stacktrace to format */
            }
        }

        // The 300 characters cover date, source, level and separators. Example: a 50-character
        // message with no throwable starts at capacity 350.
        StringBuilder text = new StringBuilder(message.length() + 300 + (stacktrace == null ? 0 : stacktrace.length()));

        text.append(dateFormat.format(date)).append(" ").append(timeFormat.format(date));
        text.append(" ");
        // Without a source class, the logger name is printed instead.
        if (record.getSourceClassName() != null) {
            text.append(record.getSourceClassName());
        } else {
            text.append(record.getLoggerName());
        }
        if (record.getSourceMethodName() != null) {
            text.append(" ");
            text.append(record.getSourceMethodName());
        }
        text.append(lineSeparator);
        text.append(record.getLevel().getLocalizedName());
        text.append(": ");
        text.append(message);
        // Drop the reference to the message once it has been appended.
        //noinspection UnusedAssignment
        message = null;
        text.append(lineSeparator);
        if (stacktrace != null) {
            text.append(stacktrace);
        }

        return text.toString();
    }
}
