package com.nortetix.fmkit;

/** A plug-in that wants FileMaker's idle calls. */
public interface IdleHandler {
	void doIdle(short idleState);
}
