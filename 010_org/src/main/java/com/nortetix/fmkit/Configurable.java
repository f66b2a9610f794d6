package com.nortetix.fmkit;

/** A plug-in with a configuration dialog, opened from FileMaker's plug-in preferences. */
public interface Configurable {
	void configure();
}
