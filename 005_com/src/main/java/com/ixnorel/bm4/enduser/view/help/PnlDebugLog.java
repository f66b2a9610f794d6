package com.ixnorel.bm4.enduser.view.help;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows what the CU communication classes log (the loggers under "com.ixnorel.bm2.enduser.ctrl":
 * Cu, ComTcp, ComPacket), down to the FINE level.
 */
public class PnlDebugLog extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String LOGGER_NAME = "com.ixnorel.bm2.enduser.ctrl";
	private static final int MAX_CHARS = 200000;

	/** Kept in a field, since the log manager holds loggers only weakly. */
	private final Logger mLogger = Logger.getLogger(LOGGER_NAME);
	private final JTextArea mTextArea;

	public PnlDebugLog() {
		setLayout(new BorderLayout());
		mTextArea = new JTextArea(12, 80);
		mTextArea.setEditable(false);
		mTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		add(new JScrollPane(mTextArea), BorderLayout.CENTER);

		final SimpleFormatter formatter = new SimpleFormatter();
		mLogger.setLevel(Level.FINE);
		mLogger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				final String line = formatter.format(record);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						mTextArea.append(line);
						// Keeps the most recent output only
						if (mTextArea.getDocument().getLength() > MAX_CHARS) {
							mTextArea.replaceRange("", 0, mTextArea.getDocument().getLength() - MAX_CHARS);
						}
						mTextArea.setCaretPosition(mTextArea.getDocument().getLength());
					}
				});
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}
}
