package com.nortetix.shared;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs how long the steps of a task take, from creation to each mark and to stop. */
public class DebugTimer {
	private static final Logger log = Logger.getLogger(DebugTimer.class.getName());

	private final String name;
	private final Level level;
	private final long start = System.currentTimeMillis();
	private long last = start;

	public DebugTimer(String name) {
		this(name, false);
	}

	/** @param logAtInfo true to log at INFO, false at FINE */
	public DebugTimer(String name, boolean logAtInfo) {
		this.name = name;
		this.level = logAtInfo ? Level.INFO : Level.FINE;
		log.log(level, name);
	}

	public void markTime(String step) {
		long now = System.currentTimeMillis();
		log.log(level, name + ": " + step + " (" + (now - last) + " ms)");
		last = now;
	}

	/** Logs the total time and returns it in milliseconds. */
	public long stop() {
		long total = System.currentTimeMillis() - start;
		log.log(level, name + ": done in " + total + " ms");
		return total;
	}
}
