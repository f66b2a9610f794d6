package com.nortetix.fmkit;

/** Whether a plug-in function shows a user interface, and so needs an event loop. */
public enum GuiMode {
	None,
	Dialog
}
