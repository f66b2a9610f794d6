/*
 * Pairs a name label and a value label for one trace, setting the value label to the trace's y at
 * the cursor's x.
 */
package com.ixnorel.bm4.enduser.view.review;

import java.awt.Font;

import javax.swing.JLabel;

public class TraceCursorView {
	TraceControl mTraceControl;
	private final JLabel mLblName;
	private final JLabel mLblValue;

	public TraceCursorView(final TraceControl traceControl) {
		mTraceControl = traceControl;
		mLblName = new JLabel(mTraceControl.getName() + ": ");
		mLblName.setFont(new Font("SansSerif", Font.ITALIC, 12));
		mLblValue = new JLabel("...");
		mLblValue.setFont(new Font("SansSerif", Font.BOLD, 12));
	}

	public JLabel getLblName() {
		return mLblName;
	}

	public JLabel getLblValue() {
		return mLblValue;
	}

	/**
	 * Shows "..." unless the cursor x exactly equals one of the trace's x values.
	 */
	public void onCursorUpdated(final double domainValue) {
		String str;

		str = mTraceControl.getValueAt(domainValue);
		if (str == null) str = "...";
		mLblValue.setText(str);
	}
};
