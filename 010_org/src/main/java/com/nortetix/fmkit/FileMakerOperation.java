package com.nortetix.fmkit;

/** Work that must run on FileMaker's own thread, handed the context of that thread. */
public interface FileMakerOperation {
	void run(PluginContext context);
}
