/*
 * Prints each UpdateMessages notification to standard output, plus the stack trace of any
 * exception it carries. It ignores other notifications.
 */
package net.fenlanix.util;

import java.util.Observable;
import java.util.Observer;

import net.fenlanix.common.UpdateMessages;

/**
 * Prints the progress messages of a conversion.
 */
public class TransformationObserver implements Observer {

	public void update(Observable o, Object msg) {
		if (msg instanceof UpdateMessages) {
			System.out.println(msg);
			if (((UpdateMessages) msg).getException() != null) {
				((UpdateMessages) msg).getException().printStackTrace();
			}
		}
	}
}
