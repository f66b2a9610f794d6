/*
 * Buffers log records and, on flush, joins them into one subject and text body that a subclass's
 * publish(String, StringBuilder) sends, either on the calling thread or on a single executor
 * thread. publish collects records and notes whether any reached the threshold level. flush then
 * either sends the whole batch or discards it, so lower-level records are sent only as context for
 * a record at or above the threshold. Each record may get extra request information appended as a
 * parameter, which flush writes above the formatted record. close flushes and then stops the
 * executor.
 */
package com.nortetix.aws;

import com.nortetix.aws.exception.SESException;
import com.nortetix.infrastructure.LogUtils;
import com.nortetix.thread.MyThreadFactory;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link Handler} that collects log records and hands them to a subclass for sending, for example with Amazon Simple Email Service.
 */
public abstract class AwsLogHandler extends Handler
{
	private static final Logger log = Logger.getLogger(AwsLogHandler.class.getName());
	
	@Nullable private final ExecutorService sender;
	public static final String ipAddress;
	/**
	 * Static, so one failed reflective lookup in customizeLogRecord turns request info off for
	 * every handler instance.
	 */
	private static volatile boolean checkLogFilter = true;

	/**
	 * Starts at ALL, the lowest level, so the first published record always raises it.
	 */
	private Level mostSevereLevel = Level.ALL;

	@NotNull private Function<LogRecord, String> subjectFunction = logRecord -> {
		String loggerName = logRecord.getLoggerName();
		if (loggerName == null) loggerName = logRecord.getSourceClassName();
		return "Log message from " + loggerName + " running on " + ipAddress;
	};

	private final boolean autoflush;
	private final List<LogRecord> logRecords = new LinkedList<>();
	private String contextInfo;
	private boolean crossedThreshold = false;
	private Level threshold = Level.ALL;

	static
	{
		// Falls back to the local host address when the external lookup returns "<unknown>", and
		// to the loopback address if that also fails; the result appears in the default subject.
		String address = LogUtils.getExternalAddress(false);
		if ("<unknown>".equals(address))
		{
			try
			{
				address = InetAddress.getLocalHost().getHostAddress();
			}
			catch (UnknownHostException e)
			{
				address = "127.0.0.1";
				System.err.println("Could not get local IP address: " + e.getMessage());
			}
		}
		
		ipAddress = address;
	}

	public AwsLogHandler(boolean autoflush)
	{
		this(autoflush, true);
	}
	
	public AwsLogHandler(boolean autoflush, boolean asynchronous)
	{
		this.autoflush = autoflush;
		if (asynchronous)
			this.sender = Executors.newSingleThreadExecutor(new MyThreadFactory("SES Log sender", true));
		else
			this.sender = null;

		this.setFormatter(new SimpleFormatter());
	}

	@Override
	public void publish(@NotNull LogRecord record)
	{
		// Updated before the isLoggable check, so records rejected by the level or filter still
		// count toward getMostSevereLevel.
		if (record.getLevel().intValue() > mostSevereLevel.intValue()) mostSevereLevel = record.getLevel();

		if (!isLoggable(record)) return;

		customizeLogRecord(record);

		synchronized (this)
		{
			// Example with threshold WARNING and autoflush off: INFO, INFO, WARNING are buffered
			// and the next flush sends all three; with autoflush on, each INFO is flushed alone
			// and discarded, and the WARNING is sent by itself.
			if (!crossedThreshold && record.getLevel().intValue() >= threshold.intValue())
			{
				crossedThreshold = true;
			}

			logRecords.add(record);

			if (autoflush) flush();
		}
	}

	private void customizeLogRecord(LogRecord record)
	{
		if (checkLogFilter)
		{
			try
			{
				final String requestInfo;
				// Looked up by reflection on every call and invoked as a static method with no
				// arguments; the result is cast to String.
				requestInfo = (String) Class.forName("com.nortetix.infrastructure.LogFilter")
					.getMethod("getRequestInfo")
					.invoke(null);

				// This adds the request info after the record's own parameters. flush writes each
				// parameter on its own line before the formatted record.
				final Object[] params = record.getParameters() == null ? new Object[0] : record.getParameters();
				final Object[] extended = Arrays.copyOf(params, params.length + 1);
				extended[params.length] = requestInfo;
				record.setParameters(extended);
			}
			catch (InvocationTargetException ignored)
			{
				// Failed for this record only; try again next time
			}
			catch (Throwable e)
			{
				// Did not work; do not try again
				checkLogFilter = false;
			}
		}
	}

	@Override
	public synchronized void flush()
	{
		if (logRecords.isEmpty()) return;

		if (crossedThreshold)
		{
			// Copied and cleared under the handler's lock so the task, which may run later on the
			// executor thread, works on its own list while new records keep arriving.
			final List<LogRecord> logRecordsCopy = new ArrayList<>(logRecords);
			logRecords.clear();
			crossedThreshold = false;

			// contextInfo, the formatter and subjectFunction are read when the task runs, so with
			// an executor they reflect any change made after flush returned.
			final Runnable task = () -> {
				try
				{
					final LogRecord firstRecord = logRecordsCopy.get(0);
					final String subject = subjectFunction.apply(firstRecord);

					final StringBuilder sb = new StringBuilder();

					if (contextInfo != null)
						sb.append(contextInfo + "\n\n");

					final Formatter formatter = getFormatter();

					for (LogRecord record : logRecordsCopy)
					{
						if (record.getParameters() != null)
						{
							for (Object parameter : record.getParameters())
							{
								sb.append(parameter).append('\n');
							}
						}

						// Per record the body holds each parameter on its own line, a blank line,
						// then the formatter output; the subject comes from the first record only.
						sb.append("\n").append(formatter.format(record));
					}

					publish(subject, sb);
				}
				catch (Throwable t)
				{
					// Send failures go to standard error and the class logger instead of
					// propagating, so a failed send never throws into the logging caller.
					String msg = "Could not send log message using Amazon SES";
					System.err.println(msg);
					t.printStackTrace();
					log.log(Level.SEVERE, msg, t);
				}
			};

			try
			{
				if (sender == null)
				{
					task.run();
				}
				else
				{
					// Only queues the task; flush returns before the message is sent.
					sender.submit(task);
				}
			}
			catch (Exception e)
			{
				System.err.println("Error when trying to submit EmailSESLogHandler job: " + e.toString());
				e.printStackTrace();
			}
		}
		else
		{
			// With nothing at or above the threshold since the last flush, the buffered records
			// are dropped rather than kept for a later batch.
			logRecords.clear();
		}
	}
	
	protected abstract void publish(String subject, StringBuilder body)
		throws IOException, SESException;

	@Override
	public void close() throws SecurityException
	{
		//noinspection ImplicitCallToSuper
		log.info("close() called on EmailSESLogHandler");
		flush();

		if (sender != null)
		{
			sender.shutdown();
			try
			{
				// close returns after at most one second even if queued sends are still running;
				// an interrupt during the wait is ignored.
				sender.awaitTermination(1000, TimeUnit.MILLISECONDS);
			}
			catch (InterruptedException ignored)
			{
			}
		}
	}

	public Level getMostSevereLevel()
	{
		return mostSevereLevel;
	}

	public void setSubject(@NotNull String subject)
	{
		// Replaces the subject function, so every later message gets this fixed subject.
		setSubjectFunction(logRecord -> subject);
	}

	public void setSubjectFunction(@NotNull Function<LogRecord, String> subjectFunction)
	{
		this.subjectFunction = subjectFunction;
	}

	public void setContextInfo(String contextInfo)
	{
		this.contextInfo = contextInfo;
	}

	public void setThreshold(Level threshold)
	{
		// The default ALL means any record crosses it, so every non-empty flush sends.
		this.threshold = threshold;
	}

	public Level getThreshold()
	{
		return threshold;
	}
}
